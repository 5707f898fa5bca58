/*
 * Holds items in a HashSet and calls the listener, passing the tag given at construction, only
 * when the set changes between empty and non-empty. add and remove compare emptiness before and
 * after each change. clear empties the set silently, while clearWithListener reports emptying only
 * if items were actually present.
 */
package com.lorvirio.alarmmobile.android.util

/**
 * Class which wraps a HashSet, and notifies a given listener if a transaction causes it
 * to go from empty to non-empty or vice versa.
 */
class NotifierSet<T>(private val listener: OnSetStateChangedListener?, private val tag: Int) {

    private val itemSet = HashSet<T>()

    fun isEmpty(): Boolean {
        return itemSet.isEmpty()
    }

    /**
     * Returns the backing set itself, not a copy, so reads see later changes.
     */
    fun getWrappedSet(): Set<T> {
        return itemSet
    }

    fun add(o: T): Boolean {
        val wasEmpty = itemSet.isEmpty()
        val wasAdded = itemSet.add(o)

        // Fires only for the first item; adding a duplicate or another item to a non-empty set
        // stays silent.
        if (wasEmpty && !itemSet.isEmpty()) {
            listener?.onSetChangedToNonEmpty(tag)
        }

        return wasAdded
    }

    fun remove(o: T): Boolean {
        val wasEmpty = itemSet.isEmpty()
        val wasRemoved = itemSet.remove(o)

        // Removing the only item fires onSetChangedToEmpty, while removing a missing item from an
        // empty set fires nothing.
        if (!wasEmpty && itemSet.isEmpty()) {
            listener?.onSetChangedToEmpty(tag)
        }

        return wasRemoved
    }


    /**
     * No callback fires here, even if the set held items.
     */
    fun clear() {
        itemSet.clear()
    }

    fun clearWithListener() {
        val wasNotEmpty = !itemSet.isEmpty()

        itemSet.clear()

        if (wasNotEmpty) {
            listener?.onSetChangedToEmpty(tag)
        }
    }

    fun contains(o: T): Boolean {
        return itemSet.contains(o)
    }

    fun size(): Int {
        return itemSet.size
    }

    interface OnSetStateChangedListener {

        fun onSetChangedToEmpty(tag: Int)

        fun onSetChangedToNonEmpty(tag: Int)

    }


}
