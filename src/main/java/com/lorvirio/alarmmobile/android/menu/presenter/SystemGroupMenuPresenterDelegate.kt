/*
 * Drives the grouped system menu from a SystemRepository built on msaManager, turning its
 * selection and alphabetical group and unit lists into a SelectionSystemMenuViewModelImpl for the
 * view. Initial setup and system changes both go through updateSelectedUnit, which writes the
 * session's current group or unit into the repository, then reloads, then scrolls to the
 * highlighted row. That order matters because reload reads the selection back out of the
 * repository. Unit clicks only ask the view to switch system, while group selection and search
 * rebuild the model without switching.
 */
package com.lorvirio.alarmmobile.android.menu.presenter

import android.os.Bundle

import com.lorvirio.alarmmobile.android.feature.enterprise.presenter.SelectionSystemMenuViewModelImpl
import com.lorvirio.alarmmobile.android.feature.enterprise.presenter.SystemGroupMenuClickListener
import com.lorvirio.alarmmobile.android.feature.enterprise.repository.SystemGroupSessionInfo
import com.lorvirio.alarmmobile.android.feature.enterprise.repository.SystemRepository
import com.lorvirio.alarmmobile.android.feature.enterprise.repository.SystemRepositoryImpl
import com.lorvirio.alarmmobile.android.feature.enterprise.repository.SystemUnit
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.SwitchingSystemFrom
import com.lorvirio.alarmmobile.android.menu.view.OnSystemSelectorClickListener
import com.lorvirio.alarmmobile.android.menu.view.SystemDescriptionView
import com.lorvirio.alarmmobile.android.menu.view.SystemMenuAdapterDelegate
import com.lorvirio.alarmmobile.android.menu.view.SystemMenuView
import com.lorvirio.alarmmobile.android.util.BundleUtils

import java.util.Locale

class SystemGroupMenuPresenterDelegate(
    msaManager: IMultiSystemAccessManager,
    private val locale: Locale
): SystemGroupMenuClickListener {
    /**
     * This is the only repository instance, so selections written by updateSelectedUnit or
     * setSelectedGroup are what reload and onSearch later read.
     */
    private val systemRepository: SystemRepository =
        SystemRepositoryImpl(msaManager)

    /**
     * Creates the menu view and wires its adapter and selector listener, then fills it from the
     * session's current selection. Each step is skipped when its view is null.
     */
    fun initSystemGroupsMenu(
        systemMenuView: SystemMenuView?,
        systemDescriptionView: SystemDescriptionView?,
        systemMenuAdapterDelegate: SystemMenuAdapterDelegate,
        onSystemSelectorClickListener: OnSystemSelectorClickListener?
    ) {
        systemMenuView?.createMenuView()
        systemMenuView?.initSystemMenuItemsAdapter(systemMenuAdapterDelegate, locale)
        systemDescriptionView?.setOnSystemSelectorClickListener(onSystemSelectorClickListener)
        updateSelectedUnit(systemMenuView, systemDescriptionView)
    }

    private fun updateSelectedUnit(
        systemMenuView: SystemMenuView?,
        systemDescriptionView: SystemDescriptionView?
    ) {
        // The displayed name is the group's name when a group is selected, otherwise the name of
        // the session's customer unit.
        val customerName: String?
        if (systemRepository.isSystemGroupSelected) {
            val sessionGroupId = systemRepository.selectedSystemGroupId
            // Writing the session's group back as the selection makes the repository's
            // selectedGroup match the session before reload reads it.
            systemRepository.setSelectedGroup(sessionGroupId)
            customerName = systemRepository.getGroupName(sessionGroupId)
        } else {
            val sessionCustomerId = systemRepository.selectedCustomerId
            // A unit that sits inside a group is selected together with its group id, so the group
            // can be highlighted as well.
            val groupId = systemRepository.getGroupIdForUnit(sessionCustomerId)
            customerName = systemRepository.getSystemNameForUnitId(sessionCustomerId)
            // -1 means the unit does not belong to any group
            if (groupId == -1) {
                systemRepository.setSelectedUnit(sessionCustomerId)
            } else {
                systemRepository.setSelectedUnit(sessionCustomerId, groupId)
            }
        }
        systemDescriptionView?.updateCustomerAccountName(customerName)
        reload(systemMenuView)
        systemMenuView?.scrollToFirstHighlighted()
    }

    private fun reload(systemMenuView: SystemMenuView?) {
        // Both lists come from the repository already sorted alphabetically.
        val systemGroups = systemRepository.systemGroupsInAlphabeticalOrder
        val systemUnits = systemRepository.systemUnitsInAlphabeticalOrder
        // Groups-and-units mode is on only when both lists are non-empty; groups alone or units
        // alone give false.
        val areGroupsAndUnits = systemUnits.isNotEmpty() &&
                systemGroups.isNotEmpty()
        // Search is offered only when at least one group exists and more than ten locations are
        // counted. With no groups it stays off, even with many standalone units.
        val canSearch = systemGroups.isNotEmpty() &&
                thereAreEnoughLocationsToSearch(systemGroups, systemUnits)

        val viewModel =  SelectionSystemMenuViewModelImpl(
            systemGroups,
            systemUnits,
            canSearch,
            areGroupsAndUnits,
            systemRepository.selectedUnit,
            systemRepository.selectedGroup
        )
        systemMenuView?.updateViewModel(viewModel)
    }

    /**
     * Starts with the standalone unit count, then adds each group's unit count, returning true as
     * soon as the total exceeds ten. Example: 4 units plus groups of 3 and 5 units gives 4, 7, 12,
     * so it returns true at the second group. 4 units plus one group of 6 totals exactly 10 and
     * returns false.
     */
    private fun thereAreEnoughLocationsToSearch(
        systemGroups: List<SystemGroupSessionInfo>,
        systemUnits: List<SystemUnit>
    ): Boolean {
        var totalLocationsToDisplay = systemUnits.size
        if (totalLocationsToDisplay > 10) return true

        systemGroups.forEach { systemGroup ->
            totalLocationsToDisplay += systemGroup.countUnits()
            if (totalLocationsToDisplay > 10) return true
        }
        return false
    }

    /**
     * Asks the view to switch to the tapped unit with a Bundle marking the source as
     * ENTERPRISE_MENU under KEY_SWITCHING_SYSTEM_FROM; the repository is not touched here.
     */
    override fun onOtherUnitClicked(systemMenuView: SystemMenuView?, unitId: Int) {
        systemMenuView?.switchSystem(
            unitId,
            BundleUtils.newBundle(
                "KEY_SWITCHING_SYSTEM_FROM",
                SwitchingSystemFrom.ENTERPRISE_MENU
            ))
    }

    /**
     * Sends the same switch request and Bundle as onOtherUnitClicked.
     */
    override fun onUnitClicked(view: SystemMenuView?, unitId: Int, groupId: Int) {
        view?.switchSystem(
            unitId,
            BundleUtils.newBundle(
                "KEY_SWITCHING_SYSTEM_FROM",
                SwitchingSystemFrom.ENTERPRISE_MENU
            ))
    }

    /**
     * Changes only the highlighted group, then rebuilds the view model and scrolls to it; no
     * system switch happens.
     */
    fun setSelectedGroup(view: SystemMenuView?, groupId: Int) {
        systemRepository.setSelectedGroup(groupId)
        reload(view)
        view?.scrollToFirstHighlighted()
    }

    /**
     * Unlike reload, this forces search and groups-and-units mode on and passes the typed name as
     * the filter. The result goes to filteredViewModel instead of updateViewModel.
     */
    override fun onSearch(view: SystemMenuView?, systemName: String) {
        val systemGroups = systemRepository.systemGroupsInAlphabeticalOrder
        val systemUnits = systemRepository.systemUnitsInAlphabeticalOrder
        val viewModel =  SelectionSystemMenuViewModelImpl(
            systemGroups,
            systemUnits,
            true,
            true,
            systemRepository.selectedUnit,
            systemRepository.selectedGroup,
            systemName
        )
        view?.filteredViewModel(viewModel)
    }

    /**
     * Re-reads the session selection through the same path as initial setup, but without creating
     * the view or wiring listeners.
     */
    fun onSystemChanged(view: SystemMenuView?, systemDescriptionView: SystemDescriptionView?) {
        updateSelectedUnit(view, systemDescriptionView)
    }

    fun isSystemGroupSelected(): Boolean = systemRepository.isSystemGroupSelected
}
