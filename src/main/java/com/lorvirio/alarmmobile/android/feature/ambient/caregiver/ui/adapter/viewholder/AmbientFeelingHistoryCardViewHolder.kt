/*
 * Serves as the base row holder for the feeling-history cards, so every card type shares the date
 * field that is looked up once per holder.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.adapter.viewholder

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.view.AlarmTextView

abstract class AmbientFeelingHistoryCardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * The `!!` throws at construction if a card layout lacks this id, so every subclass layout
     * must contain it.
     */
    val feelingStatusDate: AlarmTextView = itemView.findViewById<AlarmTextView>(R.id.feeling_status_date)!!
}
