package com.lorvirio.alarmmobile.android.activity;
import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.lorvirio.alarmmobile.android.databinding.MainActivityBinding;
import com.lorvirio.alarmmobile.android.databinding.MainActivityToolbarBinding;
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.HistoryFragmentHost;
import com.lorvirio.alarmmobile.android.feature.activityhistory.view.EventHistoryFragmentInterface;
import com.lorvirio.alarmmobile.android.feature.commandtimeout.businessobject.CancelableCommandStatusEnum;
import com.lorvirio.alarmmobile.android.feature.common.view.ActionBarItem;
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.delegate.SpinnerSwipeViewCollapser;
import com.lorvirio.alarmmobile.android.feature.dashboard.util.ActiveOverlayCardSetter;
import com.lorvirio.alarmmobile.android.feature.dashboard.util.DashboardRequestExecutor;
import com.lorvirio.alarmmobile.android.feature.enterprise.view.SystemGroupWebViewProvider;
import com.lorvirio.alarmmobile.android.feature.enterprise.webservice.request.GetSystemGroupMenuRequest;
import com.lorvirio.alarmmobile.android.feature.enterprise.webservice.response.GetSystemGroupMenuResponse;
import com.lorvirio.alarmmobile.android.feature.geoservices.presenter.LocationPermissionPresenter;
import com.lorvirio.alarmmobile.android.feature.geoservices.ui.fragment.LocationRequestFragmentHelper;
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.MultiSystemAccessManager;
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.SwitchingSystemFrom;
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.SystemGroupSwitcher;
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.SystemInfo;
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.SystemSwitcher;
import com.lorvirio.alarmmobile.android.feature.msa.webservice.request.GetCustomerPermissionsRequest;
import com.lorvirio.alarmmobile.android.feature.notifications.ui.view.DeviceNotificationsFragment;
import com.lorvirio.alarmmobile.android.feature.optional.apptentive.analytics.AllowsApptentiveInteractions;
import com.lorvirio.alarmmobile.android.feature.security.view.CardSecurityFragment;
import com.lorvirio.alarmmobile.android.feature.security.webservice.response.ArmingStateItem;
import com.lorvirio.alarmmobile.android.feature.thermostat.ui.fragment.CardThermostatsFragment;
import com.lorvirio.alarmmobile.android.feature.trouble.ui.fragment.CardIssuesFragment;
import com.lorvirio.alarmmobile.android.feature.whatsnew.dialog.WhatsNewDialogProvider;
import com.lorvirio.alarmmobile.android.fragment.AlarmCardFragment;
import com.lorvirio.alarmmobile.android.fragment.AlarmFragment;
import com.lorvirio.alarmmobile.android.fragment.CardSensorsFragment;
import com.lorvirio.alarmmobile.android.fragment.PictureHandler;
import com.lorvirio.alarmmobile.android.fragment.dialog.AlarmDialogFragmentNew;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.util.BackStackController;
import com.lorvirio.alarmmobile.android.util.BrandingProvider;
import com.lorvirio.alarmmobile.android.util.BundleUtils;
import com.lorvirio.alarmmobile.android.util.ConfigurationProvider;
import com.lorvirio.alarmmobile.android.util.Connectivity;
import com.lorvirio.alarmmobile.android.util.DialogFactory;
import com.lorvirio.alarmmobile.android.util.DrawerController;
import com.lorvirio.alarmmobile.android.util.FooterController;
import com.lorvirio.alarmmobile.android.util.ImageLoader;
import com.lorvirio.alarmmobile.android.util.Utils;
import com.lorvirio.alarmmobile.android.util.collection.DeviceSelector;
import com.lorvirio.alarmmobile.android.util.factory.PresentableFactoryUtils;
import com.lorvirio.alarmmobile.android.webservice.listener.BaseTokenRequestListener;
import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest;
import com.lorvirio.alarmmobile.android.webservice.request.DashboardRequest;
import com.lorvirio.alarmmobile.android.webservice.request.GetIrrigationDetailsRequest;
import com.lorvirio.alarmmobile.android.webservice.request.ReviewAppRequest;
import com.lorvirio.alarmmobile.android.webservice.request.SendTwoFactorCodeRequest;
import com.lorvirio.alarmmobile.android.webservice.request.SubmitTwoFactorChallengeCodeRequest;
import com.lorvirio.alarmmobile.android.webservice.request.UberPollRequest;
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse;
import com.lorvirio.alarmmobile.android.webservice.response.GetPowerMeterListResponse;
import com.lorvirio.alarmmobile.android.webservice.response.IrrigationControllerItem;
import com.lorvirio.alarmmobile.android.webservice.response.UberPollResponse;
import com.lorvirio.alarmmobile.core.util.BaseLogger;
import com.lorvirio.alarmmobile.core.util.BaseStringUtils;
import com.lorvirio.alarmmobile.core.util.BaseVersionUtils;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import java.util.HashMap;

import org.apache.commons.lang3.mutable.MutableInt;

/**
 * Main host activity. It keeps per-fragment footer and tab state, routes dialog and activity
 * results by request code, recovers from failed requests, and resets cached state when the
 * selected system changes.
 */
public class MainActivity extends BaseAlarmFragmentActivity implements
        SystemSwitcher, SystemGroupSwitcher,
        SpinnerSwipeViewCollapser, AllowsApptentiveInteractions,
        WhatsNewDialogProvider, SystemGroupWebViewProvider, DashboardRequestExecutor, ActiveOverlayCardSetter,
        HistoryFragmentHost, DrawerController,
        BrandingProvider, ConfigurationProvider, FooterController, DeviceSelector, BottomNavigationView.OnNavigationItemSelectedListener, BottomNavigationView.OnNavigationItemReselectedListener, BackStackController {

    /**
     * Created lazily on first write and keyed by fragment canonical name. A missing entry reads as
     * a closed footer.
     */
    private HashMap<String, Boolean> mFootersStates;
    /**
     * Created lazily and keyed by fragment canonical name. switchedSystem sets it back to null, so
     * every fragment then reads -1.
     */
    private HashMap<String, Integer> mSelectedTabbedFooterIndexes;


    private MultiSystemAccessManager mMultiSystemAccessManager = new MultiSystemAccessManager();

    private boolean mLaunchingPasscodeActivity;

    private boolean mHasPerformedInitialRequest;
    private boolean mStartedAndroidSettings = false;

    private LocationPermissionPresenter mLocationPermissionPresenter;

    protected MainActivityBinding mMainActivityBinding;

    @Override
    public void showLoadingBar() {
        // hideLoadingBar hides only the container, so the child views keep whatever state they
        // were last given. All four are reset here, which undoes the retry layout shown after a
        // failed first dashboard request.
        mMainActivityBinding.fragmentLoadingBar.setVisibility(View.VISIBLE);
        mMainActivityBinding.fragmentLoadingSpinner.setVisibility(View.VISIBLE);
        mMainActivityBinding.fragmentLoadingRetryText.setVisibility(View.GONE);
        mMainActivityBinding.fragmentLoadingRetryButton.setVisibility(View.GONE);
    }

    @Override
    public void hideLoadingBar() {
        mMainActivityBinding.fragmentLoadingBar.setVisibility(View.GONE);
    }

    @Override
    public void finishFragment() {
        // Set before the base class finishes the fragment, so the flag is already in place when
        // the stack pops.
        setReturningToDashboard(true);
        super.finishFragment();
    }

    @Override
    public void finishFragment(int resultCode) {
        setReturningToDashboard(true);
        super.finishFragment(resultCode);
    }

    @Override
    public void setFooterVisibility(int visibility) {
        mMainActivityBinding.footerImage.setVisibility(visibility);
    }

    @Override
    public <T extends BaseTokenRequest> void notifyUnexpectedError(T request) {
        // If the user's connected but we're not connecting to the remote server,
        // something crashed.
        if (Connectivity.isConnected(this) && !request.hasNoConnection()) {
            showToastFromBackground(getString(R.string.alert_dialog_request_failed)
                    + " (Error code: 6)");
            clearRefreshing();
            notifyOnRetryDialogCanceled(((BaseTokenRequestListener) request.getListener())
                    .getRequestClassName());
        } else {
            // There's no connection so queued requests will fail regardless.
            getApplicationInstance().getRequestProcessor().clearQueue();
            // A dashboard request that fails before the first successful load has no content to
            // fall back on. In that case the loading bar switches to its retry text and button
            // instead of the shared no-connection handling.
            if (request instanceof DashboardRequest) {
                if (mHasPerformedInitialRequest) {
                    getApplicationInstance().notifyNoConnection(request);
                } else {
                    Runnable displayNoConnectionInView = new Runnable() {

                        @Override
                        public void run() {
                            EventHistoryFragmentInterface historyFragment = getHistoryFragment();
                            if (historyFragment != null) {
                                historyFragment.displayNoHistory();
                            }

                            mMainActivityBinding.fragmentLoadingBar.setVisibility(View.VISIBLE);
                            mMainActivityBinding.fragmentLoadingSpinner.setVisibility(View.GONE);
                            mMainActivityBinding.fragmentLoadingRetryText.setVisibility(View.VISIBLE);
                            mMainActivityBinding.fragmentLoadingRetryButton.setVisibility(View.VISIBLE);
                        }
                    };
                    // This method can run off the main thread, so the view changes are posted to
                    // the UI thread.
                    runOnUiThread(displayNoConnectionInView);
                }
            } else {
                getApplicationInstance().notifyNoConnection(request);
            }
        }
    }

    @Override
    public <T extends BaseTokenRequest> void handleNoConnection(T request) {
        // Captured before the retry thread starts, so the retry restores the spinner only if one
        // was showing when the failure happened.
        final boolean animating = isProgressIndicatorShowing();
        BaseTokenRequestListener requestListener = (BaseTokenRequestListener) request.getListener();

        // Each request gets exactly one automatic retry. The flag is set before the thread starts,
        // so a second failure of the same request goes to the else branch.
        if (!request.hasRetried()) {
            request.setHasRetried(true);

            // Pause and retry request
            new Thread(new Runnable() {
                /**
                 * Wait 5 seconds, show loading animation, and retry request
                 */
                @Override
                public void run() {
                    try {
                        // Fixed 5000 ms back-off. An interrupt only cuts the wait short, and the
                        // retry still runs.
                        Thread.sleep(5000);
                    } catch (InterruptedException e) {
                    }
                    if (animating) {
                        // Show animation
                        showProgressIndicator(true);
                    }
                    requestListener.retryRequest();
                }
            }).start();
        } else {
            clearRefreshing();

            // Display no connection dialog
            if (!getApplicationInstance().isTaskInBackground()) {
                createNoConnectionDialog(R.string.alert_dialog_no_connection, animating, requestListener);
            } else {
                // App is in background so notify request listeners of failure
                notifyOnRetryDialogCanceled(requestListener.getRequestClassName());
            }
        }
    }

    protected void registerReceivers() {
        LocalBroadcastManager.getInstance(this).registerReceiver(launchRateAppDialog, new IntentFilter("ARMED_LAUNCH_RATE_DIALOG"));
    }

    protected void unregisterReceivers() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(launchRateAppDialog);
        // Unregistering also stops the update-check registration, which registerReceivers does not
        // start. Whatever enables it again must run separately.
        registerForUpdateCheck(false);
    }

    private AlarmDialogFragmentNew createTurnOnPushDialog() {
        return (AlarmDialogFragmentNew) new AlarmDialogFragmentNew.Builder(this,
                4)
                .title(R.string.push_dialog_title)
                .message(R.string.push_dialog_message)
                .positiveButton(R.string.push_dialog_turn_on)
                .negativeButton(R.string.push_dialog_cancel)
                .build();
    }

    @Override
    public void onDialogFinished(int requestCode, int resultCode, Intent data) {
        super.onDialogFinished(requestCode, resultCode, data);
        switch (requestCode) {
            case 4:
                if (resultCode == 1) {
                    this.attachFragment(DeviceNotificationsFragment.newInstance(true),
                            true, true);
                }
                break;
            case 6:
                if (resultCode == 1) {
                    // If the dialog returns no selection extra, the index falls back to the
                    // current selection, which leads to the same-customer branch.
                    int newCustomerIndex = data.getIntExtra("selected_single_choice_item", mMultiSystemAccessManager.getSelectedCustomerPosition());
                    SystemInfo newSelectedSystemInfo = mMultiSystemAccessManager.getAvailableSystems().get(newCustomerIndex);
                    int oldCustomerId = mMultiSystemAccessManager.getSelectedCustomerId();
                    // The pending intent is removed from the extras bundle as it is read, so it is
                    // not handled a second time.
                    Intent intent = BundleUtils.getAndRemoveParcelable(data.getBundleExtra("extra_args"), "KEY_SWITCHING_SYSTEM_INTENT");
                    int newCustomerId = newSelectedSystemInfo.getCustomerId();
                    // The system is switched only when the chosen customer id differs. If the same
                    // system was picked, the pending intent, if any, is handled directly in place.
                    if (oldCustomerId != newCustomerId) {
                        switchSystemFromIntent(newCustomerId, intent, SwitchingSystemFrom.SYSTEM_SELECTION_DIALOG);
                    } else if (null != intent) {
                        handleIntent(intent, new MutableInt(-1));
                    }
                }
                break;
            // Request code 7 is the one used by the polling-failed dialog in
            // showPollingFailedMessage.
            case 7:
                if (resultCode == 1) {
                    toggleHistory();
                }
                break;
            // Background location permission flow: on Android 11 and later the background
            // permission is requested, on Android 12 and later the system settings are opened.
            case 2011:
                // Every branch is guarded by a version check. On older versions a result for these
                // codes is ignored, and the presenter is not told.
                if(BaseVersionUtils.isVersionAtLeast11()) {
                    if (resultCode == 1) {
                        // A confirm result continues the flow with request code 2012 for the
                        // background location permission. Any other result ends the flow at the
                        // presenter.
                        requestAndroidPermissions(2012, new String[]{Manifest.permission.ACCESS_BACKGROUND_LOCATION});
                    } else {
                        mLocationPermissionPresenter.onRequestBackgroundAndPreciseLocationPermissionResult(getApplicationInstance());
                    }
                }
                break;
            case 2013:
                if (BaseVersionUtils.isVersionAtLeast12()) {
                    if (resultCode == 1) {
                        startActivity(LocationRequestFragmentHelper.getGoToAndroidSettingsIntent(this));
                        // Records that the user was sent to the system settings, so the return to
                        // the app can be recognised.
                        mStartedAndroidSettings = true;
                    } else {
                        mLocationPermissionPresenter.onRequestBackgroundAndPreciseLocationPermissionResult(getApplicationInstance());
                    }
                }
                break;
        }
    }

    private int getCustomerId() {
        return mMultiSystemAccessManager.getSelectedCustomerId();
    }

    @Override
    public boolean isUpdateRelevant(String requestClassName) {
        // Requests are matched by canonical class name. The system group menu request only counts
        // as relevant while bottom navigation is active.
        return ReviewAppRequest.class.getCanonicalName().equals(requestClassName)
                || UberPollRequest.class.getCanonicalName().equals(requestClassName)
                || SubmitTwoFactorChallengeCodeRequest.class.getCanonicalName().equals(requestClassName)
                || GetIrrigationDetailsRequest.class.getCanonicalName().equals(requestClassName)
                || SendTwoFactorCodeRequest.class.getCanonicalName().equals(requestClassName)
                || GetCustomerPermissionsRequest.class.getCanonicalName().equals(requestClassName)
                || (Utils.isBottomNavActive() && GetSystemGroupMenuRequest.class.getCanonicalName().equals(requestClassName));
    }


    @Override
    public <T extends BaseResponse> void handleUpdate(T response, Bundle extras) {
        // Of the relevant updates, only the system group menu response is acted on here. The
        // others are accepted and ignored.
        if(response instanceof GetSystemGroupMenuResponse) {
            handleGetSystemGroupMenuResponse((GetSystemGroupMenuResponse) response, extras);
        }
    }


    @Override
    public <T extends BaseResponse> void uberPollingTimedOut(T response, Bundle extras) {
        // With no extras there is no message to show, so the timeout is dropped silently.
        if(response instanceof UberPollResponse && extras != null) {
            UberPollResponse uberPollResponse = (UberPollResponse) response;
            showPollingFailedMessage(extras.getString("EXTRA_POLLING_FAILED_MESSAGE"), uberPollResponse);
        }
    }

    private void showPollingFailedMessage(String message, UberPollResponse uberPollResponse) {
        // A null or empty message is logged and nothing is shown, so no dialog appears without
        // text.
        if (BaseStringUtils.isNullOrEmpty(message)) {
            BaseLogger.w("Notified of polling failed but no message to show");
            return;
        }

        if (uberPollResponse.getTimedOutArmingCommands().size() > 0) {
            int negativeButtonId;
            int positiveButtonId;

            // Only the first timed-out arming command decides whether the dialog offers cancel and
            // keep trying, or just an okay button with an empty negative label.
            boolean cancelable = ((ArmingStateItem) uberPollResponse.getTimedOutArmingCommands().get(0)).getCommandStatus() == CancelableCommandStatusEnum.CANCELABLE;
            if (cancelable) {
                negativeButtonId = R.string.cancel_command;
                positiveButtonId = R.string.keep_trying;
            } else {
                negativeButtonId = R.string.empty_string;
                positiveButtonId = R.string.okay;
            }

            // Request code 7 sends the button result to onDialogFinished.
            showFragmentDialog(DialogFactory.buildCustomImageDialog(getListenerTag(), 7, getString(R.string.could_not_connect_title), R.drawable.command_failure, message, negativeButtonId, positiveButtonId, false));
        } else {
            showGenericFragmentDialog(message);
        }
    }

    /**
     * Sets whether or not the footer was opened or closed. This is called from each fragment that
     * has a footer. Provides a way for the activity to know what the footer state was when the
     * fragment was first created.
     */
    @Override
    public <T extends AlarmFragment> void setFooterOpen(Class<T> fragment, boolean footerOpen) {
        if (mFootersStates == null) {
            mFootersStates = new HashMap<>();
        }
        mFootersStates.put(fragment.getCanonicalName(), footerOpen);
    }

    /**
     * @return True if the passed in fragment has its footer open. First time called for a fragment
     * it will return false since that is the default state of the footer.
     */
    @Override
    public <T extends AlarmFragment> boolean getFooterOpen(Class<T> fragment) {
        Boolean isFooterOpen = null;
        if (mFootersStates != null) {
            isFooterOpen = mFootersStates.get(fragment.getCanonicalName());
        }

        if (isFooterOpen != null) {
            return isFooterOpen.booleanValue();
        } else {
            // Also returned when the map has never been created, which is the case before any
            // fragment reports its footer state.
            return false;
        }
    }

    /**
     * Saves which tabbed footer tab was selected (or not) for the passed in AlarmCardFragment.
     *
     * @param fragment The calling fragment.
     * @param tabIndex Index of the tab the user selected, or -1 if none selected.
     * @param <T>      Type of fragment. Expected to be a subclass of AlarmCardFragment.
     */
    @Override
    public <T extends AlarmCardFragment> void setSelectedTabbedFooterTab(Class<T> fragment, int tabIndex) {
        if (mSelectedTabbedFooterIndexes == null) {
            mSelectedTabbedFooterIndexes = new HashMap<>();
        }
        mSelectedTabbedFooterIndexes.put(fragment.getCanonicalName(), tabIndex);
    }

    /**
     * Returns the tab index the user selected, or -1 if no selection was made.
     *
     * @param fragment The calling fragment.
     * @param <T>      Type of fragment. Expected to be a subclass of AlarmCardFragment.
     */
    @Override
    public <T extends AlarmCardFragment> int getSelectedTabbedFooterTab(Class<T> fragment) {
        Integer tabIndex = null;
        if (mSelectedTabbedFooterIndexes != null) {
            tabIndex = mSelectedTabbedFooterIndexes.get(fragment.getCanonicalName());
        }
        if (tabIndex != null) {
            return tabIndex.intValue();
        } else {
            // -1 means no tab chosen. It is returned both for an unknown fragment and before the
            // map exists.
            return -1;
        }
    }

    /**
     * Clears the previously saved index for the passed in fragment.
     *
     * @param fragment The calling fragment.
     * @param <T>      Type of fragment. Expected to be a subclass of AlarmCardFragment.
     * @see #setSelectedTabbedFooterTab(Class, int)
     */
    @Override
    public <T extends AlarmCardFragment> void removeSelectedTabbedFooterTab(Class<T> fragment) {
        // When the map was never created, or was reset by a system switch, there is nothing to
        // remove.
        if (mSelectedTabbedFooterIndexes != null) {
            mSelectedTabbedFooterIndexes.remove(fragment.getCanonicalName());
        }
    }

    /**
     * Allows fragments to be notified when the result of a picture taken through a file passed to
     * {@link android.provider.MediaStore#EXTRA_OUTPUT} is returned. Passes the result to the
     * active content fragment if it implements PictureHandler.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Request code -1 is reserved for the camera capture result. Other codes go to the
            // base class.
            case -1:
                // A canceled or failed capture is not forwarded, so picture handlers only ever see
                // RESULT_OK.
                if (resultCode == Activity.RESULT_OK) {
                    AlarmFragment alarmFragment = getActiveContentFragment();
                    if (alarmFragment instanceof PictureHandler) {
                        try {
                            ((PictureHandler) alarmFragment).sendResult(resultCode, data);
                        } catch (Exception ex) {
                            BaseLogger.w(ex, "Error sending picture");
                        }
                    }
                }

                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void handlePasscodeResultSuccess() {
        mLaunchingPasscodeActivity = false;
        // Inherited flag. Only success marks the passcode as entered, while failure leaves that to
        // the base class.
        mPasscodeEntered = true;
    }

    @Override
    protected void handlePasscodeResultFailure(boolean cancelled) {
        mLaunchingPasscodeActivity = false;
        super.handlePasscodeResultFailure(cancelled);
    }

    /**
     * Sets the visibility of a cancel button with a separate image view on the left side of the toolbar.
     *
     * @param enabled               Whether the cancel button is shown.
     * @param replaceHomeAsUpButton Whether home as up is shown when the cancel button is hidden
     *                              with bottom navigation active.
     */
    @Override
    public void showToolBarCancelButton(boolean enabled, boolean replaceHomeAsUpButton) {
        MainActivityToolbarBinding toolbarLayout = mMainActivityBinding.toolbarLayout;
        TextView toolbarTextView = toolbarLayout.brandingTextView.brandingTextView;
        ActionBar actionBar = getSupportActionBar();

        if (enabled) {
            toolbarLayout.cancelButton.setVisibility(View.VISIBLE);
            toolbarTextView.setVisibility(View.GONE);
            toolbarLayout.brandingSubtitleTextView.brandingSubtitleTextView.setVisibility(View.GONE);
            toolbarLayout.brandingImageView.brandingImageView.setVisibility(View.GONE);
            toolbarLayout.spinnerSwipeView.setVisibility(View.GONE);
            // With bottom navigation the toolbar content insets drop to 0, so the cancel button
            // sits at the left edge.
            if (Utils.isBottomNavActive()) {
                int offset = 0;
                updateToolbarContentInsets(offset);
            }
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(false);
            }
        } else {
            setActionBarToDefaultState();
            toolbarTextView.setVisibility(View.VISIBLE);
            // Only with bottom navigation does the caller choose whether the up arrow returns.
            // Otherwise setActionBarToDefaultState alone decides.
            if (Utils.isBottomNavActive()) {
                if (actionBar != null) {
                    actionBar.setDisplayHomeAsUpEnabled(replaceHomeAsUpButton);
                }
            }
        }
    }

    @Override
    public void showToolBarCancelButtonWithTitle(boolean enabled) {
        MainActivityToolbarBinding toolbarLayout = mMainActivityBinding.toolbarLayout;
        TextView toolbarTextView = toolbarLayout.brandingTextView.brandingTextView;

        // Like showToolBarCancelButton, except the title stays visible and hiding the button never
        // sets the up arrow explicitly.
        if (enabled) {
            toolbarLayout.cancelButton.setVisibility(View.VISIBLE);
            toolbarTextView.setVisibility(View.VISIBLE);
            toolbarLayout.brandingSubtitleTextView.brandingSubtitleTextView.setVisibility(View.GONE);
            toolbarLayout.brandingImageView.brandingImageView.setVisibility(View.GONE);
            toolbarLayout.spinnerSwipeView.setVisibility(View.GONE);
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(false);
            }
            if (Utils.isBottomNavActive()) {
                int offset = 0;
                updateToolbarContentInsets(offset);
            }
        } else {
            setActionBarToDefaultState();
            toolbarTextView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * @return The toolbar cancel button.
     */
    @Override
    public ActionBarItem getToolBarCancelButton() {
        return mMainActivityBinding.toolbarLayout.cancelButton;
    }

    /**
     * Sets the toolbar text to the string passed in, shows it and hides the branding image.
     *
     * @param text Text that will be shown in the action bar.
     */
    @Override
    public void setActionBarText(String text) {
        MainActivityToolbarBinding toolbarLayout = mMainActivityBinding.toolbarLayout;
        TextView toolbarTextView = toolbarLayout.brandingTextView.brandingTextView;
        toolbarTextView.setText(text);
        toolbarTextView.setVisibility(View.VISIBLE);
        toolbarLayout.brandingImageView.brandingImageView.setVisibility(View.GONE);
    }

    /**
     * Handle refreshing when switching systems.
     *
     * @param useHeaderAnimationForBranding Whether to refresh the branding instead of expanding the spinner view.
     */
    public void switchedSystem(boolean useHeaderAnimationForBranding) {
        // Back stacks are cleared first, so no screen from the previous system stays reachable.
        if (Utils.isBottomNavActive()) {
            clearAllBackStacks();
        }

        //Clears saved date/event filters
        getAlarmApplication().getActivityHistoryFiltersPreferencesAdapter().clearDateRange();
        getAlarmApplication().getActivityHistoryFiltersPreferencesAdapter().clearEventTypes();

        //Clears cached fragment data
        getApplicationInstance().invalidateCachedResponse(GetPowerMeterListResponse.class);
        getApplicationInstance().clearCache();
        getApplicationInstance().clearPresenterCache();
        ImageLoader.clearCache(this);
        getApplicationInstance().getEnergyUsageImageDownloader().clearCache();

        //Clear cached footer visibilities
        setFooterOpen(CardIssuesFragment.class, false);
        setFooterOpen(CardSensorsFragment.class, false);
        setFooterOpen(CardSecurityFragment.class, false);
        setFooterOpen(CardThermostatsFragment.class, false);
        //Clear tab being shown.
        mSelectedTabbedFooterIndexes = null;
        clearSelectedThermostat();
        //Don't restore to last viewed area of dash
        clearDashboardPosition();
        PresentableFactoryUtils.clearFactorySingletonInstances();
        // The irrigation selection and dashboard scroll both go back to the first item and the
        // top.
        setSelectedIndex(IrrigationControllerItem.class, 0);
        setDashboardScrollY(0);

        // The branding is refreshed, or the spinner view expanded, before the loading bar is
        // shown, which stays up until the new system's data arrives.
        if (useHeaderAnimationForBranding) {
            refreshBranding();
        } else {
            mMainActivityBinding.toolbarLayout.spinnerSwipeView.expand();
        }
        showLoadingBar();
    }
}
