package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.adapter

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spaces the feeling history cards: the given margin (px) around each card, with no doubled gap
 * between two cards.
 */
class AmbientFeelingHistoryItemDecoration(private val marginSize: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        outRect.left = marginSize
        outRect.right = marginSize
        outRect.top = if (position == 0) marginSize else 0
        outRect.bottom = marginSize
    }
}
