package com.lorvirio.alarmmobile.android.presenter.doorbell;

import com.lorvirio.alarmmobile.android.fragment.DoorbellSettingsView;
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenter;

/**
 * Presenter contract for doorbell settings. onStart supplies the doorbell's id, mac address and
 * Nest flag. saveButtonClicked sends all unsaved settings to the server.
 */
public interface DoorbellSettingsPresenter extends AlarmPresenter<DoorbellSettingsView, DoorbellSettingsClient>
{
    /**
     * Called when presenter is ready for initializations
     * @param deviceId  The device Id of the doorbell
     * @param macAddress The mac address of the doorbell
     * @param isNestCamera true if this is a nest camera
     */
    void onStart(int deviceId, String macAddress, boolean isNestCamera);

    /**
     * The setters below take the user's edits on the settings screen, and saveButtonClicked then
     * sends whatever is unsaved.
     */
    void setDeviceName(String name);

    void setOutdoorChime(boolean enabled);

    void setOutdoorChimeLevel(int level);

    void setIndoorChime(boolean enabled);

    void setDeviceLEDOn(boolean on);

    void setPIRSensitivity(int level);

    /**
     * Save all unsaved settings to server
     */
    void saveButtonClicked();

    /**
     * Call when chime layout clicked
     */
    void chimeLayoutClicked();

    /**
     * Update the text on the chime layout subtitle.
     */
    void changeOutdoorChimeSubtitleText();

    void changeIndoorChimeSubtitleText();


    /**
     * Call when install layout clicked
     */
    void installLayoutClicked();

    /**
     * Call when wedge layout clicked
     */
    void wedgeLayoutClicked();

    /**
     * Call when notification layout clicked
     */
    void notificationLayoutClicked();

    /**
     * Call when recording schedules layout clicked
     */
    void recordingSchedulesLayoutClicked();

    /**
     * Call when resolution and quality layout clicked
     */
    void resolutionAndQualityLayoutClicked();

    /**
     * Call when Nest settings layout clicked
     */
    void nestSettingsLayoutClicked();

    /**
     * Call when delete layout clicked
     */
    void deleteLayoutClicked();

    void setCallVolume(int yoValue);

    /**
     * Call when handling back button
     *
     * @return  true if back button was consumed; false if back button wasn't consumed
     */
    boolean handleBackButton();

    /**
     * Receives the outcome of a dialog for the given device, identified by request and choice ids.
     */
    void onDialogFinished(int requestId, int choiceId, int deviceId);

    void motionDetectionLayoutClicked();

    void setPIRLED(boolean on);

    void refreshBatteryButtonClicked();

    void setCurrentColor(int intValue);

    void setIRLEDOn(boolean on);

    void setCurrentLedIntensity(int yoValue);

    void setMotionThresholdLevel(int yoValue);

    /**
     * Sets up the options menu for the settings screen.
     */
    void initMenu();

    void ledLayoutClicked();
}
