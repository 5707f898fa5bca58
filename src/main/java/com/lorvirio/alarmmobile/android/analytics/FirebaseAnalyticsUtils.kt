/*
 * Turns a fragment into the screen name reported to analytics by testing its runtime type against
 * a fixed list of feature fragments. Several fragment types can share one name. Web view fragments
 * are resolved further by their URL id. Anything not recognised, including web views with other
 * ids, is reported as "dashboard", so a newly added feature fragment shows up under that name
 * until it gets a branch here.
 */
package com.lorvirio.alarmmobile.android.analytics

import com.lorvirio.alarmmobile.android.businessobject.WebViewItemEnum
import com.lorvirio.alarmmobile.android.feature.audio.ui.fragment.AudioPlaybackFragment
import com.lorvirio.alarmmobile.android.feature.audio.ui.fragment.AudioProvisioningFragment
import com.lorvirio.alarmmobile.android.feature.cars.ui.fragment.CarsFragment
import com.lorvirio.alarmmobile.android.feature.garage.ui.fragment.GarageDoorsFragmentV2
import com.lorvirio.alarmmobile.android.feature.gates.ui.fragment.GatesFragment
import com.lorvirio.alarmmobile.android.feature.geoservices.ui.fragment.LocationFragmentMvp
import com.lorvirio.alarmmobile.android.feature.imagesensor.ui.fragment.ImageSensorFragmentMvp
import com.lorvirio.alarmmobile.android.feature.lights.ui.fragment.LightGroupDialogFragment
import com.lorvirio.alarmmobile.android.feature.lights.ui.fragment.LightsFragment
import com.lorvirio.alarmmobile.android.feature.locks.ui.fragment.LocksFragmentV2
import com.lorvirio.alarmmobile.android.feature.security.view.SecurityFragment
import com.lorvirio.alarmmobile.android.feature.solar.ui.SolarFragment
import com.lorvirio.alarmmobile.android.feature.switches.ui.fragment.SwitchesFragment
import com.lorvirio.alarmmobile.android.feature.thermostat.ui.fragment.ThermostatsFragment
import com.lorvirio.alarmmobile.android.feature.water.ui.fragment.WaterV2Fragment
import com.lorvirio.alarmmobile.android.feature.wellness.ui.fragment.WellnessFragment
import com.lorvirio.alarmmobile.android.fragment.ActionSetsFragment
import com.lorvirio.alarmmobile.android.fragment.AlarmFragment
import com.lorvirio.alarmmobile.android.fragment.AppSettingsFragment
import com.lorvirio.alarmmobile.android.fragment.DoorbellTabsFragment
import com.lorvirio.alarmmobile.android.fragment.EnergyUsageFragment
import com.lorvirio.alarmmobile.android.fragment.IrrigationFragment
import com.lorvirio.alarmmobile.android.fragment.VideoFragmentMvp
import com.lorvirio.alarmmobile.android.fragment.WebViewAboutFragment
import com.lorvirio.alarmmobile.android.fragment.WebViewBasicFragment

/**
 * Includes some functions that are useful to send data to firebase analytics.
 */
object FirebaseAnalyticsUtils {

    /**
     * Determine which feature screen from this given fragment.
     */
    // StringLiteralDuplication - screen names
    @SuppressWarnings("checkstyle:StringLiteralDuplication")
    fun getFeatureScreen(fragment: AlarmFragment): String {
        // Branches are tested top to bottom and the first match wins, so if one listed type
        // extends another, the earlier branch decides. For example, a LightGroupDialogFragment
        // returns "lights", and either audio fragment returns "audio".
        return when (fragment) {
            is ActionSetsFragment -> "scenes"
            is AppSettingsFragment -> "app settings"
            is AudioPlaybackFragment, is AudioProvisioningFragment -> "audio"
            is CarsFragment -> "cars"
            is DoorbellTabsFragment -> "doorbell camera"
            is GarageDoorsFragmentV2 -> "garage doors"
            is GatesFragment -> "gates"
            is EnergyUsageFragment -> "energy"
            is ImageSensorFragmentMvp -> "images"
            is IrrigationFragment -> "irrigation"
            is LightsFragment, is LightGroupDialogFragment -> "lights"
            is LocationFragmentMvp -> "geo-services"
            is LocksFragmentV2 -> "locks"
            is SecurityFragment -> "security"
            is SolarFragment -> "solar"
            is SwitchesFragment -> "switches"
            is ThermostatsFragment -> "thermostat"
            is VideoFragmentMvp -> "video"
            is WaterV2Fragment -> "water"
            is WebViewAboutFragment -> "about"
            is WebViewBasicFragment -> getWebViewScreen(fragment)
            is WellnessFragment -> "wellness"
            else -> "dashboard"
        }
    }

    /**
     * Compares webViewUrlId with the enum's value fields; only the upsell dashboard and help ids
     * get their own names, and every other id falls back to "dashboard", the same as unrecognised
     * fragments.
     */
    private fun getWebViewScreen(fragment: WebViewBasicFragment): String {
        return when (fragment.webViewUrlId) {
            WebViewItemEnum.UPSELL_OFFERS_DASHBOARD.value -> "feature suggestions"
            WebViewItemEnum.EMBER_HELP.value -> "support"
            else -> "dashboard"
        }
    }
}
