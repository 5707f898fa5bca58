/*
 * Callbacks the Wi-Fi card raises for share, profile, pause-profile and WPS actions.
 */
package com.lorvirio.alarmmobile.android.feature.wifi.presenter

interface WifiCardClickListener {
    fun onShareWifiCLicked()
    fun onProfileClicked()
    fun onPauseProfileClicked(profileId: String, paused: Boolean)
    fun onTriggerWpsClicked()
}
