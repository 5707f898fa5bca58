/*
 * Holds weather display state: two Int image ids, forecast and time text, a day flag and a Double
 * percentageOfDay.
 */
package com.lorvirio.alarmmobile.android.feature.solar.ui.model

data class SolarWeatherModel(
    val weatherImageId: Int,
    val weatherForecastText: String,
    val currentTimeText: String,
    val isDayTime: Boolean,
    val percentageOfDay: Double,
    val todayWeatherIcon: Int
)
