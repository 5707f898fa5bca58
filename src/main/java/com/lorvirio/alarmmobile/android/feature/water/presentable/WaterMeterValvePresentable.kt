/*
 * Presents a water device that may be a meter, a valve or both as an open/close dashboard item.
 * Valve state and valve polling come from the polling manager's water valve data, while meter
 * polling is checked against a separate set of meter ids. The display getters read the item and
 * its first water issue on every access. In the status color and status text, an issue wins over a
 * malfunction, and a malfunction wins over usage severity.
 */
package com.lorvirio.alarmmobile.android.feature.water.presentable

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import com.lorvirio.alarmmobile.android.businessobject.PresentableParams
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.OpenCloseDevicePresentable
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.slidersetting.BackendImagesEnum
import com.lorvirio.alarmmobile.android.feature.water.webservice.response.WaterIssueItem
import com.lorvirio.alarmmobile.android.feature.water.webservice.response.WaterMeterValveItem
import com.lorvirio.alarmmobile.android.manager.UberPollingManager
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.util.collection.BaseResourcesCollection
import com.lorvirio.alarmmobile.android.util.collection.ResTuple
import kotlin.math.roundToInt

/**
 * See [OpenCloseDevicePresentable]
 */
class WaterMeterValvePresentable(
    id: Int,
    uberPollingManager: UberPollingManager,
    item: WaterMeterValveItem,
    val waterStatusPresentable: WaterStatusPresentable,
    params: PresentableParams
) :
    OpenCloseDevicePresentable<WaterMeterValveItem, BaseResourcesCollection<ResTuple>>(
        id,
        params.hasWritePermission(),
        params.onClickBehavior,
        params.onLongClickBehavior,
        params.onDialogFinishedBehavior,
        uberPollingManager,
        item,
        params.resources,
        params.isChecked,
        params.isEditable
    ) {

    override fun getDesiredState() = mUberPollingManager.getDesiredWaterValveState(id)

    override fun getPollingIds(): Set<Int> = mUberPollingManager.pollingWaterValveIds

    // 13 is the malfunction status
    override fun getDeviceStatus() = when {
        // While a poll is pending, the requested state is shown. The !! relies on the polling
        // manager holding a desired state for every id it polls.
        isDevicePolling -> desiredState!!
        // A malfunction overrides the item's own status, but not a pending poll.
        isInMalfunction -> 13
        else -> mItem.itemStatus
    }

    /**
     * Only the first issue drives the display. A null or empty list means there is no issue.
     */
    private val waterIssue: WaterIssueItem?
        get() = item.waterIssues?.firstOrNull()

    private fun hasWaterIssue() = waterIssue != null

    /**
     * Whether or not the water meter is currently polling.
     */
    val isMeterPolling get() = mUberPollingManager.pollingWaterMeterIds.contains(id)

    val isWaterMeter get() = item.isMeter

    // Water usage severity: 0 insufficient data, 10 normal, 20 high, 30 very high
    @get:ColorRes
    val waterMeterStatusColor get() = when {
        // An issue comes first: an item with severity 30 and an issue still shows the issue color.
        hasWaterIssue() -> R.color.water_issue_detected
        showWaterMeterMalfunctionGlyph -> R.color.water_meter_offline
        // Insufficient data (0) shares the normal color, and so does any unlisted severity.
        item.waterUsageSeverity == 0 ||
        item.waterUsageSeverity == 10 ->
            R.color.water_meter_normal
        item.waterUsageSeverity == 20 ->
            R.color.water_meter_high_usage
        item.waterUsageSeverity == 30 ->
            R.color.water_meter_high_usage_2
        else -> R.color.water_meter_normal
    }

    /**
     * Whether it should show the water usage text.
     */
    val showWaterUsage get() = isWaterMeter && !showWaterMeterIssue && !showWaterMeterMalfunctionGlyph

    /**
     * A malfunctioning device shows 0. Otherwise today's usage is rounded, so 12.5 becomes 13 and
     * 12.4 becomes 12.
     */
    val waterUsage get() = if (isInMalfunction) 0 else item.waterUsageToday.roundToInt()

    val showInsufficientDataStatus get() = item.waterUsageSeverity == 0

    /**
     * Unlike the gauge check below, the pill is also hidden while a water issue is present.
     */
    val showAverageDailyWaterUsagePill get() =
        isWaterMeter &&
        !hasWaterIssue() &&
        !isInMalfunction &&
        item.waterUsageSeverity != 0

    val showAverageDailyWaterUsageOnGauge get() =
        isWaterMeter &&
        !isInMalfunction &&
        item.waterUsageSeverity != 0

    /**
     * Rounded the same way as today's usage, so 8.5 becomes 9.
     */
    val averageDailyWaterUsage get() = item.averageDailyWaterUsage.roundToInt()

    val dailyUsageDisplayMinimum get() = item.dailyUsageDisplayMinimum

    val dailyUsageDisplayMaximum get() = item.dailyUsageDisplayMaximum

    val volumeUnit get() = item.volumeUnit

    val showWaterMeterIssue get() = isWaterMeter && hasWaterIssue()

    /**
     * Falls back to the NOT_SET image when there is no issue or the issue has no icon.
     */
    val waterMeterIssueGlyph: Int
        get() = waterIssue?.icon?.image ?: BackendImagesEnum.NOT_SET.image

    /**
     * -1 stands for no issue.
     */
    val waterMeterIssueTroubleConditionType: Int
        get() = waterIssue?.troubleConditionType ?: -1

    /**
     * A meter issue suppresses the malfunction glyph, so the issue and the glyph are never shown
     * together.
     */
    val showWaterMeterMalfunctionGlyph get() = isWaterMeter && isInMalfunction && !showWaterMeterIssue

    /**
     * Hidden for non-meters, and for a meter with no issue, no malfunction and severity 0.
     */
    val showWaterMeterStatusText get() =
        isWaterMeter &&
        (
            hasWaterIssue() ||
            isInMalfunction ||
            item.waterUsageSeverity != 0
        )

    /**
     * The issue description wins. Otherwise a malfunctioning device uses its status description
     * and a healthy one uses the severity description.
     */
    val waterMeterStatus: String get() = waterIssue?.issueDescription
        ?: if (isInMalfunction) deviceStatusDescription else item.waterUsageSeverityDescription

    @get:StringRes
    val waterUsageShortDescriptionResId get() = when (item.waterUsageSeverity) {
        10 -> R.string.water_water_usage_normal
        20 -> R.string.water_water_usage_high
        30 -> R.string.water_water_usage_high_2
        else -> R.string.unknown
    }

    val showWaterMeterIssueTimestamp: Boolean
        get() {
            return hasWaterIssue()
        }

    /**
     * Gives an empty string when there is no issue.
     */
    val waterMeterIssueTimestamp get() = waterIssue?.detectedStart ?: ""

    /**
     * Checks the valve polling ids, unlike isMeterPolling, which checks the meter ids.
     */
    val isValvePolling get() = pollingIds.contains(id)

    /**
     * The button appears only on a combined meter and valve. A valve without a meter is treated as
     * a standalone valve instead.
     */
    val showWaterMeterValveButton get() = isWaterMeter && isValve

    val isValve get() = item.isValve

    val isStandaloneWaterValve get() = isValve && !isWaterMeter

    override val presentableType = 1
}
