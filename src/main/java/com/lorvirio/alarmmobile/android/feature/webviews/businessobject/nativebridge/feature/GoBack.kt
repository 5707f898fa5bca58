/*
 * Bridge feature for GO_BACK. performAction ignores its params and passes the request on to the
 * EmberClientFeature.
 */
package com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge.feature

import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.EmberClientFeature
import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge.NativeBridgeFeatureEnum
import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge.NativeBridgeFeatureResponse
import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge.WebViewPromiseCompletion
import org.json.JSONObject

/**
 * Navigates back, as the back button would.
 */
internal class GoBack : BaseNativeBridgeFeature(NativeBridgeFeatureEnum.GO_BACK) {

    override fun performAction(javaScriptInterface: EmberClientFeature, params: JSONObject?, completion: WebViewPromiseCompletion?): NativeBridgeFeatureResponse? {
        javaScriptInterface.doGoBack()
        // No response object is built here, because this feature has no data to return and no
        // error case.
        return null
    }
}
