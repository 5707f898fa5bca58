/*
 * Adapts a water meter and valve presentable to its page view. updateView refreshes the view, then
 * starts or stops meter polling and valve polling from the presentable's two flags. The properties
 * below are read by the view. Most forward a value from mPresentable; a few build text or colors
 * from resources in the view's context. Nothing is cached, so each read reflects the presentable
 * held at that moment.
 */
package com.lorvirio.alarmmobile.android.feature.water.ui.view

import androidx.core.content.ContextCompat
import com.lorvirio.alarmmobile.android.feature.water.presentable.WaterMeterValvePresentable
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.view.DevicePresentableStateAdapter
import java.util.Locale

open class WaterMeterValvePresentableStateAdapter(
    deviceView: WaterMeterValvePageView,
    item: WaterMeterValvePresentable
) : DevicePresentableStateAdapter<WaterMeterValvePageView, WaterMeterValvePresentable, Int>(deviceView, item) {

    /**
     * The view is updated before the polling calls. Meter and valve polling are decided
     * separately, so both, either one or neither may run after this call.
     */
    override fun updateView() {
        mDeviceView.update()

        if (mPresentable.isMeterPolling) {
            mDeviceView.startPollingWaterMeter()
        } else {
            mDeviceView.stopPollingWaterMeter()
        }

        if (mPresentable.isValvePolling) {
            mDeviceView.startPollingWaterValve()
        } else {
            mDeviceView.stopPollingWaterValve()
        }
    }

    /**
     * The color is resolved from resources on each call, using the device view's context.
     */
    override fun getMalfunctionColor(): Int {
        return ContextCompat.getColor(mDeviceView.context, R.color.water_meter_offline)
    }

    //region Water Status
    open val showWaterStatus: Boolean
        get() = mPresentable.waterStatusPresentable.showWaterStatus

    val waterStatusType
        get() = mPresentable.waterStatusPresentable.typeDescription

    val waterStatusDescription
        get() = mPresentable.waterStatusPresentable.status

    val waterStatusIcon
        get() = mPresentable.waterStatusPresentable.icon

    val waterStatusIconColor
        get() = mPresentable.waterStatusPresentable.iconColor
    //endregion

    //region Gauge
    open val showWaterMeterValveView: Boolean
        get() = mPresentable.isWaterMeter

    open val showWaterUsageText: Boolean
        get() = mPresentable.showWaterUsage

    val waterUsage
        get() = mPresentable.waterUsage

    /**
     * This is a plain toString of the usage number, with no unit and no locale-aware formatting.
     */
    val waterUsageText: String get() {
        return waterUsage.toString()
    }

    open val showAverageDailyWaterUsagePill: Boolean
        get() = mPresentable.showAverageDailyWaterUsagePill

    val showAverageDailyWaterUsageOnGauge
        get() = mPresentable.showAverageDailyWaterUsageOnGauge

    val averageDailyWaterUsage
        get() = mPresentable.averageDailyWaterUsage

    /**
     * Fills the daily-average format string with the average usage and the abbreviated volume
     * unit. For example, an average of 40 is paired with the unit's short form.
     */
    val averageDailyWaterUsageText: String get() = view.context.resources.getString(R.string.water_meter_daily_average, mPresentable.averageDailyWaterUsage, volumeUnitAbbreviatedText)

    /**
     * The gauge range bounds come straight from the presentable as doubles.
     */
    val waterUsageMin: Double get() = mPresentable.dailyUsageDisplayMinimum

    val waterUsageMax: Double get() = mPresentable.dailyUsageDisplayMaximum

    /**
     * The unit's plural form is chosen by waterUsage, so a usage of 1 picks the singular form
     * where the locale has one. It is lowercased with Locale.ROOT so the casing does not depend on
     * the device language.
     */
    val volumeUnitText: String get() {
        return view.context.resources.getQuantityString(mPresentable.volumeUnit.resId(), waterUsage).lowercase(Locale.ROOT)
    }

    /**
     * Used only to build averageDailyWaterUsageText.
     */
    private val volumeUnitAbbreviatedText: String
        get() = view.context.resources.getString(mPresentable.volumeUnit.abbreviatedResId())
    //endregion

    //region Status Labels
    open val showWaterMeterIssueGlyph: Boolean
        get() = mPresentable.showWaterMeterIssue

    val waterMeterIssueGlyph
        get() = mPresentable.waterMeterIssueGlyph

    val waterMeterStatusColor
        get() = mPresentable.waterMeterStatusColor

    val showWaterMeterMalfunctionGlyph
        get() = mPresentable.showWaterMeterMalfunctionGlyph

    open val showMeterWaterStatus: Boolean
        get() = mPresentable.showWaterMeterStatusText

    val waterMeterStatus
        get() = mPresentable.waterMeterStatus

    open val showWaterMeterIssueTimestamp: Boolean
        get() = mPresentable.showWaterMeterIssueTimestamp

    val waterMeterIssueTimestamp
        get() = mPresentable.waterMeterIssueTimestamp
    //endregion

    //region Water Meter (or meter and valve) action buttons
    val showWaterMeterValveButton
        get() = mPresentable.showWaterMeterValveButton

    /**
     * True only when the device is a valve and the presentable is enabled. A meter without a valve
     * always yields false.
     */
    val waterValveControlEnabled: Boolean
        get() = mPresentable.isValve && mPresentable.isEnabled
    //endregion

    //region Standalone water valve view
    open val showStandaloneWaterValveView: Boolean
        get() = mPresentable.isStandaloneWaterValve
    //endregion
}
