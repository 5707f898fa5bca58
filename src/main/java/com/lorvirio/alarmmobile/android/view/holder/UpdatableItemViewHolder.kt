/*
 * Base RecyclerView holder for UpdatablePresentable items that leaves the click and drag-start
 * setters abstract; presentable is lateinit, so reading it before a subclass assigns it throws.
 */
package com.lorvirio.alarmmobile.android.view.holder

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.lorvirio.alarmmobile.android.view.UpdatablePresentable

abstract class UpdatableItemViewHolder<P : UpdatablePresentable>(
    itemView: View
) : UpdatableViewHolder<P>, RecyclerView.ViewHolder(itemView) {
    protected lateinit var presentable: P

    abstract override fun setOnClickListener(onClickListener: (P) -> Unit)

    abstract override fun setOnStartDragListener(onStartDragListener: (RecyclerView.ViewHolder) -> Unit)
}
