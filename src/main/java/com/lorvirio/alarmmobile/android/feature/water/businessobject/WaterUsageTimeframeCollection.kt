/*
 * Holds one shared options instance per usage timeframe, looked up by timeframe code. A code that
 * is not listed gives null.
 */
package com.lorvirio.alarmmobile.android.feature.water.businessobject

object WaterUsageTimeframeCollection {
    // keyed by timeframe value: 0 = hourly, 10 = daily, 20 = monthly
    val options: Map<Int, WaterUsageTimeframeOptions> = mapOf(
            0 to HourlyWaterUsageTimeframeOptions(),
            10 to DailyWaterUsageTimeframeOptions(),
            20 to MonthlyWaterUsageTimeframeOptions())
}
