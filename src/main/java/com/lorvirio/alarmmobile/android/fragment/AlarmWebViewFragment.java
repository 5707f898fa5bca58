/*
 * Hosts a WebView inside a pull-to-refresh layout and runs its lifecycle for subclasses, which
 * shape it through hooks such as getWebViewClient, allowsJavascript, getWebViewUrlRequest and
 * onlyLoadUrlOnce. inflateWebView builds and configures the view, doRefresh queues the subclass's
 * token request, and a URL passed to doHandleUrl is loaded through loadUrl. When loading reaches
 * 100%, the chrome client checks for a changed URL, which triggers validateSession, and calls
 * onPageLoaded to re-enable refreshing. The flags mUrlLoadedOnce and mRestoredWebViewState survive
 * a system recreation: onDestroyView writes WAS_DESTROYED_BY_SYSTEM into the arguments and
 * inflateWebView reads it back alongside the saved WebView state.
 */
package com.lorvirio.alarmmobile.android.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.webkit.WebViewCompat;

import com.lorvirio.alarmmobile.android.businessobject.WebViewAppCodeEnum;
import com.lorvirio.alarmmobile.android.feature.webviews.BarcodeScanningLauncher;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.util.AlarmWebViewClient;
import com.lorvirio.alarmmobile.android.util.BarcodeScanningHelper;
import com.lorvirio.alarmmobile.android.util.BundleUtils;
import com.lorvirio.alarmmobile.android.util.DialogFactory;
import com.lorvirio.alarmmobile.android.util.Utils;
import com.lorvirio.alarmmobile.android.util.VersionUtils;
import com.lorvirio.alarmmobile.android.util.WebViewRecoveryHelper;
import com.lorvirio.alarmmobile.android.util.WebViewUtilsKt;
import com.lorvirio.alarmmobile.android.view.AlarmTextView;
import com.lorvirio.alarmmobile.android.view.AlarmWebView;
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication;
import com.lorvirio.alarmmobile.android.webservice.listener.BaseModelRequestListener;
import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest;
import com.lorvirio.alarmmobile.android.webservice.request.ValidateSessionRequest;
import com.lorvirio.alarmmobile.android.webservice.request.WebViewUrlRequest;
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse;
import com.lorvirio.alarmmobile.android.webservice.response.GetWebViewUrlResponse;
import com.lorvirio.alarmmobile.barcode.BarcodeScanActivity;
import com.lorvirio.alarmmobile.barcode.businessobjects.BarcodeScanCodeType;
import com.lorvirio.alarmmobile.barcode.businessobjects.ParseBarcodeScanType;
import com.lorvirio.alarmmobile.core.util.BaseLogger;
import com.lorvirio.alarmmobile.core.util.BaseStringUtils;

public abstract class AlarmWebViewFragment extends AlarmFragment implements BarcodeScanningLauncher
{
    /**
     * When getErrorState reports LOW_API or NO_URL, shouldShowErrorText is true and inflateWebView
     * shows the error text and stops before configuring the WebView.
     */
    public enum ErrorState
    {
        NONE, 
        LOW_API,
        NO_URL
    }
 
    protected SwipeRefreshLayout mSwipeRefreshLayout;
    protected View mRootView;
    protected AlarmWebView mWebView;
    protected AlarmTextView mErrorText;
    protected ProgressBar mProgressBar;

    protected String mUserAgent;
    /**
     * Stays NONE until inflateWebView replaces it with getErrorState(); getErrorText and
     * shouldShowErrorText both read it.
     */
    protected ErrorState mErrorState = ErrorState.NONE;

    /**
     * Set by onReceivedError and cleared only by resetErrorOccurred; onWebViewFinishedLoading
     * reads it to decide between showing and hiding the error text.
     */
    protected boolean mErrorOccurred;
    /**
     * Filled with the page_load_error string in inflateWebView, so it is empty until a view has
     * been inflated.
     */
    private String mErrorStateString = "";
    /**
     * Only consulted when onlyLoadUrlOnce() is true; onDestroyView clears it unless the system is
     * destroying the view, and inflateWebView clears it when restoring state.
     */
    protected boolean mUrlLoadedOnce;
    /**
     * True once onPageLoaded runs; reset to false on pause and after restoreState.
     */
    protected boolean mUrlCurrentlyLoaded;
    /**
     * When true, the next loadUrl reloads the restored history instead of navigating, and then
     * clears the flag so it acts only once.
     */
    protected boolean mRestoredWebViewState;
    /**
     * The URL of the last completed page load, saved under RESTORED_URL in onSaveInstanceState and
     * read back in inflateWebView.
     */
    protected String mCurrentUrl;

    /**
     * Final, so subclasses customise the view only through the hooks used by inflateWebView. Any
     * exception from inflating or configuring the WebView is logged, the user is shown the
     * enable-WebView dialog and the fragment is finished.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {   
        super.onCreateView(inflater, container, savedInstanceState);
        BaseLogger.d("onCreateView()");
        try
        {
            return inflateWebView(inflater, container, savedInstanceState);
        }
        catch (Exception e)
        {
            WebViewUtilsKt.logWebViewError(e);
            showFragmentDialog(DialogFactory.buildEnableWebViewDialog(getAlarmActivity(), 1129, false, true));
            finishFragment();
        }
        // Clearing mRootView makes doRefresh skip its request, since no usable view exists after a
        // failure.
        mRootView = null;
        return null;
    }

    @Override
    public void onPause()
    {
        super.onPause();
        mUrlCurrentlyLoaded = false;
    }

    @Override
    public SwipeRefreshLayout getRefreshableView()
    {
        return mSwipeRefreshLayout;
    }

    private WebChromeClient getWebChromeClient()
    {
        return new WebChromeClient()
        {
            // Only a progress value of exactly 100 acts; intermediate values are ignored.
            @Override
            public void onProgressChanged(WebView view, int newProgress)
            {
                if (newProgress == 100)
                {
                    // Tell the UI thread to finish the loading.
                    runOnUiThread(() -> {
                                // Remember the loaded URL; a change to a different URL triggers a session check.
                                mCurrentUrl = (mCurrentUrl == null) ? mWebView.getUrl() : mCurrentUrl;

                                // Example: the first completed load of page A sets mCurrentUrl to
                                // A and does not validate; a later completed load of B differs, so
                                // mCurrentUrl becomes B and a session check is queued; reloading B
                                // again triggers nothing.
                                if (!BaseStringUtils.isNullOrEmpty(mWebView.getUrl()) && !mWebView.getUrl().equals(mCurrentUrl))
                                {
                                    mCurrentUrl = mWebView.getUrl();
                                    validateSession();
                                }
                                onPageLoaded();
                            }
                    );
                }
            }
            
            // Delegates to onShowFileChooserHook, whose default returns false, so the callback is
            // not taken over unless a subclass overrides the hook.
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                             FileChooserParams fileChooserParams) {
                return onShowFileChooserHook(webView, filePathCallback, fileChooserParams);
            }
        };
    }

    protected abstract AlarmWebViewClient getWebViewClient();
    
    /**
     * Enables pull-to-refresh only when canRefresh() allows it and stops the spinner; overrides
     * should call super to keep mUrlCurrentlyLoaded in step.
     */
    protected void onPageLoaded()
    {
        mProgressBar.setVisibility(View.INVISIBLE);
        mSwipeRefreshLayout.setEnabled(canRefresh());
        mSwipeRefreshLayout.setRefreshing(false);
        mUrlCurrentlyLoaded = true;
    }

    /**
     * mWebView is null when inflation failed before it was assigned, hence the check.
     */
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        if (mWebView != null)
        {
            mWebView.destroy();
        }
    }

    /**
     * When the user is leaving rather than the system recreating the view, both load flags are
     * reset so the next view loads the page fresh. The system flag is written into the arguments
     * because they outlive the view, and inflateWebView consumes it.
     */
    @Override
    public void onDestroyView()
    {
        BaseLogger.d("onDestroyView()");
        if (!mIsDestroyedBySystem)
        {
            mUrlLoadedOnce = false;
            mRestoredWebViewState = false;
            BaseLogger.d("Not being destroyed by the system (this is not a rotation)");
        }

        BundleUtils.putBoolean(getArguments(), "WAS_DESTROYED_BY_SYSTEM", mIsDestroyedBySystem);

        super.onDestroyView();
    }

    /**
     * Saves the WebView's own state plus mCurrentUrl; inflateWebView restores both from the same
     * bundle.
     */
    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        if (mWebView != null)
        {
            mWebView.saveState(outState);
        }
        outState.putString("RESTORED_URL", mCurrentUrl);
    }

    protected ErrorState getErrorState()
    {
        return ErrorState.NONE;
    }

    public void showErrorText()
    {
        showErrorText(getErrorText());
    }

    /**
     * A null or empty text changes nothing; otherwise the error text replaces both the WebView and
     * the progress bar.
     */
    protected void showErrorText(String errorText)
    {
        if (BaseStringUtils.isNullOrEmpty(errorText)) { return; }
        
        mErrorText.setText(errorText);
        mErrorText.setVisibility(View.VISIBLE);
        mWebView.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.GONE);
    }

    protected abstract boolean allowsJavascript();

    /**
     * Does nothing when the view failed to inflate, or when the subclass supplies no request (the
     * default getWebViewUrlRequest returns null).
     */
    @Override
    public void doRefresh()
    {
        if(mRootView != null)
        {
            WebViewUrlRequest<? extends BaseResponse> request = getWebViewUrlRequest();
            if (request != null)
            {
                makeRequest(request);
            }
        }
    }

    /**
     * The type parameter captures the wildcard from doRefresh, so the token request and its
     * listener share one response type; the request is queued on the application's request
     * processor.
     */
    private <T extends BaseResponse> void makeRequest(WebViewUrlRequest<T> request)
    {
        BaseTokenRequest<T> tokenRequest = request.getTokenRequest();
        tokenRequest.setListener(new BaseModelRequestListener<>(tokenRequest, getApplicationInstance()));
        getAlarmApplication().getRequestProcessor().queueRequest(tokenRequest);
    }

    protected int getCacheMode()
    {
        return WebSettings.LOAD_DEFAULT;
    }

    /**
     * Subclasses that support refreshing return their request here; null disables doRefresh.
     */
    protected WebViewUrlRequest<? extends BaseResponse> getWebViewUrlRequest()
    {
        return null;
    }
    
    public void refreshWebView()
    {
        doRefresh();
    }
    
    /**
     * Queues a session check for the currently selected customer, with a fresh listener and an
     * empty Bundle.
     */
    protected void validateSession()
    {
        AlarmApplication application = getAlarmApplication();
        ValidateSessionRequest request = new ValidateSessionRequest(application.getSelectedCustomerId());
        request.setListener(new BaseModelRequestListener<>(request, getAlarmApplication(), new Bundle()));
        application.getRequestProcessor().queueRequest(request);
    }

    public void finish()
    {
        finishFragment();
    }

    public void finish(WebViewAppCodeEnum appCode, String payload)
    {
        finish();
    }

    protected boolean allowZoom()
    {
        return false;
    }

    protected boolean allowDomStorage()
    {
        return false;
    }

    protected boolean allowJavaScriptCanOpenWindowsAutomatically()
    {
        return false;
    }

    protected void setupJavascriptInterface()
    {

    }

    /**
     * Runs before each fresh navigation in loadUrl, but not on the restore path, which only
     * reloads.
     */
    protected void setCookies(String url)
    {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setCookie(url, "twoFactorAuthenticationId=" + VersionUtils.getTfaUid(getAlarmApplication()));
    }

    /**
     * Returns the webview_no_url_error string for every error state; subclasses override this to
     * vary the message.
     */
    protected String getErrorText()
    {
        switch (mErrorState)
        {
            case LOW_API:
                break;
            case NONE:
                break;
            case NO_URL:
                break;
            default:
                break;
        }
        return getString(R.string.webview_no_url_error);
    }

    /**
     * LOW_API and NO_URL return true; NONE returns false.
     */
    protected boolean shouldShowErrorText()
    {
        switch (mErrorState)
        {
            case LOW_API:
            case NO_URL: return true;
            default: return false;
        }
    }

    protected void handleGetWebViewUrlResponse(GetWebViewUrlResponse webViewUrlResponse)
    {
        doHandleUrl(webViewUrlResponse.getWebViewUrl());
    }

    /**
     * A null or empty URL always shows the error text. Otherwise, when onlyLoadUrlOnce() is false,
     * every call loads. When it is true, the first call sets mUrlLoadedOnce and loads, and later
     * calls do nothing until onDestroyView or a state restore clears the flag.
     */
    protected void doHandleUrl(String webViewUrl)
    {
        if (BaseStringUtils.isNullOrEmpty(webViewUrl))
        {
            showErrorText();
            return;
        }
        else if (!onlyLoadUrlOnce())
        {
            loadUrl(webViewUrl);
        }
        else if (onlyLoadUrlOnce() && !mUrlLoadedOnce)
        {
            mUrlLoadedOnce = true;
            loadUrl(webViewUrl);
        }
    }

    /**
     * Keeps property-driven updates in step with doHandleUrl: while loading once, updates are
     * wanted only until the first load has happened.
     */
    @Override
    protected boolean shouldUpdateForProperties()
    {
        if (onlyLoadUrlOnce())
        {
            return !mUrlLoadedOnce;
        }
        return super.shouldUpdateForProperties();
    }

    public boolean onlyLoadUrlOnce()
    {
        return false;
    }

    /**
     * The JavaScript interface is set up before either path, so it is present on both reloads and
     * fresh loads. On the restore path the passed URL is ignored and no cookie is set.
     */
    private void loadUrl(String webViewUrl)
    {
        setupJavascriptInterface();

        if (mRestoredWebViewState)
        {
            BaseLogger.d("Restored web view state");
            mRestoredWebViewState = false;
            mWebView.reload();
        }
        else
        {
            BaseLogger.d("Browsing to URL="+webViewUrl);
            setCookies(webViewUrl);
            // Disable pull-to-refresh while loading; onPageLoaded re-enables it when the page is done.
            mSwipeRefreshLayout.setEnabled(false);
            mWebView.loadUrl(webViewUrl);
        }
    }

    /**
     * Refresh is allowed only when the subclass permits it and the page is scrolled to the top, so
     * a pull in mid-page scrolls the content instead of refreshing.
     */
    public void setScrolledToTop(boolean scrolledToTop)
    {
        mSwipeRefreshLayout.setEnabled(canRefresh() && scrolledToTop);
    }

    /**
     * A toast appears only for a valid scan result whose JavaScript injection fails; other results
     * are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if (BarcodeScanningHelper.isValidBarcodeScanResult(requestCode, resultCode, data)
                && !BarcodeScanningHelper.injectJavascriptForBarcode(mWebView, data))
        {
            showToastFromBackground(getString(R.string.invalid_barcode));
        }
    }

    /**
     * 1130 is the request code used by showWebViewUpdateDialog. Its bundle carries the market URI
     * built in setupDarkMode, which is opened with ACTION_VIEW.
     */
    @Override
    public void onDialogFinished(int requestCode, int resultCode, Intent data)
    {
        if (requestCode == 1130)
        {
            Bundle bundle = data.getBundleExtra("extra_args");
            Intent webviewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(bundle.getString("EXTRA_WEB_VIEW_PACKAGE")));
            startActivity(webviewIntent);
        }
    }

    /**
     * Does not clear mErrorOccurred; resetErrorOccurred must be called before a retry for the
     * error text to be hidden.
     */
    public void onWebViewFinishedLoading()
    {
        if(mErrorOccurred)
        {
            new WebViewRecoveryHelper().showErrorText(mErrorText,mWebView,mProgressBar,mErrorStateString);
        }
        else
        {
            new WebViewRecoveryHelper().hideErrorText(mErrorText,mWebView,mProgressBar);
        }
    }

    public void onReceivedError()
    {
        mErrorOccurred=true;
    }

    public void resetErrorOccurred()
    {
        mErrorOccurred=false;
    }

    @Override
    public void showNoCameraDialog()
    {
        showFragmentDialog(DialogFactory.buildNoCameraDialogFragment(this, 103));
    }

    /**
     * An empty field name only logs a warning and no scanner is launched; a scan result returns
     * through onActivityResult.
     */
    @Override
    public void launchBarcodeScanner(String barcodeFieldName, ParseBarcodeScanType parseType, BarcodeScanCodeType codeType, String barcodeCallback)
    {
        if (!BaseStringUtils.isNullOrEmpty(barcodeFieldName))
        {
            Intent barcodeIntent = BarcodeScanActivity.Companion.newInstanceIntent(getContext(), parseType, codeType, barcodeFieldName, barcodeCallback);
            startActivityForResult(barcodeIntent, 100);
        }
        else
        {
            BaseLogger.w("url has barcode action but invalid target barcode field name");
        }
    }

    protected boolean onShowFileChooserHook(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                            WebChromeClient.FileChooserParams fileChooserParams)
    {
        return false;
    }

    /**
     * Acts only when the dark theme is active and the WebView fails to activate dark mode. No
     * dialog appears when the WebView package info is unavailable. The message is version-specific
     * when a version name is known.
     */
    private void setupDarkMode()
    {
        // If the installed WebView can't render dark mode, offer an update once
        if(Utils.isDarkThemeActive(getResources()) && !mWebView.activateDarkMode(getContext()))
        {
            PackageInfo currentWebViewVersion = WebViewCompat.getCurrentWebViewPackage(mRootView.getContext());
            String webViewVersion = "";

            if(currentWebViewVersion != null)
            {
                webViewVersion = currentWebViewVersion.versionName;
            }

            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getAlarmActivity());
            // The preference is set to false before the dialog is shown, so the offer appears at
            // most once, whatever the user chooses.
            if(currentWebViewVersion != null && sharedPreferences != null && sharedPreferences.getBoolean("UPDATE_WEBVIEW_DIALOG_FIRST_TIME_PREF_KEY", true))
            {
                String message;
                sharedPreferences.edit().putBoolean("UPDATE_WEBVIEW_DIALOG_FIRST_TIME_PREF_KEY", false).apply();

                if (BaseStringUtils.isNullOrEmpty(webViewVersion))
                {
                    message = getString(R.string.webview_dark_mode_not_supported, webViewVersion);
                }
                else
                {
                    message = getString(R.string.webview_version_dark_mode_not_supported, webViewVersion);
                }

                Bundle bundle = new Bundle();
                bundle.putString("EXTRA_WEB_VIEW_PACKAGE", "market://details?id=" + currentWebViewVersion.packageName);
                showWebViewUpdateDialog(message, bundle);
            }
        }
    }

    public void showWebViewUpdateDialog(String message, Bundle bundle)
    {
        showFragmentDialog(DialogFactory.buildGenericDialogWithBundle(this,
                1130, message, R.string.okay, R.string.cancel, bundle));
    }

    /**
     * Order matters: the views and the WebViewClient are set up first, and the error check returns
     * early, so in an error state the settings, chrome client and saved state are never applied.
     * State restoration happens before the system-destruction flag is read, because that check
     * depends on the restored URL.
     */
    public View inflateWebView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        
        mRootView = inflater.inflate(R.layout.alarm_webview, container, false);

        mSwipeRefreshLayout = mRootView.findViewById(R.id.swipe_refresh_layout);
        mWebView = mSwipeRefreshLayout.findViewById(R.id.web_view);
        mErrorText = mSwipeRefreshLayout.findViewById(R.id.web_view_error_text);
        mProgressBar = mSwipeRefreshLayout.findViewById(R.id.web_view_progress_bar);

        mWebView.setBackgroundColor(ContextCompat.getColor(mRootView.getContext(), R.color.background_base));
        mWebView.setWebViewClient(getWebViewClient());
        mWebView.setAlarmWebViewFragment(this);

        // Read from the WebView's settings as they stand after inflation, before any settings
        // below are changed.
        mUserAgent = mWebView.getSettings().getUserAgentString();
        mErrorState = getErrorState();
        mErrorStateString = getString(R.string.page_load_error);

        if (shouldShowErrorText())
        {
            showErrorText();
            return mRootView;
        }

        mWebView.getSettings().setCacheMode(getCacheMode());
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(allowJavaScriptCanOpenWindowsAutomatically());
        mWebView.getSettings().setDomStorageEnabled(allowDomStorage());
        mWebView.getSettings().setJavaScriptEnabled(allowsJavascript());

        mWebView.getSettings().setSaveFormData(false);

        // Enables pinch zoom with the on-screen zoom buttons hidden, and lays the page out with a
        // wide viewport zoomed out to fit.
        if (allowZoom())
        {
            mWebView.getSettings().setSupportZoom(true);
            mWebView.getSettings().setBuiltInZoomControls(true);
            mWebView.getSettings().setDisplayZoomControls(false);
            mWebView.getSettings().setLoadWithOverviewMode(true);
            mWebView.getSettings().setUseWideViewPort(true);
        }

        mWebView.setWebChromeClient(getWebChromeClient());

        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptThirdPartyCookies(mWebView, true);

        // Restoring mCurrentUrl means the first completed load after recreation does not count as
        // a navigation, as long as the URL is unchanged.
        if (savedInstanceState != null)
        {
            mWebView.restoreState(savedInstanceState);
            mUrlCurrentlyLoaded = false;
            mCurrentUrl = savedInstanceState.getString("RESTORED_URL");
        }

        setupDarkMode();

        BaseLogger.d("inflateWebView()");

        // The flag is removed as it is read, so it applies to one recreation only. Restoring is
        // attempted only when restoreState has actually produced a URL.
        boolean wasDestroyedBySystem = BundleUtils.getAndRemoveBoolean(getArguments(), "WAS_DESTROYED_BY_SYSTEM");
        boolean hasWebViewUrl = !BaseStringUtils.isNullOrEmpty(mWebView.getUrl());

        BaseLogger.d("wasDestroyedBySystem: " + wasDestroyedBySystem);
        if (wasDestroyedBySystem && hasWebViewUrl)
        {
            BaseLogger.d("Attempting to restore web view state");
            mRestoredWebViewState = true;
            mUrlLoadedOnce = false;  // Set this back to false so we don't skip the initial page load.
        }

        return mRootView;
    }

    /**
     * With bottom navigation active, the back arrow behaves like the back button.
     */
    @Override
    public boolean handleBackArrow()
    {
        return Utils.isBottomNavActive() ? handleBackButton() : super.handleBackArrow();
    }
}
