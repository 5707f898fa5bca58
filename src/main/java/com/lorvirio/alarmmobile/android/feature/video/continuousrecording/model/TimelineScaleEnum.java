/*
 * Each timeline scale holds a span in milliseconds and a display string resource. The presenter
 * moves the clip window forward or back by the selected scale's span.
 */
package com.lorvirio.alarmmobile.android.feature.video.continuousrecording.model;

import com.lorvirio.alarmmobile.android.moni.R;

/**
 * Spans the continuous recording timeline can show, in the order of the scale tabs.
 */
public enum TimelineScaleEnum {
    /**
     * HOUR is 3,600,000 ms, DAY is 86,400,000 ms and WEEK is 604,800,000 ms.
     */
    HOUR(60 * 60 * 1000L, R.string.svr_timeline_scale_hour),
    DAY(24 * 60 * 60 * 1000L, R.string.svr_timeline_scale_day),
    WEEK(7 * 24 * 60 * 60 * 1000L, R.string.svr_timeline_scale_week);

    private final long mSpanInMs;
    private final int mDisplayStringRes;

    TimelineScaleEnum(long spanInMs, int displayStringRes) {
        mSpanInMs = spanInMs;
        mDisplayStringRes = displayStringRes;
    }

    public long getSpanInMs() {
        return mSpanInMs;
    }

    public int getDisplayStringRes() {
        return mDisplayStringRes;
    }
}
