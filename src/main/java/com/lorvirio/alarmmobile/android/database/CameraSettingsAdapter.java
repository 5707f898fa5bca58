package com.lorvirio.alarmmobile.android.database;

/**
 * Stores the local video settings and which one-time video hints were shown.
 */
public interface CameraSettingsAdapter {

    /**
     * @return the JSON of all customers' camera settings, "{}" when none were saved
     */
    String getAllCustomersVideoCameraSettings();

    void saveAllCustomersVideoCameraSettings(String json);

    boolean hasShownPantiltInstructionDialog();

    void showedPantiltInstructionDialog();

    boolean hasShownSingleTapToExpandInstructionDialog();

    void showedSingleTapToExpandInstructionDialog();

    boolean hasShownSeasonalInstructionDialog();

    void showedSeasonalInstructionInstructionDialog();
}
