/*
 * Holds the enterprise system-group state: the available groups, standalone units, the menu items
 * of the selected group and the selected group itself. Groups are found by group id or unit id
 * through list finder extensions, and the selection is set by id, not by object.
 */
package com.lorvirio.alarmmobile.android.feature.msa.businessobject

import com.lorvirio.alarmmobile.android.feature.enterprise.businessobject.SystemGroupMenuItem
import com.lorvirio.alarmmobile.android.feature.enterprise.repository.SystemGroupSessionInfo
import com.lorvirio.alarmmobile.android.feature.enterprise.repository.SystemUnit
import com.lorvirio.alarmmobile.android.feature.enterprise.repository.findGroupWithId
import com.lorvirio.alarmmobile.android.feature.enterprise.repository.findGroupWithUnitId
import com.lorvirio.alarmmobile.android.util.AlarmLogger

class SystemGroupManager(
    var supportsEnterpriseGroups: Boolean = false,
    var systemGroups: List<SystemGroupSessionInfo> = emptyList(),
    var standaloneSystemUnits: List<SystemUnit> = emptyList(),
    var selectedSystemGroupMenuItems: List<SystemGroupMenuItem> = emptyList(),
) {
    var selectedSystemGroup: SystemGroupSessionInfo? = null

    /**
     * Replaces the selection with whatever group the id lookup returns, so a null result clears
     * any earlier selection.
     */
    fun setSelectedSystemGroup(systemGroupId: Int) {
        selectedSystemGroup = systemGroups.findGroupWithId(systemGroupId)
    }

    val isSystemGroupSelected: Boolean
        get() = selectedSystemGroup != null

    /**
     * Needs both the flag and at least one group, so an empty group list hides groups even when
     * they are supported.
     */
    fun canShowSystemGroups(): Boolean {
        return supportsEnterpriseGroups && systemGroups.isNotEmpty()
    }

    fun getGroupName(groupId: Int): String {
        val systemGroupSessionInfo = systemGroups.findGroupWithId(groupId)
        // An unknown id is logged and gives an empty name instead of an exception.
        if (systemGroupSessionInfo == null) {
            AlarmLogger.r("Error: unable to find system group description for group id $groupId")
            return ""
        }
        return systemGroupSessionInfo.groupName
    }

    fun getGroupId(unitId: Int): Int {
        val systemGroupSessionInfo = systemGroups.findGroupWithUnitId(unitId)
        // Returns -1 when no group contains the unit.
        return systemGroupSessionInfo?.id ?: -1
    }

    /**
     * first() throws NoSuchElementException on an empty list, so selectedSystemGroupMenuItems must
     * hold at least one item before this is called.
     */
    fun getSystemGroupDashboardMenuItem(): SystemGroupMenuItem {
        return selectedSystemGroupMenuItems.first()
    }

    override fun toString(): String {
        return "SystemGroupManager(systemGroups=$systemGroups, standaloneSystemUnits=$standaloneSystemUnits, " +
            "selectedSystemGroupMenuItems=$selectedSystemGroupMenuItems, selectedSystemGroup=$selectedSystemGroup)"
    }
}
