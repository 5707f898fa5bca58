package com.lorvirio.alarmmobile.android.util;

import android.content.Context;

public final class MapUtils {

    private static final float MAP_PADDING_SHARE = 0.12f;

    private MapUtils() {
    }

    /**
     * Padding around points zoomed to on a map: a share of the smaller screen side, so the
     * markers stay clear of the edges on any screen.
     */
    public static int computeMapPaddingPx(Context context) {
        int width = context.getResources().getDisplayMetrics().widthPixels;
        int height = context.getResources().getDisplayMetrics().heightPixels;
        return Math.round(Math.min(width, height) * MAP_PADDING_SHARE);
    }
}
