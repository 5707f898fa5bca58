/*
 * Merges water sensor and sump pump presentables into one ordered list and maps it to UI row
 * items. buildPresentables sorts with a comparator chain built through the private extension
 * functions; the two-list buildAdapterItems sorts and then converts, while the one-list version
 * converts in the order given.
 */
package com.lorvirio.alarmmobile.android.feature.water.util

import com.lorvirio.alarmmobile.android.feature.water.adapter.WaterDeviceListAdapterItem
import com.lorvirio.alarmmobile.android.feature.water.presentable.WaterStatusDevicePresentable

object WaterStatusDeviceListBuilder {
    /**
     * union returns a set, so a presentable equal to another, in either list, appears once;
     * sortedWith is stable, so devices tied on all three keys keep their merged order.
     */
    fun buildPresentables(
            waterSensorPresentables: List<WaterStatusDevicePresentable>,
            sumpPumpPresentables: List<WaterStatusDevicePresentable>
    ): List<WaterStatusDevicePresentable> {
        // Combine the lists, and sort them by highest alert level first, then malfunctioning and unknown-status devices first.
        return waterSensorPresentables.union(sumpPumpPresentables)
                .sortedWith(compareByDescending<WaterStatusDevicePresentable> { it.statusSortPriority }
                        .thenByMalfunction()
                        .thenByUnknownStatus())
                .toList()
    }

    fun buildAdapterItems(
            waterSensorPresentables: List<WaterStatusDevicePresentable>,
            sumpPumpPresentables: List<WaterStatusDevicePresentable>
    ): List<WaterDeviceListAdapterItem> = buildAdapterItems(buildPresentables(waterSensorPresentables, sumpPumpPresentables))

    // Convert the device presentable objects into the objects that will be displayed as rows in the UI.
    fun buildAdapterItems(presentables: List<WaterStatusDevicePresentable>): List<WaterDeviceListAdapterItem> {
        // The row's flag is true when the device is in an issue, malfunction or unknown status,
        // and false only when none apply.
        return presentables.map { item ->
            WaterDeviceListAdapterItem(
                    item.id,
                    item.icon,
                    item.deviceDescription,
                    item.deviceStatusDescription,
                    item.isInIssueStatus() || item.isInMalfunction() || item.isInUnknownStatus(),
                    item.deviceStatusColor
            )
        }
    }

    private fun Comparator<WaterStatusDevicePresentable>.thenByMalfunction(): Comparator<WaterStatusDevicePresentable> =
            ThenByMalfunctionComparator(this)

    private fun Comparator<WaterStatusDevicePresentable>.thenByUnknownStatus(): Comparator<WaterStatusDevicePresentable> =
            ThenByUnknownStatusComparator(this)
}
