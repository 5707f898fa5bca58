/*
 * Renders one water meter and valve card page from the WaterMeterValvePresentableStateAdapter held
 * in deviceAdapter. A caller stores the adapter with setAdapter and then calls update, which reads
 * the adapter's flags and values and writes them into the inflated binding one section at a time.
 * When the standalone valve section is shown, update ends by adjusting ConstraintLayout
 * constraints through alignForStandaloneWaterValveView. Two pairs of start/stop methods run pulse
 * animations for the meter and the valve, and each pair owns its own animation field. Click
 * listeners are attached only when the stored adapter reports valve control enabled, so setAdapter
 * must run before them.
 */
package com.lorvirio.alarmmobile.android.feature.water.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import com.lorvirio.alarmmobile.android.databinding.WaterMeterValvePageViewBinding
import com.lorvirio.alarmmobile.android.util.BrandingUtils
import com.lorvirio.alarmmobile.android.util.ProgressPulseAnimation
import com.lorvirio.alarmmobile.android.util.setEnabledAndAlpha
import com.lorvirio.alarmmobile.android.util.setTint
import com.lorvirio.alarmmobile.android.util.setVisibilityVisibleOrGone
import com.lorvirio.alarmmobile.android.view.AdapterView
import com.lorvirio.alarmmobile.android.view.PollingView

/**
 * Handles inflating and rending the water meter and valve view
 */
class WaterMeterValvePageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), PollingView,
    AdapterView<WaterMeterValvePresentableStateAdapter> {

    companion object

    /**
     * Inflated once in init with attachToParent true, so the layout's root becomes a child of this
     * LinearLayout; every later view lookup goes through this binding.
     */
    private val waterMeterValvePageViewBinding: WaterMeterValvePageViewBinding

    /** The Presentable state adapter  */
    private var deviceAdapter: WaterMeterValvePresentableStateAdapter? = null

    /**
     * Holds an animation only between startPollingWaterMeter and stopPollingWaterMeter; stopping
     * sets it back to null, so the next start builds a new animation.
     */
    private var meterProgressPulseAnimation: ProgressPulseAnimation? = null
    /**
     * Valve counterpart of meterProgressPulseAnimation, set by startPollingWaterValve and cleared
     * by stopPollingWaterValve.
     */
    private var valveProgressPulseAnimation: ProgressPulseAnimation? = null

    init {
        waterMeterValvePageViewBinding =
            WaterMeterValvePageViewBinding.inflate(LayoutInflater.from(context), this, true)
    }

    /**
     * Pulses only the device name label. Call stopPollingWaterMeter before starting again, because
     * this assignment replaces the field without stopping an animation already held in it.
     */
    fun startPollingWaterMeter() {
        meterProgressPulseAnimation = ProgressPulseAnimation(
            arrayOf(
                waterMeterValvePageViewBinding.waterMeterDeviceName
            )
        )
        meterProgressPulseAnimation?.start()
    }

    fun stopPollingWaterMeter() {
        meterProgressPulseAnimation?.stop(true)
        meterProgressPulseAnimation = null
    }

    fun startPollingWaterValve() {
        // Covers both the valve button glyph and status and the standalone valve glyph and status,
        // so whichever valve presentation update has made visible is the one that pulses.
        valveProgressPulseAnimation = ProgressPulseAnimation(
            arrayOf(
                waterMeterValvePageViewBinding.waterMeterValveButtonGlyph,
                waterMeterValvePageViewBinding.waterMeterValveButtonStatus,
                waterMeterValvePageViewBinding.waterValveGlyph,
                waterMeterValvePageViewBinding.waterValveStatus,
                )
        )
        valveProgressPulseAnimation?.start()
    }

    fun stopPollingWaterValve() {
        valveProgressPulseAnimation?.stop(true)
        valveProgressPulseAnimation = null
    }

    override fun clearPolling() {
    }

    /**
     * Does nothing until setAdapter has supplied an adapter. Each section sets its visibility from
     * a flag and writes content only when that flag is true, so a hidden view keeps whatever it
     * showed last.
     */
    override fun update() {
        if (null == deviceAdapter) {
            return
        }
        deviceAdapter?.run {
            // Inside run the adapter is the innermost receiver, so unqualified names such as
            // contentDescription and deviceName bind to its members before this view's; the
            // explicit this@WaterMeterValvePageView below is needed to reach the view's context.
            waterMeterValvePageViewBinding.waterMeterValvePageConstraintLayout.contentDescription = contentDescription
            // Water Status
            waterMeterValvePageViewBinding.waterStatusGroup.setVisibilityVisibleOrGone(
                showWaterStatus)
            if (showWaterStatus) {
                waterMeterValvePageViewBinding.waterStatusType.setText(waterStatusType)
                waterMeterValvePageViewBinding.waterStatus.setText(waterStatusDescription)
                waterMeterValvePageViewBinding.waterStatusGlyph.setImageResource(waterStatusIcon)
                waterMeterValvePageViewBinding.waterStatusGlyph.setColorFilter(waterStatusIconColor)
            }

            // Water Meter Gauge
            waterMeterValvePageViewBinding.waterMeterGaugeGroup.setVisibilityVisibleOrGone(
                showWaterMeterValveView)
            waterMeterValvePageViewBinding.waterMeterDeviceName.setVisibilityVisibleOrGone(
                showWaterMeterValveView)
            if (showWaterMeterValveView) {
                waterMeterValvePageViewBinding.waterMeterGauge.apply {
                    // The adapter's numbers are converted to Float for the gauge, and the marker
                    // value is written even when showMarker is false.
                    currentValue = waterUsage.toFloat()
                    minValue = waterUsageMin.toFloat()
                    maxValue = waterUsageMax.toFloat()
                    fillColor = waterMeterStatusColor
                    showMarker = showAverageDailyWaterUsageOnGauge
                    markerValue = averageDailyWaterUsage.toFloat()
                }
            }

            // Water Usage Text
            waterMeterValvePageViewBinding.waterMeterUsage.setVisibilityVisibleOrGone(
                showWaterUsageText)
            waterMeterValvePageViewBinding.waterMeterVolumeUnit.setVisibilityVisibleOrGone(
                showWaterUsageText)
            if (showWaterUsageText) {
                waterMeterValvePageViewBinding.waterMeterUsage.text = waterUsageText
                waterMeterValvePageViewBinding.waterMeterVolumeUnit.text = volumeUnitText
            }

            // Water Meter Daily Average
            waterMeterValvePageViewBinding.waterMeterDailyAverage.setVisibilityVisibleOrGone(
                showAverageDailyWaterUsagePill)
            waterMeterValvePageViewBinding.waterMeterDailyAverageGlyph.setVisibilityVisibleOrGone(
                showAverageDailyWaterUsagePill)
            if (showAverageDailyWaterUsagePill) {
                waterMeterValvePageViewBinding.waterMeterDailyAverage.text = averageDailyWaterUsageText
                waterMeterValvePageViewBinding.waterMeterDailyAverageGlyph.setTint(waterMeterStatusColor)
            }

            // Water Meter Status
            waterMeterValvePageViewBinding.waterMeterStatus.setVisibilityVisibleOrGone(showMeterWaterStatus)
            if (showMeterWaterStatus) {
                waterMeterValvePageViewBinding.waterMeterStatus.text = waterMeterStatus
                // Here waterMeterStatusColor is resolved as a color resource id through the view's
                // context before it is used as a text color.
                waterMeterValvePageViewBinding.waterMeterStatus.setTextColor(
                    ContextCompat.getColor(this@WaterMeterValvePageView.context, waterMeterStatusColor)
                )
            }

            // Water Meter Issue Icon
            waterMeterValvePageViewBinding.waterMeterIssueGlyph.setVisibilityVisibleOrGone(showWaterMeterIssueGlyph)
            if (showWaterMeterIssueGlyph) {
                waterMeterValvePageViewBinding.waterMeterIssueGlyph.setImageResource(waterMeterIssueGlyph)
                waterMeterValvePageViewBinding.waterMeterIssueGlyph.setTint(waterMeterStatusColor)
            }

            // Water Meter Malfunction Icon
            waterMeterValvePageViewBinding.waterMeterMalfunctionGlyph.setVisibilityVisibleOrGone(
                showWaterMeterMalfunctionGlyph)
            if (showWaterMeterMalfunctionGlyph) {
                BrandingUtils.setHDImageViewTint(
                    waterMeterValvePageViewBinding.waterMeterMalfunctionGlyph,
                    malfunctionColor)
            }

            // Device Name
            waterMeterValvePageViewBinding.waterMeterDeviceName.text = deviceName

            // Water Meter Issue Timestamp
            waterMeterValvePageViewBinding.waterMeterIssueTimestamp.setVisibilityVisibleOrGone(
                showWaterMeterIssueTimestamp)
            if (showWaterMeterIssueTimestamp) {
                waterMeterValvePageViewBinding.waterMeterIssueTimestamp.text = waterMeterIssueTimestamp
            }

            // Water Meter Valve Button
            waterMeterValvePageViewBinding.waterMeterValveButtonGroup.setVisibilityVisibleOrGone(
                showWaterMeterValveButton)
            if (showWaterMeterValveButton) {
                // Allow for enabling/disabling the button
                waterMeterValvePageViewBinding.waterMeterValveButton.setEnabledAndAlpha(waterValveControlEnabled)
                // The button and the standalone section both draw from deviceStatusGlyph,
                // deviceStatusColor and deviceStatusText, so they show the same valve state.
                waterMeterValvePageViewBinding.waterMeterValveButtonGlyph.setImageResource(deviceStatusGlyph)
                BrandingUtils.setHDImageViewTint(
                    waterMeterValvePageViewBinding.waterMeterValveButtonGlyph,
                    deviceStatusColor
                )
                waterMeterValvePageViewBinding.waterMeterValveButtonStatus.text = deviceStatusText
            }

            // Standalone Water Valve View
            waterMeterValvePageViewBinding.waterValveStandaloneGroup.setVisibilityVisibleOrGone(
                showStandaloneWaterValveView)
            if (showStandaloneWaterValveView) {
                waterMeterValvePageViewBinding.waterValveGlyph.setImageResource(deviceStatusGlyph)
                BrandingUtils.setHDImageViewTint(
                    waterMeterValvePageViewBinding.waterValveGlyph,
                    deviceStatusColor
                )
                // The standalone section uses deviceName as its label, the same text given to
                // waterMeterDeviceName above.
                waterMeterValvePageViewBinding.waterValveName.text = deviceName
                waterMeterValvePageViewBinding.waterValveStatus.text = deviceStatusText
                waterMeterValvePageViewBinding.waterValveStatus.setTextColor(deviceStatusColor)

                // Runs on every update that shows the standalone section, after that section's
                // content is set, and reads deviceAdapter again for showWaterStatus.
                alignForStandaloneWaterValveView()
            }

        }
    }

    /**
     * Edits the water status glyph's LayoutParams directly, then clones the layout's current
     * constraints into a ConstraintSet, adds connections and applies them back. Connections are
     * only added here, so constraints left by an earlier call stay in place when showWaterStatus
     * later changes.
     */
    private fun alignForStandaloneWaterValveView() {

        // If there is no device adapter to check if should show water status, return.
        // We need to check if water status is shown to determine
        // Layout alignment with the water glyph
        deviceAdapter ?: return

        // Center the glyph
        waterMeterValvePageViewBinding.waterStatusGlyph.let {
            // A verticalBias of 0.5 places the glyph midway between its top and bottom
            // constraints; layoutParams is assigned again afterwards so the view picks up the
            // change.
            val layoutParams = (it.layoutParams as ConstraintLayout.LayoutParams).apply {
                verticalBias = 0.5f
            }
            it.layoutParams = layoutParams
        }

        val constraintSet = ConstraintSet()
        // clone copies the constraints already on the layout, so applyTo below changes only what
        // is connected or constrained between these two calls.
        constraintSet.clone(waterMeterValvePageViewBinding.waterMeterValvePageConstraintLayout)
        // With water status shown, the status text is pinned to the page bottom; otherwise the
        // valve glyph is pinned to the page start and the valve name width becomes wrap content.
        if (deviceAdapter?.showWaterStatus == true) {
            constraintSet.connect(
                waterMeterValvePageViewBinding.waterStatus.id,
                ConstraintSet.BOTTOM,
                waterMeterValvePageViewBinding.waterMeterValvePageConstraintLayout.id,
                ConstraintSet.BOTTOM
            )
        } else {
            constraintSet.connect(
                waterMeterValvePageViewBinding.waterValveGlyph.id,
                ConstraintSet.START,
                waterMeterValvePageViewBinding.waterMeterValvePageConstraintLayout.id,
                ConstraintSet.START
            )
            constraintSet.constrainWidth(
                waterMeterValvePageViewBinding.waterValveName.id,
                ConstraintSet.WRAP_CONTENT
            )
        }
        constraintSet.applyTo(waterMeterValvePageViewBinding.waterMeterValvePageConstraintLayout)
    }

    override fun getView(): View {
        return this
    }

    override fun startPolling() {
    }

    /**
     * Set the device adapter
     * @param deviceAdapter The device adapter for this view
     */
    override fun setAdapter(deviceAdapter: WaterMeterValvePresentableStateAdapter?) {
        // Only stores the adapter. Nothing is redrawn until update is called, and the
        // click-listener setters read their gate flag from whatever is stored here.
        this.deviceAdapter = deviceAdapter
    }

    /**
     * Sets the water valve button click listener
     */
    fun setValveButtonClickListener(listener: CardWaterV2ClickListener, position: Int) {
        // Returns without attaching anything when there is no adapter or control is disabled, and
        // does not remove listeners attached by an earlier call.
        if (deviceAdapter?.waterValveControlEnabled != true) {
            return
        }
        // The button, its label and its status text share one listener, so a tap on any of them
        // calls onValveButtonClick with the given position.
        listOf(
            waterMeterValvePageViewBinding.waterMeterValveButton,
            waterMeterValvePageViewBinding.waterMeterValveButtonLabel,
            waterMeterValvePageViewBinding.waterMeterValveButtonStatus
        ).forEach {
            it.setOnClickListener {  listener.onValveButtonClick(position) }
        }
    }

    /**
     * Sets the card body click listener
     */
    fun setCardBodyClickListener(listener: CardWaterV2ClickListener, position: Int) {
        // Uses the same gate as setValveButtonClickListener; a tap anywhere on the page body is
        // reported as a valve button click with the same position.
        if (deviceAdapter?.waterValveControlEnabled != true) {
            return
        }
        waterMeterValvePageViewBinding.waterMeterValvePageConstraintLayout.setOnClickListener {
            listener.onValveButtonClick(position)
        }
    }
}
