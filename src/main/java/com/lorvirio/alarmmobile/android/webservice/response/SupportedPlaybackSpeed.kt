/*
 * Pairs a playback multiplier with its URL form and an optional stream name, which defaults to an
 * empty string.
 */
package com.lorvirio.alarmmobile.android.webservice.response

import java.util.Locale

class SupportedPlaybackSpeed(val value: Int, val playbackUrlRepresentation: String, val streamName: String?) {
    constructor() : this(0, "", "")

    constructor(value: Int, playbackUrlRepresentation: String) : this(value, playbackUrlRepresentation, "")

    /**
     * Locale.US keeps the digits ASCII on any device locale; a value of 2 gives "2X".
     */
    val displayString: String get() { return String.format(Locale.US, "%dX", value) }

    // Two speeds are equal when their multiplier matches, regardless of URL or stream name
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || SupportedPlaybackSpeed::class.java != other::class.java) return false

        val otherSupportedPlaybackSpeed = other as? SupportedPlaybackSpeed
        return this.value == otherSupportedPlaybackSpeed?.value
    }

    /**
     * Returns the multiplier itself, matching equals, so speeds that compare equal also hash
     * alike.
     */
    override fun hashCode(): Int {
        return value
    }
}
