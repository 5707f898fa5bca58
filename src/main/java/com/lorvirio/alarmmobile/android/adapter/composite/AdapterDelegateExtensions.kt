/*
 * Turns the delegate array into two lookups keyed by each delegate's model class, giving either
 * the delegate itself (used for diffing) or its key (used as the view type).
 */
package com.lorvirio.alarmmobile.android.adapter.composite

import android.util.SparseArray

import androidx.recyclerview.widget.RecyclerView

fun SparseArray<AdapterDelegate<Any, RecyclerView.ViewHolder>>.mapItemToAdapterDelegate(): Map<Class<out Any>, AdapterDelegate<Any, RecyclerView.ViewHolder>> {
    val delegateMap = mutableMapOf<Class<out Any>, AdapterDelegate<Any, RecyclerView.ViewHolder>>()
    for (index in 0 until size()) {
        // get takes a key, not a position, so this reaches every delegate only because the builder
        // stores them under keys 0 to size-1; a missing key yields null and is skipped.
        val value: AdapterDelegate<Any, RecyclerView.ViewHolder>? = get(index)
        if (value != null) {
            delegateMap[value.modelClass] = value
        }
    }
    return delegateMap
}

fun SparseArray<AdapterDelegate<Any, RecyclerView.ViewHolder>>.mapItemToItemType(): MutableMap<Class<out Any>, Int> {
    val delegateMap = mutableMapOf<Class<out Any>, Int>()
    for (index in 0 until size()) {
        val value: AdapterDelegate<Any, RecyclerView.ViewHolder>? = get(index)
        if (value != null) {
            // If two delegates share a model class, the later key overwrites the earlier one.
            delegateMap[value.modelClass] = index
        }
    }
    return delegateMap
}
