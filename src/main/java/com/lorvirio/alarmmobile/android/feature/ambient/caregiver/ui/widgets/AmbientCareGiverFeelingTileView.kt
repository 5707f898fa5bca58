/*
 * Shows how the monitored person last reported feeling. update passes the status, helper-built
 * text and a last-24-hours flag to feelingStatusView, then sets the header warning icon from the
 * status. The error state reuses that view with a fixed status of 0 and the "no report" text, and
 * hides the warning. Unlike the battery tile, this tile has no arrow handling and never clears its
 * header click listener.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.widgets

import android.content.Context
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.lorvirio.alarmmobile.android.databinding.AmbientCareGiverFeelingTileViewBinding
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.listener.AmbientTileCallback
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.helper.AmbientFeelingTileHelper
import com.lorvirio.alarmmobile.android.feature.ambient.core.model.FeelingEvent
import com.lorvirio.alarmmobile.android.moni.R

class AmbientCareGiverFeelingTileView @JvmOverloads constructor(context: Context) : ConstraintLayout(context) {

    private lateinit var ambientCareGiverFeelingTileViewBinding: AmbientCareGiverFeelingTileViewBinding

    init { init(context) }

    private fun init(context: Context) {
        ambientCareGiverFeelingTileViewBinding =
            AmbientCareGiverFeelingTileViewBinding.inflate(LayoutInflater.from(context), this, true)
                .apply {
                    tileHeader.tileHeaderTitle.setText(R.string.ambient_feeling)
                }
    }

    fun update(feelingEvent: FeelingEvent) {
        ambientCareGiverFeelingTileViewBinding.feelingStatusView.update(
            feelingEvent.feelingStatus,
            AmbientFeelingTileHelper.getFeelingText(context, feelingEvent),
            AmbientFeelingTileHelper.wasReportedInTheLast24H(feelingEvent.feelingTimestamp)
        )

        // The helper returns the visibility constant itself, so the status alone decides whether
        // the warning is shown.
        ambientCareGiverFeelingTileViewBinding.tileHeader.tileHeaderWarningIcon.visibility =
            AmbientFeelingTileHelper.getHeaderWarningIconVisibility(feelingEvent.feelingStatus)
    }

    fun showErrorState() {
        // Passes status 0 and true in the argument slot that update fills from
        // wasReportedInTheLast24H.
        ambientCareGiverFeelingTileViewBinding.feelingStatusView.update(
            0,
            ambientCareGiverFeelingTileViewBinding.feelingStatusView
                .context
                .resources
                .getString(R.string.ambient_no_report),
            true,
        )
        ambientCareGiverFeelingTileViewBinding.tileHeader.tileHeaderWarningIcon.visibility = GONE
    }

    /**
     * Each call sets a new listener on the header root, replacing the one before it.
     */
    fun setOnHeaderClickListener(clickListener: AmbientTileCallback) {
        ambientCareGiverFeelingTileViewBinding.tileHeader.root
            .setOnClickListener {
                clickListener.onFeelingTileHeaderClicked()
            }
    }
}
