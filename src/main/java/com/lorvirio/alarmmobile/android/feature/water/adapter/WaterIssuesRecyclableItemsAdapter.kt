/*
 * Creates view-binding holders for water issue rows and passes the click listener on to
 * BaseRecyclableItemsAdapter; this subclass adds only holder creation.
 */
package com.lorvirio.alarmmobile.android.feature.water.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.lorvirio.alarmmobile.android.databinding.WaterIssuesItemBinding
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.adapter.BaseRecyclableItemsAdapter
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.adapter.OnRecyclerViewClickListener
import com.lorvirio.alarmmobile.android.feature.water.presentable.WaterIssuePresentable
import com.lorvirio.alarmmobile.android.feature.water.ui.view.holder.WaterIssueViewHolder

class WaterIssuesRecyclableItemsAdapter(listener: OnRecyclerViewClickListener<WaterIssuePresentable>) :
    BaseRecyclableItemsAdapter<WaterIssuePresentable, WaterIssueViewHolder, OnRecyclerViewClickListener<WaterIssuePresentable>>(listener) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WaterIssueViewHolder {
        // attachToRoot is false because RecyclerView adds the row to its parent itself; the parent
        // is still passed so the row's layout params are resolved against it.
        val binding = WaterIssuesItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return WaterIssueViewHolder(binding)
    }
}
