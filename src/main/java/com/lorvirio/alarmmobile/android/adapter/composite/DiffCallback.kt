/*
 * Compares items of mixed-class lists by passing each check to the delegate registered for the old
 * item's exact class.
 */
package com.lorvirio.alarmmobile.android.adapter.composite

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

class DiffCallback<T : Any, AD : AdapterDelegate<Any, in RecyclerView.ViewHolder>>(private val delegates: Map<Class<out Any>, AD>) :
    DiffUtil.ItemCallback<T>() {
    /**
     * Items of different classes never count as the same, and a class with no delegate counts as
     * different.
     */
    override fun areItemsTheSame(oldItem: T, newItem: T): Boolean =
        if (oldItem::class != newItem::class) false else delegates[oldItem::class.java]?.areItemsTheSame(
            oldItem,
            newItem
        ) == true

    /**
     * DiffUtil calls this only for pairs that areItemsTheSame accepted, so both items share a
     * class here.
     */
    override fun areContentsTheSame(oldItem: T, newItem: T): Boolean =
        delegates[oldItem::class.java]?.areContentsTheSame(oldItem, newItem) ?: false

}
