package com.lorvirio.alarmmobile.android.fragment;

import com.lorvirio.alarmmobile.android.businessobject.WebViewAppCodeEnum;

/**
 * A screen that receives what a web view page it opened reported when it closed.
 */
public interface WebViewResultTarget {

    void onWebViewResult(WebViewAppCodeEnum appCode, String appMessage);
}
