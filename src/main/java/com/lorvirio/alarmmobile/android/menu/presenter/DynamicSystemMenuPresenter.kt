/*
 * Routes system-menu work to one of two delegates that are built at construction and share the
 * same msaManager and locale. initMenus and onSystemChanged call msaManager.canShowSystemGroups()
 * on every call and pick either the group delegate or the flat system delegate. Adapter callbacks
 * (count, bind, filter, publish) and single-system clicks always go to the flat delegate. Unit,
 * other-unit, group-selection and search calls always go to the group delegate. Nothing here
 * caches the mode, so each routing decision reflects msaManager at that moment.
 */
package com.lorvirio.alarmmobile.android.menu.presenter

import com.lorvirio.alarmmobile.android.feature.msa.businessobject.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.SystemSwitcher
import com.lorvirio.alarmmobile.android.menu.view.GoBackHomeView
import com.lorvirio.alarmmobile.android.menu.view.OnSystemSelectorClickListener
import com.lorvirio.alarmmobile.android.menu.view.SystemDescriptionView
import com.lorvirio.alarmmobile.android.menu.view.SystemMenuAdapterDelegate
import com.lorvirio.alarmmobile.android.menu.view.SystemMenuClickListener
import com.lorvirio.alarmmobile.android.menu.view.SystemMenuItem
import com.lorvirio.alarmmobile.android.menu.view.SystemMenuItemView
import com.lorvirio.alarmmobile.android.menu.view.SystemMenuView
import com.lorvirio.alarmmobile.android.util.AlarmLogger

import java.util.Locale

class DynamicSystemMenuPresenter(
    private val msaManager: IMultiSystemAccessManager,
    selectedCustomerId: Int,
    locale: Locale
) : SystemMenuAdapterDelegate {

    /**
     * The flat delegate keeps the customer id passed at construction and serves every adapter
     * callback below, whichever mode initMenus chose.
     */
    private val systemMenuPresenterDelegate =
        SystemMenuPresenterDelegate(msaManager, selectedCustomerId, locale)
    /**
     * The group delegate takes no customer id; it builds its own repository from msaManager and
     * reads selections from it.
     */
    private val systemGroupMenuPresenterDelegate =
        SystemGroupMenuPresenterDelegate(msaManager, locale)

    /**
     * The two branches take different arguments: the group path does not use
     * systemMenuClickListener, while the flat path passes on all five.
     */
    fun initMenus(
        systemMenuView: SystemMenuView?,
        systemDescriptionView: SystemDescriptionView?,
        systemMenuAdapterDelegate: SystemMenuAdapterDelegate,
        onSystemSelectorClickListener: OnSystemSelectorClickListener?,
        systemMenuClickListener: SystemMenuClickListener
    ) {
        if (msaManager.canShowSystemGroups()) {
            systemGroupMenuPresenterDelegate.initSystemGroupsMenu(
                systemMenuView,
                systemDescriptionView,
                systemMenuAdapterDelegate,
                onSystemSelectorClickListener
            )
        } else {
            systemMenuPresenterDelegate.initSystemMenuItems(
                systemMenuView,
                systemDescriptionView,
                systemMenuClickListener,
                onSystemSelectorClickListener,
                systemMenuAdapterDelegate
            )
        }
    }

    override fun getItemCountSystemMenu(): Int = systemMenuPresenterDelegate.getItemCountSystemMenu()

    override fun onBindViewHolderSystemMenu(holder: SystemMenuItemView, position: Int) {
        systemMenuPresenterDelegate.onBindViewHolderSystemMenu(holder, position)
    }

    override fun performFiltering(
        searchString: CharSequence?,
        locale: Locale
    ): List<SystemMenuItem> {
        return systemMenuPresenterDelegate.performFiltering(searchString, locale)
    }

    override fun publishResults(
        searchString: CharSequence?,
        filterResults: List<SystemMenuItem>
    ) {
        systemMenuPresenterDelegate.publishResults(searchString, filterResults)
    }

    fun onSystemMenuItemClicked(
        goBackHomeView: GoBackHomeView?,
        systemMenuView: SystemMenuView?,
        systemSwitcher: SystemSwitcher?,
        customerId: Int
    ) {
        systemMenuPresenterDelegate.onSystemMenuItemClicked(
            goBackHomeView,
            systemMenuView,
            systemSwitcher,
            customerId
        )
    }

    /**
     * Answers from the group delegate's repository, even when the flat menu was the one
     * initialised.
     */
    fun isSystemGroupSelected(): Boolean {
        return systemGroupMenuPresenterDelegate.isSystemGroupSelected()
    }

    /**
     * Uses the same mode test as initMenus. In group mode the listeners and adapter delegate are
     * not passed on, because the group delegate only recomputes the selected unit and reloads its
     * view model.
     */
    fun onSystemChanged(
        view: SystemMenuView?,
        descriptionView: SystemDescriptionView?,
        systemMenuClickListener: SystemMenuClickListener,
        onSystemSelectorClickListener: OnSystemSelectorClickListener,
        systemMenuAdapterDelegate: SystemMenuAdapterDelegate
    ) {
        if (msaManager.canShowSystemGroups()) {
            systemGroupMenuPresenterDelegate.onSystemChanged(
                view,
                descriptionView
            )
        } else {
            systemMenuPresenterDelegate.onSystemChanged(
                view,
                descriptionView,
                systemMenuClickListener,
                onSystemSelectorClickListener,
                systemMenuAdapterDelegate
            )
        }
    }

    override fun onOtherUnitClicked(view: SystemMenuView?, unitId: Int) {
        systemGroupMenuPresenterDelegate.onOtherUnitClicked(view, unitId)
    }

    override fun onUnitClicked(view: SystemMenuView?, unitId: Int, groupId: Int) {
        systemGroupMenuPresenterDelegate.onUnitClicked(view, unitId, groupId)
    }

    /**
     * Group summary taps are only logged; no selection changes and nothing is forwarded.
     */
    override fun onGroupSummaryClicked(view: SystemMenuView?, groupId: Int) {
        AlarmLogger.r("onGroupSummaryClicked is not supported")
    }

    fun setSelectedGroup(view: SystemMenuView?, groupId: Int) {
        systemGroupMenuPresenterDelegate.setSelectedGroup(view, groupId)
    }

    /**
     * The search text goes straight to the group delegate, which builds a filtered view model with
     * search always enabled.
     */
    override fun onSearch(view: SystemMenuView?, systemName: String) {
        systemGroupMenuPresenterDelegate.onSearch(view, systemName)
    }
}
