/*
 * Renders a battery tile in one of four states: a plain level with an optional header warning,
 * charging, pending update, or error. The first three each build a progress bar model through
 * AmbientBatteryTileHelper, push it to the bar and then call showValidState to reset shared
 * visibility. The error state hides the bar and shows the no-data views directly. The header click
 * listener is stored in a field, and whether it is set decides whether the header navigation arrow
 * is visible.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.widgets

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.lorvirio.alarmmobile.android.databinding.AmbientCareGiverBatteryTileViewBinding
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.listener.AmbientTileCallback
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.helper.AmbientBatteryTileHelper
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.util.setVisibilityVisibleOrGone
import com.lorvirio.alarmmobile.android.util.setVisibilityVisibleOrInvisible

class AmbientCareGiverBatteryTileView @JvmOverloads constructor(context: Context) : ConstraintLayout(context) {

    private lateinit var viewBinding: AmbientCareGiverBatteryTileViewBinding
    /**
     * The click lambda reads this field when the header is tapped, so replacing or clearing the
     * callback later needs no new listener registration.
     */
    private var headerClickListener: AmbientTileCallback? = null

    init { init(context) }

    private fun init(context: Context) {
        viewBinding = AmbientCareGiverBatteryTileViewBinding.inflate(LayoutInflater.from(context), this, true)
        viewBinding.tileHeader.run {
            tileHeaderTitle.setText(R.string.ambient_battery)
            // While no callback is set, a tap on the header does nothing.
            root.setOnClickListener { headerClickListener?.onBatteryTileHeaderClicked() }
        }
    }

    fun update(batteryLevel: Int, showWarning: Boolean) {
        val model = AmbientBatteryTileHelper.getProgressBarModel(batteryLevel, context.resources)
        viewBinding.batteryProgressBar.update(model)
        // The accessibility text is only the formatted value, so the warning icon state is not
        // announced.
        viewBinding.tileContent.contentDescription = model.formattedValue

        // The status text is left invisible, not gone, so the layout does not shift between
        // states.
        showValidState(showWarningIcon = showWarning)
    }

    fun showChargingState(batteryLevel: Int) {
        val model = AmbientBatteryTileHelper.getProgressBarModelChargingState(batteryLevel, context.resources)
        val textStatus = resources.getString(R.string.ambient_charging)

        viewBinding.batteryProgressBar.update(model)
        viewBinding.batteryStatus.text = textStatus
        // Sets the lightning icon at the start and clears the other three sides.
        viewBinding.batteryStatus.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ambient_icn_lightning, 0, 0, 0)
        // The tint is applied after the drawable is set, because setting it replaces any earlier
        // drawable; firstOrNull returns the start slot of the four-element array.
        viewBinding.batteryStatus.compoundDrawables.firstOrNull()?.setTint(
            ContextCompat.getColor(viewBinding.batteryStatus.context, R.color.adc_accent_blue)
        )
        showValidState(showStatus = true)

        viewBinding.tileContent.contentDescription = resources.getString(
            R.string.ambient_tile_content_description, model.formattedValue, textStatus
        )
    }

    fun showPendingState() {
        val model = AmbientBatteryTileHelper.getProgressBarModelPendingState(context.resources)
        viewBinding.batteryProgressBar.update(model)
        viewBinding.batteryStatus.text = resources.getString(R.string.ambient_pending_update)
        // Removes a lightning icon that a previous charging state may have left.
        viewBinding.batteryStatus.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        showValidState(showStatus = true)

        viewBinding.tileContent.contentDescription = resources.getString(R.string.ambient_pending_update)
    }

    /**
     * Skips showValidState, so the arrow visibility stays as it was last set.
     */
    fun showErrorState() {
        viewBinding.run {
            batteryProgressBar.visibility = View.GONE
            // The status becomes invisible rather than gone, which keeps its space in the layout.
            batteryStatus.visibility = View.INVISIBLE

            noBatteryInfo.visibility = View.VISIBLE
            noBatteryDataIcon.visibility = View.VISIBLE
            tileHeader.tileHeaderWarningIcon.visibility = View.VISIBLE

            tileContent.contentDescription = resources.getString(R.string.ambient_no_battery_info)
        }
    }

    fun setOnHeaderClickListener(headerClickListener: AmbientTileCallback?) {
        // The same rule runs in showValidState, so the arrow matches the listener whatever state
        // the tile moves to.
        viewBinding.tileHeader.tileHeaderNavigationArrow.setVisibilityVisibleOrInvisible(
            headerClickListener != null
        )
        this.headerClickListener = headerClickListener
    }

    private fun showValidState(showStatus: Boolean = false, showWarningIcon: Boolean = false) {
        viewBinding.run {
            batteryProgressBar.visibility = View.VISIBLE
            batteryStatus.setVisibilityVisibleOrInvisible(showStatus)

            noBatteryInfo.visibility = View.GONE
            noBatteryDataIcon.visibility = View.GONE
            tileHeader.tileHeaderWarningIcon.setVisibilityVisibleOrGone(showWarningIcon)

            tileHeader.tileHeaderNavigationArrow.setVisibilityVisibleOrInvisible(
                headerClickListener != null
            )
        }
    }
}
