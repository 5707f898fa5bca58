/*
 * Turns the manager's available systems and current selection into themed menu items, serves them
 * to a list view through the adapter callbacks, and narrows them with a filterer as the user types
 * a search. Two lists are kept: the full list, which highlight and switch indices refer to, and
 * the filtered list, which adapter positions and clicks refer to. A click on another system
 * records the item's full-list index and asks the switcher to switch. The later onSystemChanged
 * call moves the highlight, using that recorded index or else the manager's selected id, and then
 * rebuilds the menu. initSystemMenuItems must run first, since the click and change handlers read
 * the lists it fills.
 */
package com.lorvirio.alarmmobile.android.menu.presenter

import android.os.Bundle

import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

import com.lorvirio.alarmmobile.android.feature.msa.businessobject.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.SwitchingSystemFrom
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.SystemInfo
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.SystemSwitcher
import com.lorvirio.alarmmobile.android.menu.view.GoBackHomeView
import com.lorvirio.alarmmobile.android.menu.view.OnSystemSelectorClickListener
import com.lorvirio.alarmmobile.android.menu.view.SystemDescriptionView
import com.lorvirio.alarmmobile.android.menu.view.SystemMenuAdapterDelegate
import com.lorvirio.alarmmobile.android.menu.view.SystemMenuClickListener
import com.lorvirio.alarmmobile.android.menu.view.SystemMenuFilterer
import com.lorvirio.alarmmobile.android.menu.view.SystemMenuItem
import com.lorvirio.alarmmobile.android.menu.view.SystemMenuItemTheme
import com.lorvirio.alarmmobile.android.menu.view.SystemMenuItemView
import com.lorvirio.alarmmobile.android.menu.view.SystemMenuView
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.util.AlarmLogger
import com.lorvirio.alarmmobile.android.util.BundleUtils

import java.util.Locale

/**
 * Delegates calls on a SystemMenuPresenter that deal with system
 * menu items.
 */
class SystemMenuPresenterDelegate(
    private val msaManager: IMultiSystemAccessManager,
    @ColorRes
    private val menuItemTextColorRes: Int,
    private val locale: Locale
) : SystemMenuAdapterDelegate {

    /**
     * Full-list index of the highlighted item, so updateSystemMenu knows which item to
     * un-highlight.
     */
    private var lastSystemMenuItemSelectedPos = 0
    /**
     * Customer id of the current system; a click on an item with this id goes home instead of
     * switching.
     */
    private var selectedSystemCustomerId = 0
    /**
     * Every menu item in manager order; rebuilt only when more than one system is available,
     * otherwise it keeps its previous contents.
     */
    private var systemMenuItemList: List<SystemMenuItem> = emptyList()
    /**
     * What the adapter shows and what click positions index into; reset to the full list on each
     * rebuild and replaced by publishResults.
     */
    private var filteredSystemMenuItems: List<SystemMenuItem> = emptyList()
    /**
     * -1 means no switch was started from a menu click; otherwise the full-list index of the item
     * the user picked.
     */
    private var targetSystemMenuItemIndex = -1
    private val systemMenuFilterer = SystemMenuFilterer()

    fun initSystemMenuItems(
            systemMenuView: SystemMenuView?,
            systemDescriptionView: SystemDescriptionView?,
            systemMenuClickListener: SystemMenuClickListener,
            onSystemSelectorClickListener: OnSystemSelectorClickListener?,
            systemMenuAdapterDelegate: SystemMenuAdapterDelegate
    ) {
        systemMenuView?.createMenuView()
        systemMenuView?.initSystemMenuItemsAdapter(systemMenuAdapterDelegate, locale)
        // The pair holds the available systems first and the initially selected system second.
        with(msaManager.getAvailableSystemsAndInitialSelection()) {
            val availSystems = first
            val selectedSystem = second
            selectedSystemCustomerId = selectedSystem.customerId
            systemDescriptionView?.updateCustomerAccountName(selectedSystem.unitDescription)

            // With a single system, no selector listener is set, the glyph is hidden and the item
            // lists are not rebuilt.
            if (availSystems.size > 1) {
                systemDescriptionView?.setOnSystemSelectorClickListener(onSystemSelectorClickListener)
                initMultipleSessions(
                        systemMenuView, systemMenuClickListener,
                        availSystems, selectedSystem
                )
                // The search bar appears only from ten systems up: 10 shows it, 9 does not.
                if (availSystems.size > 9) {
                    systemMenuView?.showSystemMenuSearchBar()
                }
            } else {
                systemDescriptionView?.setOnSystemSelectorClickListener(null)
                systemDescriptionView?.hideCustomerButtonGlyph()
            }

        }
    }

    private fun initMultipleSessions(
            systemMenuView: SystemMenuView?,
            systemMenuClickListener: SystemMenuClickListener,
            availableSystems: List<SystemInfo>,
            selectedSystem: SystemInfo
    ) {
        // An item is highlighted when its customer id matches the selection; if no item matches,
        // lastSystemMenuItemSelectedPos keeps its old value.
        systemMenuItemList = availableSystems.mapIndexed { index, systemInfo ->
            val isSelected = systemInfo.customerId == selectedSystem.customerId
            if (isSelected) {
                lastSystemMenuItemSelectedPos = index
            }
            val icon = if (systemInfo.isCommercial) {
                R.drawable.icn_enterprise_open
            } else {
                R.drawable.icn_property_single
            }
            SystemMenuItem(
                    systemInfo.customerId,
                    systemInfo.unitDescription,
                    SystemMenuItemTheme(menuItemTextColorRes, icon, isSelected),
                    systemMenuClickListener
            )
        }.toList()
        // Any earlier search result is discarded, so the adapter shows every item after a rebuild.
        filteredSystemMenuItems = systemMenuItemList
        systemMenuView?.notifyDataSetChangedSystemMenu()
    }

    override fun getItemCountSystemMenu(): Int {
        return filteredSystemMenuItems.size
    }

    override fun onBindViewHolderSystemMenu(holder: SystemMenuItemView, position: Int) {
        // Position indexes the filtered list, not the full list.
        val item = filteredSystemMenuItems[position]
        val theme = item.systemMenuItemTheme
        val isHighlighted = item.systemMenuItemTheme.isHighlighted

        holder.setText(item.unitDescription)
        holder.setIcon(theme.icon)
        holder.setTextColor(ContextCompat.getColor(holder.context, theme.textColorRes))
        holder.tintIcon(isHighlighted)
        holder.highlightBackground(isHighlighted)
        holder.highlightText(item.highlightBounds, item.unitDescription)

        // The listener receives the filtered position, which onSystemMenuItemClicked resolves
        // against the same filtered list.
        holder.setOnClickListener {
            item.listener.onSystemMenuItemClicked(position)
        }
    }

    override fun performFiltering(
            constraint: CharSequence?,
            systemLocale: Locale
    ): List<SystemMenuItem> {
        // Filtering always starts from the full list, so widening the search text brings items
        // back.
        return systemMenuFilterer.performFiltering(constraint, systemMenuItemList, systemLocale)
    }

    override fun publishResults(constraint: CharSequence?, filterResults: List<SystemMenuItem>) {
        // Only stores the results; notifying the view is left to the caller.
        filteredSystemMenuItems = filterResults
    }

    /**
     * Handles a click on an item in the system menu.
     *
     * @param position The position of the item in the list.
     */
    fun onSystemMenuItemClicked(
            goBackHomeView: GoBackHomeView?,
            systemMenuView: SystemMenuView?,
            systemSwitcher: SystemSwitcher?,
            position: Int
    ) {
        // Without a menu view the click is ignored entirely, including the go-home case.
        if (systemMenuView == null) return

        val item = filteredSystemMenuItems[position]
        val customerId = item.customerId
        // Picking the system already in use does not switch; it only returns home.
        if (selectedSystemCustomerId == customerId) {
            goBackHomeView?.goBackHome()
            return
        }
        // Stored as a full-list index because filtered positions no longer match once the search
        // is cleared; onSystemChanged reads it later.
        targetSystemMenuItemIndex = translatePosition(item)
        systemMenuView.clearSearchText()
        systemSwitcher?.let {
            // The bundle tells the switcher that this switch came from the sliding menu.
            val bundle: Bundle = BundleUtils.newBundle(
                    "KEY_SWITCHING_SYSTEM_FROM", SwitchingSystemFrom.SLIDING_MENU
            )
            it.switchSystem(customerId, bundle)
        }
    }

    private fun translatePosition(item: SystemMenuItem): Int {
        // Found by equality; yields -1 when the item is not in the full list, which
        // onSystemChanged then treats as no pending switch.
        return systemMenuItemList.indexOf(item)
    }

    /**
     * Handles a system change.
     */
    fun onSystemChanged(
            systemMenuView: SystemMenuView?,
            systemDescriptionView: SystemDescriptionView?,
            systemMenuClickListener: SystemMenuClickListener,
            onSystemSelectorClickListener: OnSystemSelectorClickListener,
            systemMenuAdapterDelegate: SystemMenuAdapterDelegate
    ) {
        // A recorded click index is used directly; otherwise the new system is looked up by the
        // manager's selected customer id.
        if (targetSystemMenuItemIndex > -1) {
            val item = systemMenuItemList[targetSystemMenuItemIndex]
            updateSystemMenu(systemMenuView, systemDescriptionView, targetSystemMenuItemIndex, item)
            // Cleared before rebuilding, so a later change not started from the menu falls back to
            // the manager lookup.
            targetSystemMenuItemIndex = -1
            initSystemMenuItems(
                    systemMenuView,
                    systemDescriptionView,
                    systemMenuClickListener,
                    onSystemSelectorClickListener,
                    systemMenuAdapterDelegate
            )
        } else {
            // Covers switches started outside this menu, where no target index was recorded.
            val selectedCustomerId = msaManager.getSelectedCustomerId()
            val item =
                    systemMenuItemList.firstOrNull { it.customerId == selectedCustomerId }
            if (item == null) {
                // Without a matching item, nothing is updated or rebuilt.
                AlarmLogger.r("Unable to find system menu item for customer id: $selectedCustomerId")
                return
            }

            val selectIndex = systemMenuItemList.indexOf(item)
            updateSystemMenu(systemMenuView, systemDescriptionView, selectIndex, item)
            initSystemMenuItems(
                    systemMenuView,
                    systemDescriptionView,
                    systemMenuClickListener,
                    onSystemSelectorClickListener,
                    systemMenuAdapterDelegate
            )
        }
    }

    private fun updateSystemMenu(
            systemMenuView: SystemMenuView?,
            systemDescriptionView: SystemDescriptionView?,
            newPosition: Int,
            item: SystemMenuItem
    ) {
        // With no menu view, neither the stored customer id nor the highlights change.
        if (systemMenuView == null) return

        systemDescriptionView?.hideCustomerListIfTableLandscape()
        selectedSystemCustomerId = item.customerId

        systemDescriptionView?.updateCustomerAccountName(item.unitDescription)

        // The new item is highlighted and redrawn first, then the previously highlighted item is
        // cleared and redrawn.
        item.systemMenuItemTheme.isHighlighted = true
        systemMenuView.updateSystemMenuItem(newPosition)

        // lastSystemMenuItemSelectedPos indexes the full list, so the old item is taken from there
        // rather than from the filtered list.
        systemMenuItemList[lastSystemMenuItemSelectedPos].systemMenuItemTheme.isHighlighted = false
        systemMenuView.updateSystemMenuItem(lastSystemMenuItemSelectedPos)
        lastSystemMenuItemSelectedPos = newPosition
    }

    /**
     * Stubbed, this is not supported.
     */
    override fun onOtherUnitClicked(systemMenuView: SystemMenuView?, position: Int) {
        // Only logs; the menu state is left unchanged.
        AlarmLogger.r("onOtherUnitClicked is not supported")
    }

    /**
     * Stubbed, this is not supported.
     */
    override fun onUnitClicked(
            systemMenuView: SystemMenuView?,
            groupPosition: Int,
            unitPosition: Int
    ) {
        AlarmLogger.r("onUnitClicked is not supported")
    }

    /**
     * Stubbed, this is not supported.
     */
    override fun onGroupSummaryClicked(systemMenuView: SystemMenuView?, position: Int) {
        AlarmLogger.r("onGroupSummaryClicked is not supported")
    }

    /**
     * Stubbed, this is not supported.
     */
    override fun onSearch(systemMenuView: SystemMenuView?, systemName: String) {
        AlarmLogger.r("onSearch is not supported")
    }
}
