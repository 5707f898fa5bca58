package com.lorvirio.alarmmobile.android.feature.msa.businessobject

import com.lorvirio.alarmmobile.android.AppInstanceHolder
import com.lorvirio.alarmmobile.android.businessobject.CustomerSessionInfo
import com.lorvirio.alarmmobile.android.businessobject.PermissionEnum
import com.lorvirio.alarmmobile.android.businessobject.PermissionsManager
import com.lorvirio.alarmmobile.android.database.CustomerPermissionsPreferencesAdapter
import com.lorvirio.alarmmobile.android.feature.enterprise.businessobject.SystemGroupMenuItem
import com.lorvirio.alarmmobile.android.feature.enterprise.repository.SystemGroupSessionInfo
import com.lorvirio.alarmmobile.android.feature.enterprise.repository.SystemUnit
import com.lorvirio.alarmmobile.android.permission.PermissionsChecker
import com.lorvirio.alarmmobile.android.webservice.response.CustomerPermissionItem
import com.lorvirio.alarmmobile.android.feature.enterprise.businessobject.EnterpriseProperties
import optional.ApptentiveClientImpl

/**
 * The systems (customers) the logged-in account can reach, the one selected, and their
 * permissions. Every instance works on the one store of the process, so a manager created anywhere
 * sees the session the login persisted.
 */
class MultiSystemAccessManager : IMultiSystemAccessManager {

    /**
     * Runs a block with the selected customer's permissions (for Java callers).
     */
    abstract class ManagerCallback : (PermissionsManager) -> Any? {
        abstract fun execute(manager: PermissionsManager): Any?

        override fun invoke(manager: PermissionsManager): Any? = execute(manager)
    }

    private val adapter: CustomerPermissionsPreferencesAdapter
        get() = sharedAdapter

    override fun clear() {
        adapter.clearPermissions()
    }

    /**
     * Stores the permissions of every customer of a login and selects the default customer.
     */
    @JvmOverloads
    fun persist(defaultCustomerId: Int, customerPermissions: List<CustomerPermissionItem>?, enterpriseProperties: EnterpriseProperties? = null) {
        adapter.persist(defaultCustomerId, customerPermissions, enterpriseProperties)
    }

    /**
     * Adds or refreshes the permissions of one customer.
     */
    fun persistCustomerPermissions(customerPermissionItem: CustomerPermissionItem?) {
        if (customerPermissionItem != null) {
            adapter.persist(customerPermissionItem)
        }
    }

    fun selectCustomer(customerId: Int) {
        adapter.selectCustomer(customerId)
    }

    /**
     * Selects the customer only when its permissions are already stored.
     */
    fun selectCustomerIfSessionExists(customerId: Int): Boolean {
        if (!hasCachedPermissionsForCustomer(customerId)) {
            return false
        }
        selectCustomer(customerId)
        return true
    }

    fun hasCachedPermissionsForCustomer(customerId: Int): Boolean =
        adapter.hasAccessToCustomer(customerId) && adapter.getCustomerSessionInfoForCustomerId(customerId).permissionsLoaded()

    fun loadDefaultCustomerId(): Int = adapter.loadDefaultCustomerId()

    private fun sortedSessions(): List<CustomerSessionInfo> = adapter.customerSessions.sorted()

    override fun getAvailableSystems(): List<SystemInfo> =
        sortedSessions().map { SystemInfo(it.customerId, it.unitDescription, it.isCommercial) }

    override fun getAvailableSystemsAndInitialSelection(): Pair<List<SystemInfo>, SystemInfo> {
        val systems = getAvailableSystems()
        val selectedId = getSelectedCustomerId()
        val selected = systems.firstOrNull { it.hasSameCustomerId(selectedId) }
            ?: SystemInfo(selectedId, getSelectedCustomerUnitDescription(), isCommercialUnit(selectedId))
        return Pair(systems, selected)
    }

    fun getAvailableSystemsUnitDescriptions(): ArrayList<String> =
        ArrayList(sortedSessions().map { it.unitDescription })

    fun multipleSystemsAvailable(): Boolean = adapter.allCustomerIdsForCurrentSession.size > 1

    /**
     * Index of the selected customer in [getAvailableSystems], or 0 when it is not there.
     */
    fun getSelectedCustomerPosition(): Int {
        val selectedId = getSelectedCustomerId()
        return sortedSessions().indexOfFirst { it.customerId == selectedId }.coerceAtLeast(0)
    }

    override fun getSelectedCustomerId(): Int = adapter.selectedCustomerSessionInfo.customerId

    fun getSelectedCustomerUnitDescription(): String = adapter.selectedCustomerSessionInfo.unitDescription

    fun getTimeZone(): String = adapter.selectedCustomerSessionInfo.timeZone

    fun customerUsesMetricSystem(): Boolean = adapter.selectedCustomerSessionInfo.distanceUnit == DISTANCE_UNIT_METRIC

    fun getCustomerIdByToken(customerToken: String): Int = adapter.getCustomerIdFromToken(customerToken)

    override fun getAllCustomerIdsForCurrentSession(): Set<Int> = adapter.allCustomerIdsForCurrentSession

    override fun hasAccessToCustomer(customerId: Int): Boolean = adapter.hasAccessToCustomer(customerId)

    override fun getSystemNameForCustomerId(customerId: Int): String =
        adapter.getCustomerSessionInfoForCustomerId(customerId).unitDescription

    override fun accountHasPermission(customerId: Int, permission: PermissionsChecker): Boolean =
        adapter.accountHasPermission(customerId, permission)

    override fun accountHasWritePermission(customerId: Int, permission: PermissionEnum): Boolean =
        adapter.accountHasWritePermission(customerId, permission)

    /**
     * True when the customer passes every checker.
     */
    fun hasSufficientPermissionsForCustomerId(permissionsCheckers: Array<PermissionsChecker>, customerId: Int): Boolean =
        permissionsCheckers.all { adapter.accountHasPermission(customerId, it) }

    /**
     * True when the selected customer passes every checker.
     */
    fun hasSufficientPermissionsForAll(permissionsCheckers: Array<PermissionsChecker>): Boolean =
        execWithPermissionsManager { manager -> permissionsCheckers.all { it.hasSufficientPermissions(manager) } }

    /**
     * True when the selected customer passes at least one checker.
     */
    fun hasAnyPermission(permissionsCheckers: List<PermissionsChecker>): Boolean =
        execWithPermissionsManager { manager -> permissionsCheckers.any { it.hasSufficientPermissions(manager) } }

    override fun <T> execWithPermissionsManager(block: (PermissionsManager) -> T): T =
        block(adapter.selectedPermissionsManager)

    override fun isSystemGroupSelected(): Boolean = adapter.isSystemGroupSelected

    override fun getSelectedSystemGroup(): SystemGroupSessionInfo? = adapter.selectedSystemGroup

    override fun setSelectedSystemGroup(selectedGroup: SystemGroupSessionInfo?) {
        adapter.setSelectedSystemGroup(selectedGroup)
    }

    override fun getSelectedSystemGroupId(): Int = adapter.selectedSystemGroup?.id ?: NO_SYSTEM_GROUP

    override fun getStandaloneUnits(): List<SystemUnit> = adapter.standaloneSystemUnits

    override fun canShowSystemGroups(): Boolean = adapter.canShowSystemGroups()

    fun supportsEnterpriseGroups(): Boolean = adapter.supportsEnterpriseGroups()

    override fun isCommercialUnit(customerId: Int): Boolean = adapter.isCommercialUnit(customerId)

    override fun getSystemGroups(): List<SystemGroupSessionInfo> = adapter.systemGroups

    val selectedSystemGroupMenuItems: List<SystemGroupMenuItem>
        get() = adapter.selectedSystemGroupMenuItems

    fun getSystemGroupDashboardMenuItem(): SystemGroupMenuItem = adapter.systemGroupDashboardMenuItem

    override fun cacheMenuItemsAndSelectSystemGroup(systemGroupId: Int, systemGroupMenus: List<SystemGroupMenuItem>) {
        adapter.cacheMenuItemsAndSelectSystemGroup(systemGroupId, systemGroupMenus)
    }

    override fun getGroupName(groupId: Int): String = adapter.getGroupName(groupId)

    override fun getGroupIdForUnit(unitCustomerId: Int): Int = adapter.getGroupIdForUnit(unitCustomerId)

    companion object {
        private const val NO_SYSTEM_GROUP = -1
        private const val DISTANCE_UNIT_METRIC = 1

        private val sharedAdapter: CustomerPermissionsPreferencesAdapter by lazy {
            CustomerPermissionsPreferencesAdapter(AppInstanceHolder().getAppInstance().context, ApptentiveClientImpl)
        }
    }
}
