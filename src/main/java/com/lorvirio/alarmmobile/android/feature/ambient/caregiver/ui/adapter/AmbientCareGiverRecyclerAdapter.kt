/*
 * Shows the care givers of one care receiver as settings rows, one row per list item, each labeled
 * with that care giver's login name; the list is passed in at construction and the row count
 * always follows its size.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.lorvirio.alarmmobile.android.databinding.AmbientSettingsRowItemLayoutBinding
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.listener.AmbientCareGiverCheckedListener
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.adapter.viewholder.AmbientCareGiverViewHolder
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.webservices.response.AmbientCareGiverItem

/**
 * Adapter holding all care givers linked to a single care receiver.
 */
class AmbientCareGiverRecyclerAdapter(private val listener: AmbientCareGiverCheckedListener, private var items: List<AmbientCareGiverItem>)
    : RecyclerView.Adapter<AmbientCareGiverViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AmbientCareGiverViewHolder {
        val viewBinding = AmbientSettingsRowItemLayoutBinding.inflate(LayoutInflater.from(parent.context))
        return AmbientCareGiverViewHolder(viewBinding)
    }

    override fun onBindViewHolder(holder: AmbientCareGiverViewHolder, position: Int) {
        // Only the login name is bound, so a recycled row takes the name of whichever item now
        // sits at its position; an empty list gives zero rows.
        holder.viewBinding.rowItem.setMainText(items[position].loginName)
    }

    override fun getItemCount(): Int {
        return items.size
    }

}
