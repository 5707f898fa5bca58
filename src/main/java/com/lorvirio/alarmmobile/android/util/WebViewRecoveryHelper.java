/*
 * Switches three views between an error state and a content state. Any of the three may be null
 * and is then skipped. The progress bar ends INVISIBLE in both states. Hidden error text becomes
 * GONE and frees its space, while a hidden web view becomes INVISIBLE and keeps its layout space.
 */
package com.lorvirio.alarmmobile.android.util;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorvirio.alarmmobile.android.view.AlarmWebView;

/**
 * Switches a web screen between its page and the error text shown when the page failed to load.
 */
public class WebViewRecoveryHelper {

    public void showErrorText(TextView errorText, AlarmWebView webView, ProgressBar progressBar, String errorString) {
        if (errorText != null) {
            errorText.setText(errorString);
            errorText.setVisibility(View.VISIBLE);
        }
        if (webView != null) {
            webView.setVisibility(View.INVISIBLE);
        }
        if (progressBar != null) {
            progressBar.setVisibility(View.INVISIBLE);
        }
    }

    public void hideErrorText(TextView errorText, AlarmWebView webView, ProgressBar progressBar) {
        if (errorText != null) {
            errorText.setVisibility(View.GONE);
        }
        if (webView != null) {
            webView.setVisibility(View.VISIBLE);
        }
        if (progressBar != null) {
            progressBar.setVisibility(View.INVISIBLE);
        }
    }
}
