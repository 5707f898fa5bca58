/*
 * Starts the contacts picker for the web page. The bridge's completion is passed straight to the
 * Ember client feature, so picked contacts come back through it later, while performAction itself
 * returns null.
 */
package com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge.feature

import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.EmberClientFeature
import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge.NativeBridgeFeatureEnum
import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge.NativeBridgeFeatureResponse
import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge.WebViewPromiseCompletion
import org.json.JSONObject

/**
 * Feature for launching the contacts picker. All returned data goes
 * through the completion.
 *
 */
internal class LaunchContactsPicker : BaseNativeBridgeFeature(NativeBridgeFeatureEnum.LAUNCH_CONTACTS_PICKER_SCREEN) {

    override fun performAction(
            javaScriptInterface: EmberClientFeature,
            params: JSONObject?,
            completion: WebViewPromiseCompletion?
    ): NativeBridgeFeatureResponse? {

        // params are not read here, and completion is forwarded as-is even when it is null.
        javaScriptInterface.launchContactsPicker(completion)
        // No response is built at this point; any picker result travels only through the
        // completion passed above.
        return null
    }

    companion object

}
