package com.lorvirio.alarmmobile.android.feature.cars.webservice.response;

import java.io.Serializable;

/**
 * A point where the car was (element "cli", or "lkl", "sp", "ep", "al"): position, heading in
 * degrees and when it was there (GMT).
 */
public class CarLocationItem implements Serializable {
    private double mLatitude;
    private double mLongitude;
    private double mHeading;
    private String mLocationDateUtc = "";

    public double getLatitude() {
        return mLatitude;
    }

    public void setLatitude(double latitude) {
        mLatitude = latitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    public void setLongitude(double longitude) {
        mLongitude = longitude;
    }

    public double getHeading() {
        return mHeading;
    }

    public void setHeading(double heading) {
        mHeading = heading;
    }

    public String getLocationDateUtc() {
        return mLocationDateUtc;
    }

    public void setLocationDateUtc(String locationDateUtc) {
        mLocationDateUtc = locationDateUtc;
    }
}
