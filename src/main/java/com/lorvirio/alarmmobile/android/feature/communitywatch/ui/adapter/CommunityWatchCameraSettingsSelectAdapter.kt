/*
 * Supplies permission-choice rows for a RecyclerView. The click listener passed to the constructor
 * goes to the base adapter, and each row is inflated from the opt-in select item layout into a
 * CommunityWatchCameraSettingsSelectViewHolder, which binds a
 * CommunityWatchCameraSettingsSelectPresentable.
 */
package com.lorvirio.alarmmobile.android.feature.communitywatch.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import com.lorvirio.alarmmobile.android.feature.communitywatch.presentable.CommunityWatchCameraSettingsSelectPresentable
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.adapter.BaseRecyclableItemsAdapter
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.adapter.OnRecyclerViewClickListener
import com.lorvirio.alarmmobile.android.moni.R

class CommunityWatchCameraSettingsSelectAdapter(clickListener: OnRecyclerViewClickListener<CommunityWatchCameraSettingsSelectPresentable>) :
        BaseRecyclableItemsAdapter<CommunityWatchCameraSettingsSelectPresentable, CommunityWatchCameraSettingsSelectViewHolder,
                OnRecyclerViewClickListener<CommunityWatchCameraSettingsSelectPresentable>>(clickListener) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommunityWatchCameraSettingsSelectViewHolder {
        // The parent is passed for layout params, and attachToRoot is false because RecyclerView
        // attaches the row itself.
        return CommunityWatchCameraSettingsSelectViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.community_watch_camera_optin_select_item, parent, false))
    }
}
