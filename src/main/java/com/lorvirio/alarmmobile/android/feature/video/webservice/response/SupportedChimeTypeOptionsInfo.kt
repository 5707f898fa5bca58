package com.lorvirio.alarmmobile.android.feature.video.webservice.response

/**
 * A chime type a doorbell can ring, and whether choosing it turns the indoor chime toggle off.
 */
class SupportedChimeTypeOptionsInfo(
    var displayText: String = "",
    var value: Int = -1,
    var shouldDisableIndoorChimeToggle: Boolean = false
) {
    override fun toString(): String = displayText
}
