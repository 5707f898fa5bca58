package com.lorvirio.alarmmobile.android.util;

import android.content.res.Resources;
import android.util.TypedValue;

/**
 * Unit conversions with the system display metrics.
 */
public final class ScreenUtils {

    private ScreenUtils() {
    }

    /**
     * Density-independent pixels to pixels, rounded to the nearest pixel.
     */
    public static int dpToPixels(float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics()));
    }

    public static int dpToPixels(int dp) {
        return dpToPixels((float) dp);
    }

    /**
     * Scaled pixels (which follow the user's font size) to pixels, rounded to the nearest pixel.
     */
    public static int spToPixels(float sp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, Resources.getSystem().getDisplayMetrics()));
    }

    public static int spToPixels(int sp) {
        return spToPixels((float) sp);
    }
}
