/*
 * One device's meter usage data. deviceId defaults to -1, and the data defaults to an empty list.
 */
package com.lorvirio.alarmmobile.android.feature.water.webservice.response

data class MeterDataModelItem(var deviceId: Int = -1, var meterUsageData: List<MeterUsageDataItem> = listOf())
