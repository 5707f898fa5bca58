/*
 * Holds a feeling-history card that has reported events. It adds the report card container and a
 * status item widget to the inherited date field, all found by id when the holder is created.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.adapter.viewholder

import android.view.View
import android.widget.LinearLayout

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.widgets.AmbientFeelingStatusItemView
import com.lorvirio.alarmmobile.android.moni.R

class AmbientFeelingHistoryCardWithEventsViewHolder(itemView: View) : AmbientFeelingHistoryCardViewHolder(itemView) {
    val feelingReportCard: LinearLayout = itemView.findViewById<LinearLayout>(R.id.feeling_report_card)!!
    val feelingStatusItem: AmbientFeelingStatusItemView = itemView.findViewById<AmbientFeelingStatusItemView>(R.id.feeling_status_item)!!
}
