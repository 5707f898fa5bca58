/*
 * Gives each light state an int value, which serves as the key for its display resources.
 */
package com.lorvirio.alarmmobile.android.feature.doorbell.wrapper

/**
 * Light States
 */
enum class DoorbellLightState(val value: Int) {
    NO_STATE(0),
    ALL_OFF(1),
    OFF(2),
    ON(3),
    ALL_ON(4),
    MIXED_STATE_OFF(5),
    MIXED_STATE_ON(6);

    companion object
}
