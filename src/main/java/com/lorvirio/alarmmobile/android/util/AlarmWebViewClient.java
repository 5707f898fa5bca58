package com.lorvirio.alarmmobile.android.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.lorvirio.alarmmobile.android.activity.AlarmWebViewActivity;
import com.lorvirio.alarmmobile.android.fragment.AlarmWebViewFragment;
import com.lorvirio.alarmmobile.core.util.BaseLogger;

import java.util.Collections;
import java.util.Map;

/**
 * The web view client of the app's web screens (an AlarmWebViewActivity or an
 * AlarmWebViewFragment): it shows the progress bar while a page loads, tells the screen when a
 * page finished and whether it failed, and hands phone, mail, SMS and store links to the apps
 * that handle them. With a seamless login token, pages on the current page's scheme and host that
 * the web view navigates to are requested with the token, so the user is signed in without typing
 * credentials.
 */
public class AlarmWebViewClient extends WebViewClient {

    private static final String SEAMLESS_LOGIN_TOKEN_HEADER = "SeamlessLoginToken";

    private final AlarmWebViewActivity mActivity;
    private final AlarmWebViewFragment mFragment;
    private final ProgressBar mProgressBar;
    private final String mSeamlessLoginToken;
    private boolean mReloadCurrentUrl;

    public AlarmWebViewClient(AlarmWebViewFragment fragment, ProgressBar progressBar) {
        mActivity = null;
        mFragment = fragment;
        mProgressBar = progressBar;
        mSeamlessLoginToken = null;
    }

    public AlarmWebViewClient(AlarmWebViewActivity activity, String seamlessLoginToken, boolean reloadCurrentUrl) {
        this(activity, activity.findViewById(com.lorvirio.alarmmobile.android.moni.R.id.web_view_progress_bar), seamlessLoginToken, reloadCurrentUrl);
    }

    /**
     * @param reloadCurrentUrl whether the first page is loaded once more after it finished
     */
    public AlarmWebViewClient(AlarmWebViewActivity activity, ProgressBar progressBar, String seamlessLoginToken, boolean reloadCurrentUrl) {
        mActivity = activity;
        mFragment = null;
        mProgressBar = progressBar;
        mSeamlessLoginToken = seamlessLoginToken;
        mReloadCurrentUrl = reloadCurrentUrl;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (mActivity != null) {
            mActivity.resetErrorOccurred();
        } else if (mFragment != null) {
            mFragment.resetErrorOccurred();
        }
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (mReloadCurrentUrl) {
            mReloadCurrentUrl = false;
            view.reload();
            return;
        }
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.INVISIBLE);
        }
        if (mActivity != null) {
            mActivity.onWebViewFinishedLoading();
        } else if (mFragment != null && mFragment.isAdded()) {
            mFragment.onWebViewFinishedLoading();
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        // Failing images or scripts of a page that loaded do not count.
        if (request.isForMainFrame()) {
            BaseLogger.w("Web page failed to load: " + error.getDescription());
            if (mActivity != null) {
                mActivity.onReceivedError();
            } else if (mFragment != null) {
                mFragment.onReceivedError();
            }
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        Uri uri = request.getUrl();
        String scheme = uri.getScheme() == null ? "" : uri.getScheme().toLowerCase(java.util.Locale.ROOT);
        switch (scheme) {
            case "http":
            case "https":
                if (mSeamlessLoginToken != null && request.isForMainFrame() && isSameOrigin(view, uri)) {
                    Map<String, String> headers = Collections.singletonMap(SEAMLESS_LOGIN_TOKEN_HEADER, mSeamlessLoginToken);
                    view.loadUrl(uri.toString(), headers);
                    return true;
                }
                return false;
            case "tel":
                return startExternal(view.getContext(), new Intent(Intent.ACTION_DIAL, uri));
            case "mailto":
                return startExternal(view.getContext(), new Intent(Intent.ACTION_SENDTO, uri));
            case "sms":
            case "smsto":
                return startExternal(view.getContext(), new Intent(Intent.ACTION_SENDTO, uri));
            case "market":
                return startExternal(view.getContext(), new Intent(Intent.ACTION_VIEW, uri));
            case "intent":
                // a page asks to scan a barcode into one of its fields
                if (BarcodeScanningHelper.isBarcodeAppAction(uri.toString())) {
                    BarcodeScanningHelper.handleBarcodeScanAction(view.getContext(), mActivity != null ? mActivity : mFragment, uri.toString());
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    /**
     * True when the link keeps the current page's scheme and host, so the token never goes to
     * another site nor from https down to plain http.
     */
    private static boolean isSameOrigin(WebView view, Uri uri) {
        String currentUrl = view.getUrl();
        if (currentUrl == null) {
            return false;
        }
        Uri current = Uri.parse(currentUrl);
        return current.getHost() != null && current.getHost().equalsIgnoreCase(uri.getHost())
                && uri.getScheme().equalsIgnoreCase(current.getScheme());
    }

    /**
     * Opens the link in the app that handles it; true (handled) even when no such app is
     * installed, so the web view does not try to load it.
     */
    private boolean startExternal(Context context, Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            BaseLogger.w(e, "No app handles " + intent.getData());
        }
        return true;
    }
}
