/*
 * Drives a step-by-step new-user setup wizard as the view half of a presenter pair: the presenter
 * made in createPresenter decides which page comes next and calls the show methods here, and each
 * page's buttons report back through continueButtonPressed, denyPermissionButtonPressed or
 * noThanksButtonPressed. Every page replaces whatever is in the single mBinding.layoutHolder
 * container, so only one page is on screen at a time. The page bindings and the fence view are
 * held in fields, and setters such as setWelcomeImage or setSummaryDescriptionText only work after
 * the matching show method has filled them. Location work runs alongside: runtime permission
 * requests, a Play services settings check answered in onComplete, and a home geofence map page
 * whose lifecycle calls this fragment forwards. Flow data goes to the presenter in onCreateView
 * only on a fresh start, and onResume then reports current permission state and any add-device web
 * view result.
 */
package com.lorvirio.alarmmobile.android.feature.userengagement.newusersetup.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.lorvirio.alarmmobile.android.activity.BaseActivity;
import com.lorvirio.alarmmobile.android.businessobject.WebViewItemEnum;
import com.lorvirio.alarmmobile.android.database.FirebaseAnalyticsPreferencesAdapter;
import com.lorvirio.alarmmobile.android.databinding.NewUserSetupAddDevicesLayoutBinding;
import com.lorvirio.alarmmobile.android.databinding.NewUserSetupFragmentMvpBinding;
import com.lorvirio.alarmmobile.android.databinding.NewUserSetupNotificationSubscriptionLayoutBinding;
import com.lorvirio.alarmmobile.android.databinding.NewUserSetupSummaryLayoutBinding;
import com.lorvirio.alarmmobile.android.databinding.NewUserSetupWelcomeLayoutBinding;
import com.lorvirio.alarmmobile.android.databinding.UserEngagementFeatureLayoutBinding;
import com.lorvirio.alarmmobile.android.feature.geoservices.GeoServicesFeature;
import com.lorvirio.alarmmobile.android.feature.geoservices.ui.fragment.ConfirmHomeFenceCustomView;
import com.lorvirio.alarmmobile.android.feature.geoservices.ui.fragment.LocationRequestFragmentHelper;
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.MultiSystemAccessManager;
import com.lorvirio.alarmmobile.android.feature.notifications.businessobject.NotificationSubscription;
import com.lorvirio.alarmmobile.android.feature.notifications.businessobject.NotificationSubscriptionAdapterItem;
import com.lorvirio.alarmmobile.android.feature.notifications.ui.adapter.NewUserSetupNotificationSubscriptionItemViewHolder;
import com.lorvirio.alarmmobile.android.feature.notifications.ui.adapter.NotificationSubscriptionAdapter;
import com.lorvirio.alarmmobile.android.feature.notifications.util.NotificationChannelHelper;
import com.lorvirio.alarmmobile.android.feature.userengagement.UserEngagementWizardActivity;
import com.lorvirio.alarmmobile.android.feature.userengagement.common.view.LocationServiceEnabler;
import com.lorvirio.alarmmobile.android.feature.userengagement.common.view.ToolbarView;
import com.lorvirio.alarmmobile.android.feature.userengagement.newusersetup.businessobject.NewUserSetupData;
import com.lorvirio.alarmmobile.android.feature.userengagement.newusersetup.client.NewUserSetupClient;
import com.lorvirio.alarmmobile.android.feature.userengagement.newusersetup.presenter.NewUserSetupPresenter;
import com.lorvirio.alarmmobile.android.feature.userengagement.newusersetup.presenter.NewUserSetupPresenterImpl;
import com.lorvirio.alarmmobile.android.feature.userengagement.newusersetup.ui.view.NewUserSetupView;
import com.lorvirio.alarmmobile.android.feature.webviews.ui.fragment.EmberWebViewFragment;
import com.lorvirio.alarmmobile.android.fragment.AlarmMvpFragment;
import com.lorvirio.alarmmobile.android.fragment.dialog.AlarmDialogFragmentNew;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.permission.AddNotificationPermissionsChecker;
import com.lorvirio.alarmmobile.android.util.ADCAnalyticsUtilsActions;
import com.lorvirio.alarmmobile.android.util.DialogFactory;
import com.lorvirio.alarmmobile.android.util.NotificationUtils;
import com.lorvirio.alarmmobile.android.util.Utils;
import com.lorvirio.alarmmobile.android.util.ViewExtensionsKt;
import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardResponse;
import com.lorvirio.alarmmobile.core.util.BaseBrandingUtils;
import com.lorvirio.alarmmobile.core.util.BaseLogger;
import com.lorvirio.alarmmobile.core.util.BaseStringUtils;
import com.lorvirio.alarmmobile.core.util.BaseVersionUtils;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements several callback interfaces so it can register itself for location fixes,
 * settings-check completion and fence-page actions. Each of these callbacks ends in the presenter
 * rather than holding flow logic here.
 */
public class NewUserSetupFragmentMVP extends AlarmMvpFragment<NewUserSetupClient, NewUserSetupView, NewUserSetupPresenter> implements NewUserSetupView, LocationListener, LocationServiceEnabler, OnCompleteListener<LocationSettingsResponse>, ConfirmHomeFenceCustomView.OnActionNeededListener {

    /**
     * Argument keys written by newInstance and read back in onCreateView.
     */
    private static final String EXTRA_NEW_USER_SETUP_DATA = "EXTRA_NEW_USER_SETUP_DATA";
    private static final String EXTRA_FROM_APP_SETTING_MIGRATION = "EXTRA_FROM_APP_SETTING_MIGRATION";
    /**
     * Key looked up in the bundle from getFragmentResults; its boolean value is what
     * getFragmentResultsForAddDeviceWebView reports to the presenter.
     */
    private static final String EXTRA_EMBER_WEB_VIEW_RESULT_CLOSE_CLICKED = "EXTRA_EMBER_WEB_VIEW_RESULT_CLOSE_CLICKED";

    /**
     * Dialog request codes. onDialogFinished treats 0 as the DND dialog and sends every other
     * code, 1 and 1006 included, to LocationRequestFragmentHelper.onDialogFinished.
     */
    private static final int REQUEST_CODE_OVERRIDE_DND = 0;
    private static final int REQUEST_CODE_CF_GEO_FENCE_OUT_OF_BOUNDS = 1;
    /**
     * Used both for the runtime location permission request and as the request code of the geo
     * services decline dialog, so the same number shows up in onRequestPermissionsResult and in
     * onDialogFinished.
     */
    private static final int REQUEST_CODE_ENABLE_LOCATION_PERMISSION = 1006;
    private static final int REQUEST_CODE_ENABLE_BACKGROUND_LOCATION_PERMISSION = 1010;
    /**
     * Passed to startResolutionForResult in onComplete; the resolution result goes to the hosting
     * activity, not to this fragment.
     */
    private static final int RESOLUTION_REQUEST_ENABLE_GOOGLE_LOCATION_SERVICES = 20;

    private NewUserSetupFragmentMvpBinding mBinding;
    /**
     * Page bindings set by the show methods and cleared in onDestroyView; any setter that reads
     * one of them throws a NullPointerException if its page has not been shown since the view was
     * created.
     */
    private NewUserSetupWelcomeLayoutBinding mNewUserSetupWelcomeLayoutBinding;
    private UserEngagementFeatureLayoutBinding mUserEngagementFeatureLayoutBinding;
    private NewUserSetupSummaryLayoutBinding mNewUserSetupSummaryLayoutBinding;
    /**
     * Created in showNotificationSubscriptionView; setNotificationSubscriptionAdapter dereferences
     * it, so that page must be shown first.
     */
    private NotificationSubscriptionAdapter mNotificationSubscriptionAdapter;
    /**
     * Created only by showGeoFenceView when a context is available. All lifecycle forwarding
     * null-checks it, so those calls do nothing before the fence page exists.
     */
    private ConfirmHomeFenceCustomView mConfirmHomeFenceCustomView;
    /**
     * Assigned in showGeoFenceView. The timeout runnable and
     * removeLocationUpdatesAndRequestNewLocation dereference it without a check, so both rely on
     * the fence page having been shown.
     */
    private LocationManager mLocationManager;
    /**
     * Set by showGeoServicesDeniedDialog and consumed in onResume, so the dialog appears only once
     * the fragment is resumed.
     */
    private boolean mShowLocationDeclinedDialog;

    /**
     * Handed to the fence view in setupLocationManager. Running it unregisters this fragment as a
     * listener, so no later fixes reach onLocationChanged or the presenter.
     */
    private final Runnable mLocateTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            mLocationManager.removeUpdates(NewUserSetupFragmentMVP.this);
        }
    };

    /**
     * Puts the setup data and the migration flag into the fragment arguments so they survive
     * recreation. onCreateView reads them back only when there is no saved state.
     */
    public static NewUserSetupFragmentMVP newInstance(final NewUserSetupData newUserSetupData, final boolean fromAppSettingMigration) {
        final Bundle args = new Bundle();
        args.putParcelable(EXTRA_NEW_USER_SETUP_DATA, newUserSetupData);
        args.putBoolean(EXTRA_FROM_APP_SETTING_MIGRATION, fromAppSettingMigration);
        final NewUserSetupFragmentMVP fragment = new NewUserSetupFragmentMVP();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(final @NonNull LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated without attaching; the framework attaches the returned root. Every page is
        // later added into its layoutHolder child.
        mBinding = NewUserSetupFragmentMvpBinding.inflate(inflater, container, false);

        // Only pass new setup data to presenter on fresh build (no state).
        if (savedInstanceState == null) {
            // Make sure that presenter knows what data needs to be handled.
            getPresenter().setNewUserSetupFlowData((NewUserSetupData) getArguments().getParcelable(EXTRA_NEW_USER_SETUP_DATA),
                    BaseVersionUtils.playServicesUpToDate(getActivity()),
                    getArguments().getBoolean(EXTRA_FROM_APP_SETTING_MIGRATION));
        }

        // This will make sure the keyboard is hidden on screen to start with.
        final Window window = getAlarmActivity().getWindow();
        if (window != null) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }
        return mBinding.getRoot();
    }

    @Override
    public void onResume() {
        // Let the presenter know the current permission state so the flow can continue.
        if (getContext() != null) {
            final boolean userHasGrantedLocationPermission = LocationRequestFragmentHelper.userHasGrantedLocationPermission(getContext());
            final boolean userHasGrantedActivityPermission = LocationRequestFragmentHelper.userHasGrantedActivityPermission(getContext());
            // The fourth argument also clears the stored add-device result when one exists, so a
            // web view close is reported to the presenter on one resume only. The presenter hears
            // about permissions before super.onResume runs.
            getPresenter().onResumeCalled(userHasGrantedLocationPermission, userHasGrantedActivityPermission, LocationRequestFragmentHelper.canPromptUserAgain(getAlarmActivity()),
                    getFragmentResultsForAddDeviceWebView());
        }

        super.onResume();

        // Forwarded so the map inside the fence page follows the fragment lifecycle; the same
        // pattern repeats in onPause, onDestroyView, onSaveInstanceState and onLowMemory.
        if (mConfirmHomeFenceCustomView != null) {
            mConfirmHomeFenceCustomView.onResume();
        }

        // Show the geo services declined dialog that was deferred until the fragment resumed.
        if (mShowLocationDeclinedDialog) {
            showGenericFragmentDialog(R.string.new_user_setup_geo_services_decline_with_arming_reminder_enabled_title,
                    R.string.new_user_setup_geo_services_decline_setting_with_arming_reminder_enabled_text);
            // Reset right after showing, so a later resume does not show the dialog again.
            mShowLocationDeclinedDialog = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if (mConfirmHomeFenceCustomView != null) {
            mConfirmHomeFenceCustomView.onPause();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        //Make sure we release everything when our view goes away
        mBinding = null;
        // Dropping the page bindings lets their views be collected. After this, the setters that
        // use them must not run until a new page is shown.
        mNewUserSetupWelcomeLayoutBinding = null;
        mUserEngagementFeatureLayoutBinding = null;
        mNewUserSetupSummaryLayoutBinding = null;

        // Only the fence view's own teardown runs here; the field itself keeps its reference.
        if (mConfirmHomeFenceCustomView != null) {
            mConfirmHomeFenceCustomView.onDestroyView();
        }
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);

        if (mConfirmHomeFenceCustomView != null) {
            // Lets the fence view put its own state into the same outState bundle.
            mConfirmHomeFenceCustomView.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();

        if (mConfirmHomeFenceCustomView != null) {
            mConfirmHomeFenceCustomView.onLowMemory();
        }
    }

    @Override
    public boolean locksToPortrait() {
        // We only need to lock the app to portrait on phones.
        return !getApplicationInstance().isTablet();
    }

    @NonNull
    @Override
    public NewUserSetupPresenter createPresenter() {
        // A new presenter gets the application, a fresh MultiSystemAccessManager and an analytics
        // preferences adapter bound to the current context.
        return new NewUserSetupPresenterImpl(getAlarmApplication(), new MultiSystemAccessManager(), new FirebaseAnalyticsPreferencesAdapter(getContext()));
    }

    @Override
    public void setToolbarInfo(final String text, final boolean showProgress) {
        // The cast assumes the hosting activity implements ToolbarView; any other host would throw
        // ClassCastException. A detached fragment skips the call.
        if (getActivity() != null) {
            ((ToolbarView) getActivity()).setToolbarInfo(text, showProgress);
        }
    }

    @Override
    public void clearToolbar() {
        // Clear toolbar of modifications made to show progress.
        setToolbarInfo(null, false);
    }

    /**
     * Empties the page container. Every show method except showGeoFenceView calls this before
     * inflating, which keeps at most one page in the holder; showGeoFenceView clears the holder
     * itself.
     */
    private void initPage() {
        mBinding.layoutHolder.removeAllViews();
    }

    @Override
    public void showWelcomeView() {
        initPage();

        // attachToParent is true, so inflating also adds the page to layoutHolder. The binding is
        // kept for setWelcomeDescriptionText and setWelcomeImage.
        mNewUserSetupWelcomeLayoutBinding = NewUserSetupWelcomeLayoutBinding.inflate(getLayoutInflater(), mBinding.layoutHolder, true);

        // In dark theme the white gradient overlay is hidden; the same check appears on every page
        // that has a gradient.
        if (Utils.isDarkThemeActive(getResources())) {
            mNewUserSetupWelcomeLayoutBinding.newUserSetupWelcomeWhiteGradient.setVisibility(View.GONE);
        }

        mNewUserSetupWelcomeLayoutBinding.newUserSetupStartButton.setOnClickListener(createBasicNextButtonListener());
        // The welcome template has one placeholder that String.format fills with the app name
        // resource.
        mNewUserSetupWelcomeLayoutBinding.newUserSetupPageHeader.setText(String.format(getString(R.string.new_user_setup_welcome_to_app_name), getString(R.string.app_name)));
    }

    @Override
    public void setWelcomeDescriptionText(final int descriptionTextResId) {
        // The presenter supplies a string resource id here, not text, so the value is resolved
        // through getString.
        mNewUserSetupWelcomeLayoutBinding.newUserSetupPageDescription.setText(getString(descriptionTextResId));
    }

    @Override
    public void setWelcomeImage(final int drawableResId) {
        mNewUserSetupWelcomeLayoutBinding.newUserSetupFeatureImage.setImageResource(drawableResId);
    }

    @Override
    public void showPushPermissionView() {
        initPage();

        // The push, arming reminder, geo permission and privacy pages all reuse this one binding
        // field. Whichever of them was inflated last is the page that setPushImage, setGeoImage
        // and showProgressBar change.
        mUserEngagementFeatureLayoutBinding = UserEngagementFeatureLayoutBinding.inflate(getLayoutInflater(), mBinding.layoutHolder, true);

        if (Utils.isDarkThemeActive(getResources())) {
            mUserEngagementFeatureLayoutBinding.userEngagementGradient.setVisibility(View.GONE);
        }

        mUserEngagementFeatureLayoutBinding.userEngagementTurnOnButton.setOnClickListener(createBasicNextButtonListener());
        mUserEngagementFeatureLayoutBinding.userEngagementNoThanksButton.setOnClickListener(createBasicDenyButtonListener());
        mUserEngagementFeatureLayoutBinding.userEngagementPageHeader.setText(R.string.new_user_setup_push_notification_header);
        mUserEngagementFeatureLayoutBinding.userEngagementPageHeader.setVisibility(View.VISIBLE);
        // fromHtml turns the markup in the string resource into styled text for the description.
        mUserEngagementFeatureLayoutBinding.userEngagementPageDescription.setText(BaseStringUtils.fromHtml(getString(R.string.user_engagement_migration_stay_connected_description)));
        // Sends a focus accessibility event on the container that holds header and description, so
        // assistive tools report the new page once it is in place.
        mUserEngagementFeatureLayoutBinding.userEngagementTitleDescContainer.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
    }

    @Override
    public void setPushImage(final int drawableResId) {
        mUserEngagementFeatureLayoutBinding.userEngagementFeatureImage.setImageResource(drawableResId);
    }

    @Override
    public void showArmingRemindersView(final int description) {
        initPage();

        mUserEngagementFeatureLayoutBinding = UserEngagementFeatureLayoutBinding.inflate(getLayoutInflater(), mBinding.layoutHolder, true);

        if (Utils.isDarkThemeActive(getResources())) {
            mUserEngagementFeatureLayoutBinding.userEngagementGradient.setVisibility(View.GONE);
        }

        mUserEngagementFeatureLayoutBinding.userEngagementTurnOnButton.setOnClickListener(createBasicNextButtonListener());
        // Unlike the push page, this page changes the button label, uses a fixed location
        // illustration, and takes its description as a resource id chosen by the presenter.
        mUserEngagementFeatureLayoutBinding.userEngagementTurnOnButton.setText(getString(R.string.user_engagement_subscribe));
        mUserEngagementFeatureLayoutBinding.userEngagementNoThanksButton.setOnClickListener(createBasicDenyButtonListener());
        mUserEngagementFeatureLayoutBinding.userEngagementPageHeader.setText(R.string.new_user_setup_geo_fence_arming_reminder_header);
        mUserEngagementFeatureLayoutBinding.userEngagementPageHeader.setVisibility(View.VISIBLE);
        mUserEngagementFeatureLayoutBinding.userEngagementFeatureImage.setImageResource(R.drawable.location_based_arming_illustration);
        mUserEngagementFeatureLayoutBinding.userEngagementPageDescription.setText(BaseStringUtils.fromHtml(getString(description)));
        mUserEngagementFeatureLayoutBinding.userEngagementTitleDescContainer.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
    }

    @Override
    public void showGeoLocationPermissionView() {
        initPage();

        mUserEngagementFeatureLayoutBinding = UserEngagementFeatureLayoutBinding.inflate(getLayoutInflater(), mBinding.layoutHolder, true);

        if (Utils.isDarkThemeActive(getResources())) {
            mUserEngagementFeatureLayoutBinding.userEngagementGradient.setVisibility(View.GONE);
        }

        mUserEngagementFeatureLayoutBinding.userEngagementTurnOnButton.setOnClickListener(createBasicNextButtonListener());
        mUserEngagementFeatureLayoutBinding.userEngagementNoThanksButton.setOnClickListener(createBasicDenyButtonListener());
        mUserEngagementFeatureLayoutBinding.userEngagementPageHeader.setText(R.string.new_user_setup_geo_services_header);
        mUserEngagementFeatureLayoutBinding.userEngagementPageHeader.setVisibility(View.VISIBLE);
        mUserEngagementFeatureLayoutBinding.userEngagementPageDescription.setText(BaseStringUtils.fromHtml(getString(R.string.user_engagement_migration_geo_services_description)));
        mUserEngagementFeatureLayoutBinding.userEngagementTitleDescContainer.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
    }

    @Override
    public void showProgressBar(final boolean show) {
        // Only valid while one of the pages using the shared engagement binding is showing; on
        // other pages the field may hold a stale or null binding.
        ViewExtensionsKt.setVisibilityVisibleOrGone(mUserEngagementFeatureLayoutBinding.progressBar, show);
    }

    @Override
    public void showProtectingPrivacyView(final String subTitle, final String turnOnText) {
        initPage();

        mUserEngagementFeatureLayoutBinding = UserEngagementFeatureLayoutBinding.inflate(getLayoutInflater(), mBinding.layoutHolder, true);

        if (Utils.isDarkThemeActive(getResources())) {
            mUserEngagementFeatureLayoutBinding.userEngagementGradient.setVisibility(View.GONE);
        }

        // The privacy page swaps the usual feature image for a centered image, and it gets its
        // button label and HTML subtitle as ready-made strings from the presenter.
        mUserEngagementFeatureLayoutBinding.userEngagementNoThanksButton.setOnClickListener(createBasicDenyButtonListener());
        mUserEngagementFeatureLayoutBinding.userEngagementTurnOnButton.setOnClickListener(createBasicNextButtonListener());
        mUserEngagementFeatureLayoutBinding.userEngagementTurnOnButton.setText(turnOnText);
        mUserEngagementFeatureLayoutBinding.userEngagementFeatureImage.setVisibility(View.GONE);
        // Hidden here in every theme, not only in dark theme as the check above does.
        mUserEngagementFeatureLayoutBinding.userEngagementGradient.setVisibility(View.GONE);
        mUserEngagementFeatureLayoutBinding.userEngagementCenterImage.setVisibility(View.VISIBLE);
        mUserEngagementFeatureLayoutBinding.userEngagementCenterImage.setImageResource(R.drawable.inapp_analytics);
        mUserEngagementFeatureLayoutBinding.userEngagementPageHeader.setText(R.string.protecting_privacy);
        mUserEngagementFeatureLayoutBinding.userEngagementPageHeader.setVisibility(View.VISIBLE);
        mUserEngagementFeatureLayoutBinding.userEngagementPageDescription.setText(BaseStringUtils.fromHtml(subTitle));
        mUserEngagementFeatureLayoutBinding.userEngagementTitleDescContainer.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
    }

    @Override
    public void setGeoImage(final int drawableResId) {
        mUserEngagementFeatureLayoutBinding.userEngagementFeatureImage.setImageResource(drawableResId);
    }

    @Override
    public void showLocationPermissionRequestDialog() {
        // The user's answer comes back in onRequestPermissionsResult under code 1006, which passes
        // the arrays to LocationRequestFragmentHelper.
        requestPermissions(REQUEST_CODE_ENABLE_LOCATION_PERMISSION, LocationRequestFragmentHelper.getRequiredPermissions());
    }

    @Override
    public void showDisableGeoServicesDialog() {
        showFragmentDialog(buildGeoServicesDeclineDialogDialog());
    }

    private AlarmDialogFragmentNew buildGeoServicesDeclineDialogDialog() {
        // Built with the same code as the location permission request and marked non-cancelable.
        // Its result therefore goes through onDialogFinished to LocationRequestFragmentHelper, not
        // to the DND branch.
        return new AlarmDialogFragmentNew.Builder(this, REQUEST_CODE_ENABLE_LOCATION_PERMISSION)
                .title(R.string.new_user_setup_geo_services_decline_with_arming_reminder_enabled_title)
                .message(R.string.new_user_setup_geo_services_decline_with_arming_reminder_enabled_text)
                .positiveButton(R.string.new_user_setup_geo_service_decline_okay)
                .cancelable(false)
                .build();
    }

    @Override
    public void showOverrideDNDRequestDialog() {
        // Request code 0 sends this dialog's result to the DND branch of onDialogFinished.
        showFragmentDialog(DialogFactory.buildOverrideDNDRequestDialog(this, REQUEST_CODE_OVERRIDE_DND));
    }

    @Override
    public void onDialogFinished(final int requestCode, final int resultCode, final Intent data) {
        // Every code except the DND one goes to the helper along with the presenter, so geo dialog
        // outcomes reach the presenter without any handling here.
        if (requestCode != REQUEST_CODE_OVERRIDE_DND) {
            LocationRequestFragmentHelper.onDialogFinished(requestCode, resultCode, getAlarmActivity(), getPresenter());
        } else {
            // 1: settings button, 0: cancel button
            if (resultCode == 1) {
                // The analytics event is logged before the presenter is told. A result code other
                // than 0 or 1 matches neither branch, and nothing happens.
                ADCAnalyticsUtilsActions.feature("Override_DND", "New_User_Set_Up", "Tap_Settings");
                getPresenter().overrideDNDRequestSettingsClicked();
            } else if (resultCode == 0) {
                ADCAnalyticsUtilsActions.feature("Override_DND", "New_User_Set_Up", "Cancel_Opt_Out");
                getPresenter().overrideDNDRequestCancelClicked();
            }
        }
    }

    @Override
    public void goToNotificationSettings() {
        if (getContext() != null) {
            // Opens the system notification settings screen for the channel id returned by the
            // helper. It is skipped when the fragment has no context.
            NotificationUtils.launchNotificationChannelSettings(NotificationChannelHelper.getNotificationChannelId(1, getContext()), getContext());
        }
    }

    @Override
    public void animateCameraLatLngTo(LatLng latLng) {
        // Does nothing until showGeoFenceView has created the fence view.
        if (mConfirmHomeFenceCustomView != null) {
            mConfirmHomeFenceCustomView.animateCameraLatLngTo(latLng);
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
        // Background location is requested separately under code 1010. Its result handler gets
        // only the context and presenter and does not receive the grant arrays.
        requestPermission(REQUEST_CODE_ENABLE_BACKGROUND_LOCATION_PERMISSION, LocationRequestFragmentHelper.getBackgroundLocationPermission());
    }

    @Override
    public void startLocationService() {
        // The geofence-enabled flag is stored before the location service starts.
        getApplicationInstance().getGeoServicesAdapter().setGeoFenceIsEnabled(true);
        getApplicationInstance().startLocationService();
    }

    @Override
    public void saveGeoFencePassword(final String password) {
        // The password goes straight into the geo services adapter of the application instance.
        getApplicationInstance().getGeoServicesAdapter().setGeoFencePassword(password);
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults) {

        // Codes other than 1006 and 1010 are ignored here.
        if (requestCode == REQUEST_CODE_ENABLE_LOCATION_PERMISSION) {
            LocationRequestFragmentHelper.onRequestPermissionResult(permissions, grantResults, getPresenter());
        } else if (requestCode == REQUEST_CODE_ENABLE_BACKGROUND_LOCATION_PERMISSION) {
            LocationRequestFragmentHelper.onRequestBackgroundLocationPermissionResult(getContext(), getPresenter());
        }

    }

    @Override
    public void showWrongPermissionsDialog() {
        if (getContext() != null) {
            // Both wrong-permission dialogs come from the same helper and differ only in the
            // boolean argument: true here, false in showWrongPermissionsOpenSettingsDialog.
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
    public void showGeoFenceView(final double latitude, final double longitude, final double fenceRadius, final boolean geoFenceEnabled,
                                 final double centerLatitude, final double centerLongitude, final String streetAddress) {

        // Each call builds a new fence view and replaces the current page with it. Without a
        // context, no view is made, the holder is left as it was, and the setup calls below are
        // skipped.
        if (getContext() != null) {
            mConfirmHomeFenceCustomView = new ConfirmHomeFenceCustomView(getContext());
            mBinding.layoutHolder.removeAllViews();
            mBinding.layoutHolder.addView(mConfirmHomeFenceCustomView);
        }
        // Fetched even when the view could not be created. Later calls to
        // removeLocationUpdatesAndRequestNewLocation and the timeout runnable depend on this
        // assignment.
        mLocationManager = (LocationManager) getAlarmActivity().getSystemService(Context.LOCATION_SERVICE);

        GetDashboardResponse dashboard = getCachedResponse(GetDashboardResponse.class);
        // Distance units value 1 means metric
        final boolean isMetric = (dashboard != null) && (dashboard.getDistanceUnits() == 1);

        if (mConfirmHomeFenceCustomView != null) {
            mConfirmHomeFenceCustomView.setData(latitude, longitude, fenceRadius, geoFenceEnabled, centerLatitude,
                    centerLongitude, streetAddress, isMetric);
            // The view gets this fragment as its location listener, the location manager and the
            // timeout runnable, so its location requests end in onLocationChanged and the
            // presenter.
            mConfirmHomeFenceCustomView.setupLocationManager(this, getAlarmApplication(), mLocationManager, mLocateTimeoutRunnable);
            // The fragment arguments bundle is passed on to the map setup.
            mConfirmHomeFenceCustomView.setupMap(getArguments());
        }
    }

    @Override
    public void onLocationChanged(final Location userLocation) {
        // Each fix, whether from the fence view's listener registration or from the callback set
        // in removeLocationUpdatesAndRequestNewLocation, goes to the presenter unchanged.
        getPresenter().locationChangedCalled(userLocation);
    }

    @Override
    public void onStatusChanged(final String provider, final int status, final Bundle extras) {
        //empty function needed for interface
    }

    @Override
    public void onProviderEnabled(final String provider) {
        //Empty function needed for interface
    }

    @Override
    public void onProviderDisabled(final String provider) {
        //Empty function needed for interface
    }

    @Override
    public void hideKeyboard() {
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).hideKeyboard();
        }
    }

    @Override
    public void removeLocationUpdatesAndRequestNewLocation(final String provider) {
        // Removing first drops any earlier registration of this listener, so the new request for
        // the given provider does not stack on an old one.
        mLocationManager.removeUpdates(this);
        // The callback lambda sends the result through onLocationChanged, the same path as
        // ordinary listener fixes.
        LocationRequestFragmentHelper.requestLocation(getActivity(), mLocationManager, provider, NewUserSetupFragmentMVP.this, userLocation -> NewUserSetupFragmentMVP.this.onLocationChanged(userLocation));
    }

    @Override
    public void checkLocationSetting() {
        // Asks Play services whether device settings can meet a low-power location request. The
        // answer arrives asynchronously in onComplete, because this fragment is the completion
        // listener.
        final LocationRequest locationRequest = LocationRequest.create()
                .setPriority(LocationRequest.PRIORITY_LOW_POWER);

        final LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);

        final Task<LocationSettingsResponse> result = LocationServices.getSettingsClient(getAlarmActivity())
                .checkLocationSettings(builder.build());

        result.addOnCompleteListener(this);
    }

    @Override
    public void notifyLocationSettingResult(final int resultCode) {
        // Only Activity.RESULT_OK counts as allow. RESULT_CANCELED or any other code is reported
        // as a deny.
        if (resultCode == Activity.RESULT_OK) {
            getPresenter().locationEnableDialogAllowClicked();
        } else {
            getPresenter().locationEnableDialogDenyClicked();
        }
    }

    @Override
    public void showGeoServicesDeniedDialog() {
        // The dialog is shown on the next resume.
        mShowLocationDeclinedDialog = true;
    }

    /**
     * Called from onComplete when the settings problem cannot be resolved or no resolution can be
     * started.
     */
    public void showGeoServicesUnavailableDialog() {
        showGenericFragmentDialog(R.string.new_user_setup_geo_services_decline_with_arming_reminder_enabled_title,
                R.string.new_user_setup_geo_services_unavailable_dialog);
    }

    @Override
    public void showEnableGeoServicesDialog(List<GeoServicesFeature> unavailableGeoServicesFeatures) {
        if (getContext() != null) {
            // The features that cannot be used are passed to the helper, which builds the dialog
            // text. It is skipped without a context.
            showFragmentDialog(LocationRequestFragmentHelper.getEnableGeoServicesDialog(this, getContext(), unavailableGeoServicesFeatures));
        }
    }

    @Override
    public void continueButtonPressed(final double animatedLatitude, final double animatedLongitude, final int animatedRadius) {
        // The fence view reports the map center and radius it animated to, and these go to the
        // presenter as they are.
        getPresenter().continueFromConfirmHomeFencePressed(animatedLatitude, animatedLongitude, animatedRadius);
    }

    @Override
    public void showNotificationSubscriptionView() {
        initPage();

        // Kept as a local variable, because after setup only the adapter is used again.
        NewUserSetupNotificationSubscriptionLayoutBinding binding = NewUserSetupNotificationSubscriptionLayoutBinding.inflate(getLayoutInflater(), mBinding.layoutHolder, true);

        // The adapter starts with a null first argument and an empty list. Each row holder is
        // created with the result of a fresh add-notification permission check, so rows reflect
        // permissions at the moment they are bound to a holder.
        mNotificationSubscriptionAdapter = new MultiSystemAccessManager().execWithPermissionsManager(permissionsManager -> new NotificationSubscriptionAdapter(
                null, (parent, onSubscriptionStatusChangedListener) -> new NewUserSetupNotificationSubscriptionItemViewHolder(parent, hasSufficientPermissions(new AddNotificationPermissionsChecker()))));

        binding.newUserSetupNotificationList.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.newUserSetupNotificationList.setAdapter(mNotificationSubscriptionAdapter);
        // Continuing goes through the shared next listener; this page has no decline button.
        binding.userEngagementContinueButton.setOnClickListener(createBasicNextButtonListener());
    }

    @Override
    public void updateArmingReminderNotificationText(NotificationSubscription notificationSubscription) {
        // Get system info
        final MultiSystemAccessManager multiSystemAccessManager = new MultiSystemAccessManager();
        // Both names come from outside this fragment and may be null or empty, which the check
        // below handles.
        String systemName = multiSystemAccessManager.getSelectedCustomerUnitDescription();
        String phoneName = BaseVersionUtils.getPhoneDescription();

        // Ensure default names are not empty
        if (!BaseStringUtils.isNullOrEmpty(systemName) && !BaseStringUtils.isNullOrEmpty(phoneName)) {
            // The title template takes phone then system. The description template takes phone,
            // system, phone; for example, phone P and system S fill it as P, S, P. The passed
            // object is changed in place.
            String customizedDeviceTitle = String.format(getString(R.string.new_user_setup_location_based_arming_reminder_title), phoneName, systemName);
            String customizedDeviceDescription = String.format(getString(R.string.new_user_setup_location_based_arming_reminder_description), phoneName, systemName, phoneName);
            notificationSubscription.setName(customizedDeviceTitle);
            notificationSubscription.setDescription(customizedDeviceDescription);
        }
    }

    @Override
    public void setNotificationSubscriptionAdapter(final ArrayList<NotificationSubscriptionAdapterItem> notificationSubscriptionList) {
        // Needs the adapter from showNotificationSubscriptionView. The whole list is replaced and
        // redrawn rather than updated row by row.
        mNotificationSubscriptionAdapter.setNotificationSubscriptionList(notificationSubscriptionList);
        mNotificationSubscriptionAdapter.notifyDataSetChanged();
    }

    @Override
    public void showSummaryView() {
        initPage();
        mNewUserSetupSummaryLayoutBinding = NewUserSetupSummaryLayoutBinding.inflate(getLayoutInflater(), mBinding.layoutHolder, true);

        if (Utils.isDarkThemeActive(getResources())) {
            mNewUserSetupSummaryLayoutBinding.newUserSummaryWhiteGradient.setVisibility(View.GONE);

        }

        // The load-dashboard button uses the same continue path as the other pages.
        mNewUserSetupSummaryLayoutBinding.newUserSetupLoadDashboardButton.setOnClickListener(createBasicNextButtonListener());

        if (getActivity() != null) {
            // The icon tint is skipped when no activity is attached, because the color lookup
            // needs a context.
            BaseBrandingUtils.setImageViewTint(mNewUserSetupSummaryLayoutBinding.newUserSetupSummaryIcon, ContextCompat.getColor(getActivity(), R.color.adc_accent_green));
        }
    }

    @Override
    public void setSummaryDescriptionText(final int descriptionTextRes) {
        // Needs the summary binding from showSummaryView. After the text is set, an accessibility
        // focus event is sent for the updated container.
        mNewUserSetupSummaryLayoutBinding.newUserSetupSetupDescriptionText.setText(getString(descriptionTextRes));
        mNewUserSetupSummaryLayoutBinding.userEngagementTitleDescContainer.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
    }

    @Override
    public void setSummaryImage(final int drawableResId) {
        mNewUserSetupSummaryLayoutBinding.newUserSetupSuccessImage.setImageResource(drawableResId);
    }

    @Override
    public void showAddDevicesView() {
        initPage();
        NewUserSetupAddDevicesLayoutBinding binding = NewUserSetupAddDevicesLayoutBinding.inflate(getLayoutInflater(), mBinding.layoutHolder, true);
        // This page calls the presenter directly. Its decline goes to noThanksButtonPressed, not
        // to denyPermissionButtonPressed as on the permission pages.
        binding.addDevicesButton.setOnClickListener(view -> getPresenter().continueButtonPressed());
        binding.userEngagementNoThanksButton.setOnClickListener(view -> getPresenter().noThanksButtonPressed());

    }

    @Override
    public void finishAndGoToDashboard() {
        // Assumes the host is UserEngagementWizardActivity; any other host would throw
        // ClassCastException.
        if (getActivity() != null) {
            ((UserEngagementWizardActivity) getActivity()).onFinish();
        }
    }

    // This creates a standard click listener that advances to the next step.
    private View.OnClickListener createBasicNextButtonListener() {
        // A new lambda is made per call, and each one always asks the presenter to move forward.
        return view -> getPresenter().continueButtonPressed();
    }

    private View.OnClickListener createBasicDenyButtonListener() {
        // Used by the permission-style pages for their decline button.
        return view -> getPresenter().denyPermissionButtonPressed();
    }

    @Override
    public void onComplete(@NonNull final Task<LocationSettingsResponse> task) {
        try {
            // getResult rethrows the task's ApiException when the settings check failed, so
            // reaching the next line means the settings already satisfy the request.
            task.getResult(ApiException.class);
            getPresenter().locationEnableDialogAllowClicked();
        } catch (final ApiException exception) {
            // Only these two status codes are handled; an ApiException with any other code leaves
            // the flow unchanged.
            switch (exception.getStatusCode()) {
                case CommonStatusCodes.RESOLUTION_REQUIRED:
                    // Location settings are not satisfied. But could be fixed by showing the
                    // user a dialog.
                    try {
                        // Cast to a resolvable exception.
                        final ResolvableApiException resolvable = (ResolvableApiException) exception;
                        // Show the dialog by calling startResolutionForResult().
                        resolvable.startResolutionForResult(getAlarmActivity(), RESOLUTION_REQUEST_ENABLE_GOOGLE_LOCATION_SERVICES);

                    } catch (final Exception e) {
                        // Any failure to cast or to start the resolution is logged and falls back
                        // to the unavailable dialog.
                        BaseLogger.e(e, "Unresolvable exception when checking for geoservices");
                        showGeoServicesUnavailableDialog();
                    }
                    break;
                case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                    // Location settings are not satisfied. However, we have no way to fix the
                    // settings, so we won't show the dialog.
                    showGeoServicesUnavailableDialog();
                    break;
            }
        }
    }


    @Override
    public void showAddDevicesWebView() {
        // The analytics event is logged before the web view fragment is pushed.
        ADCAnalyticsUtilsActions.feature("Add_Device", "New_User_Set_Up", "Add_Device");
        startNewFragment(EmberWebViewFragment.newInstance(WebViewItemEnum.ADD_DEVICE, R.string.menu_add_device_web,
                false, true, true, false), true);
    }


    /*
     * This method returns the result of whether or not the user chose to cancel the add devices
     * webview or not.
     * */
    private boolean getFragmentResultsForAddDeviceWebView() {
        // The fragment results bundle may be null, or hold results other than this key.
        Bundle bundle = getFragmentResults();
        boolean isCanceled = false;

        // Only a bundle that contains the key is read and cleared, so unrelated results stay for
        // other readers.
        if (bundle != null && bundle.containsKey(EXTRA_EMBER_WEB_VIEW_RESULT_CLOSE_CLICKED)) {

            isCanceled = bundle.getBoolean(EXTRA_EMBER_WEB_VIEW_RESULT_CLOSE_CLICKED);

            // Clearing means the next resume sees no key and returns false. For example, a bundle
            // with the key set to true returns true once, then false afterward.
            clearFragmentResults();
        }

        // false when there is no bundle or no key, so the presenter treats the web view as not
        // cancelled.
        return isCanceled;
    }

    @Override
    public void showRadiusOutsideRangeError(final double minRadius, final double maxRadius) {
        // Units here come from MultiSystemAccessManager, whereas showGeoFenceView uses the cached
        // dashboard setting. The request code is 1, so the result goes to the helper in
        // onDialogFinished.
        showFragmentDialog(DialogFactory.buildRadiusOutOfRangeDialog(getContext(), this,
                REQUEST_CODE_CF_GEO_FENCE_OUT_OF_BOUNDS, new MultiSystemAccessManager().customerUsesMetricSystem(), minRadius, maxRadius));
    }

    @Override
    public void showPreciseLocationRationaleDialog() {
        // The helper builds the dialog with this fragment as its target, so its result also
        // arrives in onDialogFinished.
        showFragmentDialog(LocationRequestFragmentHelper.getPreciseLocationRationaleDialog(this));
    }
}
