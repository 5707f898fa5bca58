/*
 * Handles the web page's close-web-view call, registered with the base class as CLOSE_WEB_VIEW_V2,
 * by telling the Ember client feature to close its web view.
 */
package com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge.feature

import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.EmberClientFeature
import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge.NativeBridgeFeatureEnum
import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge.NativeBridgeFeatureResponse
import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge.WebViewPromiseCompletion
import org.json.JSONObject

/**
 * Native bridge implementation for closing the web view
 *
 */
internal class CloseWebViewV2 : BaseNativeBridgeFeature(NativeBridgeFeatureEnum.CLOSE_WEB_VIEW_V2) {

    /**
     * params and completion are never read. The whole action is handed to the supplied
     * EmberClientFeature, and null is returned in place of a response object.
     */
    override fun performAction(javaScriptInterface: EmberClientFeature, params: JSONObject?, completion: WebViewPromiseCompletion?): NativeBridgeFeatureResponse? {

        javaScriptInterface.doCloseWebView()
        // We aren't waiting on completion, just return.
        return null
    }

}
