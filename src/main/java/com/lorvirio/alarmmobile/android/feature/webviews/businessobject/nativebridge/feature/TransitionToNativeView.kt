/*
 * Bridge feature that builds a NativeViewInterface from the page's params and hands it to the
 * EmberClientFeature to make the transition. performAction answers missing params, and view ids it
 * does not know, with error responses. Once the transition has been requested, it returns null.
 * createNativeView maps each supported NativeViewEnum value to its view class and reads only the
 * keys that view needs. Where a key is absent, the org.json opt defaults fill it in.
 */
package com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge.feature

import com.lorvirio.alarmmobile.android.feature.nativeviewtransitions.NativeViewEnum
import com.lorvirio.alarmmobile.android.feature.nativeviewtransitions.NativeViewTransitionJsonUtils
import com.lorvirio.alarmmobile.android.feature.nativeviewtransitions.nativeviews.AudioSettings
import com.lorvirio.alarmmobile.android.feature.nativeviewtransitions.nativeviews.CameraInstall
import com.lorvirio.alarmmobile.android.feature.nativeviewtransitions.nativeviews.CarSettings
import com.lorvirio.alarmmobile.android.feature.nativeviewtransitions.nativeviews.DoorbellSettings
import com.lorvirio.alarmmobile.android.feature.nativeviewtransitions.nativeviews.GeoServicesSettings
import com.lorvirio.alarmmobile.android.feature.nativeviewtransitions.nativeviews.Home
import com.lorvirio.alarmmobile.android.feature.nativeviewtransitions.nativeviews.NativeViewInterface
import com.lorvirio.alarmmobile.android.feature.nativeviewtransitions.nativeviews.NestVideoSettings
import com.lorvirio.alarmmobile.android.feature.nativeviewtransitions.nativeviews.PanelSettings
import com.lorvirio.alarmmobile.android.feature.nativeviewtransitions.nativeviews.ThermostatSettings
import com.lorvirio.alarmmobile.android.feature.nativeviewtransitions.nativeviews.Thermostats
import com.lorvirio.alarmmobile.android.feature.nativeviewtransitions.nativeviews.Video
import com.lorvirio.alarmmobile.android.feature.nativeviewtransitions.nativeviews.VideoSettings
import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.EmberClientFeature
import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge.NativeBridgeFeatureEnum
import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge.NativeBridgeFeatureResponse
import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge.WebViewPromiseCompletion
import org.json.JSONObject

/**
 * Leaves the web page for a native screen. The data names the view ("nativeView", a
 * NativeViewEnum id) and what it needs: the system to switch to ("customerId"), a thermostat,
 * doorbell or car group, or the cameras just installed on the web.
 */
class TransitionToNativeView : BaseNativeBridgeFeature(NativeBridgeFeatureEnum.TRANSITION_TO_NATIVE_VIEW) {

    override fun performAction(javaScriptInterface: EmberClientFeature, params: JSONObject?, completion: WebViewPromiseCompletion?): NativeBridgeFeatureResponse? {
        // A missing params object ends the action here with an error, and no view is built.
        val data = params ?: return getErrorResponse("No native view data.")
        // Null from createNativeView means the id has no mapped view. The error message includes
        // the raw id. A missing nativeView key shows as 0, the optInt default.
        val nativeView = createNativeView(data)
            ?: return getErrorResponse("Unsupported native view " + data.optInt(JS_PARAM_NATIVE_VIEW))

        // This line is reached only when a view was built, so every successful transition returns
        // null.
        javaScriptInterface.transitionToNativeView(nativeView)
        return null
    }

    private fun createNativeView(data: JSONObject): NativeViewInterface? {
        // The customer id is read once, for the views that take a system. An absent key gives
        // INVALID_CUSTOMER_ID; for example, a params object without customerId gives Home(-1).
        val customerId = data.optInt(JS_PARAM_CUSTOMER_ID, INVALID_CUSTOMER_ID)

        // Any enum value without a branch below falls to else and yields null, which performAction
        // turns into an error.
        return when (NativeViewEnum.fromInt(data.optInt(JS_PARAM_NATIVE_VIEW))) {
            NativeViewEnum.HOME -> Home(customerId)
            // Doorbell install and camera install both build CameraInstall, but the doorbell case
            // never passes any web-installed cameras.
            NativeViewEnum.DOORBELL_INSTALL -> CameraInstall()
            NativeViewEnum.CAMERA_INSTALL -> {
                // If the helper finds web-installed cameras, they are passed in; otherwise the
                // no-argument CameraInstall is built, the same as for a doorbell.
                val installedFromWeb = NativeViewTransitionJsonUtils.getCamerasInstalledFromWeb(data)
                if (installedFromWeb != null) CameraInstall(installedFromWeb) else CameraInstall()
            }
            NativeViewEnum.THERMOSTATS -> Thermostats(customerId)
            NativeViewEnum.PANEL_SETTINGS -> PanelSettings()
            // A missing thermostatId becomes 0.
            NativeViewEnum.THERMOSTAT_SETTINGS -> ThermostatSettings(data.optInt(JS_PARAM_THERMOSTAT_ID))
            NativeViewEnum.GEOSERVICES_SETTINGS -> GeoServicesSettings()
            NativeViewEnum.VIDEO_SETTINGS -> VideoSettings()
            // A missing doorbellId becomes 0, and a missing macAddress becomes an empty string.
            NativeViewEnum.DOORBELL_SETTINGS -> DoorbellSettings(data.optInt(JS_PARAM_DOORBELL_ID), data.optString(JS_PARAM_MAC_ADDRESS))
            NativeViewEnum.AUDIO_SETTINGS -> AudioSettings()
            // Both car settings versions build the same view, with the same group id key and the
            // same two flags.
            NativeViewEnum.CAR_SETTINGS, NativeViewEnum.CAR_SETTINGS_V2 -> CarSettings(data.optInt(JS_PARAM_CAR_GROUP_ID), true, false)
            NativeViewEnum.VIDEO -> Video(customerId)
            NativeViewEnum.NEST_VIDEO_SETTINGS -> NestVideoSettings()
            else -> null
        }
    }

    companion object {
        /**
         * Marks "no system given": the view stays on the current system.
         */
        const val INVALID_CUSTOMER_ID = -1

        /**
         * The keys read from the page's params object.
         */
        private const val JS_PARAM_NATIVE_VIEW = "nativeView"
        private const val JS_PARAM_CUSTOMER_ID = "customerId"
        private const val JS_PARAM_THERMOSTAT_ID = "thermostatId"
        private const val JS_PARAM_DOORBELL_ID = "doorbellId"
        private const val JS_PARAM_MAC_ADDRESS = "macAddress"
        private const val JS_PARAM_CAR_GROUP_ID = "carGroupId"
    }
}
