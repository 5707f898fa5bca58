/*
 * An item decoration that draws the divider drawable under every visible child, spanning the width
 * inside the RecyclerView's horizontal padding. Children whose view holder implements
 * ExcludeSimpleDividerItemDecoration are skipped. Drawing happens in onDrawOver, so the divider is
 * painted on top of item content.
 */
package com.lorvirio.alarmmobile.android.feature.actionsheet.view

import android.graphics.Canvas
import android.graphics.drawable.Drawable
import androidx.recyclerview.widget.RecyclerView

class SimpleDividerItemDecoration(private val divider: Drawable) : RecyclerView.ItemDecoration() {

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val left = parent.paddingLeft
        val right = parent.width - parent.paddingRight

        val childCount = parent.childCount
        if (childCount > 0) {
            for (currentViewIndex in 0 until childCount) {
                val child = parent.getChildAt(currentViewIndex)
                if (parent.getChildViewHolder(child) !is ExcludeSimpleDividerItemDecoration) {
                    val params = child.layoutParams as RecyclerView.LayoutParams
                    // Example: a child bottom of 200, a bottom margin of 8 and an intrinsic height
                    // of 2 place the divider from 208 to 210.
                    val top = child.bottom + params.bottomMargin
                    val bottom = top + divider.intrinsicHeight

                    divider.setBounds(left, top, right, bottom)
                    divider.draw(canvas)
                }
            }
        }
    }

    interface ExcludeSimpleDividerItemDecoration
}
