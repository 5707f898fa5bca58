/*
 * Opens a link from the web page in a browser. The "url" entry of the JSON params is read and
 * passed to the Ember client feature's launchBrowser, and no response is returned to the bridge.
 */
package com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge.feature

import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.EmberClientFeature
import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge.NativeBridgeFeatureEnum
import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge.NativeBridgeFeatureResponse
import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge.WebViewPromiseCompletion
import org.json.JSONObject

/**
 * Feature for launching a URL in a browser
 *
 */
internal class LaunchBrowser : BaseNativeBridgeFeature(NativeBridgeFeatureEnum.LAUNCH_BROWSER) {

    override fun performAction(
            javaScriptInterface: EmberClientFeature,
            params: JSONObject?,
            completion: WebViewPromiseCompletion?
    ): NativeBridgeFeatureResponse? {

        // With null params, the link is null and is passed on as null. If params exist but lack
        // "url", org.json's getString throws JSONException before launchBrowser runs.
        val link = params?.getString(JS_PARAM_URL)
        javaScriptInterface.launchBrowser(link)
        return null
    }

    companion object {
        private const val JS_PARAM_URL = "url"
    }

}
