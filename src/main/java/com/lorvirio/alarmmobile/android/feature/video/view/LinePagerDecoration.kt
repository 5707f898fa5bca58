package com.lorvirio.alarmmobile.android.feature.video.view

import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Interpolator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.util.RTLUtil

/**
 * Draw a line of positions on the bottom of the Recycler view, similar to the "dot" indicator of
 * ViewPager.
 *
 * Each line is at most [DEFAULT_INDICATOR_LENGTH] long (plus padding), and shrinks so that the
 * visible lines fit within the recycler view.
 *
 * At most [maxFullLengthLines] lines are shown; the row is clipped so that the remaining lines are
 * hidden. The percentage that the items are scrolled is used to determine the location on the line.
 *
 * In an RTL scenario, the scroll offset of the lines is reversed.
 */
class LinePagerDecoration @JvmOverloads constructor(
        private val colorDotActive: Int, private val colorDotInactive: Int,
        private val maxFullLengthLines: Int = 16): RecyclerView.ItemDecoration() {

    private val paint: Paint = Paint()
    private val lineBoxRect = Rect()
    private val bottomMargin = (DP * 8f).toInt()

    init {
        paint.strokeCap = Paint.Cap.ROUND
        paint.strokeWidth = INDICATOR_STROKE_WIDTH
        paint.style = Paint.Style.FILL
        paint.isAntiAlias = true
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)

        // With no adapter there is nothing to count, so nothing is drawn.
        val totalItemCount: Int = parent.adapter?.itemCount ?: return
        if (totalItemCount < 2) {
            // Don't draw an indicator for fewer than two pages
            return
        }

        val linearLayoutManager = parent.layoutManager as LinearLayoutManager?
        val mainPos = linearLayoutManager?.findFirstVisibleItemPosition() ?: return
        if (linearLayoutManager === null || mainPos == RecyclerView.NO_POSITION ) {
            return
        }

        // Width left for the indicator after 16dp on each side.
        val clipWidth = parent.width.toFloat() - (2f * RECYCLERVIEW_SIDE_PADDING)

        // Get _TOTAL_dot_length (dot + margin on left & right)
        val totalDotLength = Math.min(totalItemLengthFromLineLength(DEFAULT_INDICATOR_LENGTH).toInt(),
          clipWidth.toInt() / Math.min(totalItemCount, maxFullLengthLines + 1))

        // At density 1 and a 360px-wide parent, clipWidth is 328. With 5 items the slot is min(36,
        // 328/5=65) = 36, so each line is 32. With 40 items and 16 max lines, the slot is 328/17 =
        // 19, so each line is 15.
        val dotSize = totalDotLength.toFloat() - (2 * LINE_INDICATOR_ITEM_PADDING)
        // Total number of line notches that can be shown
        val maxDotCount =
                Math.min(maxFullLengthLines, Math.ceil((clipWidth / totalDotLength).toDouble()).toInt() - 1)

        val curPageView = linearLayoutManager.findViewByPosition(mainPos) ?: return

        // left goes negative as the first visible page slides out, so this grows from 0 toward the
        // page width and the ratio below runs 0 to 1.
        val scrolledX = (curPageView.left * -1).toFloat()
        val percentageScroll = interpolator.getInterpolation(scrolledX / curPageView.width)

        val isRTL = RTLUtil.isRTL()
        val scrolledForward = percentageScroll > 0.5
        // active dot marker scrolls by 1 dot, only after user swipes over 50%
        val selectedDot = if (scrolledForward) mainPos + 1 else mainPos
        // The row only slides once the selection has moved past the first visible lines and is not
        // yet on the last item.
        val doDotsScroll = totalItemCount > maxDotCount && // more items than visible lines
          !(mainPos < maxDotCount - 1) && // past the first visible lines
          !(mainPos >= totalItemCount - 1) // not on the last item

        // Save to create a clip rect, so we don't show partial lines at either end of the indicator.
        val layerId = c.save()

        // Half the box width, counting one extra slot. For example, 36 * (5 + 1) / 2 = 108 gives a
        // 216-wide box centered in the parent.
        val reducedLineLength = totalDotLength * (Math.min(maxDotCount, totalItemCount) + 1) / 2

        lineBoxRect.set(
          -reducedLineLength,
          bottomMargin * -2,
          reducedLineLength,
          0)
        // Centers the box horizontally, with its bottom 8dp above the parent's bottom edge.
        lineBoxRect.offset(parent.width / 2 , parent.height - bottomMargin)
        paint.color = colorDotInactive
        c.clipRect(lineBoxRect) // we clipped the canvas to a Rect which ends just before the left or
        // right of our line.

        // For the filler dots that scroll, the last dot in line should scroll off in the opposite
        // direction than the direction of swipe.
        val activePosInPage = if (scrolledForward) {
            1f - percentageScroll
        } else {
            -percentageScroll
        }
        var activeDotOffsetInPage = activePosInPage * totalDotLength

        // A fixed row only moves the highlight. The sliding offset flips under RTL.
        if (!doDotsScroll) {
            activeDotOffsetInPage = 0f
        } else if (isRTL) {
            activeDotOffsetInPage *= -1f
        }

        // Once the selection passes maxDotCount, the row shifts one slot left per extra item,
        // which keeps the selected line inside the clip.
        val leftPos = if (selectedDot < maxDotCount) {
            totalDotLength / 2
        } else {
            val diff = selectedDot - maxDotCount
            -diff * totalDotLength - totalDotLength / 2
        }
        var left = lineBoxRect.left + leftPos + LINE_INDICATOR_ITEM_PADDING + activeDotOffsetInPage
        val lineY = lineBoxRect.centerY().toFloat()


        // Loop to draw lines.
        for (i in 0 until totalItemCount) {
            // Every item is drawn; lines outside lineBoxRect are hidden by the clip.
            paint.color = if (i == selectedDot) colorDotActive else colorDotInactive
            c.drawRect(left,
              lineY - (LINE_INDICATOR_HEIGHT / 2),
              left + dotSize,
              lineY + (LINE_INDICATOR_HEIGHT / 2),
              paint)
            left += totalDotLength
        }
        // Pops the clip so later drawing on this canvas is not limited to the indicator box.
        c.restoreToCount(layerId)
    }


    companion object {
        /**
         * Uses system display density, not the RecyclerView's context.
         */
        private val DP = Resources.getSystem().displayMetrics.density
        private val INDICATOR_STROKE_WIDTH = 2f * DP
        private val DEFAULT_INDICATOR_LENGTH = 32f * DP
        private val LINE_INDICATOR_ITEM_PADDING = DP * 2f
        private val RECYCLERVIEW_SIDE_PADDING = DP * 16f
        /**
         * Truncated to whole pixels, so the bar height can be less than the stroke width.
         */
        private val LINE_INDICATOR_HEIGHT = INDICATOR_STROKE_WIDTH.toInt()
        private val interpolator: Interpolator = AccelerateDecelerateInterpolator()

        /**
         * Totals the white space [LINE_INDICATOR_ITEM_PADDING] on both sides with a line length
         *
         * @return The line length with padding on both sides
         */
        fun totalItemLengthFromLineLength(length: Float): Float {
            return length + LINE_INDICATOR_ITEM_PADDING * 2
        }
    }
}
