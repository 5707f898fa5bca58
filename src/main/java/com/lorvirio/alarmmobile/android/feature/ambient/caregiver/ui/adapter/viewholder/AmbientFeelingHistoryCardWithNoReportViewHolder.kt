/*
 * Holds a feeling-history card with nothing reported. It binds the item view once to read the
 * no-report text, while the date field still comes from the base class lookup.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.adapter.viewholder

import android.view.View

import com.lorvirio.alarmmobile.android.databinding.AmbientCareGiverFeelingHistoryCardWithNoReportBinding
import com.lorvirio.alarmmobile.android.view.AlarmTextView

class AmbientFeelingHistoryCardWithNoReportViewHolder(itemView: View) : AmbientFeelingHistoryCardViewHolder(itemView) {
    private val viewBinding = AmbientCareGiverFeelingHistoryCardWithNoReportBinding.bind(itemView)
    val noReportTextView: AlarmTextView = viewBinding.noReport
}
