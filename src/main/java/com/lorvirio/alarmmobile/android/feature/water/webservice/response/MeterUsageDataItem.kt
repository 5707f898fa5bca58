/*
 * Usage data for one timeframe. The max Y value and the average default to -1, and the points
 * default to an empty list.
 */
package com.lorvirio.alarmmobile.android.feature.water.webservice.response

data class MeterUsageDataItem(var meterUsageTimeframe: Int = 0, var maxYAxisValue: Int = -1, var averageMeterUsage: Int = -1, var meterUsageDataPoints: List<MeterUsageDataPoint> = listOf())
