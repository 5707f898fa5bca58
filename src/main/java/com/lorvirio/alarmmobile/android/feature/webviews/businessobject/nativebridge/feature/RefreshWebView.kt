/*
 * Bridge feature for REFRESH_WEBVIEW. performAction ignores any params and passes the reload on to
 * the EmberClientFeature.
 */
package com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge.feature

import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.EmberClientFeature
import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge.NativeBridgeFeatureEnum
import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge.NativeBridgeFeatureResponse
import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge.WebViewPromiseCompletion
import org.json.JSONObject

/**
 * Reloads the web view.
 */
internal class RefreshWebView : BaseNativeBridgeFeature(NativeBridgeFeatureEnum.REFRESH_WEBVIEW) {

    override fun performAction(javaScriptInterface: EmberClientFeature, params: JSONObject?, completion: WebViewPromiseCompletion?): NativeBridgeFeatureResponse? {
        javaScriptInterface.doRefresh()
        // Returns no response object, because a reload carries no data back and has no error case
        // here.
        return null
    }
}
