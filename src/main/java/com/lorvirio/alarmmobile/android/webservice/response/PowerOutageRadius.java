/*
 * Holds one circle with a latitude, a longitude and a radius in meters, all as doubles that
 * default to 0.
 */
package com.lorvirio.alarmmobile.android.webservice.response;

/**
 * One power outage area: its centre and radius in meters.
 */
public class PowerOutageRadius
{
    private double mLatitude;
    private double mLongitude;
    /**
     * Stored in meters as given, with no check for negative values.
     */
    private double mRadiusMeters;

    public double getLatitude()
    {
        return mLatitude;
    }

    public void setLatitude(double latitude)
    {
        mLatitude = latitude;
    }

    public double getLongitude()
    {
        return mLongitude;
    }

    public void setLongitude(double longitude)
    {
        mLongitude = longitude;
    }

    public double getRadiusMeters()
    {
        return mRadiusMeters;
    }

    public void setRadiusMeters(double radiusMeters)
    {
        mRadiusMeters = radiusMeters;
    }
}
