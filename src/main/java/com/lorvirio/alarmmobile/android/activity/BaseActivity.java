/*
 * Shared base class for the app's activities: it ties the activity lifecycle to application-wide
 * state, manages the passcode gate, dialogs, toasts, snackbars, fragments, permissions,
 * keep-screen-on requests, text-to-speech and security-provider installation. The lifecycle
 * callbacks drive most of it: onCreate restores saved state and starts an async ProviderInstaller
 * run, onPostResume and onPause report this activity's presence and screen state to the
 * AlarmMobile instance, and onStop releases text-to-speech and saves camera settings. Passcode
 * state moves between onPause, onActivityResult and shouldLaunchPasscodeActivity through
 * mPasscodeEntered. Dialog requests reach the DialogListener callback onDialogFinished, keyed by
 * request code. Every logout path ends by starting the login activity and finishing this one.
 */
package com.lorvirio.alarmmobile.android.activity;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.PowerManager;
import android.speech.tts.TextToSpeech;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentOnAttachListener;
import androidx.fragment.app.FragmentTransaction;
import androidx.preference.PreferenceManager;

import com.lorvirio.alarmmobile.android.AlarmMobile;
import com.lorvirio.alarmmobile.android.feature.optional.apptentive.analytics.AllowsApptentiveInteractions;
import com.lorvirio.alarmmobile.android.feature.paneltablet.PanelTabletMainActivity;
import com.lorvirio.alarmmobile.android.feature.paneltablet.ui.activity.WiFiConfigurationActivity;
import com.lorvirio.alarmmobile.android.feature.paneltablet.ui.fragment.WiFiConfigurationFragment;
import com.lorvirio.alarmmobile.android.feature.securityproviderupdate.ui.GooglePlayServicesResolveDialog;
import com.lorvirio.alarmmobile.android.feature.securityproviderupdate.util.SharedPreferenceHelperImpl;
import com.lorvirio.alarmmobile.android.feature.video.common.util.VideoSharedPreferenceHelper;
import com.lorvirio.alarmmobile.android.fragment.dialog.AlarmDialogFragmentNew;
import com.lorvirio.alarmmobile.android.generic.EndSessionCallHelper;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.util.AlarmException;
import com.lorvirio.alarmmobile.android.util.Connectivity;
import com.lorvirio.alarmmobile.android.util.IntentUtils;
import com.lorvirio.alarmmobile.android.util.NotificationUtils;
import com.lorvirio.alarmmobile.android.util.UberPollingAnalyticsManager;
import com.lorvirio.alarmmobile.android.util.Utils;
import com.lorvirio.alarmmobile.android.util.WebViewUtilsKt;
import com.lorvirio.alarmmobile.android.util.WindowExtensionsKt;
import com.lorvirio.alarmmobile.android.view.AlarmSnackbar;
import com.lorvirio.alarmmobile.android.view.TouchEventObserver;
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication;
import com.lorvirio.alarmmobile.core.AlarmLifeCycleHandler;
import com.lorvirio.alarmmobile.core.dialog.DialogListener;
import com.lorvirio.alarmmobile.core.util.BaseLogger;
import com.lorvirio.alarmmobile.core.util.BaseVersionUtils;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.security.ProviderInstaller;
import com.google.android.material.snackbar.BaseTransientBottomBar;

import java.util.HashMap;
import java.util.Locale;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedDeque;

import optional.ApptentiveClientImpl;

/**
 * BaseActivity is the abstract class for all major Activities in this application.  It enforces the
 * Security Passcode restrictions, by overriding the onPause and onActivityResult methods.
 * <p/>
 * Any inheriting class that overrides one of these methods must call the super implementation for
 * the application's security to function properly.
 */
public abstract class BaseActivity extends AppCompatActivity implements ProviderInstaller.ProviderInstallListener, DialogListener, FragmentOnAttachListener {
    /**
     * Cleared in onPause whenever the screen is off, set by a successful passcode result or when
     * the stored passcode is empty; shouldLaunchPasscodeActivity returns false while it is true.
     */
    protected boolean mPasscodeEntered;
    /**
     * Set for every result of request code 10, including result codes the inner switch does not
     * handle.
     */
    protected boolean mPasscodeResultProcessed = false;
    /**
     * Bundle handed between fragments through the getter and setter below; it survives recreation
     * under the "FRAGMENT_RESULTS" key.
     */
    private Bundle mFragmentResults;
    private Toast mLastToast = null;
    private boolean mIsToastStillRunning;
    private boolean mCanClick = true;
    /**
     * Maps each caller's tag to whether it currently wants the screen kept on; the window flag
     * stays set while any value is true. Saved and restored across recreation.
     */
    private HashMap<String, Boolean> mKeepScreenOnFlags = new HashMap<String, Boolean>();
    private AlarmSnackbar mSnackbar;
    /**
     * Holds queued snackbars in order; the head is the one on screen, and mCallback removes it on
     * dismissal and shows the next.
     */
    protected Queue<AlarmSnackbar> mSnackbarQueue = new ConcurrentLinkedDeque<>();
    private TouchEventObserver mTouchEventObserver;
    private TextToSpeech mTextToSpeech;

    /**
     * Set when the Google Play Services resolution returns (request code 123) and consumed in
     * onPostResume to rerun the provider install once.
     */
    private boolean mRetryProviderInstall = false;

    /**
     * Both getters cast the same Application object, so it must be both an AlarmMobile and an
     * AlarmApplication.
     */
    public AlarmMobile getApplicationInstance() {
        return (AlarmMobile) this.getApplication();
    }

    public AlarmApplication getAlarmApplication() {
        return (AlarmApplication) getApplication();
    }

    /**
     * Restarts the current activity.
     */
    public void restart() {
        // Finishing first and then starting the same intent brings up a fresh instance with the
        // original extras.
        finish();
        startActivity(getIntent());
    }

    /**
     * On Android 10 and above it constructs and discards a WebView; any exception is logged and
     * swallowed so activity creation always continues.
     */
    private void doWebViewDarkModeAppCompat100BugWorkAround() {
        if (BaseVersionUtils.isVersionAtLeast10()) {
            try {
                new WebView(this);
            } catch (Exception ex) {
                WebViewUtilsKt.logWebViewError(ex);
                BaseLogger.w(ex, "WebViewDarkModeAppCompat100BugWorkAround failed: " + (ex.getMessage() == null ? "" : ex.getMessage()));
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so the WebView is built before the AppCompat setup of the
        // activity.
        doWebViewDarkModeAppCompat100BugWorkAround();
        super.onCreate(savedInstanceState);

        BaseLogger.v("onCreate=" + getLocalClassName());

        initShakeGestureDetector();

        // Subclasses returning true from isSecure get a secure window from creation onward.
        WindowExtensionsKt.setSecure(getWindow(), isSecure());

        // Restore reads the same keys onSaveInstanceState writes; on a first launch the defaults
        // in the field initializers stay.
        if (savedInstanceState != null) {
            mFragmentResults = savedInstanceState.getBundle("FRAGMENT_RESULTS");
            //noinspection unchecked
            mKeepScreenOnFlags = (HashMap<String, Boolean>) savedInstanceState.getSerializable("EXTRA_KEEP_SCREEN_ON_FLAGS");
        }

        // This activity is the listener, so onProviderInstalled or onProviderInstallFailed is
        // called back later.
        ProviderInstaller.installIfNeededAsync(this, this);

        setupApptentiveEngagementSupport();
    }

    @Override
    protected void onStart() {
        super.onStart();

        BaseLogger.v("onStart=" + getLocalClassName());

        // TTS is only created when an accessibility service is on; otherwise speak() does nothing.
        if (isAccessibilityEnabled()) {
            initializeTextToSpeech();
        }

        // Apptentive support is set up on start as well as on create
        setupApptentiveEngagementSupport();

        // When the check is enabled, it can redirect to WiFiConfigurationActivity on every start.
        if (shouldCheckWiFiNetworkConnectivityState()) {
            checkWiFiNetworkConnectivityState();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        BaseLogger.v("onResume=" + getLocalClassName());

        registerShakeGestureListener();
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();

        BaseLogger.v("onResumeFragments=" + getLocalClassName());
    }

    @Override
    public void onAttachFragment(@NonNull FragmentManager fragmentManager, @NonNull Fragment fragment) {
        BaseLogger.v("onAttachFragment=" + getLocalClassName());
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();

        BaseLogger.v("onPostResume=" + getLocalClassName());

        // Paired with removeActivity in onPause, so the application can tell whether any activity
        // of the task is in the foreground.
        getApplicationInstance().setSleeping(false);

        getApplicationInstance().addActivity();

        // Reinstall only after the user came back from the resolution screen; the flag is cleared
        // in any case so it runs at most once per result.
        if (mRetryProviderInstall) {
            ProviderInstaller.installIfNeededAsync(this, this);
        }
        mRetryProviderInstall = false;
    }

    @Override
    protected void onPause() {
        super.onPause();

        BaseLogger.v("onPause=" + getLocalClassName());

        unregisterShakeGestureListener();

        getApplicationInstance().removeActivity();

        // A pause with the screen off counts as sleep: the app is marked sleeping and the passcode
        // must be entered again, which makes shouldLaunchPasscodeActivity return true on the next
        // check.
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        if (!powerManager.isScreenOn()) {
            getApplicationInstance().setSleeping(true);

            mPasscodeEntered = false;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Shutting TTS down here frees the engine; onStart builds a new one if accessibility is
        // still enabled.
        if (mTextToSpeech != null) {
            mTextToSpeech.stop();
            mTextToSpeech.shutdown();
            mTextToSpeech = null;
        }

        BaseLogger.v("onStop=" + getLocalClassName());

        getApplicationInstance().getLocalCameraSettingsManager().saveCameraSettings();

        // Clears the analytics context only when it still points at this activity; a newer
        // activity that already set itself in its onStart keeps its reference.
        UberPollingAnalyticsManager instance = UberPollingAnalyticsManager.INSTANCE;
        if (instance.getContext() == this) {
            instance.setContext(null);
        }
    }

    @Override
    protected void onDestroy() {
        BaseLogger.v("onDestroy=" + getLocalClassName());
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        //workaround for bug 19917
        outState.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE");

        // Both values go in before super so the restore in onCreate finds them under the same
        // keys.
        outState.putBundle("FRAGMENT_RESULTS", mFragmentResults);
        outState.putSerializable("EXTRA_KEEP_SCREEN_ON_FLAGS", mKeepScreenOnFlags);

        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {

        BaseLogger.v("Got activity resultCode=" + resultCode);

        // Request 10 carries passcode results: result 10 is success, 13 failure and 12 cancel.
        // Request 123 is the code used for the Play Services resolution intent. Anything else goes
        // to the superclass so fragments and subclasses still get their results.
        switch (requestCode) {
            case 10:
                switch (resultCode) {
                    case 10:
                        handlePasscodeResultSuccess();
                        break;

                    case 13:
                        handlePasscodeResultFailure(false);
                        break;

                    case 12:
                        handlePasscodeResultCancelled();
                        break;
                }
                mPasscodeResultProcessed = true;
                break;
            case 123:
                mRetryProviderInstall = true;
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    /**
     * Subclasses overriding these handlers must keep the base behavior or the passcode gate no
     * longer tracks entry.
     */
    protected void handlePasscodeResultSuccess() {
        mPasscodeEntered = true;
    }

    /**
     * With tooManyFailures false the user is logged out at once; true first shows a message, and
     * on Android 12 and above logout waits for the dialog's positive button.
     */
    protected void handlePasscodeResultFailure(boolean tooManyFailures) {
        if (tooManyFailures) {
            showLogoutMessage(getString(R.string.passcode_toast_too_many_failures));
        } else {
            this.logout();
        }
    }

    private void showLogoutMessage(String logoutMessage) {
        // On Android 12 and above the message is a non-cancelable dialog with request code 121;
        // onDialogFinished logs out when it returns result 1. Older versions show a long toast and
        // log out immediately.
        if (BaseVersionUtils.isVersionAtLeast12()) {
            showFragmentDialog(new AlarmDialogFragmentNew.Builder(this, 121)
                    .message(logoutMessage)
                    .positiveButton(R.string.okay)
                    .cancelable(false)
                    .build());
        } else {
            showToastFromBackground(logoutMessage, true, Toast.LENGTH_LONG);
            logout();
        }
    }

    /**
     * Cancelling the passcode screen leaves through the login activity with exit action code 104.
     */
    protected void handlePasscodeResultCancelled() {
        this.exitApp();
    }

    /**
     * Only one dialog is kept under the "FRAGMENT_DIALOG" tag: an existing one is removed in the
     * same transaction that shows the new one. Null dialogs, or any moment when shouldShowDialog
     * is false, are ignored.
     */
    public void showFragmentDialog(DialogFragment dialogFragment) {
        if (dialogFragment == null || !shouldShowDialog())
            return;

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment previous = getSupportFragmentManager().findFragmentByTag("FRAGMENT_DIALOG");
        if (previous != null) {
            //dialog already showing, remove first
            ft.remove(previous);
        }
        dialogFragment.show(ft, "FRAGMENT_DIALOG");
    }

    protected boolean shouldShowDialog() {
        // Requires fragment state not saved or destroyed, the activity not finishing, and the
        // whole application visible or in the foreground.
        return shouldAttemptFragmentTransaction() && !isFinishing() && AlarmLifeCycleHandler.isApplicationVisibleOrInForeground();
    }

    public void dismissActiveDialog() {
        if (isFinishing()) {
            return;
        }

        Fragment dialog = getSupportFragmentManager().findFragmentByTag("FRAGMENT_DIALOG");

        if (dialog != null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

            ft.remove(dialog);
            // Allowing state loss lets the dismissal go through even after onSaveInstanceState.
            ft.commitAllowingStateLoss();
        }
    }

    public void notifyOnRetryDialogCanceled(String retryRequestCode) {
        getApplicationInstance().notifyOnRetryDialogCanceled(retryRequestCode);
    }

    public void notifyOnRetryDialogConfirmed(String retryRequestCode) {
        getApplicationInstance().notifyOnRetryDialogConfirmed(retryRequestCode);
    }

    /**
     * Each caller uses its own tag; the window flag is set on the UI thread, so this may be called
     * from any thread.
     */
    public void setKeepScreenOn(final String tag) {
        mKeepScreenOnFlags.put(tag, true);
        runOnUiThread(new Runnable() {
            public void run() {
                BaseLogger.v("Setting keep screen on flag");
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        });
    }

    public void clearKeepScreenOn(final String tag) {
        mKeepScreenOnFlags.put(tag, false);
        // The window flag is cleared only when no tag still wants it. Example: after
        // setKeepScreenOn("a") and setKeepScreenOn("b"), clearKeepScreenOn("a") leaves the screen
        // on until "b" is cleared too.
        if (!shouldKeepScreenOn()) {
            runOnUiThread(new Runnable() {
                public void run() {
                    BaseLogger.v("Clearing keep screen on flag");
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                }
            });
        }
    }

    private boolean shouldKeepScreenOn() {
        return mKeepScreenOnFlags.values().contains(true);
    }

    public void hideKeyboard() {
        try {
            View view = this.getCurrentFocus();
            if (view != null) {
                InputMethodManager inputManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
                // HIDE_NOT_ALWAYS does not hide a keyboard the user opened explicitly; any failure
                // is only logged.
                inputManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception ex) {
            BaseLogger.w(ex, "Error hiding keyboard");
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        // The observer learns of every touch and whether its x and y fall inside the observed
        // view's on-screen rectangle; the event is always passed on to super, so the observer
        // never consumes it. Its getView must be non-null while it is registered.
        if (mTouchEventObserver != null) {
            int[] location = new int[2];
            View v = mTouchEventObserver.getView();
            v.getLocationOnScreen(location);
            Rect viewRect = new Rect(location[0], location[1], location[0] + v.getWidth(), location[1] + v.getHeight());
            mTouchEventObserver.onTouchEvent(e, viewRect.contains((int) e.getX(), (int) e.getY()));
        }
        return super.dispatchTouchEvent(e);
    }

    public void setTouchEventObserver(TouchEventObserver observer) {
        mTouchEventObserver = observer;
    }

    public void setCanClick(boolean canClick) {
        mCanClick = canClick;
    }

    public boolean getCanClick() {
        return mCanClick;
    }

    public boolean hasPermission(String permission) {
        return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The last matching entry wins. If the permission is not in the array, index stays 0 and the
     * first entry's result is used. Example: permissions [A, B] with results [GRANTED, DENIED]
     * gives true for A and false for B; an empty result array gives false.
     */
    public static boolean didGrantPermission(String[] permissions, int[] grantResults, String permission) {

        int index = 0;

        // For given permission find the index in permissions array. Then use index to get grantResult
        for (int i = 0; i < permissions.length; i++) {
            String item = permissions[i];
            if (item.equals(permission)) {
                index = i;
            }
        }

        return grantResults.length > index && grantResults[index] == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Fake result array, all granted, used when no system prompt is needed.
     */
    private int[] buildGrantResults(String[] permissions) {

        int[] grantResults = new int[permissions.length];

        for (int i = 0; i < permissions.length; i++) {
            grantResults[i] = PackageManager.PERMISSION_GRANTED;
        }
        return grantResults;
    }

    /**
     * When every permission is already held, onRequestPermissionsResult is called directly with
     * all-granted results, so subclasses handle both cases in the same callback; otherwise the
     * platform prompt is shown.
     */
    public void requestAndroidPermissions(int requestCode, String[] permissions) {
        if (hasSystemPermissions(permissions)) {
            onRequestPermissionsResult(requestCode, permissions, buildGrantResults(permissions));
        } else {
            this.requestPermissions(permissions, requestCode);
        }
    }

    public boolean hasSystemPermission(String permission) {
        return hasSystemPermissions(new String[]{permission});
    }

    /**
     * Checks every entry and returns true only if all are granted; an empty array returns true.
     */
    public boolean hasSystemPermissions(String[] permissions) {
        boolean hasPermissions = true;

        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission)
                    != PackageManager.PERMISSION_GRANTED) {
                hasPermissions = false;
            }
        }

        return hasPermissions;
    }

    /**
     * Returns false and skips the gate once the passcode is entered or when none is stored. If
     * reading it throws, a logout message is shown and the result still comes from the sleeping or
     * background check below.
     */
    protected boolean shouldLaunchPasscodeActivity() {
        // We only need to block here if the user has yet to enter their passcode, and the entire app is in the background, or asleep
        if (mPasscodeEntered) {
            return false;
        }

        try {
            // If they don't have one, they don't need to see one
            if (getApplicationInstance().getSessionInfoAdapter().getPasscode().length() == 0) {
                mPasscodeEntered = true;
                return false;
            }
        } catch (AlarmException e) {
            showLogoutMessage(getString(R.string.passcode_toast_unexpected_error));
        }

        return getApplicationInstance().isSleeping() || getApplicationInstance().isTaskInBackground();
    }

    /**
     * Generate a message from any thread, which should work any time the current activity is in focus.
     *
     * @param messageId String resource id to display
     */
    @Deprecated // use showSnackbar
    public void showToastFromBackground(int messageId) {
        if (BaseVersionUtils.isVersionAtLeast12()) {
            showSnackbar(messageId);
        } else {
            showToastFromBackground(getString(messageId), true, Toast.LENGTH_LONG);
        }
    }

    /**
     * Generate a message from any thread, which should work any time the current activity is in focus.
     *
     * @param message Message to display
     */
    @Deprecated // use showSnackbar
    public void showToastFromBackground(String message) {
        if (BaseVersionUtils.isVersionAtLeast12()) {
            showSnackbar(message);
        } else {
            showToastFromBackground(message, true, Toast.LENGTH_LONG);
        }
    }

    /**
     * Generate a message from any thread, which should work any time the current activity is in focus.
     *
     * @param messageId String resource id to display
     * @param force     Whether to show the toast even if a previous toast is still running
     */
    @Deprecated // use showSnackbar
    public void showToastFromBackground(int messageId, boolean force) {
        if (BaseVersionUtils.isVersionAtLeast12()) {
            showSnackbar(messageId);
        } else {
            showToastFromBackground(getString(messageId), force, Toast.LENGTH_LONG);
        }
    }

    /**
     * Generate a toast from any thread, which should work any time the current activity is in focus.
     *
     * @param message  Message to display
     * @param force    Whether to show the toast even if a previous toast is still running
     * @param duration The amount of time to display the toast for
     */
    public void showToastFromBackground(final String message, final boolean force, final int duration) {
        // Runs on the UI thread so it can be called from any thread. Without force, a toast is
        // skipped while the previous one is still showing.
        runOnUiThread(() -> {
            if (force || !isToastStillRunning()) {
                mLastToast = Toast.makeText(BaseActivity.this, message, duration);
                // On Android 11 and above the running state comes from ToastCallback; older
                // versions read the toast view's window visibility.
                if (BaseVersionUtils.isVersionAtLeast11()) {
                    mLastToast.addCallback(new ToastCallback());
                }
                mLastToast.show();
            }
        });
    }

    public void cancelLastToast() {
        if (mLastToast != null) {
            mLastToast.cancel();
        }
    }

    private boolean isToastStillRunning() {
        if (BaseVersionUtils.isVersionAtLeast11()) {
            return mIsToastStillRunning;
        }
        return mLastToast != null && mLastToast.getView().getWindowVisibility() == View.VISIBLE;
    }

    public CoordinatorLayout getSnackbarContainer() {
        // If the layout has no container, snackbar_container_view is inflated into the content
        // view. Later lookups find that one, so it is only added once per content view.
        CoordinatorLayout snackBarContainer = (CoordinatorLayout) findViewById(R.id.snackbar_container);
        if (snackBarContainer == null) {
            // original snackbar container couldn't be found
            // to avoid not showing snackbar messages at all just add a new one to content view on the fly
            ViewGroup contentView = findViewById(android.R.id.content);
            if (contentView != null) {
                // View.inflate with a root attaches the inflated layout and returns the root,
                // which is why the container is then searched for inside it.
                ViewGroup rootView = (ViewGroup) View.inflate(this, R.layout.snackbar_container_view, contentView);
                snackBarContainer = (CoordinatorLayout) rootView.findViewById(R.id.snackbar_container);
            }
        }
        return snackBarContainer;
    }

    public void showSnackbar(int resId) {
        showSnackbar(getResources().getString(resId));
    }

    /**
     * A new snackbar is shown at once only when the queue was empty; otherwise it waits until
     * mCallback shows it after the ones ahead are dismissed. Example: three calls in a row show
     * the first, and the second and third follow one dismissal at a time.
     */
    private void showQueuedAlarmSnackBar(final String message, int duration) {
        runOnUiThread(() -> {
            if (getSnackbarContainer() != null) {
                mSnackbar = AlarmSnackbar
                        .make(getSnackbarContainer(), message, duration)
                        .setActionTextColor(getApplicationInstance().getBrandingManager().getAccentColor());
                mSnackbar.addCallback(mCallback);
                // The size must be read before offer, or the new snackbar would always see a
                // non-empty queue.
                boolean showSnackbarImmediately = mSnackbarQueue.size() == 0;
                mSnackbarQueue.offer(mSnackbar);
                if (showSnackbarImmediately) {
                    mSnackbar.show();
                }
            }
        });
    }

    public void showSnackbar(String message) {
        showQueuedAlarmSnackBar(message, BaseTransientBottomBar.LENGTH_LONG);
    }

    /**
     * This variant skips the queue and has no mCallback, so it shows at once over any queued
     * snackbar and does not advance the queue when dismissed.
     */
    public void showSnackbar(int resId, int actionResId, View.OnClickListener onClickListener) {

        CoordinatorLayout container = getSnackbarContainer();
        if (container != null) {
            mSnackbar = AlarmSnackbar
                    .make(container, resId, BaseTransientBottomBar.LENGTH_LONG)
                    .setActionTextColor(getApplicationInstance().getBrandingManager().getAccentColor())
                    .setAction(actionResId, onClickListener);
            mSnackbar.show();
        }
    }

    public void dismissSnackbar() {
        // Only mSnackbar, the most recently shown or promoted snackbar, is dismissed; for a queued
        // one this also shows the next in line.
        if (mSnackbar != null && mSnackbar.isShown()) {
            mSnackbar.dismiss();
        }
    }

    protected boolean isKeyboardShown(View rootView) {
        // Treats the keyboard as shown when the view takes less than 75% of the root height.
        // Example: a 1400 pixel view in a 2000 pixel root gives 0.7, so true.
        float heightRatio = (rootView.getHeight()) * 1.0f / (rootView.getRootView().getHeight());

        return heightRatio < 0.75;
    }

    public void attachFragment(int containerId, Fragment fragment, boolean addToBackStack, boolean replaceExisting, String tag) {
        attachFragment(containerId, fragment, addToBackStack, replaceExisting, tag, false);
    }

    /**
     * Skipped with a warning when fragment state is saved or destroyed, since a commit then would
     * throw. A back-stack entry is named after the tag, so the tag can later identify that entry.
     */
    public void attachFragment(int containerId, Fragment fragment, boolean addToBackStack, boolean replaceExisting, String tag, boolean setAsPrimary) {
        if (!shouldAttemptFragmentTransaction()) {
            BaseLogger.w(String.format("%s was not attached", tag));
            return;
        }

        BaseLogger.v("Attaching new fragment: " + tag);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (replaceExisting) {
            ft.replace(containerId, fragment, tag);
        } else {
            ft.add(containerId, fragment, tag);
        }
        if (addToBackStack) {
            ft.addToBackStack(tag);
            ft.setReorderingAllowed(true);
        }
        if (setAsPrimary) {
            ft.setPrimaryNavigationFragment(fragment);
        }

        commitFragmentTransaction(ft, false);
    }

    protected boolean shouldAttemptFragmentTransaction() {
        return !getSupportFragmentManager().isStateSaved() && !getSupportFragmentManager().isDestroyed();
    }

    /**
     * The synchronous commitNow cannot be used on a transaction added to the back stack;
     * attachFragment always passes false.
     */
    protected void commitFragmentTransaction(FragmentTransaction ft, boolean commitNow) {
        if (commitNow) {
            ft.commitNow();
        } else {
            ft.commit();
        }
    }

    public Bundle getFragmentResults() {
        return mFragmentResults;
    }

    public void setFragmentResults(Bundle results) {
        mFragmentResults = results;
    }

    public void clearFragmentResults() {
        mFragmentResults = null;
    }

    public void finishFragment() {
        getSupportFragmentManager().popBackStack();
    }

    /**
     * Pops at most the current back-stack size. Example: with 2 entries and a level of 5, two pops
     * are scheduled. Zero or negative levels pop nothing. The count is read once, before the pops
     * are scheduled.
     */
    public void finishFragment(int backStackLevel) {
        int fragmentCount = getSupportFragmentManager().getBackStackEntryCount();
        if (backStackLevel > fragmentCount) {
            backStackLevel = fragmentCount;
        }

        for (int i = 0; i < backStackLevel; i++) {
            getSupportFragmentManager().popBackStack();
        }
    }

    protected void exitApp() {
        launchLoginActivity(BaseActivity.this, 104);
    }

    /**
     * Starts login with the given exit action code and finishes this activity, so Back does not
     * return here.
     */
    public void launchLoginActivity(Context context, int exitActionCode) {
        final Intent i = IntentUtils.createLoginIntentWithAction(context, exitActionCode);

        startActivity(i);
        finish();
    }

    /**
     * Returns a login intent carrying every extra from the given intent as this activity's result
     * under actionIdCode, then finishes.
     */
    public void finishActivityWithResultAndIntent(Context context, int actionIdCode, Intent intent) {

        final Intent loginIntent = IntentUtils.createLoginIntent(context);

        loginIntent.putExtras(intent);
        setResult(actionIdCode, loginIntent);

        finish();
    }

    public void launchLoginActivity(Context context, int exitActionCode, String errorMessage) {
        final Intent i = IntentUtils.createLoginIntentWithAction(context, exitActionCode);
        // The error message travels under the "ACTION_CODE_EXTRAS" key for the login screen to
        // read.
        i.putExtra("ACTION_CODE_EXTRAS", errorMessage);
        startActivity(i);
        finish();
    }

    public void launchActivity(Class<?> activity, Bundle extras) {
        final Intent intent = new Intent(this, activity);

        if (extras != null) {
            intent.putExtras(extras);
        }

        startActivity(intent);
    }

    /**
     * Local session data (thermostat, dashboard position, history and video filters) is cleared
     * before the end-session call and the session reset, then login starts with exit action code
     * 105.
     */
    public void logout() {
        BaseLogger.i("Logging out customer: " + getApplicationInstance().getSelectedCustomerId());

        clearSelectedThermostat();
        clearDashboardPosition();
        clearHistoryFilters();
        clearVideoFilterData();

        new EndSessionCallHelper().sendEndSessionCall(getAlarmApplication());

        getAlarmApplication().clearSession();
        getAlarmApplication().setShowGreeting(false);

        launchLoginActivity(this, 105);
    }

    public void logoutWithMessage(int resId) {
        showLogoutMessage(getString(resId));
    }

    public void clearSelectedThermostat() {
        getApplicationInstance().getSessionInfoAdapter().clearSelectedThermostat();
    }

    public void clearDashboardPosition() {
        getApplicationInstance().getSessionInfoAdapter().clearDashboardPosition();
    }

    public void clearVideoFilterData() {
        VideoSharedPreferenceHelper.clearFiltersData(this);
    }

    public void clearHistoryFilters() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = preferences.edit();

        editor.remove("event_history_time_frame");
        editor.remove("event_history_event_types");

        // commit writes synchronously, so the filters are gone before the login screen opens.
        editor.commit();
    }

    private boolean isAccessibilityEnabled() {
        AccessibilityManager am = (AccessibilityManager) getSystemService(ACCESSIBILITY_SERVICE);
        return am.isEnabled();
    }

    /**
     * Built with the application context. onInit can arrive after onStop has shut the engine down
     * and nulled the field, which is why it checks mTextToSpeech again before setting the
     * language.
     */
    private void initializeTextToSpeech() {
        if (mTextToSpeech == null) {
            mTextToSpeech = new TextToSpeech(getApplicationInstance(), new TextToSpeech.OnInitListener() {
                @Override
                public void onInit(int status) {
                    if (status == TextToSpeech.SUCCESS) {
                        Locale defLocale = getResources().getConfiguration().locale;

                        if (mTextToSpeech != null) {
                            try {
                                int result = mTextToSpeech.setLanguage(defLocale);
                                // A language without data or support is only logged; the engine
                                // stays and speak() still uses it.
                                if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                                    BaseLogger.v("Cannot speak this language. Language not supported.");
                                }
                            } catch (Exception e) {
                                BaseLogger.e(e, "Error in TTS");
                            }
                        } else {
                            BaseLogger.v("TextToSpeech not enabled.");
                        }
                    } else {
                        BaseLogger.v("TextToSpeech did not initialize. TextToSpeech FAILURE");
                    }
                }
            });
        }
    }

    public void speak(String spokenText) {
        if (mTextToSpeech != null) {
            // QUEUE_FLUSH drops anything still being spoken, so only the latest text is heard.
            mTextToSpeech.speak(spokenText, TextToSpeech.QUEUE_FLUSH, null);
        }
    }

    public void setSelectedLiveCameraMac(int stackIndex, String cameraMac) {
        getApplicationInstance().getLocalCameraSettingsManager().setLastLiveCameraSelectedMac(stackIndex, cameraMac);
    }

    public void setSelectedLiveCameraGroupId(int stackIndex, String groupId, boolean someone) {
        getApplicationInstance().getLocalCameraSettingsManager().setLastLiveCameraGroupSelectedId(stackIndex, groupId, someone);
    }

    public String getSelectedContinuousCameraMac(int stackIndex, String groupId) {
        return getApplicationInstance().getLocalCameraSettingsManager().getLastContinuousCameraSelectedMac(stackIndex, groupId);
    }

    public void setSelectedContinuousCameraMac(int stackIndex, String cameraMac) {
        getApplicationInstance().getLocalCameraSettingsManager().setLastContinuousCameraSelectedMac(stackIndex, cameraMac);
    }

    @Override
    public void onProviderInstalled() {
        // Notification id 1 is the one the failure path below posts, so a later successful install
        // removes that warning.
        NotificationUtils.cancelNotificationWithId(1, null);
    }

    @Override
    public void onProviderInstallFailed(int errorCode, Intent recoveryIntent) {
        // The warning is shown only if the user has not been warned yet, the stored preference
        // allows it, and the device is not a Fire TV; otherwise installation is treated as
        // skipped.
        if (!getAlarmApplication().wasUserWarnedAboutGooglePlayServices() && new SharedPreferenceHelperImpl(PreferenceManager.getDefaultSharedPreferences(getApplicationContext())).shouldShowGooglePlayServicesWarning() && !BaseVersionUtils.isFireTv(getApplicationContext())) {
            GoogleApiAvailability availability = GoogleApiAvailability.getInstance();
            if (recoveryIntent != null && availability.isUserResolvableError(errorCode)) {

                // Tapping the notification starts resolution under request code 123, which
                // onActivityResult turns into a retry on the next resume.
                PendingIntent notificationIntent = availability.getErrorResolutionPendingIntent(this, errorCode, 123);

                NotificationUtils.createLocalNotification(getString(R.string.google_play_services_outdated), getString(R.string.google_play_services_updated_disclaimer), notificationIntent, 0, getAlarmApplication().getSelectedCustomerId(), 1);

                // The dialog reports back through onDialogFinished, using this activity's listener
                // tag.
                showFragmentDialog(GooglePlayServicesResolveDialog.newInstance(getListenerTag(), recoveryIntent));
            } else {
                showToastFromBackground(getResources().getString(R.string.google_play_services_unavailable_message));
                onProviderInstallerSkipped();
            }
        } else {
            onProviderInstallerSkipped();
        }
    }

    @Override
    public void onDialogFinished(int requestCode, int resultCode, Intent data) {
        // Routes dialog results by request code: 123 with 125 skips provider installation, 111
        // with 1 opens storage settings on Android 11 and above, and 121 with 1 is the logout
        // confirmation from showLogoutMessage.
        if (requestCode == 123 && resultCode == 125) {
            onProviderInstallerSkipped();
        } else if (requestCode == 111 && resultCode == 1 && BaseVersionUtils.isVersionAtLeast11()) {
            goToStorageSettings();
        } else if (requestCode == 121 && resultCode == 1) {
            logout();
        }
    }

    @Override
    public String getListenerTag() {
        // The runtime subclass's canonical name, which is null for anonymous or local classes.
        return this.getClass().getCanonicalName();
    }

    /**
     * Read once in onCreate; subclasses return true to get a secure window.
     */
    protected boolean isSecure() {
        return false;
    }

    /**
     * Hook for subclasses, called whenever provider installation is given up or declined.
     */
    public void onProviderInstallerSkipped() {
    }

    private void goToStorageSettings() {
        try {
            // If the app's own storage settings cannot be opened, the general storage settings
            // screen is tried instead.
            startActivity(IntentUtils.createOpenAppStorageSettingsIntent(this));
        } catch (Exception ignored) {
            startActivity(IntentUtils.createOpenStorageSettingsIntent());
        }
    }

    /**
     * Tracks whether the last toast is visible on Android 11 and above; the callback removes
     * itself from the toast once it hides.
     */
    private class ToastCallback extends Toast.Callback {

        @Override
        public void onToastShown() {
            super.onToastShown();
            mIsToastStillRunning = true;
        }

        @Override
        public void onToastHidden() {
            super.onToastHidden();
            mLastToast.removeCallback(this);
            mIsToastStillRunning = false;
        }
    }

    /**
     * One callback is shared by every queued snackbar; it keeps the head of mSnackbarQueue as the
     * snackbar on screen.
     */
    protected BaseTransientBottomBar.BaseCallback<AlarmSnackbar> mCallback = new BaseTransientBottomBar.BaseCallback<AlarmSnackbar>() {
        @Override
        public void onDismissed(AlarmSnackbar dismissedSnackbar, int event) {
            super.onDismissed(dismissedSnackbar, event);
            // Each dismissal pulls the next queued snackbar. A null peek means the queue is empty,
            // and the next showQueuedAlarmSnackBar will show its message at once.
            mSnackbarQueue.remove(dismissedSnackbar);
            mSnackbar = mSnackbarQueue.peek();
            if (mSnackbar != null) {
                mSnackbar.show();
            }
        }
    };

    /**
     * Called from both onCreate and onStart so the current activity's permission for Apptentive
     * interactions and the analytics context are refreshed whenever an activity comes back to the
     * front.
     */
    private void setupApptentiveEngagementSupport() {
        // Apptentive Engagement
        boolean supportsApptentiveInteraction = this instanceof AllowsApptentiveInteractions;
        ApptentiveClientImpl.INSTANCE.setCurrentActivityAllowsApptentiveInteractions(supportsApptentiveInteraction);
        UberPollingAnalyticsManager.INSTANCE.setContext(this);
    }

    private void initShakeGestureDetector() {

    }

    private void registerShakeGestureListener() {

    }

    private void unregisterShakeGestureListener() {

    }

    private boolean shouldCheckWiFiNetworkConnectivityState() {
        return false;
    }

    /**
     * Applies the given system UI visibility flags, adding the light status bar flag when the toolbar text is black.
     */
    public void setSystemUiVisibilityFlags(int systemUiVisibility) {
        Utils.isDarkThemeActive(getResources());
        // A black toolbar text color adds the light status bar flag. Example: passing 0 with black
        // text applies only SYSTEM_UI_FLAG_LIGHT_STATUS_BAR; other text colors leave the flags
        // unchanged.
        final boolean isDarkToolbar = getAlarmApplication().getBrandingManager().getToolbarTextColor() == Color.BLACK;

        int newSystemUiVisibility = systemUiVisibility;
        if (isDarkToolbar) {
            newSystemUiVisibility |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        getWindow().getDecorView().setSystemUiVisibility(newSystemUiVisibility);
    }

    /**
     * Re-applies the current decor flags so the light status bar rule follows the branding colors.
     */
    public void setSystemUiVisibility() {
        setSystemUiVisibilityFlags(getWindow().getDecorView().getSystemUiVisibility());
    }

    private void checkWiFiNetworkConnectivityState() {
        boolean isConnectedWifi = Connectivity.isConnectedWifi(this);
        boolean onWiFiConfiguration = this instanceof WiFiConfigurationActivity;
        // Also counts as being on Wi-Fi setup when the panel tablet activity is showing a
        // WiFiConfigurationFragment.
        boolean isTabletWifiFragmentShow = this instanceof PanelTabletMainActivity && ((PanelTabletMainActivity) this).getActiveContentFragment() instanceof WiFiConfigurationFragment;

        // Opens Wi-Fi setup only when not connected to Wi-Fi and no Wi-Fi setup screen is already
        // in front.
        if (!isConnectedWifi && !onWiFiConfiguration && !isTabletWifiFragmentShow) {
            startActivity(new Intent(this, WiFiConfigurationActivity.class));
        }
    }
}
