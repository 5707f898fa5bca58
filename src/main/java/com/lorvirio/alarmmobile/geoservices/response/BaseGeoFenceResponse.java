package com.lorvirio.alarmmobile.geoservices.response;

/**
 * Base of every GeoServices response. A result status of 0 means success.
 */
public class BaseGeoFenceResponse {
    private int mResultStatus;

    public int getResultStatus() {
        return mResultStatus;
    }

    public void setResultStatus(int resultStatus) {
        mResultStatus = resultStatus;
    }
}
