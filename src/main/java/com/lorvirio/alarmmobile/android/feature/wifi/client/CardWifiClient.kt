/*
 * Declares the WiFi card's requests: fetching profiles, triggering WPS, and pausing or resuming
 * one profile on a router.
 */
package com.lorvirio.alarmmobile.android.feature.wifi.client

import com.lorvirio.alarmmobile.android.presenter.AlarmClient

interface CardWifiClient: AlarmClient {
    fun makeGetProfilesListRequest()
    fun makeTriggerWPSRequest()
    fun makePauseProfileRequest(routerId: Int, profileId: String, isPaused: Boolean)
}
