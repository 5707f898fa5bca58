/*
 * Maps direct-stream resolution options to integer codes in both directions. fromInt scans the
 * constants and returns UNKNOWN for any unlisted code, for example 7.
 */
package com.lorvirio.alarmmobile.android.businessobject

/**
 * Contains the options used when requesting direct streams.
 *
 */
enum class DirectStreamResolutionEnum(val value: Int) {
    UNKNOWN(-1),
    LOW(0),
    MEDIUM(1),
    HIGH(2),
    HD(3);

    fun toInt() : Int {
        return value
    }

    companion object {
        @JvmStatic
        fun fromInt(i: Int) : DirectStreamResolutionEnum =
            DirectStreamResolutionEnum.values().firstOrNull{it.value == i} ?: UNKNOWN
    }
}
