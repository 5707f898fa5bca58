/*
 * Shows WaterDeviceListAdapterItem rows in the sensors_row layout, with one holder per item and
 * the count taken from items.
 */
package com.lorvirio.alarmmobile.android.feature.water.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.feature.water.ui.view.holder.WaterV2DeviceViewHolder
import com.lorvirio.alarmmobile.android.moni.R

class WaterV2DeviceRecyclerViewAdapter : RecyclerView.Adapter<WaterV2DeviceViewHolder>() {

    /**
     * Assigning a new list does not notify the RecyclerView, so the caller must refresh the
     * adapter afterwards.
     */
    var items: List<WaterDeviceListAdapterItem> = emptyList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WaterV2DeviceViewHolder {
        val itemView =
            LayoutInflater.from(parent.context).inflate(R.layout.sensors_row, parent, false)
        return WaterV2DeviceViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: WaterV2DeviceViewHolder, position: Int) {
        // The holder fills its row from the item at this position.
        holder.update(items[position])
    }
}
