package com.lorvirio.alarmmobile.android.businessobject

/**
 * Contains the dynamic playback options that change between loads of HLS playback urls.
 *
 */
enum class DynamicPlaybackUrlEnum(private val value: Int) {
    UNKNOWN(-1),
    SPEED(0),
    START_TIME(1),
    END_TIME(2);

    companion object {
        /**
         * Any unmatched value returns UNKNOWN instead of throwing.
         */
        fun fromValue(value: Int) : DynamicPlaybackUrlEnum {
            for (e in values()) {
                if (e.value == value)
                    return e
            }
            return UNKNOWN
        }
    }
}
