/*
 * Shows a feeling history as summary cards in two layouts: one for items with at least one feeling
 * event and one for items with none. getItemViewType picks the type from the item, RecyclerView
 * passes that type to onCreateViewHolder to inflate the matching layout, and onBindViewHolder
 * reads it back from the holder to choose the helper call and the holder cast. Callers replace
 * items directly.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.adapter.model.AmbientFeelingHistoryAdapterItem
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.adapter.viewholder.AmbientFeelingHistoryCardViewHolder
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.adapter.viewholder.AmbientFeelingHistoryCardWithEventsViewHolder
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.adapter.viewholder.AmbientFeelingHistoryCardWithNoReportViewHolder
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.helper.AmbientFeelingHistoryScreenHelper
import com.lorvirio.alarmmobile.android.moni.R

/**
 * Adapter for the Ambient feeling history screen.
 */
class AmbientFeelingHistoryRecyclerAdapter : RecyclerView.Adapter<AmbientFeelingHistoryCardViewHolder>() {
    var items: List<AmbientFeelingHistoryAdapterItem> = listOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AmbientFeelingHistoryCardViewHolder {
        return if (viewType == CARD_TYPE_WITH_EVENTS) {
            val layoutView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.ambient_care_giver_feeling_history_card_with_events, parent, false)

            AmbientFeelingHistoryCardWithEventsViewHolder(layoutView)
        } else {
            val layoutView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.ambient_care_giver_feeling_history_card_with_no_report, parent, false)

            AmbientFeelingHistoryCardWithNoReportViewHolder(layoutView)
        }
    }

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int): Int {
        // For example, an item with two feeling events maps to CARD_TYPE_WITH_EVENTS (0), and an
        // item with an empty event list maps to CARD_TYPE_WITH_NO_REPORT (1).
        return if (items[position].feelingEvents.isNotEmpty()) {
            CARD_TYPE_WITH_EVENTS
        } else {
            CARD_TYPE_WITH_NO_REPORT
        }
    }

    override fun onBindViewHolder(holder: AmbientFeelingHistoryCardViewHolder, position: Int) {
        // holder.itemViewType is the type the holder was created with, so each cast matches the
        // class built in onCreateViewHolder; any type other than CARD_TYPE_WITH_EVENTS takes the
        // no-report branch both there and here.
        if (holder.itemViewType == CARD_TYPE_WITH_EVENTS) {
            AmbientFeelingHistoryScreenHelper.updateFeelingHistoryCardWithEvents(
                    holder as AmbientFeelingHistoryCardWithEventsViewHolder,
                    items[position]
            )
        } else {
            AmbientFeelingHistoryScreenHelper.updateFeelingHistoryCardWithNoReport(
                    holder as AmbientFeelingHistoryCardWithNoReportViewHolder,
                    items[position]
            )
        }
    }

    /**
     * The two values must stay distinct, because they are the only way the three methods above
     * tell the card kinds apart.
     */
    companion object {
        /** The ViewHolder type associated with a summary card that includes one or more feeling events. */
        const val CARD_TYPE_WITH_EVENTS = 0

        /** The ViewHolder type associated with a summary card that includes no feeling events. */
        const val CARD_TYPE_WITH_NO_REPORT = 1
    }
}
