/*
 * Bridge feature for NO_ACTION. performAction touches neither the EmberClientFeature nor the
 * params.
 */
package com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge.feature

import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.EmberClientFeature
import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge.NativeBridgeFeatureEnum
import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge.NativeBridgeFeatureResponse
import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge.WebViewPromiseCompletion
import org.json.JSONObject

/**
 * Does nothing; messages without a feature are rejected before they get here.
 */
internal class NoAction : BaseNativeBridgeFeature(NativeBridgeFeatureEnum.NO_ACTION) {

    override fun performAction(javaScriptInterface: EmberClientFeature, params: JSONObject?, completion: WebViewPromiseCompletion?): NativeBridgeFeatureResponse? {
        // Returns null, which is what the features here return on success, rather than an error
        // from getErrorResponse.
        return null
    }
}
