/*
 * Callbacks through which the Alarm saved clips repository passes on either the saved clip history
 * it received or a history request that failed for lack of a connection.
 */
package com.lorvirio.alarmmobile.android.feature.video.savedclips.repository

import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.BaseSavedClip
import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest

/**
 * Listener for AlarmRepositorySavedClipsVideoClient response callbacks.
 */
interface AlarmResponseReceivedListener {
    fun onSavedClipsHistoryResponseReceived(alarmClips: List<BaseSavedClip>)

    fun onNoInternetConnection(request: BaseTokenRequest<*>)
}
