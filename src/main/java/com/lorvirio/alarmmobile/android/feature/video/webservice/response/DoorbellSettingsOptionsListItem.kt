package com.lorvirio.alarmmobile.android.feature.video.webservice.response

/**
 * One choice of a doorbell setting (e.g. a wedge type or motion sensitivity): its label and the
 * value sent back when it is picked.
 */
class DoorbellSettingsOptionsListItem(
    var displayText: String = "",
    var value: Int = 0
) {
    override fun toString(): String = displayText
}
