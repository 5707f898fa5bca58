package com.lorvirio.alarmmobile.core.util;

import android.content.res.Resources;

/**
 * Small helpers shared by the app.
 */
public class BaseUtils
{
    /**
     * Density-independent pixels to pixels on this screen.
     */
    public static float convertDpToPixel(float dp)
    {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
