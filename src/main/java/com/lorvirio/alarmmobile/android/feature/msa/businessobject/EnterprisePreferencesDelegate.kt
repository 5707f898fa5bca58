/*
 * Saves enterprise system-group properties as flat string, boolean and int entries in a
 * CustomerPermissionsPreferencesAdapter, and rebuilds group trees and unit lists from those
 * entries. putEnterpriseProperties writes keyed entries for each group, a semicolon-separated
 * group id list, the standalone unit ids, the enterprise-groups flag and the selected group's menu
 * items. The load methods read the same keys back, and loadSystemGroups takes its ids as a
 * parameter, such as the list from loadSystemGroupList. The class holds no state; every method
 * works on the adapter it is given.
 */
package com.lorvirio.alarmmobile.android.feature.msa.businessobject

import com.lorvirio.alarmmobile.android.database.CustomerPermissionsPreferencesAdapter
import com.lorvirio.alarmmobile.android.feature.enterprise.businessobject.EnterpriseProperties
import com.lorvirio.alarmmobile.android.feature.enterprise.businessobject.SystemGroupMenuItem
import com.lorvirio.alarmmobile.android.feature.enterprise.businessobject.SystemGroupMenuItemEnum
import com.lorvirio.alarmmobile.android.feature.enterprise.repository.SystemGroupSessionInfo
import com.lorvirio.alarmmobile.android.feature.enterprise.repository.SystemUnit
import com.lorvirio.alarmmobile.android.util.toIntList

class EnterprisePreferencesDelegate {

    fun loadSystemGroups(adapter: CustomerPermissionsPreferencesAdapter, groupIds: List<Int>): List<SystemGroupSessionInfo> {
        val allSystemGroups = mutableListOf<SystemGroupSessionInfo>()
        val map = mutableMapOf<Int?, SystemGroupSessionInfo>()

        // Missing entries fall back to empty strings or false. An empty or non-numeric parent
        // string becomes a null parent, which marks a top-level group. For example, group 7's
        // description is read from GROUP_ID_KEY_PREFIX_7_GROUP_DESCRIPTION_KEY_PREFIX.
        val withUnits = groupIds.map { groupId ->
            val key = GROUP_ID_KEY_PREFIX + groupId

            val description =
                adapter.getString(key + GROUP_DESCRIPTION_KEY_PREFIX, "")
            val isCommercial =
                adapter.getBoolean(key + GROUP_IS_COMMERCIAL_KEY_PREFIX, false)
            val units = adapter.getString(key + GROUP_MEMBERS_KEY_PREFIX, "")
            val parentId = adapter.getString(key + GROUP_PARENT_KEY_PREFIX, "")
            val parentIdInt = parentId.toIntOrNull()

            val systemGroupSessionInfo =
                SystemGroupSessionInfo(groupId, loadGroupMembers(adapter, groupId, units.toIntList()), description, isCommercial, parentIdInt)
            // Every group goes into the map by id, top-level or not, so any loaded group can later
            // be found as a parent.
            map[groupId] = systemGroupSessionInfo

            if (parentIdInt == null) allSystemGroups.add(systemGroupSessionInfo)
            systemGroupSessionInfo
        }

        // When no group has a parent id, the list is returned in input order without building a
        // tree.
        if (allSystemGroups.size == withUnits.size) return withUnits

        // not all groups are top-level, so add the subgroups to their parents
        val subgroups = mutableListOf<SystemGroupSessionInfo>()
        // Each child is attached to its parent's object from the map, so nesting of any depth is
        // built. A child whose parent id was not loaded is kept as a root after the top-level
        // groups. For example, ids [1, 2, 3] with 2 under 1 and 3 under 9 give [1 (holding 2), 3].
        withUnits.forEach { systemGroup ->
            systemGroup.parentGroupId?.let { parentGroupId ->
                val parent = map[parentGroupId]
                if (parent != null) parent.addSubgroup(systemGroup)
                else subgroups.add(systemGroup)
            }
        }

        return allSystemGroups + subgroups
    }

    private fun loadGroupMembers(adapter: CustomerPermissionsPreferencesAdapter, groupId: Int, units: List<Int>) : List<SystemUnit> {
        // Each member unit gets its description and commercial flag from the adapter, plus the
        // owning group id.
        return units.map { unitId ->
            SystemUnit(
                unitId,
                adapter.loadUnitDescription(unitId),
                groupId,
                adapter.loadIsCommercial(unitId)
            )
        }
    }

    fun loadStandaloneSystemUnits(adapter: CustomerPermissionsPreferencesAdapter): List<SystemUnit> {
        // Built like group members but without a group id, from the standalone id list.
        return adapter.getString(
            STANDALONE_CUSTOMER_ID_LIST_KEY,
            ""
        ).toIntList().map { unitId ->
            SystemUnit(
                unitId,
                adapter.loadUnitDescription(unitId),
                isCommercial = adapter.loadIsCommercial(unitId),
            )
        }
    }

    fun loadSystemGroupList(adapter: CustomerPermissionsPreferencesAdapter): List<Int> {
        return adapter.getString(
            GROUP_ID_LIST_KEY,
            ""
        ).toIntList()
    }

    fun supportsEnterpriseGroups(adapter: CustomerPermissionsPreferencesAdapter): Boolean {
        return adapter.getBoolean(SUPPORTS_ENTERPRISE_GROUPS, false)
    }

    fun loadSelectedSystemGroupMenuItems(adapter: CustomerPermissionsPreferencesAdapter): List<SystemGroupMenuItem> {
        val id = this.loadSelectedSystemGroupId(adapter)
        // -1 is the default when no selection was stored, and it yields no menu items.
        if (id == -1) return emptyList()

        val menuItemEnums = adapter.getString(
            SYSTEM_GROUP_MENU_ENUMS_PREFIX + id, ""
        ).toIntList()

        // Values were written by putSelectedSystemGroupMenuItems with UNKNOWN filtered out. Each
        // becomes an item with an empty first argument and the enum's value and title; a stored
        // "4;9" yields two items.
        return menuItemEnums.indices.map {
            val sgmie = SystemGroupMenuItemEnum.fromInt(menuItemEnums[it])
            SystemGroupMenuItem("", sgmie.value, sgmie.title)
        }
    }

    fun loadSelectedSystemGroupId(adapter: CustomerPermissionsPreferencesAdapter): Int {
        return adapter.getInt(SELECTED_SYSTEM_GROUP_ID, -1)
    }

    fun putEnterpriseProperties(adapter: CustomerPermissionsPreferencesAdapter, properties: EnterpriseProperties?) {

        // A null properties object leaves every stored entry unchanged.
        properties ?: return

        val allKeys = StringBuilder()

        // Ids are collected with a trailing separator, so groups 3 and 7 give "3;7;". Entries for
        // groups no longer listed are not removed, but loadSystemGroups reads only the ids it is
        // given.
        for (systemGroup in properties.systemGroups) {
            allKeys.append(systemGroup.groupId)
            allKeys.append(";")

            val key = GROUP_ID_KEY_PREFIX + systemGroup.groupId

            // Every adapter write in this method passes false as its last argument, including the
            // selected-id write reached through putSelectedSystemGroupMenuItems' default commit.
            adapter.putString(key + GROUP_DESCRIPTION_KEY_PREFIX, systemGroup.groupDescription, false)
            adapter.putBoolean(key + GROUP_IS_COMMERCIAL_KEY_PREFIX, systemGroup.isCommercial, false)
            adapter.putString(key + GROUP_MEMBERS_KEY_PREFIX, systemGroup.unitCustomerIds, false)
            adapter.putString(key + GROUP_PARENT_KEY_PREFIX, systemGroup.parentGroupId, false)
        }

        adapter.putString(GROUP_ID_LIST_KEY, allKeys.toString(), false)
        adapter.putString(STANDALONE_CUSTOMER_ID_LIST_KEY, properties.standaloneUnitCustomerIds, false)

        adapter.putBoolean(SUPPORTS_ENTERPRISE_GROUPS, properties.supportsEnterpriseGroups, false)

        this.putSelectedSystemGroupMenuItems(adapter, properties.selectedSystemGroupId, properties.systemGroupMenuItems)
    }

    fun putSelectedSystemGroupMenuItems(
        adapter: CustomerPermissionsPreferencesAdapter,
        systemGroupId: Int,
        systemGroupMenuItems: List<SystemGroupMenuItem>,
        commit: Boolean = false
    ) {
        // UNKNOWN menu types are dropped and the rest are joined without a trailing separator, so
        // values 4 and 9 become "4;9". An empty list stores an empty string.
        val menuEnumString = systemGroupMenuItems
            .filter { it.menuType != SystemGroupMenuItemEnum.UNKNOWN }
            .joinToString(";") { it.menuType.value.toString() }
        adapter.putString(
            SYSTEM_GROUP_MENU_ENUMS_PREFIX + systemGroupId,
            menuEnumString,
            false
        )
        // Only this write uses the caller's commit flag, and it runs after the menu string is
        // stored under this group's id.
        adapter.putInt(
            SELECTED_SYSTEM_GROUP_ID,
            systemGroupId,
            commit
        )
    }

    companion object {
        /**
         * Each per-group key is GROUP_ID_KEY_PREFIX plus the group id plus one of the four
         * constants below.
         */
        private const val GROUP_ID_KEY_PREFIX = "GROUP_ID_KEY_PREFIX_"
        private const val GROUP_DESCRIPTION_KEY_PREFIX = "_GROUP_DESCRIPTION_KEY_PREFIX"
        private const val GROUP_IS_COMMERCIAL_KEY_PREFIX = "_GROUP_IS_COMMERCIAL_KEY_PREFIX"
        private const val GROUP_MEMBERS_KEY_PREFIX = "_GROUP_MEMBERS_KEY_PREFIX"
        private const val GROUP_PARENT_KEY_PREFIX = "_GROUP_PARENT_KEY_PREFIX"
        private const val GROUP_ID_LIST_KEY = "GROUP_ID_LIST_KEY"
        private const val STANDALONE_CUSTOMER_ID_LIST_KEY = "STANDALONE_CUSTOMER_ID_LIST_KEY"
        private const val SUPPORTS_ENTERPRISE_GROUPS = "SUPPORTS_ENTERPRISE_GROUPS"
        private const val SYSTEM_GROUP_MENU_ENUMS_PREFIX = "SYSTEM_GROUP_MENU_ENUMS_PREFIX_"
        private const val SELECTED_SYSTEM_GROUP_ID = "SELECTED_SYSTEM_GROUP_ID"
    }
}
