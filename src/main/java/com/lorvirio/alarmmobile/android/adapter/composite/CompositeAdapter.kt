/*
 * Shows a list of mixed item classes by routing each item to the delegate registered for its
 * class. An item's view type is its delegate's key, so creating, binding and lifecycle calls all
 * find the delegate by view type. Diffing goes through DiffCallback, and each committed list is
 * passed to the optional add/remove delegate and then to a callback.
 */
package com.lorvirio.alarmmobile.android.adapter.composite

import android.util.SparseArray
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.lorvirio.alarmmobile.android.adapter.addremove.AddRemoveDelegate
import com.lorvirio.alarmmobile.android.util.AlarmException

class CompositeAdapter(
    private val adapterDelegates: SparseArray<AdapterDelegate<Any, RecyclerView.ViewHolder>>,
    private val addRemoveDelegate: AddRemoveDelegate?,
    private val itemsChangedCallback: (List<Any>) -> Unit
) : ListAdapter<Any, RecyclerView.ViewHolder>(DiffCallback(adapterDelegates.mapItemToAdapterDelegate())) {

    /**
     * Lookups use an item's exact runtime class, so a subclass of a registered model class finds
     * no entry.
     */
    private val itemToItemType: MutableMap<Class<out Any>, Int> =
        adapterDelegates.mapItemToItemType()

    /**
     * Gives the add/remove delegate lookups into this adapter and sends its list edits through
     * submitList, so they are diffed like any other update.
     */
    init {
        addRemoveDelegate?.getAdapterDelegateFromPosition = {
            adapterDelegates.get(getItemViewType(it))
        }
        addRemoveDelegate?.getAdapterDelegateFromViewType = {
            adapterDelegates.get(it)
        }
        addRemoveDelegate?.itemsChangedCallback = {
            submitList(it)
        }
    }

    override
    fun getItemViewType(position: Int): Int {
        // For example, with only an Int delegate added, a String item at position 3 throws here.
        return itemToItemType[getItem(position)::class.java] ?: throw AlarmException("Could not get viewType for position: $position")
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        adapterDelegates.get(viewType).createViewHolder(parent)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        adapterDelegates.get(getItemViewType(position)).bindViewHolder(getItem(position), holder)
    }

    /**
     * holder.itemViewType is the type the holder was created with, so the delegate that made it
     * also gets its lifecycle events, before the base class handles them.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        adapterDelegates.get(holder.itemViewType).onViewRecycled(holder)
        super.onViewRecycled(holder)
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        adapterDelegates.get(holder.itemViewType).onViewAttachedToWindow(holder)
        super.onViewAttachedToWindow(holder)
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        adapterDelegates.get(holder.itemViewType).onViewDetachedFromWindow(holder)
        super.onViewDetachedFromWindow(holder)
    }

    /**
     * Runs once a submitted list is committed; the add/remove delegate sees the new list before
     * the callback fires.
     */
    override fun onCurrentListChanged(previousList: MutableList<Any>, currentList: MutableList<Any>) {
        super.onCurrentListChanged(previousList, currentList)
        addRemoveDelegate?.currentList = currentList
        itemsChangedCallback.invoke(currentList)
    }

    class Builder {
        private var addRemoveDelegate: AddRemoveDelegate? = null
        private val delegates: SparseArray<AdapterDelegate<Any, RecyclerView.ViewHolder>> =
            SparseArray()
        private var itemsChangedCallback: (List<Any>) -> Unit = {}

        /**
         * Each delegate's key is the array size at the time of adding, so the first gets view type
         * 0, the second 1, and so on. The unchecked cast holds only because a delegate is handed
         * items of its own model class.
         */
        fun add(adapterDelegate: AdapterDelegate<out Any, out RecyclerView.ViewHolder>): Builder =
            this.apply { delegates.put(
                delegates.size(),
                adapterDelegate as AdapterDelegate<Any, RecyclerView.ViewHolder>
            ) }

        fun useAddRemoveDelegate(addRemoveDelegate: AddRemoveDelegate) = this.apply {
            this.addRemoveDelegate = addRemoveDelegate
        }

        fun setItemsChangedCallback(itemsChangedCallback: (List<Any>) -> Unit) = this.apply {
            this.itemsChangedCallback = itemsChangedCallback
        }

        /**
         * The builder's array is passed in directly, not copied.
         */
        fun build() = CompositeAdapter(delegates, addRemoveDelegate, itemsChangedCallback)
    }
}
