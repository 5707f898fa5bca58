package com.lorvirio.alarmmobile.android.menu.view

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

/**
 * Spaces the menu cards and draws the divider lines between them; where they go is decided by
 * the [FeatureMenuAdapterDelegate] set on it.
 */
class MenuCardItemDecoration(dividerColor: Int, dividerHeight: Float) : RecyclerView.ItemDecoration() {

    var adapterDelegate: FeatureMenuAdapterDelegate? = null

    private val dividerPaint = Paint().apply {
        color = dividerColor
        strokeWidth = dividerHeight
        style = Paint.Style.STROKE
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Views being removed have no adapter position.
        if (parent.getChildAdapterPosition(view) != RecyclerView.NO_POSITION) {
            adapterDelegate?.getItemOffsets(outRect, view, parent)
        }
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        adapterDelegate?.onDrawOver(c, parent, dividerPaint)
    }
}
