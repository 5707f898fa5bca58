/*
 * A RecyclerView adapter that shows one row per noise setting with the item's name and sends row
 * taps to the listener passed in. The fragment hands it a list through setNoiseSettingsItems and
 * must then notify it, because the setter does not. Each row's click handler sends the tap either
 * to opening that device's settings or, for the special entry, to managing notifications.
 */
package com.lorvirio.alarmmobile.android.feature.noisemonitor.ui.fragment.settings

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.lorvirio.alarmmobile.android.databinding.NoiseMonitorSettingsItemBinding
import com.lorvirio.alarmmobile.android.feature.noisemonitor.ui.presentable.NoiseSettingPresentable

class NoiseSettingsAdapter(private val clickListener: ItemClickListener) :
    RecyclerView.Adapter<NoiseSettingsAdapter.NoiseSettingViewHolder>() {

    private var items: List<NoiseSettingPresentable> = emptyList()

    /**
     * Replaces the list reference without notifying RecyclerView, so callers must call a notify
     * method afterwards or the rows go stale.
     */
    fun setNoiseSettingsItems(settingItems: List<NoiseSettingPresentable>) {
        items = settingItems
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): NoiseSettingViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return NoiseSettingViewHolder(
            NoiseMonitorSettingsItemBinding.inflate(layoutInflater, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return items.count()
    }

    override fun onBindViewHolder(holder: NoiseSettingViewHolder, position: Int) {
        // position is always below getItemCount, so indexing the current list cannot go out of
        // range while the list stays unchanged.
        holder.bind(items[position], clickListener)
    }

    inner class NoiseSettingViewHolder(private val binding: NoiseMonitorSettingsItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * The click handler is set again on every bind, so a recycled holder always acts on the
         * item it now shows, not on an earlier one.
         */
        fun bind(item: NoiseSettingPresentable, clickListener: ItemClickListener) {
            binding.apply {
                noiseMonitorName.text = item.name

                // A device id of -1 marks the "manage notifications" entry
                root.setOnClickListener {
                    if (item.deviceId == -1) {
                        clickListener.onManageNotificationsClicked()
                    } else {
                        clickListener.onItemClicked(item.deviceId)
                    }
                }
            }
        }
    }

    /**
     * Implemented by the presenter, which the fragment casts to this type.
     */
    interface ItemClickListener {
        fun onItemClicked(deviceId: Int)
        fun onManageNotificationsClicked()
    }
}
