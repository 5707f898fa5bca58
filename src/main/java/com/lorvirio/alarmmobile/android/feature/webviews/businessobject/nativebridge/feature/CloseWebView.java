/*
 * Handles CLOSE_WEB_VIEW by asking the feature interface to close the web view. It never reads the
 * data payload or the promise completion, and it always returns null, which means success.
 */
package com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge.feature;

import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.EmberClientFeature;
import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge.NativeBridgeFeatureEnum;
import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge.NativeBridgeFeatureResponse;
import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge.WebViewPromiseCompletion;

import org.json.JSONObject;

/**
 * Closes the web view.
 */
public class CloseWebView extends BaseNativeBridgeFeature {

    /**
     * The constructor is package-private, so instances come from NativeBridgeFeatureFactory in
     * this package.
     */
    CloseWebView() {
        super(NativeBridgeFeatureEnum.CLOSE_WEB_VIEW);
    }

    @Override
    public NativeBridgeFeatureResponse performAction(EmberClientFeature featureInterface, JSONObject jsonData, WebViewPromiseCompletion promiseCompletion) {
        featureInterface.doCloseWebView();

        return null;
    }
}
