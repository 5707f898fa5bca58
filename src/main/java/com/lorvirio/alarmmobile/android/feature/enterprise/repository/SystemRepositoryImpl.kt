/*
 * Implements the repository over the multi-system access manager, which supplies the group tree
 * and standalone units on every read and holds the selected group. Only the selected unit is kept
 * here. Each setter clears the other kind of selection, so a unit and a group are never selected
 * through these setters at once.
 */
package com.lorvirio.alarmmobile.android.feature.enterprise.repository

import com.lorvirio.alarmmobile.android.feature.msa.businessobject.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.core.util.BaseLogger

class SystemRepositoryImpl(
    private val msaManager: IMultiSystemAccessManager
) : SystemRepository {

    override var selectedUnit: SystemUnit? = null
        private set

    override val systemGroupsInAlphabeticalOrder: List<SystemGroupSessionInfo>
        get() = msaManager.getSystemGroups()

    override val systemUnitsInAlphabeticalOrder: List<SystemUnit>
        get() = msaManager.getStandaloneUnits()

    override val selectedGroup: SystemGroupSessionInfo?
        get() = msaManager.getSelectedSystemGroup()

    override fun setSelectedUnit(unitId: Int) {
        val standaloneUnits = msaManager.getStandaloneUnits()
        msaManager.setSelectedSystemGroup(null)
        // Yields null when the id is not among the standalone units.
        selectedUnit = standaloneUnits.find { it.id == unitId }
    }

    override fun setSelectedUnit(unitId: Int, groupId: Int) {
        val rootGroups = msaManager.getSystemGroups()
        msaManager.setSelectedSystemGroup(null)
        // Only the found group's direct units are searched, not its subgroups. If the group is
        // missing, the error is logged and the selected unit becomes null.
        val group = rootGroups.findGroupWithId(groupId)
        selectedUnit = if (group == null) {
            BaseLogger.e("setSelectedUnit: Could not find group with ID $groupId")
            group
        } else {
            group.units.find { it.id == unitId }
        }
    }

    override fun setSelectedGroup(groupId: Int) {
        val group = msaManager.getSystemGroups().findGroupWithId(groupId)
        if (group == null) {
            BaseLogger.e("setSelectedGroup: Could not find group with ID $groupId")
        }
        // A missing group is still passed on as null, which clears the group selection.
        msaManager.setSelectedSystemGroup(group)
        selectedUnit = null
    }

    override fun getGroupIdForUnit(unitId: Int): Int {
        return msaManager.getGroupIdForUnit(unitId)
    }

    override val isSystemGroupSelected: Boolean
        get() = msaManager.isSystemGroupSelected()

    override fun getGroupName(groupId: Int): String {
        return msaManager.getGroupName(groupId)
    }

    override val selectedSystemGroupId: Int
        get() = msaManager.getSelectedSystemGroupId()

    override val selectedCustomerId: Int
        get() = msaManager.getSelectedCustomerId()

    override fun getSystemNameForUnitId(unitId: Int): String? {
        return msaManager.getSystemNameForCustomerId(unitId)
    }
}
