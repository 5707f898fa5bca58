/*
 * Row model pairing one camera with the group being edited; `added` is mutable, so the row can
 * flip between in-group and not-in-group states and be rebound.
 */
package com.lorvirio.alarmmobile.android.feature.video.cameragroups.save

import androidx.annotation.LayoutRes
import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraGroupItem
import com.lorvirio.alarmmobile.android.view.UpdatablePresentable
import com.lorvirio.alarmmobile.android.webservice.response.CameraListItem

data class SaveCameraGroupItemPresentable(val cameraGroup: CameraGroupItem, val camera: CameraListItem, var added: Boolean) : UpdatablePresentable {
    @get:LayoutRes
    val layoutId: Int
        get() = SaveCameraGroupRowTypes.ITEM.layoutId

    /**
     * The view type equals the ITEM row layout id.
     */
    override val presentableType: Int
        get() = layoutId
}
