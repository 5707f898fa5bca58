/*
 * Commands a doorbell settings presenter sends to its screen. The init methods fill sections from
 * the device's current values, the set...Listener methods attach input handlers, and the show,
 * hide, enable and disable methods switch sections and controls between states.
 * hasStartInstallationPermission is the only query that returns a value; every other method is a
 * void command.
 */
package com.lorvirio.alarmmobile.android.fragment;

import com.lorvirio.alarmmobile.android.businessobject.WebViewItemEnum;
import com.lorvirio.alarmmobile.android.presenter.AlarmView;
import com.lorvirio.alarmmobile.android.presenter.doorbell.DoorbellSettingsPresenter;
import com.lorvirio.alarmmobile.android.webservice.response.RecordingsListItem;

import java.util.ArrayList;
import java.util.List;

public interface DoorbellSettingsView extends AlarmView<DoorbellSettingsPresenter> {

    void initMenuOptions();

    void initBatteryLevelLayout(int batteryLevel);

    void initCallVolumeLayout(int maxAudioValue, int audioValue);

    void initNestSettingsLayout();

    void initSmartChimeSettingsLayout(WebViewItemEnum webViewItem, String titleLabel);

    void setCurrentSelectedMotionDetectionTitle(String title);

    void initMotionDetectionLayout(String label);

    void initLEDLayout();

    /**
     * The LED area has an options layout and a settings layout, switched by showLedOptionsLayout,
     * showLedSettingsLayout and hideLedOptionsLayout.
     */
    void showLedOptionsLayout();

    void showLedSettingsLayout();

    void initPIRTriggeredLED(boolean cameraLedPIREnabled);

    void initDeviceLED(boolean cameraLedOnAtNight);

    void initIRLED(boolean cameraLedIrAtNight);

    void disableLEDLayout();

    void initResolutionAndQualityLayout(String currentResolution, String currentQuality);

    void setCurrentResolutionAndQualitySubtitle(String subtitle);

    void hideLedOptionsLayout();

    void initLEDColorPicker(String s);

    void initLEDBrightnessSlider(int minIndex,int maxBrightness);

    void initPIRSensitivityLayout(int sensitivityLevel, int maxSensitivity);

    void initMotionThresholdLevel(int motionThresholdIndex, List<Integer> l);

    void setCurrentSelectedWedgeTypeTitle(String title);

    void initWedgeTypeLayout(String label, String wedgeType);

    void setCurrentSelectedChimeTypeTitle(String title);

    void initChimeTypeLayout(String label);

    void initIndoorChime(boolean indoorChime);

    void initOutdoorChime(boolean outdoorChime);

    void setOutdoorChimeSubtitleText(String text);

    void initOutdoorChimeLevel(int maxOutdoorChimeValue, int outdoorChimeLevel);

    void setIndoorChimeSubtitleText(String text);

    void initNotificationLayout();

    void initDeleteLayout();

    void setLEDClickListener();

    void setCallVolumeSeekBarListener(int i);

    void setResolutionAndQualityClickListener();

    void setMotionDetectionClickListener();

    void initRecordingSchedulesLayout();

    void showRecordingSchedulesLayout();

    void initInstallLayout();

    void setPIRSensitivitySeekBarListener();

    void setWedgeTypeClickListener();

    void setChimeTypeClickListener();

    void setDeleteClickListener();

    /**
     * These two calls change the indoor chime's enabled state and its checked state together, so
     * the two states never get out of step through them.
     */
    void enableAndCheckIndoorChime();

    void disableAndUncheckIndoorChime();

    void setIndoorChimeClickListener();

    void setOutdoorChimeClickListener();

    void initDeviceName(String deviceName);

    /**
     * Updates the level shown after initBatteryLevelLayout has built the section, while the
     * refresh button and loading methods below switch the section between its two states.
     */
    void setBatteryLevel(int batteryLevel);

    boolean hasStartInstallationPermission();

    void setBatteryRefreshClickListener();

    void launchInstallFragment(ArrayList<Integer> arrayList);

    void launchNotificationsFragment();

    /**
     * The view offers two ways to close the screen: finish and finishWithUpdateDoorbellListResult.
     * Only the second one carries, in its name, a request for the doorbell list to be refreshed.
     */
    void finish();

    void launchNestSettings();

    void enableCallVolume();

    void disableCallVolume();

    void showNormalSettingsLayout();

    void removeAllViews();

    void showDeleteDialog();

    void showDeleteDoorbellToastFailure(String message);

    void showDeleteDoorbellToastSuccess(String message);

    void showProgressBar();

    void initRecordingSchedulesView(ArrayList<RecordingsListItem> values);

    void finishWithUpdateDoorbellListResult();

    /**
     * checkedItemPosition is an index into items and marks the entry that starts out selected.
     */
    void showSingleChoiceDialog(String[] items, int checkedItemPosition);

    void showBatteryLevelRefreshButton();

    void showBatteryLevelLoading();

    /**
     * currentSelectedIndex is an index into resolutionListArray and marks the choice that starts
     * out selected.
     */
    void showMotionDetectionDialog(String[] resolutionListArray, int currentSelectedIndex);
}
