/*
 * Gives the app one view of the systems an account can reach: stored per-customer permissions, the
 * selected customer and its settings, and enterprise system groups. Every method forwards to a
 * single CustomerPermissionsPreferencesAdapter, which is held in a static field and created on
 * first use, so all instances share it. Login calls persist, which stores the customers and
 * selects the default. Later calls read the selection or run PermissionsChecker objects against a
 * customer's PermissionsManager. Lists for display come from the sessions in their natural order,
 * and getSelectedCustomerPosition uses that same order.
 */
package com.lorvirio.alarmmobile.android.feature.msa.businessobject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import com.lorvirio.alarmmobile.android.AppInstanceHolder;
import com.lorvirio.alarmmobile.android.businessobject.CustomerSessionInfo;
import com.lorvirio.alarmmobile.android.businessobject.PermissionEnum;
import com.lorvirio.alarmmobile.android.businessobject.PermissionsManager;
import com.lorvirio.alarmmobile.android.database.CustomerPermissionsPreferencesAdapter;
import com.lorvirio.alarmmobile.android.feature.enterprise.businessobject.EnterpriseProperties;
import com.lorvirio.alarmmobile.android.feature.enterprise.businessobject.SystemGroupMenuItem;
import com.lorvirio.alarmmobile.android.feature.enterprise.repository.SystemGroupSessionInfo;
import com.lorvirio.alarmmobile.android.feature.enterprise.repository.SystemUnit;
import com.lorvirio.alarmmobile.android.permission.PermissionsChecker;
import com.lorvirio.alarmmobile.android.webservice.response.CustomerPermissionItem;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;
import optional.ApptentiveClientImpl;

/**
 * The systems (customers) the logged-in account can reach, the one selected, and their
 * permissions. Every instance works on the one store of the process, so a manager created anywhere
 * sees the session the login persisted.
 */
public class MultiSystemAccessManager implements IMultiSystemAccessManager {

    /**
     * getSelectedSystemGroupId returns this value when no group is selected.
     */
    private static final int NO_SYSTEM_GROUP = -1;
    /**
     * This is the stored distance-unit code for metric; any other code counts as not metric.
     */
    private static final int DISTANCE_UNIT_METRIC = 1;

    /**
     * Shared by every instance. Read it only through getAdapter, which creates it when it is still
     * null.
     */
    private static CustomerPermissionsPreferencesAdapter sAdapter;

    /**
     * Runs a block with the selected customer's permissions (for Java callers).
     */
    public abstract static class ManagerCallback implements Function1<PermissionsManager, Object> {
        /**
         * Java callers override execute. invoke forwards to it, so the object can be passed
         * wherever a Kotlin Function1 is expected, such as execWithPermissionsManager.
         */
        public abstract Object execute(PermissionsManager manager);

        @Override
        public Object invoke(PermissionsManager manager) {
            return execute(manager);
        }
    }

    /**
     * Synchronized so that two threads arriving first at the same time still create only one
     * adapter. The adapter is built with the application context taken from AppInstanceHolder.
     */
    private static synchronized CustomerPermissionsPreferencesAdapter getAdapter() {
        if (sAdapter == null) {
            sAdapter = new CustomerPermissionsPreferencesAdapter(new AppInstanceHolder().getAppInstance().getContext(),
                    ApptentiveClientImpl.INSTANCE);
        }
        return sAdapter;
    }

    @Override
    public void clear() {
        // Drops the stored permissions through the shared adapter, so every instance sees the
        // result.
        getAdapter().clearPermissions();
    }

    /**
     * Stores the permissions of every customer of a login and selects the default customer.
     */
    public void persist(int defaultCustomerId, List<CustomerPermissionItem> customerPermissions) {
        // Same as the three-argument overload with no enterprise properties.
        persist(defaultCustomerId, customerPermissions, null);
    }

    public void persist(int defaultCustomerId, List<CustomerPermissionItem> customerPermissions, EnterpriseProperties enterpriseProperties) {
        getAdapter().persist(defaultCustomerId, customerPermissions, enterpriseProperties);
    }

    /**
     * Adds or refreshes the permissions of one customer.
     */
    public void persistCustomerPermissions(CustomerPermissionItem customerPermissionItem) {
        // A null item is ignored, and nothing is stored.
        if (customerPermissionItem != null) {
            getAdapter().persist(customerPermissionItem);
        }
    }

    public void selectCustomer(int customerId) {
        getAdapter().selectCustomer(customerId);
    }

    /**
     * Selects the customer only when its permissions are already stored.
     */
    public boolean selectCustomerIfSessionExists(int customerId) {
        // Selection needs both access and loaded permissions. A customer the account can reach but
        // whose permissions are not loaded yet returns false, and the selection stays unchanged.
        if (!hasCachedPermissionsForCustomer(customerId)) {
            return false;
        }
        selectCustomer(customerId);
        return true;
    }

    public boolean hasCachedPermissionsForCustomer(int customerId) {
        // The && order means session info is only looked up for a customer the account has access
        // to.
        return getAdapter().hasAccessToCustomer(customerId)
                && getAdapter().getCustomerSessionInfoForCustomerId(customerId).permissionsLoaded();
    }

    public int loadDefaultCustomerId() {
        return getAdapter().loadDefaultCustomerId();
    }

    private List<CustomerSessionInfo> sortedSessions() {
        // Copies into a new ArrayList because Arrays.asList is backed by the adapter's array.
        // Sorting it directly would reorder that array in place.
        List<CustomerSessionInfo> sessions = new ArrayList<>(Arrays.asList(getAdapter().getCustomerSessions()));
        // A null comparator means natural ordering, so CustomerSessionInfo must be Comparable or
        // the sort throws ClassCastException.
        sessions.sort(null);
        return sessions;
    }

    @Override
    public List<SystemInfo> getAvailableSystems() {
        List<SystemInfo> systems = new ArrayList<>();
        // Builds one SystemInfo per session, in sorted order.
        for (CustomerSessionInfo session : sortedSessions()) {
            systems.add(new SystemInfo(session.getCustomerId(), session.getUnitDescription(), session.isCommercial()));
        }
        return systems;
    }

    @Override
    public Pair<List<SystemInfo>, SystemInfo> getAvailableSystemsAndInitialSelection() {
        List<SystemInfo> systems = getAvailableSystems();
        int selectedId = getSelectedCustomerId();
        for (SystemInfo system : systems) {
            // When the selected customer is in the list, the pair points at that same list entry.
            if (system.hasSameCustomerId(selectedId)) {
                return new Pair<>(systems, system);
            }
        }
        // When the selected id is not among the sessions, a separate SystemInfo is built from the
        // selected session. For example, selected id 7 with sessions for 3, 5 and 9 gives the
        // three-item list plus an extra entry for 7.
        return new Pair<>(systems, new SystemInfo(selectedId, getSelectedCustomerUnitDescription(), isCommercialUnit(selectedId)));
    }

    public ArrayList<String> getAvailableSystemsUnitDescriptions() {
        ArrayList<String> descriptions = new ArrayList<>();
        // Uses the same sorted order as getAvailableSystems, so index i describes the same system
        // in both lists.
        for (CustomerSessionInfo session : sortedSessions()) {
            descriptions.add(session.getUnitDescription());
        }
        return descriptions;
    }

    public boolean multipleSystemsAvailable() {
        // Returns true only for more than one customer id. An account with a single system gets
        // false.
        return getAdapter().getAllCustomerIdsForCurrentSession().size() > 1;
    }

    /**
     * Index of the selected customer in {@link #getAvailableSystems()}, or 0 when it is not there.
     */
    public int getSelectedCustomerPosition() {
        int selectedId = getSelectedCustomerId();
        List<CustomerSessionInfo> sessions = sortedSessions();
        // For example, sorted customer ids [5, 9, 12] with 9 selected give position 1.
        for (int i = 0; i < sessions.size(); i++) {
            if (sessions.get(i).getCustomerId() == selectedId) {
                return i;
            }
        }
        // An empty list also yields 0, even though no entry exists there.
        return 0;
    }

    @Override
    public int getSelectedCustomerId() {
        // This and the next three getters all read the selected customer's session info from the
        // adapter.
        return getAdapter().getSelectedCustomerSessionInfo().getCustomerId();
    }

    public String getSelectedCustomerUnitDescription() {
        return getAdapter().getSelectedCustomerSessionInfo().getUnitDescription();
    }

    public String getTimeZone() {
        return getAdapter().getSelectedCustomerSessionInfo().getTimeZone();
    }

    public boolean customerUsesMetricSystem() {
        // A distance unit of 1 gives true; any other value, such as 0 or 2, gives false.
        return getAdapter().getSelectedCustomerSessionInfo().getDistanceUnit() == DISTANCE_UNIT_METRIC;
    }

    public int getCustomerIdByToken(String customerToken) {
        // The token-to-id lookup is answered by the adapter from stored sessions.
        return getAdapter().getCustomerIdFromToken(customerToken);
    }

    @Override
    public Set<Integer> getAllCustomerIdsForCurrentSession() {
        return getAdapter().getAllCustomerIdsForCurrentSession();
    }

    @Override
    public boolean hasAccessToCustomer(int customerId) {
        return getAdapter().hasAccessToCustomer(customerId);
    }

    @Override
    public String getSystemNameForCustomerId(int customerId) {
        return getAdapter().getCustomerSessionInfoForCustomerId(customerId).getUnitDescription();
    }

    @Override
    public boolean accountHasPermission(int customerId, PermissionsChecker permission) {
        // Unlike hasSufficientPermissions, this can check any customer, not just the selected one.
        return getAdapter().accountHasPermission(customerId, permission);
    }

    @Override
    public boolean accountHasWritePermission(int customerId, PermissionEnum permission) {
        return getAdapter().accountHasWritePermission(customerId, permission);
    }

    @Override
    public boolean hasSufficientPermissions(PermissionsChecker permissionsChecker) {
        // Runs the checker against the selected customer's permissions manager only.
        return permissionsChecker.hasSufficientPermissions(getAdapter().getSelectedPermissionsManager());
    }

    /**
     * True when the customer passes every checker.
     */
    public boolean hasSufficientPermissionsForCustomerId(PermissionsChecker[] permissionsCheckers, int customerId) {
        // Stops at the first failing checker. An empty array returns true.
        for (PermissionsChecker checker : permissionsCheckers) {
            if (!getAdapter().accountHasPermission(customerId, checker)) {
                return false;
            }
        }
        return true;
    }

    /**
     * True when the selected customer passes every checker.
     */
    public boolean hasSufficientPermissionsForAll(PermissionsChecker[] permissionsCheckers) {
        // The manager is fetched once, so every checker in the loop sees the same selected
        // customer.
        PermissionsManager manager = getAdapter().getSelectedPermissionsManager();
        for (PermissionsChecker checker : permissionsCheckers) {
            if (!checker.hasSufficientPermissions(manager)) {
                return false;
            }
        }
        return true;
    }

    /**
     * True when the selected customer passes at least one checker.
     */
    public boolean hasAnyPermission(List<? extends PermissionsChecker> permissionsCheckers) {
        // Returns on the first passing checker. An empty list returns false.
        PermissionsManager manager = getAdapter().getSelectedPermissionsManager();
        for (PermissionsChecker checker : permissionsCheckers) {
            if (checker.hasSufficientPermissions(manager)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public <T> T execWithPermissionsManager(Function1<? super PermissionsManager, ? extends T> block) {
        // The block runs synchronously on the selected customer's manager, and its result is
        // returned unchanged.
        return block.invoke(getAdapter().getSelectedPermissionsManager());
    }

    @Override
    public boolean isSystemGroupSelected() {
        return getAdapter().isSystemGroupSelected();
    }

    @Override
    public SystemGroupSessionInfo getSelectedSystemGroup() {
        return getAdapter().getSelectedSystemGroup();
    }

    @Override
    public void setSelectedSystemGroup(SystemGroupSessionInfo selectedGroup) {
        getAdapter().setSelectedSystemGroup(selectedGroup);
    }

    @Override
    public int getSelectedSystemGroupId() {
        SystemGroupSessionInfo group = getAdapter().getSelectedSystemGroup();
        // Returns the selected group's id, or -1 when none is selected.
        return group != null ? group.getId() : NO_SYSTEM_GROUP;
    }

    @Override
    public List<SystemUnit> getStandaloneUnits() {
        return getAdapter().getStandaloneSystemUnits();
    }

    @Override
    public boolean canShowSystemGroups() {
        return getAdapter().canShowSystemGroups();
    }

    public boolean supportsEnterpriseGroups() {
        return getAdapter().supportsEnterpriseGroups();
    }

    @Override
    public boolean isCommercialUnit(int customerId) {
        return getAdapter().isCommercialUnit(customerId);
    }

    @Override
    public List<SystemGroupSessionInfo> getSystemGroups() {
        return getAdapter().getSystemGroups();
    }

    public List<SystemGroupMenuItem> getSelectedSystemGroupMenuItems() {
        return getAdapter().getSelectedSystemGroupMenuItems();
    }

    public SystemGroupMenuItem getSystemGroupDashboardMenuItem() {
        return getAdapter().getSystemGroupDashboardMenuItem();
    }

    @Override
    public void cacheMenuItemsAndSelectSystemGroup(int systemGroupId, List<SystemGroupMenuItem> systemGroupMenus) {
        // Caching the menu items and selecting the group happen in one adapter call, so callers
        // need no ordering between the two steps.
        getAdapter().cacheMenuItemsAndSelectSystemGroup(systemGroupId, systemGroupMenus);
    }

    @Override
    public String getGroupName(int groupId) {
        return getAdapter().getGroupName(groupId);
    }

    @Override
    public int getGroupIdForUnit(int unitCustomerId) {
        // The adapter maps a unit's customer id to the id of the group that contains it.
        return getAdapter().getGroupIdForUnit(unitCustomerId);
    }
}
