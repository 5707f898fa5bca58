package com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge.feature

import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.EmberClientFeature
import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge.NativeBridgeFeatureEnum
import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge.NativeBridgeFeatureResponse
import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge.WebViewPromiseCompletion
import org.json.JSONObject

/**
 * Tells the app how to resolve the page's promises: a JavaScript path and the template in it that stands for the result.
 */
internal class InitializeBridge : BaseNativeBridgeFeature(NativeBridgeFeatureEnum.INITIALIZE) {

    override fun performAction(javaScriptInterface: EmberClientFeature, params: JSONObject?, completion: WebViewPromiseCompletion?): NativeBridgeFeatureResponse? {
        // Data is required for this feature. Both values are needed to resolve any later promise.
        val resolvePath = params?.optString(JS_PARAM_RESOLVE_PATH).orEmpty()
        val replaceTemplate = params?.optString(JS_PARAM_REPLACE_TEMPLATE).orEmpty()
        if (resolvePath.isEmpty() || replaceTemplate.isEmpty()) {
            return getErrorResponse("Missing promise resolve path or data template.")
        }
        javaScriptInterface.initializeBridgeProperties(resolvePath, replaceTemplate)
        return null
    }
}

private const val JS_PARAM_RESOLVE_PATH = "promiseResolvePath"
private const val JS_PARAM_REPLACE_TEMPLATE = "promiseResolveDataReplaceTemplate"
