package com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge.feature

import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.EmberClientFeature
import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge.NativeBridgeFeatureEnum
import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge.NativeBridgeFeatureResponse
import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge.WebViewPromiseCompletion
import org.json.JSONObject

/**
 * Asks the app to reload the systems associated with the login.
 */
internal class ReloadAssociatedSystems : BaseNativeBridgeFeature(NativeBridgeFeatureEnum.RELOAD_ASSOCIATED_SYSTEMS) {

    override fun performAction(javaScriptInterface: EmberClientFeature, params: JSONObject?, completion: WebViewPromiseCompletion?): NativeBridgeFeatureResponse? {
        // The feature is not reported to the page as supported, so a request for it is answered
        // with an error.
        return getErrorResponse("Reloading associated systems is not supported.")
    }
}
