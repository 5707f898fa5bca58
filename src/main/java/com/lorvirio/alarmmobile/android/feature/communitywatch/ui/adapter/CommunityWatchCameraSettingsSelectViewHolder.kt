/*
 * Fills one permission-choice row with a heading, an info line and a check mark whose visibility
 * the item decides. Tapping the row hands the whole presentable to the listener.
 */
package com.lorvirio.alarmmobile.android.feature.communitywatch.ui.adapter

import android.view.View
import android.widget.ImageView

import com.lorvirio.alarmmobile.android.feature.communitywatch.presentable.CommunityWatchCameraSettingsSelectPresentable
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.adapter.BaseRecyclableItemViewHolder
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.adapter.OnRecyclerViewClickListener
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.view.AlarmTextView

class CommunityWatchCameraSettingsSelectViewHolder(itemView: View) :
    BaseRecyclableItemViewHolder<CommunityWatchCameraSettingsSelectPresentable, OnRecyclerViewClickListener<CommunityWatchCameraSettingsSelectPresentable>>(itemView) {

    /**
     * The three views are found once per holder and reused on every bind of a recycled row.
     */
    private val permissionHeading: AlarmTextView = itemView.findViewById(R.id.camera_permission)
    private val permissionInfo: AlarmTextView = itemView.findViewById(R.id.permission_info)
    private val imageCheck: ImageView = itemView.findViewById(R.id.image_check)

    override fun onBind(item: CommunityWatchCameraSettingsSelectPresentable, listener: OnRecyclerViewClickListener<CommunityWatchCameraSettingsSelectPresentable>?) {

        permissionHeading.setText(item.item.permissionDesc)
        permissionInfo.setText(item.item.permissionInfo)
        // getCheckVisibility returns a View visibility constant, so only the selected option shows
        // its check.
        imageCheck.visibility = item.item.getCheckVisibility()
        // The click handler is replaced on each bind so a recycled row reports its current item;
        // with a null listener the tap is ignored.
        itemView.setOnClickListener { listener?.onItemClicked(item) }
    }
}
