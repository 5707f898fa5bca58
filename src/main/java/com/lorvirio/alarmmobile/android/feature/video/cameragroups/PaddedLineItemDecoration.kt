/*
 * Draws a one-dp divider under each visible RecyclerView row and reserves one dp above and below
 * every row. Rows are matched by view type. Types in noLineExceptions get no line, and this is
 * checked first, so a type in both sets gets none. Types in fullLengthExceptions get a line from x
 * 0 to the row's right edge. All other types get a line inset by sidePadding dp at both ends.
 */
package com.lorvirio.alarmmobile.android.feature.video.cameragroups

import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class PaddedLineItemDecoration (private val lineColor: Int
                                            , private val noLineExceptions: Set<Int> = HashSet()
                                            , private val fullLengthExceptions: Set<Int> = HashSet()
                                            , private val sidePadding: Int = 16): RecyclerView.ItemDecoration() {

    companion object {
        /**
         * Read once from the system resources rather than from a given context, and shared by
         * every instance.
         */
        private val DP = Resources.getSystem().displayMetrics.density
        private val LINE_HEIGHT = DP * 1

        fun dpToPixel (num: Int): Float = DP * num
    }

    private val paint: Paint = Paint()

    init {
        paint.strokeCap = Paint.Cap.ROUND
        paint.strokeWidth = LINE_HEIGHT
        paint.style = Paint.Style.FILL
        paint.isAntiAlias = true
        paint.color = lineColor
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)

        val childCount = parent.childCount
        val padding = dpToPixel(sidePadding)

        if (childCount > 0) {
            for (i in 0..(childCount - 1)) {
                val childView = parent.getChildAt(i)
                val childViewHolder = parent.getChildViewHolder(childView)

                // do not paint a line for this view if told not to
                if (!noLineExceptions.contains(childViewHolder.itemViewType)) {
                    if (fullLengthExceptions.contains(childViewHolder.itemViewType)) {
                        c.drawLine(0f, childView.bottom.toFloat(), childView.right.toFloat()
                                , childView.bottom.toFloat(), paint)
                    } else {
                        // For example, at density 2 with the default padding of 16, the line runs
                        // from 32 px to the row's right edge minus 32 px.
                        c.drawLine(padding, childView.bottom.toFloat(), childView.right - padding
                                , childView.bottom.toFloat(), paint)
                    }
                }
            }
        }
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)

        // Set for every item, excepted view types included, so spacing stays even whether or not a
        // line is drawn.
        outRect.set(0, LINE_HEIGHT.toInt(), 0, LINE_HEIGHT.toInt())
    }
}
