/*
 * Ends the app session at the web page's request. An optional "message" from the bridge params is
 * passed to the Ember client feature's terminateAppSession, and no response is returned.
 */
package com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge.feature

import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.EmberClientFeature
import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge.NativeBridgeFeatureEnum
import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge.NativeBridgeFeatureResponse
import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge.WebViewPromiseCompletion
import org.json.JSONObject

/**
 * Feature implementation for terminating the activity.
 *
 */
internal class TerminateAppSession : BaseNativeBridgeFeature(NativeBridgeFeatureEnum.TERMINATE_APP_SESSION) {

    override fun performAction(javaScriptInterface: EmberClientFeature, params: JSONObject?, completion: WebViewPromiseCompletion?): NativeBridgeFeatureResponse? {

        // optString yields an empty string when "message" is absent, so only null params produce a
        // null message; for example, {} gives "" while null params give null.
        val message = params?.optString(JS_PARAM_MESSAGE)
        javaScriptInterface.terminateAppSession(message)
        return null
    }

    companion object {
        private const val JS_PARAM_MESSAGE = "message"
    }

}
