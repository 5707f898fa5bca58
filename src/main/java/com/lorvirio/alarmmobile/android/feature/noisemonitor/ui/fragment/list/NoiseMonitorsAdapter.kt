/*
 * Binds noise monitor rows to card views in a RecyclerView. The owner replaces the whole row list
 * with setNoiseMonitorItems and must then notify the adapter itself, which
 * NoiseMonitorListFragment does with notifyDataSetChanged. Each bind fills a card from one
 * presentable and reports taps as that row's device id to the ItemClickListener given at
 * construction.
 */
package com.lorvirio.alarmmobile.android.feature.noisemonitor.ui.fragment.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.lorvirio.alarmmobile.android.databinding.NoiseMonitorCardItemBinding
import com.lorvirio.alarmmobile.android.feature.noisemonitor.ui.presentable.NoiseMonitorItemPresentable
import com.lorvirio.alarmmobile.android.util.setTint

class NoiseMonitorsAdapter(
    private val clickListener: ItemClickListener
) : RecyclerView.Adapter<NoiseMonitorsAdapter.NoiseMonitorViewHolder>() {

    /**
     * The list starts empty, so the adapter reports zero rows until items are set.
     */
    private var items: List<NoiseMonitorItemPresentable> = emptyList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NoiseMonitorViewHolder {
        return NoiseMonitorViewHolder(
            NoiseMonitorCardItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: NoiseMonitorViewHolder, position: Int) {
        // The position comes from RecyclerView and is below getItemCount, so the index is in range
        // for the current list.
        val item = items[position]
        holder.bind(item, clickListener)
    }

    /**
     * Swaps in the new list by reference and does not notify the adapter; callers must notify it
     * afterwards, or the RecyclerView keeps showing stale rows.
     */
    fun setNoiseMonitorItems(sensorItems: List<NoiseMonitorItemPresentable>) {
        items = sensorItems
    }

    inner class NoiseMonitorViewHolder(
        private val binding: NoiseMonitorCardItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: NoiseMonitorItemPresentable, clickListener: ItemClickListener) {
            val context = binding.root.context

            binding.apply {
                noiseMonitorName.text = item.name
                noiseMonitorDescription.apply {
                    // GONE rather than INVISIBLE, so a hidden description takes up no space in the
                    // card.
                    visibility = if (item.descriptionVisible) View.VISIBLE else View.GONE
                    text = item.description
                }
                noiseMonitorStatus.apply {
                    // statusResource and statusColor are resource ids, resolved here against the
                    // card's context.
                    text = context.resources.getString(item.statusResource)
                    setTextColor(ContextCompat.getColor(context, item.statusColor))
                }

                noiseMonitorGlyph.apply {
                    setImageResource(item.iconResource)
                    setTint(item.iconTint)
                }
            }

            binding.root.apply {
                // The listener is set again on every bind, so a recycled card reports the device
                // id of the item it now shows.
                setOnClickListener { clickListener.onItemClicked(item.deviceId) }
            }
        }
    }

    interface ItemClickListener {
        fun onItemClicked(deviceId: Int)
    }
}
