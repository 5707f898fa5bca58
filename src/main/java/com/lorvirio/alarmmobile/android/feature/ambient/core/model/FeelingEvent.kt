/*
 * Pairs an integer feeling status with a Long timestamp, compared by value.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.core.model

data class FeelingEvent(
    val feelingStatus: Int,
    val feelingTimestamp: Long
)
