/*
 * Supplies camera rows for a RecyclerView. The click listener passed to the constructor goes to
 * the base adapter, and each row is inflated from the camera opt-in item layout into a
 * CommunityWatchCameraSettingsViewHolder, which fills it from a
 * CommunityWatchCameraSettingsPresentable.
 */
package com.lorvirio.alarmmobile.android.feature.communitywatch.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import com.lorvirio.alarmmobile.android.feature.communitywatch.presentable.CommunityWatchCameraSettingsPresentable
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.adapter.BaseRecyclableItemsAdapter
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.adapter.OnRecyclerViewClickListener
import com.lorvirio.alarmmobile.android.moni.R

class CommunityWatchCameraSettingsAdapter(clickListener: OnRecyclerViewClickListener<CommunityWatchCameraSettingsPresentable>) :
        BaseRecyclableItemsAdapter<CommunityWatchCameraSettingsPresentable, CommunityWatchCameraSettingsViewHolder,
        OnRecyclerViewClickListener<CommunityWatchCameraSettingsPresentable>>(clickListener) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommunityWatchCameraSettingsViewHolder {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is passed so
        // the layout params of the row's root apply.
        return CommunityWatchCameraSettingsViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.community_watch_camera_optin_item, parent, false))
    }
}
