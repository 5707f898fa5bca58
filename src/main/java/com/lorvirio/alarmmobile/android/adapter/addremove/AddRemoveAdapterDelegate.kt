/*
 * Adds to an adapter delegate the per-model answers that AddRemoveDelegate uses for section
 * placement and drag and drop, plus drag start and cancel hooks that do nothing by default.
 */
package com.lorvirio.alarmmobile.android.adapter.addremove

import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.adapter.composite.AdapterDelegate

abstract class AddRemoveAdapterDelegate<M : Any, VH : RecyclerView.ViewHolder>(modelClass: Class<out M>) : AdapterDelegate<M, VH>(modelClass) {

    abstract fun isItemSelected(model: M): Boolean

    abstract fun canDrag(model: M): Boolean

    abstract fun canDrop(model: M): Boolean

    open fun onItemSelected(viewHolder: VH) {
    }

    open fun onItemClear(viewHolder: VH) {
    }
}
