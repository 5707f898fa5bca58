/*
 * Holds a trip's time together with its day index, its trip index and the number of trips that
 * day.
 */
package com.lorvirio.alarmmobile.android.feature.cars.ui.model

import java.util.Date

data class SpinnerTripItem(
    val tripTime: Date,
    val dayIndex: Int,
    val tripIndex: Int,
    val totalTripsForDay: Int
)
