/*
 * Sends two-way audio button events to analytics. Each event is a feature event tagged with the
 * feature and location names given at construction, plus one extra property. Mic presses log under
 * "Full_Duplex" with the action's value, and speaker toggles log "Mute" or "Unmute" under
 * "Incoming_speaker_audio". End-call presses log under a caller-supplied event name with "Yes" or
 * "No" for full duplex.
 */
package com.lorvirio.alarmmobile.android.feature.video.doorbell

import com.lorvirio.alarmmobile.android.feature.video.businessobject.FullDuplexActionEnum
import com.lorvirio.alarmmobile.android.util.ADCAnalyticsUtilsActions

import java.util.HashMap

class TwoWayAudioAnalyticsLogger(private var featureName: String, private var locationName: String) {

    fun trackMicButtonPressed(action: FullDuplexActionEnum) {
        // A fresh map is built on every call, so properties from one event never carry into the
        // next.
        val additionalProperties = HashMap<String, String>()
        additionalProperties["FullDuplexAction"] = action.value
        ADCAnalyticsUtilsActions.feature(featureName, locationName, "Full_Duplex", additionalProperties)
    }

    fun trackSpeakerMuteButtonPressed(isMuteEvent: Boolean) {
        val speakerAction = if (isMuteEvent) "Mute" else "Unmute"
        val additionalProperties = HashMap<String, String>()
        additionalProperties["Action"] = speakerAction
        ADCAnalyticsUtilsActions.feature(featureName, locationName, "Incoming_speaker_audio", additionalProperties)
    }

    fun trackEndCallPressed(isFullDuplex: Boolean, endCallEvent: String) {
        val isFullDuplexText = if (isFullDuplex) "Yes" else "No"
        val additionalProperties = HashMap<String, String>()
        additionalProperties["IsFullDuplex"] = isFullDuplexText
        // The caller's endCallEvent string is used as the event name itself, so the caller picks
        // which end-call event gets recorded.
        ADCAnalyticsUtilsActions.feature(featureName, locationName, endCallEvent, additionalProperties)
    }

    companion object
}
