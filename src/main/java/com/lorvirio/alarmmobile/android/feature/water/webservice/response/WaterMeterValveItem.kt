/*
 * Extends the water item with meter and valve data: today's and average daily usage, a severity
 * code and description, the volume unit, display bounds, a flag for a sent update command and a
 * list of water issues. toString, equals and hashCode use only these added fields. Two items that
 * differ only in name, status, malfunction flag or id therefore compare equal and hash alike.
 */
package com.lorvirio.alarmmobile.android.feature.water.webservice.response

import com.lorvirio.alarmmobile.android.feature.water.businessobject.VolumeUnitsEnum

class WaterMeterValveItem (
    var isValve: Boolean = false,
    var isMeter: Boolean = false,
    var waterUsageToday: Double = 0.0,
    var averageDailyWaterUsage: Double = 300.0,
    var waterUsageSeverity: Int = 0,
    var waterUsageSeverityDescription: String = "",
    var volumeUnit: VolumeUnitsEnum = VolumeUnitsEnum.GALLON,
    var dailyUsageDisplayMinimum: Double = 0.0,
    var dailyUsageDisplayMaximum: Double = 0.0,
    var updateCommandWasSent: Boolean = false,
    var waterIssues : List<WaterIssueItem>? = null,
) : WaterItem() {

    override fun toString(): String {
        return "WaterMeterValveItem(isValve=$isValve, isMeter=$isMeter, waterUsageToday=$waterUsageToday, averageDailyWaterUsage=$averageDailyWaterUsage, waterUsageSeverity=$waterUsageSeverity, waterUsageSeverityDescription=$waterUsageSeverityDescription, volumeUnit=$volumeUnit, dailyUsageDisplayMinimum=$dailyUsageDisplayMinimum, dailyUsageDisplayMaximum=$dailyUsageDisplayMaximum, updateCommandWasSent=$updateCommandWasSent, waterIssues=$waterIssues)"
    }


    /**
     * Compares each added field exactly, doubles included with no tolerance, so a sent-command
     * flag that flips makes an item unequal to its earlier copy.
     */
    override fun equals(other: Any?): Boolean{
        if (this === other) return true
        if (other !is WaterMeterValveItem) return false

        if (this.isValve != other.isValve) {
            return false
        }
        if (this.isMeter != other.isMeter) {
            return false
        }
        if (!this.waterUsageToday.equals(other.waterUsageToday)) {
            return false
        }
        if (!this.averageDailyWaterUsage.equals(other.averageDailyWaterUsage)) {
            return false
        }
        if (this.waterUsageSeverity != other.waterUsageSeverity) {
            return false
        }
        if (this.waterUsageSeverityDescription != other.waterUsageSeverityDescription) {
            return false
        }
        if (this.volumeUnit != other.volumeUnit) {
            return false
        }
        if (!this.dailyUsageDisplayMinimum.equals(other.dailyUsageDisplayMinimum)) {
            return false
        }
        if (!this.dailyUsageDisplayMaximum.equals(other.dailyUsageDisplayMaximum)) {
            return false
        }
        if (this.updateCommandWasSent != other.updateCommandWasSent) {
            return false
        }
        // Two null lists match; non-null lists need the same issues in the same order, each
        // compared field by field as a data class.
        if (this.waterIssues != other.waterIssues) {
            return false
        }

        return true
    }


    /**
     * Folds the fields used by equals with the usual 31 multiplier and booleans as 1 or 0, so
     * equal items hash alike; for example, a valve that is not a meter gives 31 × 1 + 0 = 31
     * before usage is added.
     */
    override fun hashCode(): Int {
        var result = if (isValve) 1 else 0
        result = 31 * result + (if (isMeter) 1 else 0)
        result = 31 * result + waterUsageToday.hashCode()
        result = 31 * result + averageDailyWaterUsage.hashCode()
        result = 31 * result + waterUsageSeverity
        result = 31 * result + waterUsageSeverityDescription.hashCode()
        result = 31 * result + volumeUnit.hashCode()
        result = 31 * result + dailyUsageDisplayMinimum.hashCode()
        result = 31 * result + dailyUsageDisplayMaximum.hashCode()
        result = 31 * result + (if (updateCommandWasSent) 1 else 0)
        // A null issue list hashes to 0.
        result = 31 * result + waterIssues.hashCode()
        return result
    }

}
