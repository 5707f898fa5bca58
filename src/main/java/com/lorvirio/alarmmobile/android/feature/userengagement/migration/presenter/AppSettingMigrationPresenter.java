/*
 * Presenter contract for the app settings migration wizard, combining the alarm presenter bound to
 * its view and client with location request handling. It is given new user setup data, the
 * analytics choice and the candidate push and geo devices, and it fills the radio button data from
 * label text. It then answers the wizard's continue, deny permission, back and do-not-disturb
 * override cancel and settings clicks, and says whether the privacy screen should show.
 */
package com.lorvirio.alarmmobile.android.feature.userengagement.migration.presenter;

import com.lorvirio.alarmmobile.android.feature.analytics.businessobject.AnalyticsOnboardingData;
import com.lorvirio.alarmmobile.android.feature.geoservices.presenter.LocationRequestPresenter;
import com.lorvirio.alarmmobile.android.feature.userengagement.migration.businessobject.PushGeoDevice;
import com.lorvirio.alarmmobile.android.feature.userengagement.migration.client.AppSettingMigrationClient;
import com.lorvirio.alarmmobile.android.feature.userengagement.migration.ui.view.AppSettingMigrationView;
import com.lorvirio.alarmmobile.android.feature.userengagement.newusersetup.businessobject.NewUserSetupData;
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenter;

public interface AppSettingMigrationPresenter extends AlarmPresenter<AppSettingMigrationView, AppSettingMigrationClient>, LocationRequestPresenter
{
    void setNewUserSetupData(NewUserSetupData newUserSetupData);

    void setAnalyticsPreference(AnalyticsOnboardingData analyticsOnboardingData);

    void setPushGeoDevices(PushGeoDevice[] pushGeoDevices);

    void loadRadioButtonLayoutData(String[] mMigrationRadioButtonText);

    boolean shouldShowPrivacyScreen();

    boolean handleBackButton();

    void continueButtonPressed();

    void denyPermissionButtonPressed();

    void overrideDNDRequestCancelClicked();

    void overrideDNDRequestSettingsClicked();
}
