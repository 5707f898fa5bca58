/*
 * Bridge feature for SET_TITLE. It copies one string from the page's params into the
 * EmberClientFeature.
 */
package com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge.feature

import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.EmberClientFeature
import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge.NativeBridgeFeatureEnum
import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge.NativeBridgeFeatureResponse
import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge.WebViewPromiseCompletion
import org.json.JSONObject

/**
 * Sets the title of the native toolbar.
 */
internal class SetTitle : BaseNativeBridgeFeature(NativeBridgeFeatureEnum.SET_TITLE) {

    /**
     * If the title key is missing, or params is null, the value becomes an empty string. setTitle
     * is still called with it rather than skipped.
     */
    override fun performAction(javaScriptInterface: EmberClientFeature, params: JSONObject?, completion: WebViewPromiseCompletion?): NativeBridgeFeatureResponse? {
        // Data is required for this feature, so params is not null here.
        javaScriptInterface.setTitle(params?.optString(JS_PARAM_TITLE).orEmpty())
        return null
    }
}

/**
 * The key in the params object that holds the title text.
 */
private const val JS_PARAM_TITLE = "title"
