/*
 * Builds the system menu inside a container view: a search bar above a list of items, where each
 * change to the search text is passed to the list adapter's filter. Calls must come in order.
 * `onCreateView` finds the container. `createMenuView` then builds both child views.
 * `initSystemMenuItemsAdapter` then creates the adapter. The adapter must exist before any text
 * change, notify or update call, because those use the `lateinit` adapter. The item data and the
 * row binding come from the `SystemMenuAdapterDelegate` passed to the adapter.
 */
package com.lorvirio.alarmmobile.android.menu.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.feature.enterprise.presenter.SystemSelectionMenuViewModel
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.util.AlarmLogger
import java.util.Locale

class SystemMenuDelegate : SystemMenuView {

    private lateinit var customerRecyclerContainer: LinearLayout
    private lateinit var systemMenuItemsRecyclerView: RecyclerView
    private lateinit var searchView: SearchView


    override fun onCreateView(view: View) {
        customerRecyclerContainer = view.findViewById(R.id.customer_menu_recycler_container)
    }

    override fun createMenuView() {
        val context = customerRecyclerContainer.context
        // The view is inflated with `attachToRoot` set to false, so it is added only by the
        // explicit `addView` call below, after the container is cleared.
        val searchView = LayoutInflater.from(context).inflate(R.layout.msa_search_bar, customerRecyclerContainer, false) as SearchView
        this.searchView = searchView
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                // Returning false leaves the submit to `SearchView`'s default handling, because
                // filtering already happens as the user types.
                return false
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                // The adapter's `Filter` does its work asynchronously. If text changes before
                // `initSystemMenuItemsAdapter` has run, this line throws because the adapter is
                // not yet set.
                systemMenuItemsAdapter.filter.filter(newText)
                return false
            }
        })

        searchView.setOnClickListener {
            // Tapping anywhere on the bar expands it for typing, not just tapping its icon.
            searchView.isIconified = false
        }

        systemMenuItemsRecyclerView =
            LayoutInflater.from(context).inflate(R.layout.single_system_menu_recycler, customerRecyclerContainer, false) as RecyclerView
        systemMenuItemsRecyclerView.layoutManager = LinearLayoutManager(context)

        // The container is cleared first, so calling this method again replaces the search bar and
        // list rather than adding duplicates.
        customerRecyclerContainer.removeAllViews()
        customerRecyclerContainer.addView(searchView)
        customerRecyclerContainer.addView(systemMenuItemsRecyclerView)
    }

    /**
     * This is set only by `initSystemMenuItemsAdapter`.
     */
    private lateinit var systemMenuItemsAdapter: SystemMenuItemAdapter

    /**
     * `createMenuView` must run first, because this attaches the adapter to the list it inflated.
     */
    override fun initSystemMenuItemsAdapter(systemMenuAdapterDelegate: SystemMenuAdapterDelegate, locale: Locale) {
        systemMenuItemsAdapter = SystemMenuItemAdapter(systemMenuAdapterDelegate, locale)
        systemMenuItemsRecyclerView.adapter = systemMenuItemsAdapter
    }

    override fun notifyDataSetChangedSystemMenu() {
        systemMenuItemsAdapter.notifyDataSetChanged()
    }

    override fun updateSystemMenuItem(position: Int) {
        systemMenuItemsAdapter.notifyItemChanged(position)
    }

    override fun updateViewModel(viewModel: SystemSelectionMenuViewModel) {
        AlarmLogger.r("updateViewModel is not supported")
    }

    override fun scrollToFirstHighlighted() {
        AlarmLogger.r("scrollToFirstHighlighted is not supported")
    }

    override fun showSystemMenuSearchBar() {
        searchView.visibility = View.VISIBLE
    }

    override fun clearSearchText() {
        // This does not submit. The text change still reaches `onQueryTextChange`, which filters
        // with an empty query, so the full list returns with its highlights cleared.
        searchView.setQuery("", false)
        searchView.clearFocus()
        searchView.isIconified = true
    }

    override fun switchSystem(systemIndex: Int, extraData: Bundle) {
        AlarmLogger.r("switchSystem is not supported")
    }

    override fun filteredViewModel(viewModel: SystemSelectionMenuViewModel) {
        AlarmLogger.r("filteredViewModel is not supported")
    }
}
