package com.lorvirio.alarmmobile.android.feature.sbtemperaturemonitors.ui.fragment

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.feature.temperaturesensors.businessobject.RemoteTemperatureSensorItem
import com.lorvirio.alarmmobile.android.feature.thermostat.ui.view.TemperatureSensorViewHolder
import com.lorvirio.alarmmobile.android.moni.R

class SBTemperatureMonitorItemAdapter() : RecyclerView.Adapter<TemperatureSensorViewHolder>() {

    private var temperatureMonitorItems: List<RemoteTemperatureSensorItem> = emptyList()

    /**
     * The rows both lists share are reported changed, so they show the new readings. Then growth
     * reports the appended range and shrinking reports the removed tail. Going from 5 to 8 inserts
     * positions 5 to 7, and going from 8 to 5 removes positions 5 to 7. Equal sizes remove a
     * zero-length range.
     */
    fun setTemperatureSensorItems(temperatureSensorItems: List<RemoteTemperatureSensorItem>) {
        val oldSize = temperatureMonitorItems.size
        val newSize = temperatureSensorItems.size
        val addedItems = oldSize < newSize
        temperatureMonitorItems = temperatureSensorItems

        notifyItemRangeChanged(0, minOf(oldSize, newSize))
        if (addedItems)
            notifyItemRangeInserted(oldSize, newSize - oldSize)
        else
            notifyItemRangeRemoved(newSize, oldSize - newSize)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TemperatureSensorViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.remote_temperature_sensor_view_holder, parent, false)
                as LinearLayout

        return TemperatureSensorViewHolder(view)
    }

    override fun onBindViewHolder(holder: TemperatureSensorViewHolder, position: Int) {
        val temperatureSensor = temperatureMonitorItems[position]

        // Both flags are passed as false for every row.
        holder.update(temperatureSensor, false, false)
    }

    override fun getItemCount(): Int = temperatureMonitorItems.size
}
