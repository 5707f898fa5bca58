/*
 * Immutable row data for one water device, which WaterV2DeviceRecyclerViewAdapter hands to a row
 * holder.
 */
package com.lorvirio.alarmmobile.android.feature.water.adapter

data class WaterDeviceListAdapterItem(
    val id: Int,
    val icon: Int,
    val deviceName: String,
    val primaryStatusDescription: String,
    val isPrimaryStatusImportant: Boolean,
    val primaryStatusColor: Int
)
