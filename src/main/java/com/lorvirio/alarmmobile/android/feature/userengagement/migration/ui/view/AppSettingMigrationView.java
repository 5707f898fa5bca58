/*
 * Declares the screen operations the app-settings migration presenter drives. They cover switching
 * between the start, device selection, device removal, permission and summary pages, and
 * controlling the toolbar, the continue button, the progress bar and the summary results.
 * Extending LocationRequestView lets the same screen also handle location permission requests.
 */
package com.lorvirio.alarmmobile.android.feature.userengagement.migration.ui.view;

import com.lorvirio.alarmmobile.android.feature.geoservices.ui.fragment.LocationRequestView;
import com.lorvirio.alarmmobile.android.feature.userengagement.migration.businessobject.AppSettingsMigrationDeviceTypeEnum;
import com.lorvirio.alarmmobile.android.feature.userengagement.migration.presenter.AppSettingMigrationPresenter;
import com.lorvirio.alarmmobile.android.presenter.AlarmView;
import com.lorvirio.alarmmobile.android.view.BaseRadioButtonLayout;

public interface AppSettingMigrationView extends AlarmView<AppSettingMigrationPresenter>, LocationRequestView
{
    /**
     * Shows or hides the summary rows for a single device type, so each type can be toggled
     * separately.
     */
    void setSummaryItemsVisibility(AppSettingsMigrationDeviceTypeEnum deviceType, boolean visibility);

    void setKeepingOldDeviceNoteVisibility(boolean visibility);

    void focusContinueButton();

    void clearToolbar();

    void showToolbarBackButton();

    void goToNotificationSettings();

    void loadDashboard();

    void loadNewUserSetup();

    void enableContinueButton(boolean visible);

    void showProtectingPrivacyView(String partnerName, String title);

    void showSummaryPage();

    void showSelectDevicePage();

    void showMigrationStartPage();

    void showMigrationRemoveDevicePage();

    void showGeoDevicePermissionPage();

    void showPushNotificationPermissionPage();

    /**
     * Shows a radio list built from the label and code arrays, with selectedValue marking the
     * initial choice; the listener receives the selection.
     */
    void showRadioList(String[] stringArray,
                       Object[] codeArray,
                       int selectedValue,
                       boolean showOnlyConnected,
                       BaseRadioButtonLayout.OnRadioButtonSelectedListener onRadioButtonSelectedListener);

    void showSummarySuccess(boolean multipleGeos);

    /**
     * Each flag reports one migrated part that failed, so the screen can show any combination of
     * failures.
     */
    void showSummaryFailure(boolean pushNotificationsMigrationFailed, boolean geofenceMigrationFailed, boolean pairedDeviceMigrationFailed);

    void showOverrideDNDRequestDialog();

    void showProgressBar(boolean visible);
}
