/*
 * Hosts the user engagement wizard in a single fragment container. Static builders pack the wizard
 * state, an optional device list, setup data and, for the ambient flow, a register status and
 * caregiver name into an Intent; on first creation onCreate reads them back to choose the starting
 * fragment. As the wizard's ToolbarView it lets fragments set the title, up button and cancel
 * button, and it routes the back key, up arrow, location settings results and permission results
 * to the active fragment. Most request callbacks are ignored; two errors show a toast, and
 * permission or session problems open login.
 */
package com.lorvirio.alarmmobile.android.feature.userengagement;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.lorvirio.alarmmobile.android.activity.BaseAlarmFragmentActivity;
import com.lorvirio.alarmmobile.android.feature.common.view.ActionBarItem;
import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.businessobject.AmbientOnboardingFlowModel;
import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.businessobject.AmbientOnboardingPageEnum;
import com.lorvirio.alarmmobile.android.feature.userengagement.common.businessobject.UserEngagementStateEnum;
import com.lorvirio.alarmmobile.android.feature.userengagement.common.view.ToolbarView;
import com.lorvirio.alarmmobile.android.feature.userengagement.migration.businessobject.PushGeoDevice;
import com.lorvirio.alarmmobile.android.feature.userengagement.migration.ui.fragment.AppSettingMigrationFragmentMVP;
import com.lorvirio.alarmmobile.android.feature.userengagement.newusersetup.businessobject.NewUserSetupData;
import com.lorvirio.alarmmobile.android.feature.userengagement.newusersetup.ui.fragment.NewUserSetupFragmentMVP;
import com.lorvirio.alarmmobile.android.feature.userengagement.newusersetup.ui.view.LocationSettingRequestView;
import com.lorvirio.alarmmobile.android.fragment.AlarmFragment;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.util.BrandingUtils;
import com.lorvirio.alarmmobile.android.util.IntentUtils;
import com.lorvirio.alarmmobile.android.view.AlarmTextView;
import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest;
import com.lorvirio.alarmmobile.android.webservice.response.SeamlessLoginNewResponse;
import com.lorvirio.alarmmobile.android.webservice.response.SendTwoFactorCodeResponse;
import com.lorvirio.alarmmobile.android.webservice.response.SubmitTwoFactorChallengeCodeResponse;
import com.lorvirio.alarmmobile.core.util.BaseLogger;
import com.lorvirio.alarmmobile.core.util.BaseStringUtils;

import java.util.ArrayList;
import java.util.List;

/*
 * This class is responsible for handling engagement activity.
 */
public class UserEngagementWizardActivity extends BaseAlarmFragmentActivity implements ToolbarView {

    /**
     * Intent extra keys shared by the launch-intent builders and onCreate; a value only arrives
     * when the writer and the reader use the same key.
     */
    private static final String EXTRA_WIZARD_TYPE = "EXTRA_WIZARD_TYPE";
    private static final String EXTRA_PUSH_GEO_DEVICE = "EXTRA_PUSH_GEO_DEVICE";
    private static final String EXTRA_NEW_USER_SETUP_DATA = "EXTRA_NEW_USER_SETUP_DATA";
    private static final String EXTRA_AMBIENT_CARE_GIVER_NAME = "EXTRA_AMBIENT_CARE_GIVER_NAME";
    /**
     * onCreate reads this status with a default of 0, which matches none of the ambient branches,
     * so intents built by getLaunchIntent fall through to the wizard-state checks.
     */
    private static final String AMBIENT_DEVICE_REGISTER_STATUS = "AMBIENT_DEVICE_REGISTER_STATUS";

    private Toolbar mToolBar;
    private TextView mToolBarTitleTextView;
    private ActionBarItem mToolBarCancelButton;
    /**
     * Left padding in pixels, read from resources in onCreate; setToolbarInfo applies it only when
     * the up button is hidden.
     */
    private int mToolbarLeftPadding;


    /**
     * Builds the intent for a regular launch. The device list is copied into an ArrayList extra
     * only for MIGRATE_READY, the only branch of onCreate that reads it, and in that case it must
     * not be null because the ArrayList copy constructor would throw. The setup data and the state
     * are added for every state.
     */
    public static Intent getLaunchIntent(Context context,
                                         UserEngagementStateEnum state,
                                         List<PushGeoDevice> pushGeoDeviceList,
                                         NewUserSetupData newUserSetupData) {
        Intent intent = new Intent(context, UserEngagementWizardActivity.class);

        if (state == UserEngagementStateEnum.MIGRATE_READY) {
            intent.putParcelableArrayListExtra(EXTRA_PUSH_GEO_DEVICE, new ArrayList<>(pushGeoDeviceList));
        }

        intent.putExtra(EXTRA_NEW_USER_SETUP_DATA, newUserSetupData);
        // Stored as the enum's int value; onCreate turns it back with fromInt, reading -1 when the
        // extra is missing.
        intent.putExtra(EXTRA_WIZARD_TYPE, state.getValue());

        return intent;
    }

    /*
     * Retrieves the data needed for launching Ambient Onboarding Flow.
     * @param ambientRegisterStatus status of users ambient eligibility
     * @param careGiverName         careGiver first name
     * @param state                 why engagement activity is launching
     * @param pushGeoDeviceList     optional object (contained in EXTRA_PUSH_GEO_DEVICE extra), list of devices with sensor location
     * @param newUserSetupData      object (contained in EXTRA_NEW_USER_SETUP_DATA extra), user setup info
     */
    public static Intent getAmbientLaunchIntent(Context context,
                                                Integer ambientRegisterStatus,
                                                String careGiverName,
                                                UserEngagementStateEnum state,
                                                List<PushGeoDevice> pushGeoDeviceList,
                                                NewUserSetupData newUserSetupData) {
        // Adds the ambient extras on top of the regular intent, so the ambient flow still receives
        // the wizard state in onCreate.
        Intent intent = getLaunchIntent(context, state, pushGeoDeviceList, newUserSetupData);
        intent.putExtra(AMBIENT_DEVICE_REGISTER_STATUS, ambientRegisterStatus);
        intent.putExtra(EXTRA_AMBIENT_CARE_GIVER_NAME, careGiverName);

        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.user_engagement_wizard_activity);

        // getDimension returns a float in pixels; the cast truncates it to whole pixels for
        // setPadding.
        mToolbarLeftPadding = (int) getResources().getDimension(R.dimen.user_engagement_toolbar_left_padding);
        mToolBar = findViewById(R.id.toolbar);
        mToolBarCancelButton = findViewById(R.id.cancel_button);
        // The toolbar must be installed as the support action bar before getSupportActionBar is
        // read below.
        setSupportActionBar(mToolBar);
        mToolBarTitleTextView = mToolBar.findViewById(R.id.branding_text_view);
        mToolBarTitleTextView.setTextColor(getAlarmApplication()
                .getBrandingManager()
                .getToolbarTextColor());

        ActionBar actionBar = getSupportActionBar();
        BrandingUtils.brandWindow(this, getWindow(), actionBar, getResources(),
                getApplicationInstance().getBrandingManager().getNotificationBarColor(),
                getApplicationInstance().getBrandingManager().getToolbarColor(),
                getApplicationInstance().getBrandingManager().getToolbarColor());

        if (getSupportActionBar() != null) {
            TextView brandingTextView = mToolBar.findViewById(R.id.branding_text_view);
            brandingTextView.setTextColor(getAlarmApplication().getBrandingManager().getToolbarTextColor());
        }

        setSystemUiVisibility();

        if (savedInstanceState == null) {
            // The ambient statuses are tested first, so an intent carrying 1, 2 or 3 always starts
            // the ambient flow whatever its wizard state; only otherwise does the state choose
            // between migration and new user setup.
            int ambientRegisterStatus = getIntent().getIntExtra(AMBIENT_DEVICE_REGISTER_STATUS, 0);
            UserEngagementStateEnum engagementStateEnum = UserEngagementStateEnum.fromInt(getIntent()
                    .getIntExtra(EXTRA_WIZARD_TYPE, -1));

            /*
             * Ambient Onboarding Flow entry endpoints start from this activity.
             * There are 3 different entry points, based on the ambient register status:
             * the welcome screen, the welcome back screen and the stay logged in screen.
             */
            if (ambientRegisterStatus == 1) {
                startAmbientOnBoardingFlow(engagementStateEnum, AmbientOnboardingPageEnum.WELCOME, null);
            } else if (ambientRegisterStatus == 3) {
                // Only the welcome back page gets the intent's extras, including the caregiver
                // name, as fragment arguments; the other two ambient pages get null.
                startAmbientOnBoardingFlow(engagementStateEnum, AmbientOnboardingPageEnum.WELCOME_BACK, getIntent().getExtras());
            } else if (ambientRegisterStatus == 2) {
                startAmbientOnBoardingFlow(engagementStateEnum, AmbientOnboardingPageEnum.STAY_LOGGED_IN, null);
            } else if (engagementStateEnum == UserEngagementStateEnum.MIGRATE_READY) {
                // Reads back the device list that getLaunchIntent stores for MIGRATE_READY,
                // together with the setup data.
                attachFragment(AppSettingMigrationFragmentMVP.newInstance(
                        getIntent().getParcelableArrayListExtra(EXTRA_PUSH_GEO_DEVICE),
                        getIntent().getParcelableExtra(EXTRA_NEW_USER_SETUP_DATA)));
            } else if (engagementStateEnum == UserEngagementStateEnum.ONBOARDING) {
                attachFragment(NewUserSetupFragmentMVP.newInstance(
                        getIntent().getParcelableExtra(EXTRA_NEW_USER_SETUP_DATA),
                        false));
            } else {
                // Any other state, such as the one read when the wizard extra is missing (-1), is
                // logged and the activity closes through onFinish without showing a page.
                BaseLogger.e("UserEngagementWizardActivity launched but UserEngagementStateEnum found was: " + engagementStateEnum);
                onFinish();
            }
        } // else savedInstanceState not null - fragment recreate will have already handled showing the last shown fragment
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for request code 20 (location settings) go to the active fragment only when it
        // implements LocationSettingRequestView; any other code, or code 20 with another fragment,
        // takes the base class path.
        final AlarmFragment fragment = getActiveContentFragment();

        // 20 is the location settings request
        if (requestCode == 20 && fragment instanceof LocationSettingRequestView) {
            ((LocationSettingRequestView) fragment).notifyLocationSettingResult(resultCode);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void clearRefreshing() {
        // no-op
    }

    @Override
    public void doRequestFinished() {
        // no-op
    }

    @Override
    public void onBackStackChanged() {
    }

    /**
     * isAnimated has no effect here; the button is shown, or removed from layout with GONE, at
     * once.
     */
    @Override
    public void showToolBarCancelButton(boolean isVisible, boolean isAnimated) {
        // TODO: add animation
        mToolBarCancelButton.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    // Don't do anything with this method
    @Override
    public void setFooterVisibility(int visibility) {

    }

    public void attachFragment(Fragment fragment) {
        // Every wizard page goes into the same container, tagged with the canonical name of its
        // class.
        super.attachFragment(getFragmentContainerId(), fragment, false, true, fragment.getClass().getCanonicalName());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is passed to goBack with upArrowPressed false, so a fragment may handle it
        // but the back stack is never popped from here; false is returned for every key.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                goBack(false);
                break;
        }

        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Forwards permission results to whichever fragment currently occupies the wizard
        // container, so the page that asked for a permission receives the answer.
        getSupportFragmentManager()
                .findFragmentById(getFragmentContainerId())
                .onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void setToolbarInfo(String actionBarText, boolean showUpButton) {
        // A null or empty title hides the title view instead of showing blank text.
        if (BaseStringUtils.isNullOrEmpty(actionBarText)) {
            mToolBar.findViewById(R.id.branding_text_view).setVisibility(View.GONE);
        } else {
            ((AlarmTextView) mToolBar.findViewById(R.id.branding_text_view)).setText(actionBarText);
            mToolBar.findViewById(R.id.branding_text_view).setVisibility(View.VISIBLE);
        }

        // Re-installs the toolbar before configuring it; the built-in title stays hidden because
        // the branding text view shows the title instead.
        setSupportActionBar(mToolBar);

        final ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setHomeButtonEnabled(showUpButton);
        actionBar.setDisplayHomeAsUpEnabled(showUpButton);
        actionBar.setHomeActionContentDescription(R.string.back_button);

        // Without an up button the title gets the left padding from resources; with one the
        // padding is zero so the arrow sits at the edge.
        mToolBar.setPadding(showUpButton ? 0 : mToolbarLeftPadding, 0, 0, 0);
    }

    @Override
    public void updateForFragmentProperties(AlarmFragment fragment) {
        // Each fragment chooses the screen orientation through getOrientationForFragment when the
        // activity updates for it.
        setRequestedOrientation(getOrientationForFragment(fragment));
    }

    @Override
    public void notifyInsufficientPermissions() {
        // Opens the login screen built by IntentUtils with its own action code, distinct from the
        // one used for an expired session below.
        final Intent intent = IntentUtils.createLoginIntentWithAction(this, 102);
        startActivity(intent);
    }

    /**
     * Used both when the wizard completes and for an unknown state in onCreate; in either case the
     * caller receives RESULT_OK.
     */
    public void onFinish() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public <T extends BaseTokenRequest> void notifyUnexpectedError(T request) {
        // A fixed error code is appended to the localized text so this failure can be told apart
        // from the server error toast below.
        showToastFromBackground(getString(R.string.alert_dialog_request_failed)
                + " (Error code: 6)");
    }

    @Override
    public void notifyServerError() {
        showToastFromBackground(getString(R.string.generic_dialog_token_error)
                + " (Error code: 10)");

    }

    @Override
    public void notifySessionExpired() {
        final Intent intent = IntentUtils.createLoginIntentWithAction(this, 100);
        startActivity(intent);
    }

    @Override
    public void notifyChallengeCodeRequired(int challengeType, String lastAttemptMessage, boolean submitSuccessful) {
        // Not using.
    }

    @Override
    public void notifyTfaError(String errorMessage) {
        // Not using.
    }

    @Override
    public void notifyTwoFactorCodeResponseStatus(SendTwoFactorCodeResponse response, boolean isSuccess) {
        // Not using.
    }

    @Override
    public void notifyTwoFactorResponseStatus(SubmitTwoFactorChallengeCodeResponse response, String lastAttemptMessage,
                                              int challengeType, boolean submitSuccessful) {
        // Not using.
    }

    @Override
    public void notifyAccountSetupRequired(SeamlessLoginNewResponse seamlessLoginResponse) {
        // Not using.
    }

    @Override
    public boolean isUpdateRelevant(String minSupportedBuild) {
        // Reports for every build value that a minimum supported build does not concern this
        // screen.
        return false;
    }

    @Override
    public void notifyVersionTooOld(String minVersion) {
        // Not using.
    }

    @Override
    public <T extends BaseTokenRequest> void handleNoConnection(T request) {
        // no-op
    }

    @Override
    public ActionBarItem getToolBarCancelButton() {
        return mToolBarCancelButton;
    }

    @Override
    public void setActionBarText(String text) {
        // Unlike setToolbarInfo, this always makes the title view visible, even for empty text.
        mToolBarTitleTextView.setText(text);
        mToolBarTitleTextView.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The home (up) item goes to goBack with upArrowPressed true; false is returned for every
        // item, so the selection is not reported as consumed.
        final int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                goBack(true);
                break;
        }

        return false;
    }

    @Override
    public int getFragmentContainerId() {
        return R.id.fragment_container;
    }

    /**
     * The order of checks matters: nothing happens when a fragment transaction is not allowed, and
     * otherwise the fragment's handleBackButton gets the first chance for either input. Only for
     * the up arrow, and only when handleBackArrow also declines, is the back stack popped; for the
     * back key a declining fragment leads to no action here.
     */
    private boolean goBack(boolean upArrowPressed) {
        if (!shouldAttemptFragmentTransaction()) {
            return false;
        } else if (getActiveContentFragment().handleBackButton()) {
            return true;
        } else if (upArrowPressed && !getActiveContentFragment().handleBackArrow()) {
            // if the fragment didn't handle the up arrow, fall back to popping off the back stack
            getSupportFragmentManager().popBackStack();
        }

        return true;
    }

    /*
     * Entry point for Ambient Onboarding Flow.
     * Construct flow model with model builder.
     * Construct flow fragment.
     * Attach fragment to activity.
     */
    private void startAmbientOnBoardingFlow(UserEngagementStateEnum userEngagementStateEnum,
                                            AmbientOnboardingPageEnum displayPage,
                                            Bundle args) {
        // Clears the title and hides the up button before the first ambient page appears.
        setToolbarInfo("", false);

        // The builder takes the starting page and wizard state; the built model supplies the
        // fragment, which receives args (the intent extras for welcome back, null for the other
        // pages).
        Fragment fragment = new AmbientOnboardingFlowModel.Builder(getAlarmApplication())
                .withPage(displayPage)
                .withEngagement(userEngagementStateEnum)
                .build()
                .getFragment(args);
        attachFragment(fragment);
    }
}
