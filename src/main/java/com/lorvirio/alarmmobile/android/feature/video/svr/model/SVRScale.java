/*
 * Lists the timeline zoom levels, each mapped by getDisplayResource to the string resource for its
 * label; HOUR shares its branch with default.
 */
package com.lorvirio.alarmmobile.android.feature.video.svr.model;

import com.lorvirio.alarmmobile.android.moni.R;

/**
 * Enum for the Scale available on the SVR Timeline
 */

public enum SVRScale
{
    HOUR,
    DAY,
    WEEK;

    public int getDisplayResource() {
        switch (this) {
            case DAY:
                return R.string.svr_timeline_scale_day_description;
            case WEEK:
                return R.string.svr_timeline_scale_week_description;
            case HOUR:
            default:
                return R.string.svr_timeline_scale_hour_description;
        }
    }
}
