/*
 * Keeps every customer's permission and session data for one account in a single
 * shared-preferences file, with per-customer keys of the form "CUSTOMER_<id>_<suffix>", and serves
 * it through a SessionManager that is built lazily from those keys. getSessionManager reads the
 * default customer id and the comma-separated id list, loads one CustomerSessionInfo per id,
 * settles the selected customer and then attaches system-group data read through
 * EnterprisePreferencesDelegate. Permission checks, token lookup and the system-group getters all
 * go through that cached manager. The persist methods write one customer or replace all of them;
 * the bulk form and clearPermissions drop the cache so the next read rebuilds it. Selecting a
 * customer also reloads that customer's custom data into ApptentiveClient.
 */
package com.lorvirio.alarmmobile.android.database;

import android.content.Context;

import com.lorvirio.alarmmobile.android.businessobject.CustomerSessionInfo;
import com.lorvirio.alarmmobile.android.businessobject.PermissionEnum;
import com.lorvirio.alarmmobile.android.businessobject.PermissionValueEnum;
import com.lorvirio.alarmmobile.android.businessobject.PermissionsManager;
import com.lorvirio.alarmmobile.android.businessobject.SessionManager;
import com.lorvirio.alarmmobile.android.feature.enterprise.businessobject.EnterpriseProperties;
import com.lorvirio.alarmmobile.android.feature.enterprise.businessobject.SystemGroupMenuItem;
import com.lorvirio.alarmmobile.android.feature.enterprise.repository.SystemGroupSessionInfo;
import com.lorvirio.alarmmobile.android.feature.enterprise.repository.SystemUnit;
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.EnterprisePreferencesDelegate;
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.SystemGroupManager;
import com.lorvirio.alarmmobile.android.feature.optional.apptentive.ApptentiveClient;
import com.lorvirio.alarmmobile.android.feature.optional.apptentive.businessobject.CustomData;
import com.lorvirio.alarmmobile.android.permission.PermissionsChecker;
import com.lorvirio.alarmmobile.android.util.AlarmException;
import com.lorvirio.alarmmobile.android.util.AlarmLogger;
import com.lorvirio.alarmmobile.android.util.ConversionExtensionsKt;
import com.lorvirio.alarmmobile.android.util.CrashReporter;
import com.lorvirio.alarmmobile.android.util.GsonWrapper;
import com.lorvirio.alarmmobile.android.webservice.response.CustomerPermissionItem;
import com.lorvirio.alarmmobile.android.webservice.response.PermissionItem;
import com.lorvirio.alarmmobile.core.database.BasePreferencesAdapter;
import com.lorvirio.alarmmobile.core.util.BaseLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;

/**
 * Stores and retrieves data for an Alarm account (multiple customers per account).
 * This class persists each customers' permissions data as well as selected customer options.
 */
public class CustomerPermissionsPreferencesAdapter extends BasePreferencesAdapter {

    /**
     * The key where the customer id list is stored.
     */
    private final static String CUSTOMER_ID_LIST_KEY = "CUSTOMER_ID_LIST";

    /**
     * The key where the default customer id is stored.
     */
    private final static String DEFAULT_CUSTOMER_ID_KEY = "DEFAULT_CUSTOMER_ID";
    /**
     * Reads and writes the enterprise and system-group keys; each call receives this adapter as
     * its storage.
     */
    private final EnterprisePreferencesDelegate mEnterprisePreferencesDelegate;
    /**
     * Zero means no customer chosen yet, which makes the next session build pick the default. -1
     * comes from an unset default id and leads to the placeholder session.
     */
    private int mSelectedCustomerId;
    /**
     * Cached sessions; null means the next getSessionManager call rebuilds everything from
     * preferences.
     */
    private SessionManager mSessionManager;
    private ApptentiveClient mApptentiveClient;

    /**
     * Creates a preferences adapter that is saved in a named preference file.
     *
     * @param context
     */
    public CustomerPermissionsPreferencesAdapter(Context context, ApptentiveClient apptentiveClient) {
        // All customers of the account share this one file, so every per-customer key below
        // embeds the customer id.
        super(context.getSharedPreferences("CUSTOMER_PERMISSIONS_PREFERENCE_KEY", Context.MODE_PRIVATE));
        mApptentiveClient = apptentiveClient;

        mEnterprisePreferencesDelegate = new EnterprisePreferencesDelegate();
    }

    /**
     * Sets the selected customer id for the current session.
     *
     * @param customerId
     */
    public void selectCustomer(int customerId) {
        CrashReporter.setInt("Selected Customer ID", customerId);

        mSelectedCustomerId = customerId;

        // Runs after the field is updated because it looks up the newly selected customer's
        // session to get its custom data.
        clearAndSetCustomData();
    }

    /**
     * Returns an array of customer session objects for all of the customers accessible by the current session.
     *
     * @return
     */
    public CustomerSessionInfo[] getCustomerSessions() {
        // Each call returns a new array of the manager's sessions, building the manager first if
        // needed.
        return getSessionManager().getCustomerSessions().values().toArray(new CustomerSessionInfo[0]);
    }

    /**
     * gives us the set of customer ids
     */
    public Set<Integer> getAllCustomerIdsForCurrentSession() {
        // One key per customer session loaded from the stored id list.
        return getSessionManager().getCustomerSessions().keySet();
    }

    /**
     * Returns the permission manager associated with the currently selected customer.
     */
    public PermissionsManager getSelectedPermissionsManager() {
        return getSelectedCustomerSessionInfo().getPermissionManager();
    }

    /**
     * Returns the customer session info for currently selected customer.
     */
    public CustomerSessionInfo getSelectedCustomerSessionInfo() {
        // Building the manager also resolves the selection, replacing 0 or an id missing from the
        // list with the default. An existing manager is reused as is.
        if (mSelectedCustomerId == 0 || mSessionManager == null) {
            getSessionManager();
        }

        // -1 is the value stored when no default customer exists, so no map lookup is attempted.
        if (mSelectedCustomerId == -1) {
            return getEmptyCustomerSessionInfo();
        }
        return this.getCustomerSessionInfo(mSelectedCustomerId);
    }

    /**
     * Returns the customer session info for the given customer
     *
     * @param customerId
     * @return
     */
    private CustomerSessionInfo getCustomerSessionInfo(int customerId) {
        // An id with no session is logged and answered with the placeholder, so callers never
        // receive null here.
        CustomerSessionInfo customerSessionInfo = getSessionManager().getCustomerSessions().get(customerId);
        if (customerSessionInfo != null) {
            return customerSessionInfo;
        } else {
            AlarmException e = new AlarmException("Customer session for customer id: " + customerId + " is not available");
            AlarmLogger.r(e, e.getMessage());
            return getEmptyCustomerSessionInfo();
        }
    }

    /**
     * Placeholder session: id -1, no token, "No unit", distance unit 0, an empty
     * PermissionsManager, permissions not loaded and null custom data.
     */
    private CustomerSessionInfo getEmptyCustomerSessionInfo() {
        return new CustomerSessionInfo(-1, "", "No unit", "", 0, new PermissionsManager(),
                false, null, false);
    }

    public CustomerSessionInfo getCustomerSessionInfoForCustomerId(int customerId) {
        return getCustomerSessionInfo(customerId);
    }

    /**
     * Determines if the given customer has write access for the given permission.
     *
     * @param permission
     * @return
     */
    public boolean accountHasWritePermission(int customerId, PermissionEnum permission) {
        // Check all customer sessions
        CustomerSessionInfo[] customerSessions = getCustomerSessions();

        if (customerSessions != null) {
            for (CustomerSessionInfo sessionInfo : customerSessions) {
                // Only the session whose id matches counts, so an unknown customer id yields
                // false.
                if (customerId == sessionInfo.getCustomerId()) {
                    if (sessionInfo.getPermissionManager().hasWritePermissions(permission)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Called to see if the given customer has at least these permissions.
     *
     * @param permissionsChecker
     * @return
     */
    public boolean accountHasPermission(int customerId, PermissionsChecker permissionsChecker) {
        // Check all customer sessions
        CustomerSessionInfo[] customerSessions = getCustomerSessions();

        if (customerSessions != null) {
            for (CustomerSessionInfo sessionInfo : customerSessions) {
                // For the customer that is passed in, check if it has at least these permissions.
                if (customerId == sessionInfo.getCustomerId()) {
                    // The checker decides what "sufficient" means against this customer's
                    // PermissionsManager.
                    if (permissionsChecker.hasSufficientPermissions(sessionInfo.getPermissionManager())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Returns true if a customer is in the permissions set.
     *
     * @param customerId
     * @return
     */
    public boolean hasAccessToCustomer(int customerId) {
        // Linear scan; true as soon as any session carries the id.
        CustomerSessionInfo[] customerSessions = getCustomerSessions();

        if (customerSessions != null) {
            for (CustomerSessionInfo sessionInfo : customerSessions) {
                if (customerId == sessionInfo.getCustomerId()) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Returns the associated customer ID for the given customer token,
     * or -1 if the token is not found.
     *
     * @param customerTokenTextView
     * @return
     */
    public int getCustomerIdFromToken(String customerTokenTextView) {

        CustomerSessionInfo[] customerSessions = getCustomerSessions();

        // Both the argument and each stored token are trimmed, so " ab12 " matches a stored
        // "ab12". A null argument throws NullPointerException here.
        String locateThisCustomerToken = customerTokenTextView.trim();
        if (customerSessions != null) {
            for (CustomerSessionInfo sessionInfo : customerSessions) {
                if (sessionInfo.getCustomerToken().trim().equals(locateThisCustomerToken)) {
                    return sessionInfo.getCustomerId();
                }
            }
        }
        // Returned when no token matches, including when there are no sessions.
        return -1;
    }

    private List<SystemGroupSessionInfo> loadSystemGroups(List<Integer> selectedUnitsIds) {
        return mEnterprisePreferencesDelegate.loadSystemGroups(this, selectedUnitsIds);
    }

    private List<SystemUnit> loadStandaloneSystemUnits() {
        return mEnterprisePreferencesDelegate.loadStandaloneSystemUnits(this);
    }

    private boolean loadSupportsEnterpriseGroups() {
        return mEnterprisePreferencesDelegate.supportsEnterpriseGroups(this);
    }

    private List<SystemGroupMenuItem> loadSelectedSystemGroupMenuItems() {
        return mEnterprisePreferencesDelegate.loadSelectedSystemGroupMenuItems(this);
    }

    private SystemGroupManager getSystemGroupManager() {
        return getSessionManager().getSystemGroupManager();
    }

    /**
     * The stored list of selected unit ids decides which system groups are loaded.
     */
    private List<SystemGroupSessionInfo> loadSystemGroups() {
        List<Integer> selectedUnitIds = loadSystemGroupList();
        return loadSystemGroups(selectedUnitIds);
    }

    private int loadSelectedSystemGroupId() {
        return mEnterprisePreferencesDelegate.loadSelectedSystemGroupId(this);
    }

    /**
     * Lazily builds the manager once and reuses it until clearPermissions or the bulk persist sets
     * the field back to null.
     */
    private SessionManager getSessionManager() {
        if (mSessionManager == null) {
            // The field is assigned before sessions are loaded, so the selectCustomer call below,
            // which reads the selected session, reuses this instance instead of starting a second
            // build.
            mSessionManager = new SessionManager(loadDefaultCustomerId());

            // Load session info for each customer
            for (Integer customerId : loadCustomerIdList()) {
                // An id whose keys are missing still yields a session, filled with each loader's
                // default.
                CustomerSessionInfo customerSessionInfo = loadCustomerSession(customerId);
                mSessionManager.addCustomerSession(customerSessionInfo);
            }

            // Make sure that customer id is set.
            if (mSelectedCustomerId == 0 || !mSessionManager.containsCustomerId(mSelectedCustomerId)) {
                // Runs when nothing is selected or the selection is not among the loaded ids. For
                // example, with selection 7, stored list "3,5" and default 3, customer 3 is
                // selected. The default may be -1.
                selectCustomer(mSessionManager.getDefaultCustomerId());
            }

            // System groups are attached after selection, so the custom-data lookup triggered by
            // selectCustomer sees a manager with customers but no group data yet.
            mSessionManager.setSystemGroups(loadSystemGroups(),
                    loadStandaloneSystemUnits(),
                    loadSelectedSystemGroupMenuItems(),
                    loadSelectedSystemGroupId(),
                    loadSupportsEnterpriseGroups());
        }

        return mSessionManager;
    }

    /**
     * Each field comes from its own per-customer key, and an absent key gives that loader's
     * default value.
     */
    private CustomerSessionInfo loadCustomerSession(int customerId) {
        PermissionsManager permissions = this.loadPermissionsManager(customerId);
        String customerToken = loadCustomerToken(customerId);
        String unitDescription = loadUnitDescription(customerId);
        String timeZone = loadTimeZone(customerId);
        int distanceUnit = loadDistanceUnit(customerId);
        boolean permissionsLoaddd = loadPermissionsLoaded(customerId);
        List<CustomData> customData = loadCustomData(customerId);
        boolean isCommercial = loadIsCommercial(customerId);
        return new CustomerSessionInfo(customerId, customerToken, unitDescription, timeZone, distanceUnit, permissions, permissionsLoaddd, customData, isCommercial);
    }

    private PermissionsManager loadPermissionsManager(int customerId) {
        PermissionsManager permissions = new PermissionsManager();
        // Every permission except NOT_SET is looked up, so the manager's contents depend only on
        // what was stored.
        for (PermissionEnum permission : PermissionEnum.values()) {
            // Don't load "NOT_SET"
            if (permission.equals(PermissionEnum.NOT_SET)) {
                continue;
            }
            loadPermission(permissions, customerId, permission);
        }

        return permissions;
    }

    /**
     * Gets the ID for the default customer.
     *
     * @return
     */
    public int loadDefaultCustomerId() {
        // -1 when the key is absent. The value is also sent to the crash reporter, both as an int
        // and as the user identifier.
        int defaultCustomerId = this.getInt(DEFAULT_CUSTOMER_ID_KEY, -1);
        CrashReporter.setInt("Default Customer ID", defaultCustomerId);
        CrashReporter.setUserIdentifier(String.valueOf(defaultCustomerId));
        if (defaultCustomerId == -1) {
            BaseLogger.e("Default customer ID was -1");
        }
        return defaultCustomerId;
    }

    private ArrayList<Integer> loadCustomerIdList() {
        // Stored as comma-separated ids, for example "3,5,".
        String customerIdListString = this.getString(CUSTOMER_ID_LIST_KEY, "");

        if ("".equals(customerIdListString)) {
            BaseLogger.e("CUSTOMER_ID_LIST_KEY=empty");
        }
        if (customerIdListString == null) {
            BaseLogger.e("CUSTOMER_ID_LIST_KEY=null");
            customerIdListString = "";
        }

        // Java's split drops trailing empty pieces, so "3,5," gives ["3","5"], while an empty
        // string gives [""], which fails to parse below.
        String[] customerIdStrings = customerIdListString.split(",");

        ArrayList<Integer> customerIdList = new ArrayList<Integer>();
        for (String customerIdString : customerIdStrings) {
            try {
                // Pieces that are not integers are skipped silently, so an empty or damaged list
                // gives no customers.
                customerIdList.add(Integer.parseInt(customerIdString));
            } catch (NumberFormatException ignored) {
            }
        }

        return customerIdList;
    }

    private List<Integer> loadSystemGroupList() {
        return mEnterprisePreferencesDelegate.loadSystemGroupList(this);
    }

    private void loadPermission(PermissionsManager permissions, int customerId, PermissionEnum permission) {
        // For customer 12 and a permission whose value is 5, the key is
        // "CUSTOMER_12_PERMISSION_5". Unset keys read as NONE.
        String permissionKey = "CUSTOMER_" + customerId + "_PERMISSION_" + permission.getValue();
        int permissionValueInt = getInt(permissionKey, PermissionValueEnum.NONE.getValue());
        PermissionValueEnum permissionValue = PermissionValueEnum.fromInt(permissionValueInt);
        // NONE levels are not added, so the manager holds only granted levels.
        if (permissionValue != PermissionValueEnum.NONE) {
            permissions.addPermission(permission, PermissionValueEnum.fromInt(permissionValueInt));
        }
    }

    private String loadCustomerToken(int customerId) {
        // The key, including its trailing underscore, must match the one written in
        // putCustomerPermissionItem.
        String customerTokenKey = "CUSTOMER_" + customerId + "_CUSTOMER_TOKEN_";
        return this.getString(customerTokenKey, "");
    }

    /**
     * Gets the unit description for a customer.
     *
     * @param customerId
     * @return
     */
    public String loadUnitDescription(int customerId) {
        String unitDescriptionKey = "CUSTOMER_" + customerId + "_UNIT_DESCRIPTION_";
        return this.getString(unitDescriptionKey, "");
    }

    /**
     * Gets the is commercial flag from prefs
     *
     * @param customerId
     * @return
     */
    public boolean loadIsCommercial(int customerId) {
        String isCommercialKey = "CUSTOMER_" + customerId + "_IS_COMMERCIAL_";
        return this.getBoolean(isCommercialKey, false);
    }

    private boolean loadPermissionsLoaded(int customerId) {
        String permissionStatusKey = "CUSTOMER_" + customerId + "_PERMISSIONS_LOADED_KEY_PREFIX_";
        return this.getBoolean(permissionStatusKey, false);
    }

    private String loadTimeZone(int customerId) {
        String timeZoneKey = "CUSTOMER_" + customerId + "_ZONE_INFO_TIME_ZONE_";
        return this.getString(timeZoneKey, "");
    }

    private int loadDistanceUnit(int customerId) {
        String distanceUnitKey = "CUSTOMER_" + customerId + "_DISTANCE_UNIT_TIME_ZONE_";
        // The distance unit is stored as a string and parsed back; a missing key reads as "0", and
        // a non-numeric value throws NumberFormatException.
        return Integer.valueOf(this.getString(distanceUnitKey, "0"));
    }

    private List<CustomData> loadCustomData(int customerId) {
        String customerDataKey = "CUSTOMER_" + customerId + "_CUSTOM_DATA_KEY_PREFIX_";
        // A null result means no custom data was ever stored for this customer, and that null is
        // passed on to the session.
        String jsonDataList = getString(customerDataKey, null);
        if (jsonDataList == null) {
            return null;
        }

        // The stored text is a ";"-separated list of JSON objects, each parsed by Gson into one
        // CustomData.
        return ConversionExtensionsKt.toList(jsonDataList, ";", json -> GsonWrapper.INSTANCE.getGson().fromJson(json, CustomData.class));
    }

    /**
     * These system-group accessors go through the lazily built manager, so the first one called
     * may trigger the full load.
     */
    public List<SystemGroupSessionInfo> getSystemGroups() {
        return getSystemGroupManager().getSystemGroups();
    }

    public List<SystemUnit> getStandaloneSystemUnits() {
        return getSystemGroupManager().getStandaloneSystemUnits();
    }

    public boolean canShowSystemGroups() {
        return getSessionManager().getSystemGroupManager().canShowSystemGroups();
    }

    public boolean supportsEnterpriseGroups() {
        return getSessionManager().getSystemGroupManager().getSupportsEnterpriseGroups();
    }

    public List<SystemGroupMenuItem> getSelectedSystemGroupMenuItems() {
        return getSystemGroupManager().getSelectedSystemGroupMenuItems();
    }

    public int getGroupIdForUnit(int unitId) {
        return getSystemGroupManager().getGroupId(unitId);
    }

    public String getGroupName(int groupId) {
        return getSystemGroupManager().getGroupName(groupId);
    }

    public boolean isCommercialUnit(int unitId) {
        return getSessionManager().isCommercialUnit(unitId);
    }

    /**
     * Stores the menu items and the selected group id through the delegate, then reads them back
     * so the in-memory manager holds what was stored.
     */
    public void cacheMenuItemsAndSelectSystemGroup(int selectedSystemGroupId, List<SystemGroupMenuItem> menuItems) {
        mEnterprisePreferencesDelegate.putSelectedSystemGroupMenuItems(this, selectedSystemGroupId, menuItems, true);

        List<SystemGroupMenuItem> items = loadSelectedSystemGroupMenuItems();
        getSystemGroupManager().setSelectedSystemGroupMenuItems(items);
    }

    public SystemGroupSessionInfo getSelectedSystemGroup() {
        return getSystemGroupManager().getSelectedSystemGroup();
    }

    public void setSelectedSystemGroup(SystemGroupSessionInfo systemGroup) {
        getSystemGroupManager().setSelectedSystemGroup(systemGroup);
    }

    public boolean isSystemGroupSelected() {
        return getSystemGroupManager().isSystemGroupSelected();
    }

    /**
     * Adds or updates one customer without clearing the others, then refreshes only that
     * customer's session.
     */
    public void persist(CustomerPermissionItem item) {
        int customerId = item.getCustomerId();
        // update stored list of customers
        ArrayList<Integer> currentCustomerIdList = loadCustomerIdList();
        // Avoids a duplicate id when an existing customer is persisted again.
        if (!currentCustomerIdList.contains(customerId)) {
            currentCustomerIdList.add(customerId);
        }

        // Create csv customer list string
        String customerIdListAsCsv = CollectionsKt.joinToString(currentCustomerIdList, ",", "", "", -1, "", null);

        putPermissions(customerId, item.getPermissions());
        putCustomerPermissionItem(customerId, item);
        // The id list is written after the customer's own keys.
        putCustomerIdList(customerIdListAsCsv);

        // Update session manager based on changes
        CustomerSessionInfo customerSessionInfo = loadCustomerSession(item.getCustomerId());
        getSessionManager().addCustomerSession(customerSessionInfo);
    }

    /**
     * Replaces the whole account: every earlier customer, permission and enterprise key is removed
     * before the new set is written.
     */
    public void persist(int defaultCustomerId, List<CustomerPermissionItem> asyncTaskItems, EnterpriseProperties enterpriseProperties) {

        // A null list returns early and leaves the stored data unchanged.
        if (asyncTaskItems == null) {
            BaseLogger.e("ArrayList<CustomerPermissionItem> is null");
            return;
        }

        // Clearing first keeps keys of customers missing from the new list from surviving. It also
        // drops the cached manager.
        clearPermissions();
        putEnterpriseProperties(enterpriseProperties);
        putInt(DEFAULT_CUSTOMER_ID_KEY, defaultCustomerId);
        StringBuilder customerIdListAsCsvBuilder = new StringBuilder();

        for (CustomerPermissionItem item : asyncTaskItems) {
            int customerId = item.getCustomerId();
            putPermissions(customerId, item.getPermissions());
            putCustomerPermissionItem(customerId, item);
            // Leaves a trailing comma, for example "3,5,", which loadCustomerIdList discards when
            // splitting; an empty list writes "".
            customerIdListAsCsvBuilder.append(customerId);
            customerIdListAsCsvBuilder.append(",");
        }

        putCustomerIdList(customerIdListAsCsvBuilder.toString());
        // A reader on another thread may have rebuilt the sessions from the half-written file: the
        // next access rebuilds them from the whole one.
        mSessionManager = null;
    }

    private void putEnterpriseProperties(EnterpriseProperties enterpriseProperties) {
        mEnterprisePreferencesDelegate.putEnterpriseProperties(this, enterpriseProperties);
    }

    /**
     * Writes one int key per item, holding the permission value's id under the permission's id.
     */
    private void putPermissions(int customerId, List<PermissionItem> permissions) {
        for (PermissionItem permission : permissions) {
            int permissionId = permission.getPermission().getValue();
            int permissionValueId = permission.getPermissionValue().getValue();
            putInt("CUSTOMER_" + customerId + "_PERMISSION_" + permissionId, permissionValueId, false);
        }
    }

    /**
     * Each key suffix here must match the one its load method reads.
     */
    private void putCustomerPermissionItem(int customerId, CustomerPermissionItem item) {
        String customerTokenKey = "CUSTOMER_" + customerId + "_CUSTOMER_TOKEN_";
        putString(customerTokenKey, item.getCustomerToken(), false);

        String unitDescriptionKey = "CUSTOMER_" + customerId + "_UNIT_DESCRIPTION_";
        putString(unitDescriptionKey, item.getUnitDescription(), false);

        String isCommercialKey = "CUSTOMER_" + customerId + "_IS_COMMERCIAL_";
        putBoolean(isCommercialKey, item.isCommercial(), false);

        String timeZoneInfoKey = "CUSTOMER_" + customerId + "_ZONE_INFO_TIME_ZONE_";
        putString(timeZoneInfoKey, item.getZoneInfoTimeZone(), false);

        String distanceUnitKey = "CUSTOMER_" + customerId + "_DISTANCE_UNIT_TIME_ZONE_";
        putString(distanceUnitKey, Integer.toString(item.getDistanceUnit()), false);

        String permissionStatusKey = "CUSTOMER_" + customerId + "_PERMISSIONS_LOADED_KEY_PREFIX_";
        putBoolean(permissionStatusKey, item.permissionsLoaded(), false);

        String customerDataKey = "CUSTOMER_" + customerId + "_CUSTOM_DATA_KEY_PREFIX_";
        // Custom data is joined with ";" to match the split in loadCustomData, and it is written
        // with the two-argument putString.
        putString(customerDataKey, ConversionExtensionsKt.toDelimitedJsonList(item.getCustomData(), ";"));
    }

    private void putCustomerIdList(String customerIdListAsCsv) {
        putString(CUSTOMER_ID_LIST_KEY, customerIdListAsCsv, true);
    }

    /**
     * These overrides forward unchanged to BasePreferencesAdapter.
     */
    @Override
    public void putString(String key, String value, boolean asyncCommit) {
        super.putString(key, value, asyncCommit);
    }

    @Override
    public void putBoolean(String key, boolean value, boolean asyncCommit) {
        super.putBoolean(key, value, asyncCommit);
    }

    @Override
    public void putInt(String key, int value, boolean asyncCommit) {
        super.putInt(key, value, asyncCommit);
    }

    @Override
    public boolean getBoolean(String key, boolean defaultValue) {
        return super.getBoolean(key, defaultValue);
    }

    @Override
    public int getInt(String key, int defaultValue) {
        return super.getInt(key, defaultValue);
    }

    /**
     * Deleting all permissions saved locally on device of the customers for a particular account.
     */
    public void clearPermissions() {
        // Dropping the cache together with the file means the next access rebuilds from empty
        // preferences: default id -1 and no customers.
        mSessionManager = null;
        super.clear();
    }

    /**
     * Clears earlier ApptentiveClient person data, then copies in the selected customer's items.
     * Only a positive customer id is looked up, so 0 or -1 leaves the data empty.
     */
    private void clearAndSetCustomData() {
        mApptentiveClient.clearCustomPersonData();
        List<CustomData> customData = null;
        if (mSelectedCustomerId > 0) {
            customData = getSelectedCustomerSessionInfo().getCustomData();
            if (customData != null) {
                for (CustomData item : customData) {
                    mApptentiveClient.addCustomPersonData(item);
                }
            }
        }

        // Enabled only when at least one item was added. A null or empty list, or no looked-up
        // customer, disables it.
        mApptentiveClient.setEnabled(customData != null && !customData.isEmpty());
    }

    public SystemGroupMenuItem getSystemGroupDashboardMenuItem() {
        return getSystemGroupManager().getSystemGroupDashboardMenuItem();
    }
}
