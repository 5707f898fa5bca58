package com.lorvirio.alarmmobile.android.businessobject;

import com.lorvirio.alarmmobile.android.feature.optional.apptentive.businessobject.CustomData;

import java.util.List;

/**
 * Per-customer session values. Instances sort by unit description, ignoring case.
 */
public class CustomerSessionInfo implements Comparable<CustomerSessionInfo> {

    private int mCustomerId;
    private String mCustomerToken;
    private String mUnitDescription;
    private String mTimeZone;
    private int mDistanceUnit;
    private PermissionsManager mPermissionManager;
    private List<CustomData> mCustomData;
    private boolean mPermissionsLoaded;
    private boolean mIsCommercial;

    /**
     * Every argument is stored as given, including the list and permission manager references.
     */
    public CustomerSessionInfo(final int customerId, final String customerToken, final String unitDesc,
                               final String timeZone, final int distanceUnit, final PermissionsManager permissionManager,
                               final boolean permissionsLoaded, final List<CustomData> customDataList, final boolean isCommercial) {
        this.mCustomerId = customerId;
        this.mCustomerToken = customerToken;
        this.mUnitDescription = unitDesc;
        this.mTimeZone = timeZone;
        this.mDistanceUnit = distanceUnit;
        this.mPermissionManager = permissionManager;
        this.mPermissionsLoaded = permissionsLoaded;
        this.mCustomData = customDataList;
        this.mIsCommercial = isCommercial;
    }

    /**
     * The customer id.
     *
     * @return An int representing the customer id.
     */
    public int getCustomerId() {
        return mCustomerId;
    }

    /**
     * The authentication token for this customer.
     *
     * @return Authentication token.
     */
    public String getCustomerToken() {
        return mCustomerToken;
    }

    /**
     * A user friendly description for this unit.
     *
     * @return A String containing the user friendly description.
     */
    public String getUnitDescription() {
        return mUnitDescription;
    }

    /**
     * The time zone that this customer is in.
     *
     * @return The time zone string that this customer is in.
     */
    public String getTimeZone() {
        return mTimeZone;
    }

    /**
     * The unit used for the display of distances for this customer.
     *
     * @return the distance unit value
     */
    public int getDistanceUnit() {
        return mDistanceUnit;
    }

    public PermissionsManager getPermissionManager() {
        return mPermissionManager;
    }

    /**
     * Returns the flag given at construction. It is held apart from mPermissionManager and is
     * never updated here.
     */
    public boolean permissionsLoaded() {
        return mPermissionsLoaded;
    }

    public List<CustomData> getCustomData() {
        return mCustomData;
    }

    public boolean isCommercial() {
        return mIsCommercial;
    }

    /**
     * Get the unit description.
     *
     * @return the mUnitDescription
     */
    @Override
    public String toString() {
        // String conversion yields the unit description, or null if none was given.
        return mUnitDescription;
    }

    @Override
    public int compareTo(CustomerSessionInfo s) {
        // A null description on either side throws NullPointerException. Descriptions differing
        // only in case compare as 0 even though equals is identity-based.
        return mUnitDescription.compareToIgnoreCase(s.getUnitDescription());
    }

}
