package com.lorvirio.alarmmobile.android.feature.msa.businessobject

import com.lorvirio.alarmmobile.android.businessobject.PermissionEnum
import com.lorvirio.alarmmobile.android.businessobject.PermissionsManager
import com.lorvirio.alarmmobile.android.feature.enterprise.businessobject.SystemGroupMenuItem
import com.lorvirio.alarmmobile.android.feature.enterprise.repository.SystemGroupSessionInfo
import com.lorvirio.alarmmobile.android.feature.enterprise.repository.SystemUnit
import com.lorvirio.alarmmobile.android.permission.PermissionsChecker

/**
 * Manage the user's multiple systems used in MSA operations
 */
interface IMultiSystemAccessManager {

    /**
     * Clear session data
     */
    fun clear()

    /**
     * @return A list of all available systems
     */
    fun getAvailableSystems(): List<SystemInfo>

    /**
     * Gets all available systems plus the initial selected system in one call.
     * @return Pair of (all available systems, initially selected system)
     */
    fun getAvailableSystemsAndInitialSelection(): Pair<List<SystemInfo>, SystemInfo>

    /**
     * @return The id of the selected system
     */
    fun getSelectedCustomerId(): Int

    /**
     * @return All customerIDs used for the current auth token session
     */
    fun getAllCustomerIdsForCurrentSession(): Set<Int>

    /**
     * Check if the user has access to the provided customerId
     */
    fun hasAccessToCustomer(customerId: Int): Boolean

    /**
     * @return the system name associated with customerId
     */
    fun getSystemNameForCustomerId(customerId: Int): String

    /**
     * Check if account has permissions to view
     */
    fun accountHasPermission(customerId : Int, permission: PermissionsChecker): Boolean

    /**
     * Check if account has permissions to control or manage
     */
    fun accountHasWritePermission(customerId : Int, permission: PermissionEnum): Boolean

    /**
     * Checks if the session has the permissions to show something
     */
    fun hasSufficientPermissions(permissionsChecker: PermissionsChecker): Boolean {

        // Implementers get this check without overriding it. Which PermissionsManager gets
        // consulted depends entirely on their execWithPermissionsManager.
        return execWithPermissionsManager {
            // The checker's Boolean is returned unchanged as the block's result.
            permissionsChecker.hasSufficientPermissions(it)
        }
    }

    /**
     * @return true if an Enterprise Group is selected
     */
    fun isSystemGroupSelected(): Boolean

    /**
     * @return the selected Enterprise Group, if it exists
     */
    fun getSelectedSystemGroup(): SystemGroupSessionInfo?

    /**
     * @return the standalone units, if they exist
     */
    fun getStandaloneUnits(): List<SystemUnit>

    /**
     * @return true if the MSA enterprise system groups can be shown to the user
     */
    fun canShowSystemGroups(): Boolean

    /**
     * @return true if the given customer id is a commercial unit
     */
    fun isCommercialUnit(customerId: Int): Boolean

    /**
     * @return all Enterprise Groups found
     */
    fun getSystemGroups(): List<SystemGroupSessionInfo>

    /**
     * Cache the given menu items and select the given system group
     */
    fun cacheMenuItemsAndSelectSystemGroup(
        systemGroupId: Int,
        systemGroupMenus: List<SystemGroupMenuItem>
    )

    /**
     * @return the id of the selected system group
     */
    fun getSelectedSystemGroupId(): Int

    /**
     * @return the name associated with the system group
     */
    fun getGroupName(groupId: Int): String

    /**
     * @return the parent group id of the given unit
     */
    fun getGroupIdForUnit(unitCustomerId: Int): Int

    /**
     * Set the selected group
     */
    fun setSelectedSystemGroup(selectedGroup: SystemGroupSessionInfo?)

    /**
     * Execute a method with a permissions manager instance
     */
    fun<T> execWithPermissionsManager(block: (PermissionsManager) -> T): T
}
