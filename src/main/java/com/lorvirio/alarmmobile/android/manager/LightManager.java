package com.lorvirio.alarmmobile.android.manager;

import com.lorvirio.alarmmobile.android.feature.lights.webservice.response.LightItem;

/**
 * Hands the light the user tapped to the light colour screen.
 */
public class LightManager {

    private static LightManager sInstance;

    private LightItem mLightItem;

    public static synchronized LightManager getInstance() {
        if (sInstance == null) {
            sInstance = new LightManager();
        }
        return sInstance;
    }

    /**
     * Forgets the light held; the next getInstance() starts empty.
     */
    public static synchronized void clear() {
        sInstance = null;
    }

    public void init(LightItem lightItem) {
        mLightItem = lightItem;
    }

    public LightItem getLightItem() {
        return mLightItem;
    }
}
