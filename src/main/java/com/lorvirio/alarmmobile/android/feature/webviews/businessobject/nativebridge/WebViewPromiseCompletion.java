package com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge;

/**
 * Resolves a web page's promise later, once a native action has a result.
 */
public interface WebViewPromiseCompletion {
    void onCompletion(NativeBridgeFeatureResponse response);
}
