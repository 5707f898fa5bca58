/*
 * Shows a searchable, grouped list for picking a system or unit, built on a FlexibleAdapter with
 * sticky headers. View-model data is mapped to expandable group items plus an optional "others"
 * group, then either replaces the list or filters it by search text. Search text changes and item
 * clicks are passed on to the SystemMenuAdapterDelegate, which is expected to answer with a new
 * view model. The calls need an order: onCreateView supplies the container, and createMenuView
 * builds the search bar and list. initSystemMenuItemsAdapter must run before any search input or
 * click is handled. Several interface methods only log that they are not supported.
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
import com.lorvirio.alarmmobile.android.feature.enterprise.view.MenuIcon
import com.lorvirio.alarmmobile.android.feature.enterprise.view.adapter.items.AbstractItem
import com.lorvirio.alarmmobile.android.feature.enterprise.view.adapter.items.ExpandableOthersGroupItem
import com.lorvirio.alarmmobile.android.feature.enterprise.view.adapter.items.OtherUnitItem
import com.lorvirio.alarmmobile.android.feature.enterprise.view.adapter.items.SummaryItem
import com.lorvirio.alarmmobile.android.feature.enterprise.view.adapter.items.UnitItem
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.util.AlarmLogger
import com.lorvirio.alarmmobile.android.util.setVisibilityVisibleOrGone

import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible

import java.util.Locale

class SystemGroupMenuDelegate : FlexibleAdapter.OnItemClickListener, SystemMenuView {

    companion object {
    }

    /**
     * Created once and kept for the delegate's life; this delegate is its click listener, and
     * createMenuView attaches it to each newly inflated list.
     */
    private val adapter = FlexibleAdapter<IFlexible<*>>(mutableListOf(), this)

    private lateinit var systemMenuItemsDelegate: SystemMenuAdapterDelegate
    private lateinit var recyclerView: RecyclerView
    private lateinit var searchView: SearchView
    private lateinit var customerRecyclerContainer: LinearLayout

    override fun onCreateView(view: View) {
        customerRecyclerContainer = view.findViewById(R.id.customer_menu_recycler_container)
    }

    override fun createMenuView() {
        customerRecyclerContainer.context.let {
            val inflater = LayoutInflater.from(it)
            searchView = inflater.inflate(R.layout.msa_search_bar, customerRecyclerContainer, false) as SearchView
            searchView.setOnQueryTextListener(object: SearchView.OnQueryTextListener {
                override fun onQueryTextSubmit(newText: String?): Boolean { return false }

                // Each text change, including clearing to "", is forwarded so the delegate can
                // send back a filtered view model; returning false leaves the view's default
                // handling in place.
                override fun onQueryTextChange(newText: String?): Boolean {
                    if (newText == null) {
                        return false
                    }
                    systemMenuItemsDelegate.onSearch(this@SystemGroupMenuDelegate, newText)
                    return false
                }
            })
            searchView.setOnClickListener {
                searchView.isIconified = false
            }
            recyclerView = inflater.inflate(R.layout.single_system_menu_recycler, customerRecyclerContainer, false) as RecyclerView
            // Predictive item animations are switched off for this list.
            recyclerView.layoutManager =  object : LinearLayoutManager(it) {
                override fun supportsPredictiveItemAnimations(): Boolean {
                    return false
                }
            }
            // Clearing first keeps repeated calls from stacking extra copies. The search bar
            // always sits above the list. The list is in place before it gets the adapter: the
            // sticky headers put their holder into the list's parent when they attach.
            customerRecyclerContainer.removeAllViews()
            customerRecyclerContainer.addView(searchView)
            customerRecyclerContainer.addView(recyclerView)

            recyclerView.adapter = adapter
            adapter
                    .setDisplayHeadersAtStartUp(true)
                    .setStickyHeaders(true)
                    .expandItemsAtStartUp()
        }
    }

    override fun initSystemMenuItemsAdapter(systemMenuAdapterDelegate: SystemMenuAdapterDelegate, locale: Locale) {
        systemMenuItemsDelegate = systemMenuAdapterDelegate
    }

    override fun notifyDataSetChangedSystemMenu() {
        AlarmLogger.r("notifyDataSetChangedSystemMenu is not supported")
    }

    override fun updateSystemMenuItem(unusedLastClickedItem: Int) {
        AlarmLogger.r("updateSystemMenuItem is not supported")
    }

    /**
     * Replaces the whole item set, with the adapter animating the change, and shows or hides the
     * search bar as the view model asks; needs createMenuView to have run first.
     */
    override fun updateViewModel(viewModel: SystemSelectionMenuViewModel) {
        createItems(viewModel).let {
            adapter.updateDataSet(it, true)
            searchView.setVisibilityVisibleOrGone(viewModel.showSearchBar)
        }
    }

    /**
     * Scans from the mainItemCount position down to 0 and stops at the first highlighted item it
     * meets. The scroll waits until the item animator reports its animations are done and then
     * runs after a further 200 ms; without an animator nothing scrolls.
     */
    override fun scrollToFirstHighlighted() {
        with(adapter.mainItemCount) {
            if (this >= 0) {
                for (pos in this downTo 0) {
                    val item = adapter.getItem(pos)
                    if (item is AbstractItem && item.isHighlighted) {
                        recyclerView.itemAnimator?.isRunning { recyclerView.postDelayed({recyclerView.scrollToPosition(pos) }, 200) }?:return
                        return
                    }
                }
            }
        }
    }

    override fun onItemClick(view: View?, pos: Int): Boolean {
        val item = adapter.getItem(pos)
        // Only the first matching branch runs; clicks on any other item type, such as group
        // headers, are not forwarded.
        when (item) {
            is SummaryItem -> {
                systemMenuItemsDelegate.onGroupSummaryClicked(this, item.id)
            }
            is OtherUnitItem -> {
                systemMenuItemsDelegate.onOtherUnitClicked(this, item.id)
            }
            is UnitItem -> {
                systemMenuItemsDelegate.onUnitClicked(this, item.id, item.header.id)
            }
        }
        return false
    }

    override fun showSystemMenuSearchBar() {
        AlarmLogger.r("showSystemMenuSearchBar is not supported")
    }

    override fun switchSystem(unusedSystemId: Int, extraData: Bundle) {
        AlarmLogger.r("switchSystem is not supported")
    }

    override fun clearSearchText() {
        // Do nothing.
    }

    /**
     * Sticky headers are on only while the search text is null or empty. The list is rebuilt and
     * filtered, with a 500 ms delay, only when the text differs from the current filter, so
     * repeated identical text does nothing.
     */
    override fun filteredViewModel(viewModel: SystemSelectionMenuViewModel) {
        createItems(viewModel).let {
            adapter.setStickyHeaders(viewModel.searchText.isNullOrEmpty())
            if(adapter.hasNewFilter(viewModel.searchText)) {
                adapter.setFilter(viewModel.searchText)
                adapter.filterItems(it, 500)
            }
        }
    }

    /**
     * Builds one item per system group through the mapper, in the view model's order. It then adds
     * the "others" group with one unit item per system unit when that group is shown.
     */
    private fun createItems(menuViewModel: SystemSelectionMenuViewModel): List<IFlexible<*>> {
        return mutableListOf<IFlexible<*>>().apply {
            customerRecyclerContainer.context.let {systemContext ->
                with(GroupToExpandableItemsMapper(menuViewModel, systemContext)) {
                    menuViewModel.systemGroups.forEach {
                        add(this(it))
                    }
                }
            }
            if(menuViewModel.showOtherLocations) {
                // True only when a unit is selected and its id matches one in systemUnits; for
                // example, a selected id of 7 with units 3 and 7 gives true, and no selection
                // gives false.
                val selectedLocationIsOther = menuViewModel.selectedSystemUnit?.let { otherSystem ->
                    menuViewModel.systemUnits.firstOrNull{
                        it.id == otherSystem.id
                    }
                }?.let {
                    true
                }?:false
                // The fixed id -1 marks the others group.
                val othersGroup = ExpandableOthersGroupItem(-1, selectedLocationIsOther)
                add(othersGroup)
                menuViewModel.systemUnits.forEach {
                    // Each unit is marked selected by equality with selectedSystemUnit and gets
                    // the commercial or residential icon based on isCommercial.
                    othersGroup.addSubItem(OtherUnitItem(it.id,
                            it.name,
                            (it == menuViewModel.selectedSystemUnit),
                            (if(it.isCommercial) {MenuIcon.COMMERCIAL_UNIT_ICON} else {MenuIcon.RESIDENTIAL_UNIT_ICON}),
                            othersGroup))
                }
            }
        }
    }
}
