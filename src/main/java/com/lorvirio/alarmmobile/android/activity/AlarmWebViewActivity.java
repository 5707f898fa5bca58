/*
 * Shows a WebView for the URL carried in the intent data, and createIntent's extras configure the
 * progress bar, back key, seamless login token, reload, finish-on-back, account-setup and
 * dark-mode behaviour. onCreate inflates the layout. If that throws, an enable-WebView dialog is
 * shown, and onStart retries the setup only during account setup. A progress callback tracks the
 * loaded URL and queues a session validation whenever a load finishes on a different URL. The
 * activity can swap to a native fragment container (camera installations), which is hidden again
 * by the toolbar cancel button. It also launches a barcode scanner and passes the result back to
 * the page. The session token is cleared on destroy unless setClearSessionToken(false) was called.
 */
package com.lorvirio.alarmmobile.android.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lorvirio.alarmmobile.android.feature.common.view.ActionBarItem;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.util.CameraInstallationFlowManager;
import com.lorvirio.alarmmobile.android.feature.webviews.BarcodeScanningLauncher;
import com.lorvirio.alarmmobile.android.fragment.AlarmFragment;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.util.AlarmWebViewClient;
import com.lorvirio.alarmmobile.android.util.BarcodeScanningHelper;
import com.lorvirio.alarmmobile.android.util.BrandingManager;
import com.lorvirio.alarmmobile.android.util.DialogFactory;
import com.lorvirio.alarmmobile.android.util.Utils;
import com.lorvirio.alarmmobile.android.util.VersionUtils;
import com.lorvirio.alarmmobile.android.util.WebViewRecoveryHelper;
import com.lorvirio.alarmmobile.android.util.WebViewUtilsKt;
import com.lorvirio.alarmmobile.android.view.AlarmTextView;
import com.lorvirio.alarmmobile.android.view.AlarmWebView;
import com.lorvirio.alarmmobile.android.view.ToolbarTextView;
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication;
import com.lorvirio.alarmmobile.android.webservice.listener.BaseModelRequestListener;
import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest;
import com.lorvirio.alarmmobile.android.webservice.request.ValidateSessionRequest;
import com.lorvirio.alarmmobile.barcode.BarcodeScanActivity;
import com.lorvirio.alarmmobile.barcode.businessobjects.BarcodeScanCodeType;
import com.lorvirio.alarmmobile.barcode.businessobjects.ParseBarcodeScanType;
import com.lorvirio.alarmmobile.core.util.BaseLogger;
import com.lorvirio.alarmmobile.core.util.BaseStringUtils;

import java.util.ArrayList;

public class AlarmWebViewActivity extends BaseAlarmFragmentActivity implements BarcodeScanningLauncher {
    /**
     * Extra keys are written by createIntent and read back in inflateWebView, setUpWebView and
     * onKeyDown, so the string values must match on both sides.
     */
    private static final String CLS_WEBVIEW_PROGRESS_BAR_DISABLED = "CLS_WEBVIEW_PROGRESS_BAR_DISABLED";
    private static final String WEBVIEW_BACK_BUTTON_DISABLED = "WEBVIEW_BACK_BUTTON_DIABLED";
    private static final String EXTRA_SEAMLESS_LOGIN_TOKEN = "EXTRA_SEAMLESS_LOGIN_TOKEN";
    private static final String EXTRA_RELOAD_CURRENT_URL = "EXTRA_RELOAD_CURRENT_URL";
    private static final String EXTRA_FINISH_ON_BACK_PRESSED = "EXTRA_FINISH_ON_BACK_PRESSED";
    private static final String EXTRA_IS_ACCOUNT_SETUP = "EXTRA_IS_ACCOUNT_SETUP";
    private static final String EXTRA_DISABLE_DARK_MODE = "EXTRA_DISABLE_DARK_MODE";
    /**
     * createIntent never writes this extra, so startedWithPreviousIntent stays false unless
     * another caller puts it on the intent.
     */
    private static final String EXTRA_STARTED_WITH_PREVIOUS_INTENT = "EXTRA_STARTED_WITH_PREVIOUS_INTENT";

    private AlarmWebView mWebView;
    private ProgressBar mProgressBar;
    private AlarmTextView mErrorText;
    private String mCurrentUrl;
    private boolean mFinishOnBackPressed;
    // If true an unexpected error has occurred in a web view that needs to be handled
    protected boolean mErrorOccurred;
    /**
     * Replaced with the page_load_error string during inflation; onWebViewFinishedLoading shows it
     * when mErrorOccurred is set.
     */
    private String mErrorStateString = "";
    /**
     * Defaults to true, so onDestroy drops the request processor's session token unless a caller
     * turned this off.
     */
    private boolean mClearSessionToken = true;
    /**
     * True from startNewFragment until toolBarCancelButtonClicked; while set, onKeyDown leaves the
     * back key to the superclass instead of the web view.
     */
    private boolean mIsFragmentContainerActive;
    private LinearLayout mToolbarAndFragmentContainer;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private ActionBarItem mToolBarCancelButton;

    private boolean mStartedWithPreviousIntent;
    private Toolbar mToolBar;
    private View mActionBarShadow;
    private ToolbarTextView mBrandingTextView;
    private ImageView mBrandingImageView;
    private ToolbarTextView mBrandingSubtitleTextView;

    /**
     * Set when setUpWebView fails; onStart uses it together with mIsAccountSetup to decide whether
     * to try again.
     */
    private boolean mWebViewIsDisabled;
    private boolean mIsAccountSetup;

    /**
     * Creates and returns an intent that can be consumed by this activity and loads the given URL.
     */
    public static Intent createIntent(final Context context, final Uri webUrl, final boolean disableProgressBars,
                                      final boolean disableBackButton, final String seamlessToken, final boolean shouldReload,
                                      final boolean finishOnBack, boolean isAccountSetup) {
        // Same as the full overload with dark mode left enabled (disableDarkMode false).
        return createIntent(context, webUrl, disableProgressBars, disableBackButton, seamlessToken, shouldReload, finishOnBack, isAccountSetup, false);
    }
    public static Intent createIntent(final Context context, final Uri webUrl, final boolean disableProgressBars,
                                      final boolean disableBackButton, final String seamlessToken, final boolean shouldReload,
                                      final boolean finishOnBack, boolean isAccountSetup, boolean disableDarkMode) {
        Intent intent = new Intent(context, AlarmWebViewActivity.class);
        intent.setData(webUrl);
        intent.putExtra(CLS_WEBVIEW_PROGRESS_BAR_DISABLED, disableProgressBars);
        intent.putExtra(WEBVIEW_BACK_BUTTON_DISABLED, disableBackButton);
        intent.putExtra(EXTRA_SEAMLESS_LOGIN_TOKEN, seamlessToken);
        intent.putExtra(EXTRA_RELOAD_CURRENT_URL, shouldReload);
        intent.putExtra(EXTRA_FINISH_ON_BACK_PRESSED, finishOnBack);
        intent.putExtra(EXTRA_IS_ACCOUNT_SETUP, isAccountSetup);
        intent.putExtra(EXTRA_DISABLE_DARK_MODE, disableDarkMode);
        return intent;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this runs before
        // super.onCreate and setContentView.
        getWindow().requestFeature(Window.FEATURE_PROGRESS);
        mWebViewIsDisabled = false;
        super.onCreate(savedInstanceState);
        setUpWebView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Retries only when the previous setup failed and this is an account-setup flow, for
        // example after the user returns from the enable-WebView dialog.
        if (mWebViewIsDisabled && mIsAccountSetup) {
            setUpWebView();
        }
    }

    protected void setUpWebView() {
        try {

            // Read before inflation so the catch block still knows the flow type if inflateWebView
            // throws.
            mIsAccountSetup = getIntent().getBooleanExtra(EXTRA_IS_ACCOUNT_SETUP, false);
            inflateWebView();
            mWebViewIsDisabled = false;
        } catch (Exception ex) {
            // The web view could not be set up, so ask the user to enable it.
            WebViewUtilsKt.logWebViewError(ex);

            // Any exception from inflation, for example when the WebView cannot be created, leaves
            // the activity in this disabled state rather than crashing.
            mWebViewIsDisabled = true;

            showFragmentDialog(
                    DialogFactory.buildEnableWebViewDialog(
                            this,
                            1129,
                            true,
                            !mIsAccountSetup
                    )
            );
        }
    }

    private void inflateWebView() {
        final Intent intent = getIntent();
        final String url = intent.getDataString();

        // Every findViewById call below depends on this layout being set first.
        this.setContentView(R.layout.alarm_webview);

        BaseLogger.v("Browsing to URL=" + url);

        mProgressBar = findViewById(R.id.web_view_progress_bar);
        mErrorText = findViewById(R.id.web_view_error_text);

        CoordinatorLayout coordinatorLayout = findViewById(R.id.coordinatorLayout);

        mSwipeRefreshLayout = coordinatorLayout.findViewById(R.id.swipe_refresh_layout);
        // Pull-to-refresh is turned off; this layout is only toggled visible or gone when a
        // fragment is shown or cancelled.
        mSwipeRefreshLayout.setEnabled(false);

        mToolBar = findViewById(R.id.toolbar);
        mToolBarCancelButton = mToolBar.findViewById(R.id.cancel_button);
        mBrandingTextView = mToolBar.findViewById(R.id.branding_text_view);
        mBrandingImageView = mToolBar.findViewById(R.id.branding_image_view);
        mBrandingSubtitleTextView = mToolBar.findViewById(R.id.branding_subtitle_text_view);
        mToolbarAndFragmentContainer = findViewById(R.id.toolbar_and_fragment_container);
        mActionBarShadow = findViewById(R.id.action_bar_shadow);

        setSupportActionBar(mToolBar);

        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }

        mErrorText = findViewById(R.id.web_view_error_text);

        mWebView = findViewById(R.id.web_view);

        mErrorStateString = getString(R.string.page_load_error);

        // DOM storage and JavaScript are switched on before any URL is loaded.
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setJavaScriptEnabled(true);

        mFinishOnBackPressed = intent.getBooleanExtra(EXTRA_FINISH_ON_BACK_PRESSED, false);

        String seamlessLoginToken = intent.getStringExtra(EXTRA_SEAMLESS_LOGIN_TOKEN);
        boolean shouldReloadCurrentUrl = intent.getBooleanExtra(EXTRA_RELOAD_CURRENT_URL, false);

        // With progress bars disabled, the bar is hidden and the client is built with the extra
        // null argument; otherwise the three-argument constructor is used.
        if (intent.getBooleanExtra(CLS_WEBVIEW_PROGRESS_BAR_DISABLED, false)) {
            mProgressBar.setVisibility(View.INVISIBLE);
            mWebView.setWebViewClient(new AlarmWebViewClient(this, null, seamlessLoginToken, shouldReloadCurrentUrl));
        } else{
            mWebView.setWebViewClient(new AlarmWebViewClient(this, seamlessLoginToken, shouldReloadCurrentUrl));
        }

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                // Activities and WebViews measure progress with different scales,
                // progress member of WebView quoted as {0~100} and progress of Activity is {0~10000}(in Activity.java)
                AlarmWebViewActivity.this.setTitle("Loading...");
                // Scales the WebView's 0–100 progress to the activity's 0–10000 range, e.g. 42
                // becomes 4200.
                AlarmWebViewActivity.this.setProgress(progress * 100);
                // On the first completed load, mCurrentUrl is just seeded, so no validation
                // happens. Example: load A sets mCurrentUrl to A. A later completion on B differs
                // from A, so the field becomes B and validateSession runs. Reloading B does not
                // validate again.
                if (progress == 100) {
                    mCurrentUrl = mCurrentUrl == null ? mWebView.getUrl() : mCurrentUrl;
                    if (!mWebView.getUrl().equals(mCurrentUrl)) {
                        mCurrentUrl = mWebView.getUrl();
                        validateSession();
                    }
                    mProgressBar.setVisibility(View.INVISIBLE);
                }
            }
        });

        // Invoke dark mode for this WebView if system dark theme is on and we aren't set to disable dark mode
        if (Utils.isDarkThemeActive(getResources()) && !getIntent().getBooleanExtra(EXTRA_DISABLE_DARK_MODE, false)) {
            mWebView.activateDarkMode(this);
        }

        CookieManager cookieManager = CookieManager.getInstance();
        // The cookie is set for the target URL before loadUrl so that the very first request
        // carries it.
        cookieManager.setCookie(url, "twoFactorAuthenticationId=" + VersionUtils.getTfaUid(getAlarmApplication()));

        mWebView.loadUrl(url);

        mStartedWithPreviousIntent = getIntent().getBooleanExtra(EXTRA_STARTED_WITH_PREVIOUS_INTENT, false);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The bar exists only if inflation succeeded, hence the null check; any permission result
        // hides it.
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.INVISIBLE);
        }
    }

    private void validateSession() {
        final AlarmApplication app = getAlarmApplication();
        // Validation is queued only when a session token is present. With a null or empty token
        // nothing is sent.
        if (!BaseStringUtils.isNullOrEmpty(app.getRequestProcessor().getSessionToken())) {
            final ValidateSessionRequest request = new ValidateSessionRequest(app.getSessionInfoAdapter().getCustomerId());
            // The listener gets a fresh empty Bundle; nothing is read back into this activity.
            request.setListener(new BaseModelRequestListener<>(request, getAlarmApplication(), new Bundle()));
            app.getRequestProcessor().queueRequest(request);
        }
    }

    /** Refresh the web view so that the user is redirected to webpage specified by URL */
    public void refreshWebView(final String url) {
        // Posted to the UI thread because WebView calls must run there, which lets callers on
        // background threads use this method.
        runOnUiThread(() -> mWebView.loadUrl(url));
    }

    /**
     * Handle back navigation for the web view.
     */
    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // Order matters for the back key. If back is disabled, the key is consumed without calling
        // super. With a fragment shown, it passes to super. Otherwise it goes back in the web
        // history if possible. Failing that, it either exits the app (finish-on-back) or clears
        // the session token, and in both of those cases still falls through to super.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if (getIntent().getBooleanExtra(WEBVIEW_BACK_BUTTON_DISABLED, false))
                return true;

            if (mIsFragmentContainerActive) {
                // Leave the key to the parent while a fragment is shown
            } else if (mWebView.canGoBack()) {
                mWebView.goBack();
                return true;
            } else if (mFinishOnBackPressed) {
                exitApp();
            }
            else {
                getApplicationInstance().getRequestProcessor().setSessionToken(null);
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    public void setClearSessionToken(boolean clearSessionToken) {
        mClearSessionToken = clearSessionToken;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy; skipped only when setClearSessionToken(false) was called.
        if (mClearSessionToken) {
            getApplicationInstance().getRequestProcessor().setSessionToken(null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Non-barcode or invalid results are ignored. If the helper cannot hand a valid scan to
        // the page, an invalid-barcode toast is shown instead.
        if (BarcodeScanningHelper.isValidBarcodeScanResult(requestCode, resultCode, data)) {
            if (!BarcodeScanningHelper.injectJavascriptForBarcode(mWebView, data)) {
                showToastFromBackground(getString(R.string.invalid_barcode));
            }
        }
    }

    @Override
    public String getListenerTag() {
        return this.getClass().getCanonicalName();
    }

    /**
     * Overridden as a no-op so the base class's no-connection handling does not run for this
     * activity.
     */
    @Override
    public <T extends BaseTokenRequest> void handleNoConnection(T request) {
        // Don't show toasts when this is called.
    }

    @Override
    public boolean isUpdateRelevant(String updateMessage)
    {
        // Every update message is reported as not relevant here.
        return false;
    }


	@Override
    public void updateForFragmentProperties(AlarmFragment activeContentFragment)  {
        // The cancel button is reset to hidden for each new fragment. The up arrow shows when
        // bottom navigation is off or the fragment asks for a back arrow.
        showActionBarShadow(activeContentFragment.hasActionBarShadow());

        mToolBarCancelButton.setVisibility(View.GONE);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(!Utils.isBottomNavActive() || activeContentFragment.showBackArrow());
        }
        initActionBarTextView(activeContentFragment, getApplicationInstance().getBrandingManager(), mBrandingTextView, mBrandingSubtitleTextView, mBrandingImageView);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {

        switch (item.getItemId()) {
            //Pressed the back button on the action bar
            case android.R.id.home:
                // When shouldAttemptFragmentTransaction says no, the home press is left unhandled
                // (false).
                if (!shouldAttemptFragmentTransaction()) {
                    return false;
                }

                AlarmFragment activeContentFragment = getActiveContentFragment();

                if (null != activeContentFragment) {
                    // A fragment with a back arrow gets first chance through handleBackArrow, and
                    // the back stack is popped only if it declines. Either way the press counts as
                    // handled. Fragments without a back arrow get the item through their own
                    // onOptionsItemSelected. With no active fragment, false is returned.
                    if (activeContentFragment.showBackArrow()) {
                        if (!activeContentFragment.handleBackArrow()) {
                            getSupportFragmentManager().popBackStack();
                        }
                        return true;
                    }
                    else {
                        if (activeContentFragment.onOptionsItemSelected(item)) {
                            return true;
                        }
                    }
                }
                break;

            default:
                return false;
        }

        return false;
    }

    public void initActionBarTextView(AlarmFragment fragment, BrandingManager br,
                                       ToolbarTextView toolbarTextView, ToolbarTextView subtitleTextView,
                                       ImageView logoView) {

        // A fragment title takes precedence: the text, subtitle visibility and click listener (set
        // only if canClickTitle) come from the fragment.
        if (fragment.hasTitle()) {
            toolbarTextView.setText(fragment.getTitleString());
            toolbarTextView.setVisibility(View.VISIBLE);
            toolbarTextView.setOnClickListener(fragment.canClickTitle() ? fragment.getTitleOnClickListener() : null);

            if (fragment.hasSubtitle()) {
                subtitleTextView.setText(fragment.getSubtitleString());
                subtitleTextView.setVisibility(View.VISIBLE);
            } else {
                subtitleTextView.setVisibility(View.GONE);
            }

        } else {
            // With no title, the branding logo is shown when the branding manager has one,
            // otherwise the plain text view is shown. The subtitle is always hidden in this
            // branch.
            if (!br.hasHeaderLogo()) {
                toolbarTextView.setVisibility(View.VISIBLE);
            } else {
                logoView.setVisibility(View.VISIBLE);
            }
            subtitleTextView.setVisibility(View.GONE);

        }
    }

    private void showActionBarShadow(boolean shouldShow) {
        if (mActionBarShadow != null) {
            mActionBarShadow.setVisibility(shouldShow ? View.VISIBLE : View.GONE);
        }
    }

    private void startNewFragment(AlarmFragment fragment, boolean containsHardwareCameraFeature) {
        // Switches from web content to the native container. The flag makes onKeyDown defer to
        // super, and the swipe layout is hidden until toolBarCancelButtonClicked restores it.
        mIsFragmentContainerActive = true;
        mToolbarAndFragmentContainer.setVisibility(View.VISIBLE);
        mSwipeRefreshLayout.setVisibility(View.GONE);
        // The camera flag is passed for both of attachFragment's boolean parameters.
        super.attachFragment(fragment, containsHardwareCameraFeature, containsHardwareCameraFeature);
    }

    public void launchCameraInstallationsFeature() {
        // Starts the camera installation flow for the selected customer with an empty list, marked
        // as a camera feature.
        startNewFragment(CameraInstallationFlowManager.Companion.launchCameraInstallationFragment(getAlarmApplication().getSelectedCustomerId(), new ArrayList<>()), true);
    }


    public void onWebViewFinishedLoading() {
        // Whether error text or the page is shown depends on mErrorOccurred, which onReceivedError
        // sets and resetErrorOccurred clears. The flag is not cleared here, so it persists across
        // loads until reset.
        if (mErrorOccurred) {
            new WebViewRecoveryHelper().showErrorText(mErrorText, mWebView, mProgressBar, mErrorStateString);
        }
        else {
            new WebViewRecoveryHelper().hideErrorText(mErrorText, mWebView, mProgressBar);
        }
    }

    /**
     * Setting to enable/disable the close button
     * @param shouldShowCloseButton show if true
     */
    @Override
    public void showToolBarCancelButton(boolean shouldShowCloseButton, boolean backArrowAllowedIfNavigationEnabled) {
        ActionBar actionBar = getSupportActionBar();

        // The close button and the up arrow are exclusive. Showing close hides up; hiding close
        // restores up using the same rule as updateForFragmentProperties.
        if (shouldShowCloseButton) {
            mToolBarCancelButton.setVisibility(View.VISIBLE);
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(false);
            }
        }
        else {
            mToolBarCancelButton.setVisibility(View.GONE);
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(!Utils.isBottomNavActive() || backArrowAllowedIfNavigationEnabled);
            }
        }
    }

    @Override
    public ActionBarItem getToolBarCancelButton() {
        return mToolBarCancelButton;
    }

    @Override
    public int getFragmentContainerId() {
        return R.id.web_view_fragment_container;
    }

    @Override
    public void setActionBarText(String text) {
        // Explicit text replaces the branding logo.
        mBrandingTextView.setText(text);
        mBrandingTextView.setVisibility(View.VISIBLE);
        mBrandingImageView.setVisibility(View.GONE);
    }

    @Override
    public void showNoCameraDialog() {
        // Request code 103 identifies this dialog.
        showFragmentDialog(DialogFactory.buildNoCameraDialogFragment(this, 103));
    }

    @Override
    public void toolBarCancelButtonClicked() {
        // Undoes startNewFragment's visibility switch. Only the flag and the views change here;
        // the fragment itself is not removed by this code.
        mIsFragmentContainerActive = false;
        mToolbarAndFragmentContainer.setVisibility(View.GONE);
        mSwipeRefreshLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackStackChanged() { }

    @Override
    public void setFooterVisibility(int visibility) { }

    @Override
    public void launchBarcodeScanner(String targetBarcodeField,
                                     ParseBarcodeScanType parseBarcodeScanType,
                                     BarcodeScanCodeType barcodeScanCodeType,
                                     String webLinkTargetFragmentId) {
        // An empty or null target field is logged and ignored, and no scanner is started.
        if (BaseStringUtils.isNullOrEmpty(targetBarcodeField)) {
            BaseLogger.w("url has barcode action but invalid target barcode field name");
            return;
        }

        // The Camera parse type is always requested, whatever parseBarcodeScanType was passed.
        // Request code 100 is used, and the result comes back through onActivityResult.
        startActivityForResult(BarcodeScanActivity.Companion.newInstanceIntent(this, ParseBarcodeScanType.Camera,
                        barcodeScanCodeType, targetBarcodeField, webLinkTargetFragmentId),
                100);
    }

    /**
     * Set from outside, for example by the web view client, and read by onWebViewFinishedLoading.
     */
    public void onReceivedError() { mErrorOccurred = true; }

    public void resetErrorOccurred() {
        mErrorOccurred = false;
    }

    public boolean startedWithPreviousIntent(){
        // False unless the launching intent carried the extra, read once during inflation.
        return mStartedWithPreviousIntent;
    }
}
