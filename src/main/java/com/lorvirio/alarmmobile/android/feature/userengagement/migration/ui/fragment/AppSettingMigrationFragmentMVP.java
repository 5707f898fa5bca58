/*
 * Runs the view side of a settings-migration wizard whose presenter decides which page to show and
 * calls the matching show method here. Each page method calls a prepare helper that hides the
 * other page layouts, inflates its own layout into mBinding.layoutHolder on first use and reuses
 * it later. It then points the shared mContinueButton, mUserEngagementRadioButtonLayout and
 * mProgressBar fields at that page's widgets, so later presenter calls act on the current page.
 * Clicks, back presses, permission results and dialog results are sent back to the presenter,
 * either directly or through LocationRequestFragmentHelper. Page bindings are cleared in
 * onDestroyView and rebuilt the next time a page is shown.
 */
package com.lorvirio.alarmmobile.android.feature.userengagement.migration.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lorvirio.alarmmobile.android.database.FirebaseAnalyticsPreferencesAdapter;
import com.lorvirio.alarmmobile.android.databinding.AppSettingMigrationFragmentMvpBinding;
import com.lorvirio.alarmmobile.android.databinding.AppSettingMigrationRemoveDeviceLayoutBinding;
import com.lorvirio.alarmmobile.android.databinding.AppSettingMigrationSelectionLayoutBinding;
import com.lorvirio.alarmmobile.android.databinding.AppSettingMigrationStartLayoutBinding;
import com.lorvirio.alarmmobile.android.databinding.AppSettingMigrationSummaryLayoutBinding;
import com.lorvirio.alarmmobile.android.databinding.UserEngagementFeatureLayoutBinding;
import com.lorvirio.alarmmobile.android.feature.geoservices.GeoServicesFeature;
import com.lorvirio.alarmmobile.android.feature.geoservices.ui.fragment.LocationRequestFragmentHelper;
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.MultiSystemAccessManager;
import com.lorvirio.alarmmobile.android.feature.notifications.util.NotificationChannelHelper;
import com.lorvirio.alarmmobile.android.feature.userengagement.UserEngagementWizardActivity;
import com.lorvirio.alarmmobile.android.feature.userengagement.common.view.LocationServiceEnabler;
import com.lorvirio.alarmmobile.android.feature.userengagement.common.view.ToolbarView;
import com.lorvirio.alarmmobile.android.feature.userengagement.common.view.UserEngagementRadioButtonLayout;
import com.lorvirio.alarmmobile.android.feature.userengagement.migration.businessobject.AppSettingsMigrationDeviceTypeEnum;
import com.lorvirio.alarmmobile.android.feature.userengagement.migration.businessobject.PushGeoDevice;
import com.lorvirio.alarmmobile.android.feature.userengagement.migration.client.AppSettingMigrationClient;
import com.lorvirio.alarmmobile.android.feature.userengagement.migration.presenter.AppSettingMigrationPresenter;
import com.lorvirio.alarmmobile.android.feature.userengagement.migration.presenter.AppSettingMigrationPresenterImpl;
import com.lorvirio.alarmmobile.android.feature.userengagement.migration.ui.view.AppSettingMigrationView;
import com.lorvirio.alarmmobile.android.feature.userengagement.newusersetup.businessobject.NewUserSetupData;
import com.lorvirio.alarmmobile.android.feature.userengagement.newusersetup.ui.fragment.NewUserSetupFragmentMVP;
import com.lorvirio.alarmmobile.android.fragment.AlarmMvpFragment;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.util.ADCAnalyticsUtilsActions;
import com.lorvirio.alarmmobile.android.util.CollectionUtils;
import com.lorvirio.alarmmobile.android.util.DialogFactory;
import com.lorvirio.alarmmobile.android.util.NotificationUtils;
import com.lorvirio.alarmmobile.android.util.Utils;
import com.lorvirio.alarmmobile.android.view.AlarmTextView;
import com.lorvirio.alarmmobile.android.view.BaseRadioButtonLayout;
import com.lorvirio.alarmmobile.core.util.BaseBrandingUtils;
import com.lorvirio.alarmmobile.core.util.BaseLogger;
import com.lorvirio.alarmmobile.core.util.BaseStringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements both AppSettingMigrationView, which the presenter drives, and LocationServiceEnabler,
 * whose methods below turn on geo services through the application instance.
 */
public class AppSettingMigrationFragmentMVP extends AlarmMvpFragment<AppSettingMigrationClient, AppSettingMigrationView, AppSettingMigrationPresenter> implements AppSettingMigrationView, LocationServiceEnabler {

    /**
     * Reassigned by every page method to that page's primary button, so enableContinueButton and
     * focusContinueButton act on whichever page was shown last; it stays null until the first page
     * is shown.
     */
    private Button mContinueButton;
    private ImageView mGeoImage;
    private ImageView mPushImage;
    private ImageView mAnalyticsImage;
    /**
     * mMigrationState and the other summary image and text fields are assigned only in
     * showSummaryPage, so setSummaryItemsVisibility, showSummarySuccess and showSummaryFailure
     * need that page to be shown first.
     */
    private ImageView mMigrationState;
    private ImageView mSuccessImage;
    private AlarmTextView mPushText;
    private AlarmTextView mGeoText;
    private AlarmTextView mAnalyticsText;
    private AlarmTextView mSummaryText;

    /**
     * Root binding created in onCreateView; its layoutHolder container hosts every page layout
     * inflated below.
     */
    private AppSettingMigrationFragmentMvpBinding mBinding;
    /**
     * Page bindings are inflated lazily by their prepare methods, kept for reuse while the view
     * lives, and set to null in onDestroyView.
     */
    private AppSettingMigrationStartLayoutBinding mAppSettingMigrationStartLayoutBinding;
    private AppSettingMigrationSelectionLayoutBinding mAppSettingMigrationSelectionLayoutBinding;
    private UserEngagementFeatureLayoutBinding mUserEngagementFeatureLayoutBinding;
    private AppSettingMigrationRemoveDeviceLayoutBinding mAppSettingMigrationRemoveDeviceLayoutBinding;
    private AppSettingMigrationSummaryLayoutBinding mAppSettingMigrationSummaryLayoutBinding;
    /**
     * Points at the privacy page's bar or the summary page's bar, whichever was shown last; while
     * it is null, showProgressBar does nothing.
     */
    private ProgressBar mProgressBar;

    /**
     * Repointed by each page that offers choices; showRadioList fills whichever radio layout was
     * stored here last.
     */
    private UserEngagementRadioButtonLayout mUserEngagementRadioButtonLayout;

    /**
     * Stores both values in the fragment arguments under the keys that onCreateView,
     * showSelectDevicePage and loadNewUserSetup read back, so they are available again after the
     * fragment is recreated.
     */
    public static AppSettingMigrationFragmentMVP newInstance(ArrayList<PushGeoDevice> pushGeoDevices, NewUserSetupData newUserSetupData) {
        final Bundle args = new Bundle();
        args.putParcelable("EXTRA_NEW_USER_SETUP_DATA", newUserSetupData);
        args.putParcelableArrayList("EXTRA_PUSH_GEO_DEVICE", pushGeoDevices);
        final AppSettingMigrationFragmentMVP appSettingMigrationFragmentMVP = new AppSettingMigrationFragmentMVP();
        appSettingMigrationFragmentMVP.setArguments(args);
        return appSettingMigrationFragmentMVP;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false because the returned root is attached to the container by the
        // fragment framework, not by the inflater.
        mBinding = AppSettingMigrationFragmentMvpBinding.inflate(inflater, container, false);
        NewUserSetupData newUserSetupData = null;
        if (getArguments() != null) {
            newUserSetupData = getArguments().getParcelable("EXTRA_NEW_USER_SETUP_DATA");
        }

        // The presenter receives the setup data even when it is null, but the analytics preference
        // is only forwarded when data exists, because it is read from that object.
        getPresenter().setNewUserSetupData(newUserSetupData);
        if (newUserSetupData != null) {
            getPresenter().setAnalyticsPreference(newUserSetupData.getAnalyticsOnboardingData());
        }

        return mBinding.getRoot();
    }

    @Override
    public void onResume() {
        // Permission state is read again on every resume, so the presenter gets current values
        // even if the user changed them in system settings while away; nothing is sent when the
        // fragment has no context.
        if (getContext() != null) {
            boolean permissionAllowed = LocationRequestFragmentHelper.userHasGrantedLocationPermission(getContext());
            boolean activityPermissionAllowed = LocationRequestFragmentHelper.userHasGrantedActivityPermission(getContext());
            boolean canPromptAgain = LocationRequestFragmentHelper.canPromptUserAgain(getAlarmActivity());
            getPresenter().onResumeCalled(permissionAllowed, activityPermissionAllowed, canPromptAgain);
        }
        super.onResume();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int res = item.getItemId();

        // The toolbar up arrow goes through the same presenter handling as the back button, but
        // the presenter's result is ignored here and super's result is returned.
        if (res == android.R.id.home) {
            getPresenter().handleBackButton();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Handles the hardware or software back button being pressed
     * @return true if the click should be consumed and not passed down the chain; false otherwise
     */
    @Override
    public boolean handleBackButton() {
        // The presenter's answer decides whether the host activity treats the back press as
        // consumed.
        return getPresenter().handleBackButton();
    }

    @Override
    public AppSettingMigrationPresenter createPresenter() {
        // A new presenter is built with a fresh MultiSystemAccessManager and an analytics
        // preferences adapter bound to the current context.
        return new AppSettingMigrationPresenterImpl(getAlarmApplication(), new MultiSystemAccessManager(), new FirebaseAnalyticsPreferencesAdapter(getContext()));
    }

    @Override
    public void showToolbarBackButton() {
        ((ToolbarView) getActivity()).setToolbarInfo(null, true);
    }

    @Override
    public void clearToolbar() {
        ((ToolbarView) getActivity()).setToolbarInfo(null, false);
    }

    @Override
    public void focusContinueButton() {
        // The lambda reads mContinueButton when it runs 500 ms later, so if another page replaces
        // the button in that time, the newer button receives the accessibility focus event.
        new Handler(Looper.getMainLooper()).postDelayed(() -> mContinueButton.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED), 500);
    }

    @Override
    public void enableContinueButton(boolean enable) {
        mContinueButton.setEnabled(enable);
    }

    @Override
    public void showRadioList(String[] buttonLabels, Object[] buttonData, int selectedIndex, boolean limitedSelection, BaseRadioButtonLayout.OnRadioButtonSelectedListener listener) {
        // Values are loaded before the listener is attached, so initialising the selection does
        // not pass through the new listener.
        mUserEngagementRadioButtonLayout.initWithValues(buttonLabels, buttonData, selectedIndex, limitedSelection);
        mUserEngagementRadioButtonLayout.setOnRadioButtonSelectedListener(listener);
    }

    @Override
    public void showLocationPermissionRequestDialog() {
        // Request code 1006 is matched in onRequestPermissionsResult, which hands the grant
        // results to LocationRequestFragmentHelper.
        this.requestPermissions(1006, LocationRequestFragmentHelper.getRequiredPermissions());
    }

    @Override
    public void showOverrideDNDRequestDialog() {
        // Dialog request code 1 is matched in onDialogFinished, which treats it as the Do Not
        // Disturb override prompt.
        showFragmentDialog(DialogFactory.buildOverrideDNDRequestDialog(this, 1));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Any code other than 1006 and 1010 is ignored here.
        if (requestCode == 1006) {
            LocationRequestFragmentHelper.onRequestPermissionResult(permissions, grantResults, getPresenter());
        } else if (requestCode == 1010) {
            LocationRequestFragmentHelper.onRequestBackgroundLocationPermissionResult(getContext(), getPresenter());
        }
    }

    /**
     * Sets the header text and also makes the header visible.
     */
    private void setPageTitle(TextView textView, int headerResId) {
        textView.setText(headerResId);
        textView.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the feature and selection layouts if they were inflated and leaves the remove-device
     * and summary layouts untouched.
     */
    private void prepareMigrationStartLayout() {
        if (mUserEngagementFeatureLayoutBinding != null) {
            mUserEngagementFeatureLayoutBinding.getRoot().setVisibility(View.GONE);
        }
        if (mAppSettingMigrationSelectionLayoutBinding != null) {
            mAppSettingMigrationSelectionLayoutBinding.getRoot().setVisibility(View.GONE);
        }
        if (mAppSettingMigrationStartLayoutBinding == null) {
            // Passing true adds the inflated page to layoutHolder; the null check makes later
            // visits reuse the same views.
            mAppSettingMigrationStartLayoutBinding = AppSettingMigrationStartLayoutBinding.inflate(getLayoutInflater(), mBinding.layoutHolder, true);
        }
        mAppSettingMigrationStartLayoutBinding.getRoot().setVisibility(View.VISIBLE);
    }

    @Override
    public void showMigrationStartPage() {
        prepareMigrationStartLayout();

        // The description changes with shouldShowPrivacyScreen: when it is true, the welcome text
        // mentions analytics.
        int descriptionText = getPresenter().shouldShowPrivacyScreen() ? R.string.app_setting_migration_welcome_back_description_with_analytics : R.string.app_setting_migration_welcome_back_description;
        mAppSettingMigrationStartLayoutBinding.userEngagementPageDescription.setText(descriptionText);
        mContinueButton = mAppSettingMigrationStartLayoutBinding.appMigrationContinueButton;
        // setOnClickListener replaces the previous listener, so showing the page again does not
        // stack up click handlers.
        mContinueButton.setOnClickListener(v -> getPresenter().continueButtonPressed());
        mUserEngagementRadioButtonLayout = mAppSettingMigrationStartLayoutBinding.appMigrationStartSelection;

        // The presenter receives the labels in this order, so the copy-existing option is index 0
        // and the new-device option is index 1.
        final String[] radioButtonLabels = {getString(R.string.app_setting_migration_copy_existing_setting), getString(R.string.app_setting_migration_setup_new_device)};
        // The presenter loads the radio data and can then call showRadioList, which fills
        // mUserEngagementRadioButtonLayout as set just above.
        getPresenter().loadRadioButtonLayoutData(radioButtonLabels);
    }

    private void prepareSelectDeviceLayout() {
        // Reads the start binding without a null check, so showMigrationStartPage must run before
        // this page.
        mAppSettingMigrationStartLayoutBinding.getRoot().setVisibility(View.GONE);
        if (mAppSettingMigrationSelectionLayoutBinding == null) {
            mAppSettingMigrationSelectionLayoutBinding = AppSettingMigrationSelectionLayoutBinding.inflate(getLayoutInflater(), mBinding.layoutHolder, true);
        }
        mAppSettingMigrationSelectionLayoutBinding.getRoot().setVisibility(View.VISIBLE);
    }

    @Override
    public void showSelectDevicePage() {
        prepareSelectDeviceLayout();
        mContinueButton = mAppSettingMigrationSelectionLayoutBinding.appMigrationContinueButton;
        mContinueButton.setOnClickListener(v -> getPresenter().continueButtonPressed());
        setPageTitle(mAppSettingMigrationSelectionLayoutBinding.userEngagementSetupPageHeader, R.string.app_setting_migration_copy_settings);

        mUserEngagementRadioButtonLayout = mAppSettingMigrationSelectionLayoutBinding.deviceSelectionLayout;

        Bundle args = getArguments();
        if (args != null) {
            final List<PushGeoDevice> pushGeoDevices = args.getParcelableArrayList("EXTRA_PUSH_GEO_DEVICE");
            // With a null list the method logs and returns before loading any radio data, which
            // also skips the accessibility focus at the end.
            if (pushGeoDevices == null) {
                BaseLogger.e("AppSettingsMigration wizard found null for list of pushGeoDevices.");
                return;
            }

            List<PushGeoDevice> filteredDevices = pushGeoDevices;
            if (!CollectionUtils.isNullOrEmpty(null)) {
                filteredDevices = null;
            }
            // Copies the devices into an array for the presenter while keeping their list order.
            PushGeoDevice[] deviceList = new PushGeoDevice[filteredDevices.size()];
            for (int i = 0; i < filteredDevices.size(); i++) {
                deviceList[i] = filteredDevices.get(i);
            }
            getPresenter().setPushGeoDevices(deviceList);

            // Builds one label for each device, in the same order as deviceList, so the selected
            // radio index i refers to deviceList[i].
            String[] deviceNameList = new String[deviceList.length];
            for (int i = 0; i < deviceNameList.length; i++) {
                deviceNameList[i] = deviceList[i].getDeviceName();
                // Appends a suffix string for the device type: for example, a geo-only device
                // named "Hall tablet" gets "Hall tablet" followed by the geo suffix resource. A
                // type that matches none of the three cases keeps its bare name.
                AppSettingsMigrationDeviceTypeEnum deviceTypeEnum = AppSettingsMigrationDeviceTypeEnum.fromInt(deviceList[i].getDeviceType());
                switch (deviceTypeEnum) {
                    case PUSH_DEVICE:
                        deviceNameList[i] += getString(R.string.app_setting_migration_push_device_new_line_grey);
                        break;
                    case GEO_DEVICE:
                        deviceNameList[i] += getString(R.string.app_setting_migration_geo_device_new_line_grey);
                        break;
                    case PUSH_AND_GEO_DEVICE:
                        deviceNameList[i] += getString(R.string.app_setting_migration_push_geo_device_new_line_grey);
                        break;
                }
            }
            // Radio labels are loaded only after setPushGeoDevices, so the presenter already holds
            // the matching device array when a selection arrives.
            getPresenter().loadRadioButtonLayoutData(deviceNameList);
        }
        // Move accessibility focus to the title and description
        mAppSettingMigrationSelectionLayoutBinding.migrationDeviceSelectionTitleDescContainer.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
    }

    /**
     * Shared by the push, geo and privacy pages; the start binding is read without a null check,
     * so the start page must have been shown first.
     */
    private void prepareUserEngagementLayout() {
        mAppSettingMigrationStartLayoutBinding.getRoot().setVisibility(View.GONE);
        if (mAppSettingMigrationSelectionLayoutBinding != null) {
            mAppSettingMigrationSelectionLayoutBinding.getRoot().setVisibility(View.GONE);
        }
        if (mUserEngagementFeatureLayoutBinding == null) {
            mUserEngagementFeatureLayoutBinding = UserEngagementFeatureLayoutBinding.inflate(getLayoutInflater(), mBinding.layoutHolder, true);
        }
        mUserEngagementFeatureLayoutBinding.getRoot().setVisibility(View.VISIBLE);
        // In dark theme the decorative gradient is hidden each time this layout is prepared.
        if (Utils.isDarkThemeActive(getResources())) {
            mUserEngagementFeatureLayoutBinding.userEngagementGradient.setVisibility(View.GONE);
        }
    }

    @Override
    public void showPushNotificationPermissionPage() {
        prepareUserEngagementLayout();
        // On this shared layout the turn-on button serves as the continue button, and no-thanks
        // goes to denyPermissionButtonPressed.
        mContinueButton = mUserEngagementFeatureLayoutBinding.userEngagementTurnOnButton;
        mContinueButton.setOnClickListener(v -> getPresenter().continueButtonPressed());

        mUserEngagementFeatureLayoutBinding.userEngagementNoThanksButton.setOnClickListener(v -> getPresenter().denyPermissionButtonPressed());

        setPageTitle(mUserEngagementFeatureLayoutBinding.userEngagementPageHeader, R.string.app_setting_migration_stay_connected);
        mUserEngagementFeatureLayoutBinding.userEngagementFeatureImage.setImageResource(R.drawable.push_notifications_illustration);

        final String stayConnectedText = getString(R.string.user_engagement_migration_stay_connected_description);
        // The description string is rendered with fromHtml, so markup in the resource shows as
        // formatted text.
        mUserEngagementFeatureLayoutBinding.userEngagementPageDescription.setText(BaseStringUtils.fromHtml(stayConnectedText));
        // Move accessibility focus to the title and description
        mUserEngagementFeatureLayoutBinding.userEngagementTitleDescContainer.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
    }

    @Override
    public void showGeoDevicePermissionPage() {
        // Uses the same layout and button wiring as the push page, with a different title, image
        // and description.
        prepareUserEngagementLayout();
        mContinueButton = mUserEngagementFeatureLayoutBinding.userEngagementTurnOnButton;
        mContinueButton.setOnClickListener(v -> getPresenter().continueButtonPressed());

        mUserEngagementFeatureLayoutBinding.userEngagementNoThanksButton.setOnClickListener(v -> getPresenter().denyPermissionButtonPressed());

        setPageTitle(mUserEngagementFeatureLayoutBinding.userEngagementPageHeader, R.string.app_setting_migration_geoservices);
        mUserEngagementFeatureLayoutBinding.userEngagementFeatureImage.setImageResource(R.drawable.geo_services_illustration);

        mUserEngagementFeatureLayoutBinding.userEngagementPageDescription.setText(BaseStringUtils.fromHtml(getString(R.string.user_engagement_migration_geo_services_description)));
        // Move accessibility focus to the title and description
        mUserEngagementFeatureLayoutBinding.userEngagementTitleDescContainer.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
    }

    @Override
    public void showProtectingPrivacyView(String description, String buttonText) {
        // Replaces the button text with the caller's text and swaps the feature image and gradient
        // for the centred analytics image on the shared layout.
        prepareUserEngagementLayout();
        mContinueButton = mUserEngagementFeatureLayoutBinding.userEngagementTurnOnButton;
        mContinueButton.setText(buttonText);
        mContinueButton.setOnClickListener(v -> getPresenter().continueButtonPressed());
        mUserEngagementFeatureLayoutBinding.userEngagementNoThanksButton.setOnClickListener(v -> getPresenter().denyPermissionButtonPressed());

        mUserEngagementFeatureLayoutBinding.userEngagementFeatureImage.setVisibility(View.GONE);
        mUserEngagementFeatureLayoutBinding.userEngagementGradient.setVisibility(View.GONE);

        ImageView analyticsImage = mUserEngagementFeatureLayoutBinding.userEngagementCenterImage;
        analyticsImage.setVisibility(View.VISIBLE);
        analyticsImage.setImageResource(R.drawable.inapp_analytics);
        setPageTitle(mUserEngagementFeatureLayoutBinding.userEngagementPageHeader, R.string.protecting_privacy);
        // Lets showProgressBar control this page's progress bar until the summary page replaces
        // the reference.
        mProgressBar = mUserEngagementFeatureLayoutBinding.progressBar;

        // The description comes from the presenter and is rendered as HTML, like the resource
        // strings on the other feature pages.
        mUserEngagementFeatureLayoutBinding.userEngagementPageDescription.setText(BaseStringUtils.fromHtml(description));
        // Move accessibility focus to the title and description
        mUserEngagementFeatureLayoutBinding.userEngagementTitleDescContainer.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
    }

    /**
     * Hides the selection and feature layouts if they exist, then shows the remove-device layout,
     * inflating it on the first visit.
     */
    private void prepareMigrationRemoveDeviceLayout() {
        if (mAppSettingMigrationSelectionLayoutBinding != null) {
            mAppSettingMigrationSelectionLayoutBinding.getRoot().setVisibility(View.GONE);
        }
        if (mUserEngagementFeatureLayoutBinding != null) {
            mUserEngagementFeatureLayoutBinding.getRoot().setVisibility(View.GONE);
        }
        if (mAppSettingMigrationRemoveDeviceLayoutBinding == null) {
            mAppSettingMigrationRemoveDeviceLayoutBinding = AppSettingMigrationRemoveDeviceLayoutBinding.inflate(getLayoutInflater(), mBinding.layoutHolder, true);
        }
        mAppSettingMigrationRemoveDeviceLayoutBinding.getRoot().setVisibility(View.VISIBLE);
    }

    @Override
    public void showMigrationRemoveDevicePage() {
        prepareMigrationRemoveDeviceLayout();
        // The note text is set on every visit, while setKeepingOldDeviceNoteVisibility controls
        // whether it is shown.
        mAppSettingMigrationRemoveDeviceLayoutBinding.keepingOldDeviceNoteTextView.setText(BaseStringUtils.fromHtml(getString(R.string.app_setting_migration_keeping_old_device_note)));
        mContinueButton = mAppSettingMigrationRemoveDeviceLayoutBinding.appMigrationContinueButton;
        mContinueButton.setOnClickListener(v -> getPresenter().continueButtonPressed());
        setPageTitle(mAppSettingMigrationRemoveDeviceLayoutBinding.userEngagementSetupPageHeader, R.string.app_setting_migration_replace_device);
        mUserEngagementRadioButtonLayout = mAppSettingMigrationRemoveDeviceLayoutBinding.appMigrationRemoveSelection;

        // Label order fixes the indexes the presenter sees: remove is 0 and keep is 1.
        final String[] radioButtonLabels = {getString(R.string.app_setting_migration_replace_device_remove_text), getString(R.string.app_setting_migration_replace_device_keep_text)};
        getPresenter().loadRadioButtonLayoutData(radioButtonLabels);
    }

    @Override
    public void setKeepingOldDeviceNoteVisibility(boolean visibility) {
        // Reads the remove-device binding directly, so showMigrationRemoveDevicePage must have run
        // first.
        mAppSettingMigrationRemoveDeviceLayoutBinding.keepingOldDeviceNoteTextView.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    /**
     * Hides the feature and remove-device layouts before showing the summary, inflating it on the
     * first visit.
     */
    private void prepareSummaryPageLayout() {
        if (mUserEngagementFeatureLayoutBinding != null) {
            mUserEngagementFeatureLayoutBinding.getRoot().setVisibility(View.GONE);
        }
        if (mAppSettingMigrationRemoveDeviceLayoutBinding != null) {
            mAppSettingMigrationRemoveDeviceLayoutBinding.getRoot().setVisibility(View.GONE);
        }
        if (mAppSettingMigrationSummaryLayoutBinding == null) {
            mAppSettingMigrationSummaryLayoutBinding = AppSettingMigrationSummaryLayoutBinding.inflate(getLayoutInflater(), mBinding.layoutHolder, true);
        }
        mAppSettingMigrationSummaryLayoutBinding.getRoot().setVisibility(View.VISIBLE);
    }

    @Override
    public void showSummaryPage() {
        prepareSummaryPageLayout();
        mContinueButton = mAppSettingMigrationSummaryLayoutBinding.appMigrationFinishButton;
        mContinueButton.setOnClickListener(v -> getPresenter().continueButtonPressed());

        // Stores the summary widgets in fields so the later visibility, success and failure calls
        // can update them without the binding.
        mSummaryText = mAppSettingMigrationSummaryLayoutBinding.userEngagementPageHeader;
        mPushText = mAppSettingMigrationSummaryLayoutBinding.appMigrationPushNotifications;
        mGeoText = mAppSettingMigrationSummaryLayoutBinding.appMigrationGeoServices;
        mAnalyticsText = mAppSettingMigrationSummaryLayoutBinding.appMigrationAnalytics;

        mPushImage = mAppSettingMigrationSummaryLayoutBinding.appMigrationPushNotificationsImage;
        mGeoImage = mAppSettingMigrationSummaryLayoutBinding.appMigrationGeoServicesImage;
        mAnalyticsImage = mAppSettingMigrationSummaryLayoutBinding.appMigrationAnalyticsImage;

        mMigrationState = mAppSettingMigrationSummaryLayoutBinding.appMigrationSummaryIcon;
        mSuccessImage = mAppSettingMigrationSummaryLayoutBinding.appMigrationSuccessImage;
        // The completion illustration is set here, but this code only makes it visible in
        // showSummarySuccess.
        mSuccessImage.setImageResource(R.drawable.migration_complete_illustration);
        mProgressBar = mAppSettingMigrationSummaryLayoutBinding.appMigrationProgressBar;
    }

    @Override
    public void showProgressBar(boolean visible) {
        // The null check covers calls made before any page with a progress bar has been shown.
        if (mProgressBar != null) {
            mProgressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setSummaryItemsVisibility(AppSettingsMigrationDeviceTypeEnum migrationDeviceTypeEnum, boolean showAnalytics) {
        // Rows are only ever made visible, never hidden, so each row's starting visibility comes
        // from the layout. For GEO_DEVICE the geo image and text also take the push row's layout
        // parameters while the push row stays in its starting state.
        mMigrationState.setVisibility(View.VISIBLE);
        switch (migrationDeviceTypeEnum) {
            case PUSH_DEVICE:
                mPushImage.setVisibility(View.VISIBLE);
                mPushText.setVisibility(View.VISIBLE);
                break;
            case GEO_DEVICE:
                mGeoImage.setVisibility(View.VISIBLE);
                mGeoImage.setLayoutParams(mPushImage.getLayoutParams());
                mGeoText.setVisibility(View.VISIBLE);
                mGeoText.setLayoutParams(mPushText.getLayoutParams());
                break;
            case PUSH_AND_GEO_DEVICE:
                mPushImage.setVisibility(View.VISIBLE);
                mPushText.setVisibility(View.VISIBLE);
                mGeoImage.setVisibility(View.VISIBLE);
                mGeoText.setVisibility(View.VISIBLE);
                break;

        }
        // The analytics row is revealed separately from the device type, based only on
        // showAnalytics.
        if (showAnalytics) {
            mAnalyticsImage.setVisibility(View.VISIBLE);
            mAnalyticsText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showSummarySuccess(boolean showAnalytics) {
        // Geo and push rows get check marks whatever the device type, so a row that
        // setSummaryItemsVisibility did not reveal keeps its starting visibility; analytics is
        // marked only when showAnalytics is true.
        mSummaryText.setText(getString(R.string.app_setting_migration_complete));
        if (showAnalytics) {
            setInAppAnalyticsSuccessView();
        }
        setGeoServicesSuccessView();
        setPushNotificationSuccessView();
        mMigrationState.setImageResource(R.drawable.icn_circle_check);
        // The overall state icon becomes a green-tinted check before the success illustration is
        // revealed.
        BaseBrandingUtils.setImageViewTint(mMigrationState, ContextCompat.getColor(getActivity(), R.color.adc_accent_green));
        mSuccessImage.setVisibility(View.VISIBLE);
    }

    /**
     * The three success helpers share one pattern: a check icon, a green tint from the accent
     * colour and the row's label text.
     */
    private void setInAppAnalyticsSuccessView() {
        mAnalyticsImage.setImageResource(R.drawable.icn_circle_check_o);
        BaseBrandingUtils.setImageViewTint(mAnalyticsImage, ContextCompat.getColor(getActivity(), R.color.adc_accent_green));
        mAnalyticsText.setText(R.string.in_app_analytics);
    }

    private void setGeoServicesSuccessView() {
        mGeoImage.setImageResource(R.drawable.icn_circle_check_o);
        BaseBrandingUtils.setImageViewTint(mGeoImage, ContextCompat.getColor(getActivity(), R.color.adc_accent_green));
        mGeoText.setText(R.string.app_setting_migration_geo_services);
    }

    private void setPushNotificationSuccessView() {
        mPushImage.setImageResource(R.drawable.icn_circle_check_o);
        BaseBrandingUtils.setImageViewTint(mPushImage, ContextCompat.getColor(getActivity(), R.color.adc_accent_green));
        mPushText.setText(R.string.app_setting_migration_push_notifications);
    }

    @Override
    public void showSummaryFailure(boolean pushSetupSuccess, boolean geoSetupSuccess, boolean analyticsSetupSuccess) {
        // The incomplete header gets accessibility focus, and only the parts reported as
        // successful get check marks; the other rows keep their current icon and text.
        mSummaryText.setText(getString(R.string.app_setting_migration_incomplete));
        mSummaryText.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
        if (analyticsSetupSuccess) {
            setInAppAnalyticsSuccessView();
        }
        if (geoSetupSuccess) {
            setGeoServicesSuccessView();
        }
        if (pushSetupSuccess) {
            setPushNotificationSuccessView();
        }
    }

    @Override
    public void loadDashboard() {
        // Assumes the host is UserEngagementWizardActivity and lets it finish the wizard.
        final UserEngagementWizardActivity parentActivity = (UserEngagementWizardActivity) getActivity();
        parentActivity.onFinish();
    }

    @Override
    public void loadNewUserSetup() {
        // Reads the setup data again from the arguments without a null check and passes it, with
        // true, to the new-user setup fragment that the activity attaches.
        NewUserSetupData newUserSetupData = getArguments().getParcelable("EXTRA_NEW_USER_SETUP_DATA");

        final UserEngagementWizardActivity parentActivity = (UserEngagementWizardActivity) getActivity();
        parentActivity.attachFragment(NewUserSetupFragmentMVP.newInstance(newUserSetupData, true));
    }

    @Override
    public boolean locksToPortrait() {
        // Phones are locked to portrait, while tablets may rotate.
        return !getApplicationInstance().isTablet();
    }

    @Override
    public boolean showHistory() {
        // Returning false declares that this screen shows no history.
        return false;
    }

    @Override
    public void startLocationService() {
        // The geofence flag is turned on before the location service starts.
        getApplicationInstance().getGeoServicesAdapter().setGeoFenceIsEnabled(true);
        getApplicationInstance().startLocationService();
    }

    @Override
    public void saveGeoFencePassword(String password) {
        // Stores the password through the geo services adapter.
        getApplicationInstance().getGeoServicesAdapter().setGeoFencePassword(password);
    }

    @Override
    public void showEnableGeoServicesDialog(List<GeoServicesFeature> enabledFeatures) {
        // These dialog methods only run while the fragment has a context, since the helper builds
        // the dialogs from it.
        if (getContext() != null) {
            showFragmentDialog(LocationRequestFragmentHelper.getEnableGeoServicesDialog(this, getContext(), enabledFeatures));
        }
    }

    @Override
    public void showWrongPermissionsDialog() {
        if (getContext() != null) {
            // The boolean picks between the two wrong-permission dialogs: true here, and false for
            // the open-settings variant below.
            showFragmentDialog(LocationRequestFragmentHelper.getWrongPermissionDialog(this, getContext(), true));
        }
    }

    @Override
    public void showWrongPermissionsOpenSettingsDialog() {
        if (getContext() != null) {
            showFragmentDialog(LocationRequestFragmentHelper.getWrongPermissionDialog(this, getContext(), false));
        }
    }

    @Override
    public void goToNotificationSettings() {
        if (getContext() != null) {
            // Opens the system settings page for the channel whose id NotificationChannelHelper
            // returns for this context.
            NotificationUtils.launchNotificationChannelSettings(
                    NotificationChannelHelper.getNotificationChannelId(1, getContext()),
                    getContext());
        }
    }

    @Override
    public void goToAndroidSettings() {
        if (getContext() != null) {
            startActivity(LocationRequestFragmentHelper.getGoToAndroidSettingsIntent(getContext()));
        }
    }

    @Override
    public void goToLocationPermissionSettings() {
        // Request code 1010 makes onRequestPermissionsResult pass the outcome to
        // onRequestBackgroundLocationPermissionResult.
        this.requestPermission(1010, LocationRequestFragmentHelper.getBackgroundLocationPermission());
    }

    @Override
    public void onDialogFinished(final int requestCode, final int resultCode, final Intent data) {
        // Code 1 is the Do Not Disturb dialog from showOverrideDNDRequestDialog; result codes
        // other than 1 and 0 do nothing, and every other request code goes to
        // LocationRequestFragmentHelper.
        if (requestCode == 1) {
            // If positive button is clicked
            if (resultCode == 1) {
                ADCAnalyticsUtilsActions.feature(
                        "Override_DND",
                        "App Setting Migration",
                        "Tap_Settings");
                getPresenter().overrideDNDRequestSettingsClicked();
            } else if (resultCode == 0) {
                // The 0 result is logged as Cancel_Opt_Out before the presenter is told about the
                // cancel.
                ADCAnalyticsUtilsActions.feature(
                        "Override_DND",
                        "App Setting Migration",
                        "Cancel_Opt_Out");
                getPresenter().overrideDNDRequestCancelClicked();
            }
        } else {
            LocationRequestFragmentHelper.onDialogFinished(requestCode, resultCode, getAlarmActivity(), getPresenter());
        }
    }

    @Override
    public void onDestroyView() {
        // Clearing the bindings lets the prepare methods inflate fresh page layouts when a new
        // view is created, because they inflate only when the binding is null.
        super.onDestroyView();
        mBinding = null;
        mAppSettingMigrationStartLayoutBinding = null;
        mAppSettingMigrationSelectionLayoutBinding = null;
        mUserEngagementFeatureLayoutBinding = null;
        mAppSettingMigrationRemoveDeviceLayoutBinding = null;
        mAppSettingMigrationSummaryLayoutBinding = null;
    }

    @Override
    public void showPreciseLocationRationaleDialog() {
        // Shows the precise-location rationale dialog built by LocationRequestFragmentHelper; its
        // result comes back through onDialogFinished.
        showFragmentDialog(LocationRequestFragmentHelper.getPreciseLocationRationaleDialog(this));
    }
}
