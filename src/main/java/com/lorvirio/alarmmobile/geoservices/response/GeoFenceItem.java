/*
 * Holds one geofence: id, name, type, customer ids, a center point and two radii in meters. The
 * XML parser fills items through setters, or the JSONObject constructor reads them, and serialize
 * writes the same keys that constructor reads, so an item can round-trip through JSON. isInside
 * and isOutside use different radii, so a location between the inner radius and the outer radius
 * plus accuracy counts as neither. Equality compares every field, but hashCode throws.
 */
package com.lorvirio.alarmmobile.geoservices.response;

import android.location.Location;

import org.json.JSONException;
import org.json.JSONObject;

public class GeoFenceItem {
    private long mFenceId;
    private String mFenceName;
    private int mFenceType;
    private int mCustomerId;
    private int mCustomerRepId;
    private double mCenterLatitude;
    private double mCenterLongitude;
    private int mInsideRadiusMeters;
    private int mOutsideRadiusMeters;

    public GeoFenceItem() {}

    public JSONObject serialize() {
        JSONObject object = new JSONObject();

        // put throws JSONException for a NaN or infinite double, so the keys after such a
        // coordinate are left out of the returned object.
        try {
            object.put("fenceId", mFenceId);
            object.put("fenceName", mFenceName);
            object.put("fenceType", mFenceType);
            object.put("customerId", mCustomerId);
            object.put("customerRepId", mCustomerRepId);
            object.put("centerLatitude", mCenterLatitude);
            object.put("centerLongitude", mCenterLongitude);
            object.put("insideRadiusMeters", mInsideRadiusMeters);
            object.put("outsideRadiusMeters", mOutsideRadiusMeters);
        } catch(JSONException je) {
            // fail silently
        }

        return object;
    }

    /**
     * fenceType and customerRepId may be absent and default to 0; fenceName may be absent and is
     * then null. A missing required key stops
     * reading there, leaving later fields at 0 or null, and no exception escapes.
     */
    public GeoFenceItem(JSONObject jsonObject){
        try {
            mFenceId = jsonObject.getLong("fenceId");
            // isNull is also true for an explicit JSON null value, which likewise gives a null
            // name.
            mFenceName = jsonObject.isNull("fenceName") ? null : jsonObject.getString("fenceName");
            mFenceType = jsonObject.optInt("fenceType");
            mCustomerId = jsonObject.getInt("customerId");
            mCustomerRepId = jsonObject.optInt("customerRepId");
            mCenterLatitude = jsonObject.getDouble("centerLatitude");
            mCenterLongitude = jsonObject.getDouble("centerLongitude");
            mInsideRadiusMeters = jsonObject.getInt("insideRadiusMeters");
            mOutsideRadiusMeters = jsonObject.getInt("outsideRadiusMeters");

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public long getFenceId() {
        return mFenceId;
    }

    public String getFenceName() {
        return mFenceName;
    }

    public double getCenterLatitude() {
        return mCenterLatitude;
    }

    public double getCenterLongitude() {
        return mCenterLongitude;
    }

    public int getInsideRadiusMeters() {
        return mInsideRadiusMeters;
    }

    public int getOutsideRadiusMeters() {
        return mOutsideRadiusMeters;
    }

    public void setFenceId(long fenceId) {
        mFenceId = fenceId;
    }

    public void setFenceName(String fenceName) {
        mFenceName = fenceName;
    }

    public void setCustomerId(int customerId) {
        mCustomerId = customerId;
    }

    public void setCenterLatitude(double centerLatitude) {
        mCenterLatitude = centerLatitude;
    }

    public void setCenterLongitude(double centerLongitude) {
        mCenterLongitude = centerLongitude;
    }

    public void setInsideRadiusMeters(int insideRadiusMeters) {
        mInsideRadiusMeters = insideRadiusMeters;
    }

    public void setOutsideRadiusMeters(int outsideRadiusMeters) {
        mOutsideRadiusMeters = outsideRadiusMeters;
    }

    public void setFenceType(int type){
        mFenceType = type;
    }

    public boolean isInside(Location location) {
        float[] results = new float[1];
        // distanceBetween writes the distance in meters to results[0]. The test is strict and
        // ignores accuracy: with an inside radius of 100, 99.5 m is inside and 100 m is not.
        Location.distanceBetween(getCenterLatitude(), getCenterLongitude(), location.getLatitude(),
                location.getLongitude(), results);
        return results[0] < getInsideRadiusMeters();
    }

    /**
     * Type 1 is the only value treated as home; the default 0 is not.
     */
    public boolean isHome() { return mFenceType == 1; }

    public boolean isOutside(Location location) {
        float[] results = new float[1];
        // getAccuracy returns 0 when the fix has no accuracy, and the margin then shrinks to the
        // outer radius alone.
        float accRaidus = location.getAccuracy();
        Location.distanceBetween(getCenterLatitude(), getCenterLongitude(), location.getLatitude(),
                location.getLongitude(), results);
        // Example: an outer radius of 200 and accuracy of 30 require more than 230 m, so 220 m is
        // not outside, and isInside is also false there for any inner radius up to 220.
        return results[0] > (getOutsideRadiusMeters() + accRaidus);
    }

    @Override
    public boolean equals(Object o) {

        if (this == o)
            return true;

        if (!(o instanceof GeoFenceItem))
            return false;

        GeoFenceItem geoFenceItem = (GeoFenceItem) o;

        // Doubles compare with ==, so a NaN coordinate never matches and 0.0 equals -0.0; a null
        // name matches only a null name.
        return mFenceId == geoFenceItem.mFenceId
                && mCustomerId == geoFenceItem.mCustomerId
                && mCustomerRepId == geoFenceItem.mCustomerRepId
                && mCenterLatitude == geoFenceItem.mCenterLatitude
                && mCenterLongitude == geoFenceItem.mCenterLongitude
                && mInsideRadiusMeters == geoFenceItem.mInsideRadiusMeters
                && mOutsideRadiusMeters == geoFenceItem.mOutsideRadiusMeters
                && mFenceType == geoFenceItem.mFenceType
                && (mFenceName == null ? geoFenceItem.mFenceName == null : mFenceName.equals(geoFenceItem.mFenceName));
    }

    // Hashing is not supported for this type
    @Override
    public int hashCode() {
        // Any HashMap, HashSet or other hashing use of an item throws here.
        throw new UnsupportedOperationException();
    }
}
