/*
 * A `RecyclerView` adapter whose only work of its own is inflating rows through view binding. Item
 * count, binding and filtering are all delegated to `SystemMenuAdapterDelegate`. Android's
 * `Filter` calls `performFiltering` on a worker thread and `publishResults` on the main thread.
 * The delegate produces the filtered list, then receives it back to apply.
 */
package com.lorvirio.alarmmobile.android.menu.view

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.databinding.SystemMenuItemBinding
import java.util.Locale

class SystemMenuItemAdapter(val delegate: SystemMenuAdapterDelegate, val locale: Locale) : RecyclerView.Adapter<SystemMenuItemViewHolder>(), Filterable {

    override fun getItemCount(): Int {
        return delegate.getItemCountSystemMenu()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SystemMenuItemViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = SystemMenuItemBinding.inflate(inflater, parent, false)
        return SystemMenuItemViewHolder(binding)
    }

    override fun onBindViewHolder(holder: SystemMenuItemViewHolder, position: Int) {
        delegate.onBindViewHolderSystemMenu(holder, position)
    }

    private val systemMenuFilter = SystemMenuFilter()

    override fun getFilter(): Filter {
        return systemMenuFilter
    }

    inner class SystemMenuFilter : Filter() {
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            val results = FilterResults()
            // This runs on the `Filter`'s background thread, so the delegate's filtering must not
            // touch views.
            results.values = delegate.performFiltering(constraint, locale)
            return results
        }

        @Suppress("UNCHECKED_CAST")
        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
            // The cast relies on the delegate's `performFiltering` returning a
            // `List<SystemMenuItem>`.
            delegate.publishResults(constraint, results!!.values as List<SystemMenuItem>)
        }
    }
}
