package com.lorvirio.alarmmobile.android.feature.geoservices.presenter

import com.lorvirio.alarmmobile.android.presenter.AlarmClient

/**
 * Receives the outcome of pausing (true) or resuming (false) this phone's location tracking.
 */
interface BaseLocationPresenter : AlarmClient.AlarmClientListener {
    fun onPauseUnpauseRequestSuccess(paused: Boolean)
    fun onPauseUnpauseRequestAuthenticationFailure(paused: Boolean)
    fun onPauseUnpauseRequestHttpFailure(paused: Boolean)
}
