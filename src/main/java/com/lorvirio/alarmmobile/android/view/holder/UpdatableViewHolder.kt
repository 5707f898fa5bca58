package com.lorvirio.alarmmobile.android.view.holder

import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.view.UpdatablePresentable

/**
 * A view holder that shows one presentable. Holders whose rows can be clicked or dragged override
 * the listener setters; the others ignore them.
 */
interface UpdatableViewHolder<P : UpdatablePresentable> {
    fun update(itemPresentable: P)

    fun setOnClickListener(onClickListener: (P) -> Unit) {
    }

    fun setOnStartDragListener(onStartDragListener: (RecyclerView.ViewHolder) -> Unit) {
    }
}
