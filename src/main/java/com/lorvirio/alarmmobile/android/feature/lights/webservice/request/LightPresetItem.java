package com.lorvirio.alarmmobile.android.feature.lights.webservice.request;

/**
 * A colour saved as a preset (or in the recent colours) of a light.
 */
public class LightPresetItem {
    private final int mLightId;
    private final String mHexColor;
    private final int mPresetType;

    public LightPresetItem(int lightId, String hexColor, int presetType) {
        mLightId = lightId;
        mHexColor = hexColor;
        mPresetType = presetType;
    }

    public int getLightId() {
        return mLightId;
    }

    public String getHexColor() {
        return mHexColor;
    }

    public int getPresetType() {
        return mPresetType;
    }
}
