/*
 * Binds one contributor row: it shows the item's icon resource, tints it with the item's colour
 * and sets the description text. The click listener passed to onBind is never attached, so rows do
 * not respond to taps.
 */
package com.lorvirio.alarmmobile.android.feature.solar.ui

import com.lorvirio.alarmmobile.android.databinding.SolarEfficiencyExplainerItemBinding
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.adapter.BaseRecyclableItemViewHolder
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.adapter.OnRecyclerViewClickListener
import com.lorvirio.alarmmobile.android.feature.solar.presentable.SolarEfficiencyExplainerPresentable
import com.lorvirio.alarmmobile.android.util.setTint

class SolarEfficiencyExplainerViewHolder(private val binding: SolarEfficiencyExplainerItemBinding)
    : BaseRecyclableItemViewHolder<SolarEfficiencyExplainerPresentable, OnRecyclerViewClickListener<SolarEfficiencyExplainerPresentable>>(binding.root) {
    override fun onBind(item: SolarEfficiencyExplainerPresentable, listener: OnRecyclerViewClickListener<SolarEfficiencyExplainerPresentable>) {
        with(binding) {
            solarContributorGlyph.setImageResource(item.icon)
            // The tint is applied after the image is set, so it colours the newly set icon.
            solarContributorGlyph.setTint(item.color)
            solarContributor.setText(item.contributorDescription)
        }
    }
}
