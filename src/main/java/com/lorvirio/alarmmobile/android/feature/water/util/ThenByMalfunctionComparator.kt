/*
 * Wraps a base comparator and, only when it reports a tie, puts devices reporting a malfunction
 * ahead of those that don't.
 */
package com.lorvirio.alarmmobile.android.feature.water.util

import com.lorvirio.alarmmobile.android.feature.water.presentable.WaterStatusDevicePresentable

import java.util.Comparator

import kotlin.comparisons.compareValues

internal class ThenByMalfunctionComparator(private val baseComparator: Comparator<WaterStatusDevicePresentable>)
    : Comparator<WaterStatusDevicePresentable> {
    override fun compare(a: WaterStatusDevicePresentable, b: WaterStatusDevicePresentable): Int {
        val priorityResult = baseComparator.compare(a, b)
        return if (priorityResult == 0) {
            // Arguments are swapped so true sorts first: a in malfunction and b not gives
            // compareValues(false, true) = -1.
            compareValues(b.isInMalfunction(), a.isInMalfunction())
        } else {
            priorityResult
        }
    }
}
