/*
 * Exposes the group tree and the standalone units for system selection, plus the current
 * selection. Setters pick either a single unit or a group, and lookups map unit and group ids to
 * names.
 */
package com.lorvirio.alarmmobile.android.feature.enterprise.repository

interface SystemRepository {
    val systemGroupsInAlphabeticalOrder: List<SystemGroupSessionInfo>
    val systemUnitsInAlphabeticalOrder: List<SystemUnit>
    val selectedGroup: SystemGroupSessionInfo?
    val selectedUnit: SystemUnit?
    val selectedSystemGroupId: Int
    val selectedCustomerId: Int

    fun setSelectedUnit(unitId: Int)
    fun setSelectedUnit(unitId: Int, groupId: Int)
    fun setSelectedGroup(groupId: Int)

    fun getGroupIdForUnit(unitId: Int): Int

    fun getSystemNameForUnitId(unitId: Int): String?
    val isSystemGroupSelected: Boolean
    fun getGroupName(groupId: Int): String
}
