/*
 * Fills one camera row with the camera name, a thumbnail and an opt-in label. When the item has a
 * thumbnail URL, the image is loaded through a request tied to the listener, which must be a
 * Fragment. While loading, a gradient placeholder shows and the image cross-fades in. If
 * showOverlay is set, the image is also darkened and an overlay icon is shown. A row with no URL
 * clears its image and hides the overlay, so a recycled row does not keep the previous camera's
 * picture.
 */
package com.lorvirio.alarmmobile.android.feature.communitywatch.ui.adapter

import android.view.View
import android.widget.ImageView

import androidx.fragment.app.Fragment

import com.lorvirio.alarmmobile.android.feature.communitywatch.presentable.CommunityWatchCameraSettingsPresentable
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.adapter.BaseRecyclableItemViewHolder
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.adapter.OnRecyclerViewClickListener
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.util.ImageUrl
import com.lorvirio.alarmmobile.android.util.setVisibilityVisibleOrGone
import com.lorvirio.alarmmobile.android.view.AlarmTextView

class CommunityWatchCameraSettingsViewHolder(itemView: View) :
        BaseRecyclableItemViewHolder<CommunityWatchCameraSettingsPresentable, OnRecyclerViewClickListener<CommunityWatchCameraSettingsPresentable>>(itemView) {

    private val cameraName: AlarmTextView = itemView.findViewById(R.id.camera_name)
    private val permission: AlarmTextView = itemView.findViewById(R.id.camera_permission)
    private val thumbNail: ImageView = itemView.findViewById(R.id.camera_icon)
    private val notSetOverlay: ImageView = itemView.findViewById(R.id.camera_not_set_overlay)

    override fun onBind(item: CommunityWatchCameraSettingsPresentable, listener: OnRecyclerViewClickListener<CommunityWatchCameraSettingsPresentable>?) {
        cameraName.setText(item.item.description)

        if (item.item.thumbNailUrl.isNotEmpty()) {
            // The cast throws if the listener is null or not a Fragment, so this path requires a
            // Fragment listener.
            val thumbRequest = ImageUrl.getGenericImage(item.item.thumbNailUrl)
                    .downloadDrawableWith(listener as Fragment)
                    .placeholder(R.drawable.audio_gradient_background)
                    .crossFade()

            // Darkening goes with the overlay icon, so a camera shown as not set gets both
            // together.
            if (item.item.showOverlay) {
                thumbRequest.darken()
            }

            setVisibilityVisibleOrGone(notSetOverlay, item.item.showOverlay)

            // Loading starts only here, so options such as darken must be set on the request
            // before this call.
            thumbRequest.into(thumbNail)
        } else {
            thumbNail.setImageDrawable(null)
            setVisibilityVisibleOrGone(notSetOverlay, false)
        }

        // optIn maps to a string resource that labels the camera's opt-in state.
        permission.setText(item.item.optIn.resId())
        itemView.setOnClickListener { listener?.onItemClicked(item) }
    }
}
