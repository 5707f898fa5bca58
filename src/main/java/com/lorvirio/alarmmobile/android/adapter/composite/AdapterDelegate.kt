/*
 * Describes one item kind for the composite adapter: creating and binding its view holders,
 * receiving holder lifecycle events and, as an item callback, comparing two items of its model
 * class.
 */
package com.lorvirio.alarmmobile.android.adapter.composite

import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

abstract class AdapterDelegate<M : Any, VH : RecyclerView.ViewHolder>(val modelClass: Class<out M>) :
    DiffUtil.ItemCallback<M>() {
    abstract fun bindViewHolder(item: M, viewHolder: VH)
    abstract fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder

    /**
     * These hooks do nothing unless a subclass overrides them.
     */
    open fun onViewRecycled(viewHolder: VH) {
    }

    open fun onViewAttachedToWindow(viewHolder: VH) {
    }

    open fun onViewDetachedFromWindow(viewHolder: VH) {
    }
}
