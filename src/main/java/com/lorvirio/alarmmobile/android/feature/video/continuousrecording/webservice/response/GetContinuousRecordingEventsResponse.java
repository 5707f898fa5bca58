/*
 * Holds the events for a time span as two separate lists, cloud and SD card, together with an
 * error flag and message kept in this class itself.
 */
package com.lorvirio.alarmmobile.android.feature.video.continuousrecording.webservice.response;

import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The recorded stretches (events) of a camera's cloud and SD card recordings in a time span.
 */
public class GetContinuousRecordingEventsResponse extends BaseResponse {
    /**
     * Both lists start empty, so a caller reading them before any setter gets an empty list rather
     * than null. The setters replace the list object itself, so a null passed in is stored as is.
     */
    private List<ContinuousRecordingEvent> mCloudVideoEvents = new ArrayList<>();
    private List<ContinuousRecordingEvent> mSDCardVideoEvents = new ArrayList<>();
    /**
     * This flag and message are fields of this class, separate from anything BaseResponse keeps.
     */
    private boolean mHasError;
    private String mError = "";

    public List<ContinuousRecordingEvent> getCloudVideoEvents() {
        return mCloudVideoEvents;
    }

    public void setCloudVideoEvents(List<ContinuousRecordingEvent> cloudVideoEvents) {
        mCloudVideoEvents = cloudVideoEvents;
    }

    public List<ContinuousRecordingEvent> getSDCardVideoEvents() {
        return mSDCardVideoEvents;
    }

    public void setSDCardVideoEvents(List<ContinuousRecordingEvent> sdCardVideoEvents) {
        mSDCardVideoEvents = sdCardVideoEvents;
    }

    public boolean hasError() {
        return mHasError;
    }

    public void setHasError(boolean hasError) {
        mHasError = hasError;
    }

    public String getError() {
        return mError;
    }

    public void setError(String error) {
        mError = error;
    }

    /**
     * Opts out of caching, like the other responses in this package.
     */
    @Override
    public boolean shouldCacheResponse() {
        return false;
    }
}
