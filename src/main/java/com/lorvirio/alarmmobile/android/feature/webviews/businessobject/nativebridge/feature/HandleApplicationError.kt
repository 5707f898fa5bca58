/*
 * Bridge feature for HANDLE_APPLICATION_ERROR. performAction ignores any params the page sends and
 * passes the error on to the EmberClientFeature.
 */
package com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge.feature

import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.EmberClientFeature
import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge.NativeBridgeFeatureEnum
import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge.NativeBridgeFeatureResponse
import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge.WebViewPromiseCompletion
import org.json.JSONObject

/**
 * The page hit an error it cannot recover from; the native side handles it.
 */
internal class HandleApplicationError : BaseNativeBridgeFeature(NativeBridgeFeatureEnum.HANDLE_APPLICATION_ERROR) {

    override fun performAction(javaScriptInterface: EmberClientFeature, params: JSONObject?, completion: WebViewPromiseCompletion?): NativeBridgeFeatureResponse? {
        javaScriptInterface.doHandleApplicationError()
        // The features here return null when they succeed and use getErrorResponse for errors.
        // This feature has no error path, so it always returns null.
        return null
    }
}
