/*
 * Model for the single header row. It holds the group being edited so the name row can rename it
 * in place; its view type is the GROUP_NAME row layout id.
 */
package com.lorvirio.alarmmobile.android.feature.video.cameragroups.save

import androidx.annotation.LayoutRes
import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraGroupItem
import com.lorvirio.alarmmobile.android.view.UpdatablePresentable

data class SaveCameraGroupNamePresentable(val cameraGroup: CameraGroupItem) : UpdatablePresentable {
    @get:LayoutRes
    val layoutId: Int
        get() = SaveCameraGroupRowTypes.GROUP_NAME.layoutId

    override val presentableType: Int
        get() = layoutId
}
