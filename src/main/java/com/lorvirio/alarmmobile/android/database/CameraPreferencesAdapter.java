/*
 * Persists camera-related settings in the private "CAMERA_PREFERENCES" preference file. It holds
 * one JSON string with every customer's video camera settings, and three one-time flags recording
 * whether each instruction dialog was shown. Each flag reads false until its showed... method
 * stores true. Nothing in this class sets a flag back to false.
 */
package com.lorvirio.alarmmobile.android.database;

import android.content.Context;

import com.lorvirio.alarmmobile.core.database.BasePreferencesAdapter;

/**
 * {@link CameraSettingsAdapter} on a preference file of its own.
 */
public class CameraPreferencesAdapter extends BasePreferencesAdapter implements CameraSettingsAdapter {

    private static final String PREFERENCES_NAME = "CAMERA_PREFERENCES";
    private static final String ALL_CUSTOMERS_VIDEO_CAMERA_SETTINGS_KEY = "ALL_CUSTOMERS_VIDEO_CAMERA_SETTINGS";
    private static final String SHOWN_PANTILT_INSTRUCTION_KEY = "SHOWN_PANTILT_INSTRUCTION_DIALOG";
    private static final String SHOWN_SINGLE_TAP_TO_EXPAND_INSTRUCTION_KEY = "SHOWN_SINGLE_TAP_TO_EXPAND_INSTRUCTION_DIALOG";
    /**
     * The key strings are the names already on disk, so changing one makes earlier saved values
     * unreadable. This one must keep its "OVERLAY" key even though the constant name leaves it
     * out.
     */
    private static final String SHOWN_SEASONAL_INSTRUCTION_KEY = "SHOWN_SEASONAL_OVERLAY_INSTRUCTION_DIALOG";

    public CameraPreferencesAdapter(Context context) {
        super(context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE));
    }

    @Override
    public String getAllCustomersVideoCameraSettings() {
        return getString(ALL_CUSTOMERS_VIDEO_CAMERA_SETTINGS_KEY, "{}");
    }

    @Override
    public void saveAllCustomersVideoCameraSettings(String json) {
        // The string is stored as given, with no JSON check, so whatever is saved here is exactly
        // what getAllCustomersVideoCameraSettings returns later.
        putString(ALL_CUSTOMERS_VIDEO_CAMERA_SETTINGS_KEY, json);
    }

    @Override
    public boolean hasShownPantiltInstructionDialog() {
        return getBoolean(SHOWN_PANTILT_INSTRUCTION_KEY, false);
    }

    @Override
    public void showedPantiltInstructionDialog() {
        putBoolean(SHOWN_PANTILT_INSTRUCTION_KEY, true);
    }

    @Override
    public boolean hasShownSingleTapToExpandInstructionDialog() {
        return getBoolean(SHOWN_SINGLE_TAP_TO_EXPAND_INSTRUCTION_KEY, false);
    }

    @Override
    public void showedSingleTapToExpandInstructionDialog() {
        putBoolean(SHOWN_SINGLE_TAP_TO_EXPAND_INSTRUCTION_KEY, true);
    }

    @Override
    public boolean hasShownSeasonalInstructionDialog() {
        return getBoolean(SHOWN_SEASONAL_INSTRUCTION_KEY, false);
    }

    @Override
    public void showedSeasonalInstructionInstructionDialog() {
        putBoolean(SHOWN_SEASONAL_INSTRUCTION_KEY, true);
    }
}
