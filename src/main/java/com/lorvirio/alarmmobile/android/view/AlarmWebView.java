package com.lorvirio.alarmmobile.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import androidx.webkit.WebSettingsCompat;
import androidx.webkit.WebViewFeature;

import com.lorvirio.alarmmobile.android.fragment.AlarmWebViewFragment;

/**
 * The app's web view: renders pages dark in dark theme where the installed WebView can, and tells
 * its fragment whether the page is scrolled to the top (pull-to-refresh works only there).
 */
public class AlarmWebView extends WebView {

    private AlarmWebViewFragment mAlarmWebViewFragment;

    public AlarmWebView(Context context) {
        super(context);
    }

    public AlarmWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AlarmWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAlarmWebViewFragment(AlarmWebViewFragment alarmWebViewFragment) {
        mAlarmWebViewFragment = alarmWebViewFragment;
    }

    /**
     * Lets the page be darkened; false when the installed WebView cannot do it.
     */
    @SuppressWarnings("deprecation")
    public boolean activateDarkMode(Context context) {
        if (WebViewFeature.isFeatureSupported(WebViewFeature.ALGORITHMIC_DARKENING)) {
            WebSettingsCompat.setAlgorithmicDarkeningAllowed(getSettings(), true);
            return true;
        }
        if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
            WebSettingsCompat.setForceDark(getSettings(), WebSettingsCompat.FORCE_DARK_ON);
            return true;
        }
        return false;
    }

    @Override
    protected void onScrollChanged(int left, int top, int oldLeft, int oldTop) {
        super.onScrollChanged(left, top, oldLeft, oldTop);
        if (mAlarmWebViewFragment != null) {
            mAlarmWebViewFragment.setScrolledToTop(top == 0);
        }
    }
}
