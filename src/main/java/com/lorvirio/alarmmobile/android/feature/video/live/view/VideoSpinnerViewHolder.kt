/*
 * Renders the camera selector label from flags the caller passes in, setting visibility, text and
 * tint on the chevron, the anchor and two alternative label layouts. When the group header is
 * shown, group name and camera name appear in separate views; otherwise the single groupName view
 * carries the camera name. The holder keeps no state of its own, so each update call overwrites
 * everything the previous call set.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.view

import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.lorvirio.alarmmobile.android.databinding.VideoSpinnerLayoutBinding
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.util.setVisibilityVisibleOrGone

class VideoSpinnerViewHolder(private val binding: VideoSpinnerLayoutBinding) {

    /**
     * One color resource tints the chevron and all three text views. cameraName is passed straight
     * through, null included, to both views that can display it.
     */
    fun update(
        cameraName: String?,
        cameraGroupName: String,
        isGroupHeaderVisible: Boolean,
        showChevron: Boolean,
        @ColorRes textColor: Int
    ) {
        binding.chevronDown.apply {
            setVisibilityVisibleOrGone(showChevron)
            imageTintList = ContextCompat.getColorStateList(context, textColor)
        }

        // The anchor shows when the chevron shows or when the resource flag is true. For example,
        // showChevron false with the flag true still shows the anchor.
        binding.anchor.apply {
            setVisibilityVisibleOrGone(
                showChevron ||
                        // The anchor is also shown whenever the selector is configured as interactable
                        binding.root.context.resources.getBoolean(R.bool.camera_selector_is_interactable)
            )
        }

        binding.groupNameHeader.apply {
            setVisibilityVisibleOrGone(isGroupHeaderVisible)
            text = cameraGroupName
            setTextColor(ContextCompat.getColorStateList(context, textColor))
        }

        binding.camera.apply {
            setVisibilityVisibleOrGone(isGroupHeaderVisible)
            text = cameraName
            setTextColor(ContextCompat.getColorStateList(context, textColor))
        }

        // This view is driven by the inverse of isGroupHeaderVisible, so either the two-view
        // header layout or this single view is visible. It shows cameraName, not cameraGroupName.
        binding.groupName.apply {
            setVisibilityVisibleOrGone(!isGroupHeaderVisible)
            text = cameraName
            setTextColor(ContextCompat.getColorStateList(context, textColor))
        }
    }
}
