/*
 * Reads an Ember context ID and a URL from the bridge params and forwards both to the client
 * feature's launchNewContext, returning no response. Unlike the other features shown, it accepts a
 * nullable feature and skips the call when that feature is null.
 */
package com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge.feature

import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.EmberClientFeature
import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge.NativeBridgeFeatureEnum
import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge.NativeBridgeFeatureResponse
import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge.WebViewPromiseCompletion
import org.json.JSONObject

/**
 * Feature for launching Ember in the specific context ID.
 *
 */
internal class LaunchNewContext : BaseNativeBridgeFeature(NativeBridgeFeatureEnum.LAUNCH_NEW_CONTEXT) {

    override fun performAction(
            feature: EmberClientFeature?,
            params: JSONObject?,
            completion: WebViewPromiseCompletion?
    ): NativeBridgeFeatureResponse? {

        // Null params give null for both values. With params present, getInt throws JSONException
        // if "emberId" is missing or not numeric, and getString throws it if "url" is missing.
        val emberId = params?.getInt(JS_PARAM_EMBER_ID)
        val url = params?.getString(JS_PARAM_URL)
        feature?.launchNewContext(emberId, url)
        return null
    }

    companion object {
        private const val JS_PARAM_EMBER_ID = "emberId"
        private const val JS_PARAM_URL = "url"
    }

}
