/*
 * Builds view holders for the solar efficiency explainer list. The click listener goes to
 * BaseRecyclableItemsAdapter through its constructor, and this class overrides only view-holder
 * creation, with a single view type.
 */
package com.lorvirio.alarmmobile.android.feature.solar.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import com.lorvirio.alarmmobile.android.databinding.SolarEfficiencyExplainerItemBinding
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.adapter.BaseRecyclableItemsAdapter
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.adapter.OnRecyclerViewClickListener
import com.lorvirio.alarmmobile.android.feature.solar.presentable.SolarEfficiencyExplainerPresentable

class SolarEfficiencyExplainerAdapter(listener: OnRecyclerViewClickListener<SolarEfficiencyExplainerPresentable>) :
    BaseRecyclableItemsAdapter<SolarEfficiencyExplainerPresentable, SolarEfficiencyExplainerViewHolder, OnRecyclerViewClickListener<SolarEfficiencyExplainerPresentable>>(listener) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SolarEfficiencyExplainerViewHolder {
        // The parent supplies layout params, but attachToParent is false because RecyclerView
        // attaches item views itself, and attaching here would throw.
        return SolarEfficiencyExplainerViewHolder(
            SolarEfficiencyExplainerItemBinding
                .inflate(
                    LayoutInflater.from(parent.context),
                    parent, false
                )
        )
    }
}
