/*
 * Keeps a recording span as the raw GMT strings from the server and turns them into Date objects
 * only on request. Each date getter runs BaseStringUtils.parseGmtXmlDate anew on every call, so no
 * parsed Date is ever cached.
 */
package com.lorvirio.alarmmobile.android.feature.video.continuousrecording.webservice.response;

import com.lorvirio.alarmmobile.core.util.BaseStringUtils;

import java.util.Date;

/**
 * What the cloud and SD card recordings of a camera have in common: the span they cover.
 */
public abstract class ContinuousRecordingProperties {
    /**
     * Starts as an empty string, so the getters return no null before a setter runs. A setter can
     * still store null.
     */
    private String mEarliestRecordingDateUtc = "";
    private String mLatestRecordingDateUtc = "";

    public String getEarliestRecordingDateUtc() {
        return mEarliestRecordingDateUtc;
    }

    public void setEarliestRecordingDateUtc(String earliestRecordingDateUtc) {
        mEarliestRecordingDateUtc = earliestRecordingDateUtc;
    }

    public String getLatestRecordingDateUtc() {
        return mLatestRecordingDateUtc;
    }

    public void setLatestRecordingDateUtc(String latestRecordingDateUtc) {
        mLatestRecordingDateUtc = latestRecordingDateUtc;
    }

    public Date getEarliestRecordingDate() {
        return BaseStringUtils.parseGmtXmlDate(mEarliestRecordingDateUtc);
    }

    public Date getLatestRecordingDate() {
        return BaseStringUtils.parseGmtXmlDate(mLatestRecordingDateUtc);
    }
}
