/*
 * Carries geolocation settings as a response object: subscription and pause flags for the user and
 * for others, live and other-location flags, a home-fence flag, a commercial flag, a street
 * address and a fence latitude and longitude, each filled through its own setter.
 */
package com.lorvirio.alarmmobile.android.feature.geoservices.webservice.response;

import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse;

public class GetGeoLocationSettingsResponse extends BaseResponse
{
    /**
     * Primitive booleans start as false, so a flag no setter has touched reads the same as an
     * explicit false.
     */
    private boolean mSelfSubscribedToGeoLocation;
    private boolean mOthersSubscribedToGeoLocation;
    private boolean mSelfPausedGeoLocation;
    private boolean mOthersPausedGeoLocation;
    private boolean mAnyLiveGeoLocation;
    private boolean mAnyOtherGeoLocation;
    private boolean mHasHomeFence;
    private boolean mIsCommercial;
    /**
     * Stays null until setStreetAddress is called, unlike the primitive fields beside it, which
     * always hold a value.
     */
    private String mStreetAddress;
    /**
     * Both coordinates default to 0.0 and are set by separate calls, so a reader sees a
     * half-updated pair if only one setter has run.
     */
    private double mGeoFenceLatitude;
    private double mGeoFenceLongitude;

    public boolean getSelfSubscribedToGeoLocation()
    {
        return mSelfSubscribedToGeoLocation;
    }

    public boolean getSelfPausedGeoLocation() {
        return mSelfPausedGeoLocation;
    }

    public boolean getAnyOtherGeoLocation() {
        return mAnyOtherGeoLocation;
    }

    public void setSelfSubscribedToGeoLocation(boolean selfSubscribedToGeoLocation)
    {
        mSelfSubscribedToGeoLocation = selfSubscribedToGeoLocation;
    }

    public void setOthersSubscribedToGeoLocation(boolean othersSubscribedToGeoLocation)
    {
        mOthersSubscribedToGeoLocation = othersSubscribedToGeoLocation;
    }

    public void setSelfPausedGeoLocation(boolean selfPausedGeoLocation)
    {
        mSelfPausedGeoLocation = selfPausedGeoLocation;
    }

    public void setOthersPausedGeoLocation(boolean othersPausedGeoLocation)
    {
        mOthersPausedGeoLocation = othersPausedGeoLocation;
    }

    public void setAnyLiveGeoLocation(boolean anyLiveGeoLocation)
    {
        mAnyLiveGeoLocation = anyLiveGeoLocation;
    }

    public void setAnyOtherGeoLocation(boolean anyOtherGeoLocation){
        mAnyOtherGeoLocation = anyOtherGeoLocation;
    }

    /**
     * This getter and isCommercial drop the "get" prefix that the other getters here use.
     */
    public boolean hasHomeFence() {
        return mHasHomeFence;
    }

    public void setHasHomeFence(boolean hasHomeFence) {
        mHasHomeFence = hasHomeFence;
    }

    public boolean isCommercial() {
        return mIsCommercial;
    }

    public void setIsCommercial(boolean isCommercial) {
        mIsCommercial = isCommercial;
    }

    public String getStreetAddress() {
        return mStreetAddress;
    }

    public void setStreetAddress(String streetAddress) {
        mStreetAddress = streetAddress;
    }

    public double getGeoFenceLatitude() {
        return mGeoFenceLatitude;
    }

    public void setGeoFenceLatitude(double geoFenceLatitude) {
        mGeoFenceLatitude = geoFenceLatitude;
    }

    public double getGeoFenceLongitude() {
        return mGeoFenceLongitude;
    }

    public void setGeoFenceLongitude(double geoFenceLongitude) {
        mGeoFenceLongitude = geoFenceLongitude;
    }
}
