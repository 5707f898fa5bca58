/*
 * Wraps one camera group with its edit-mode and selection flags so a list row can render it.
 */
package com.lorvirio.alarmmobile.android.feature.video.cameragroups.manage

import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraGroupItem
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.view.UpdatablePresentable

data class ManageCameraGroupsPresentable(var cameraGroup: CameraGroupItem,
                                         var isEditMode: Boolean = false, var isSelected: Boolean = false
) : UpdatablePresentable {

    // Groups of type 1 cannot be selected
    val isSelectable get() = 1 != cameraGroup.groupType

    /**
     * Every presentable uses the same row layout as its type.
     */
    override val presentableType: Int get() {
        return R.layout.camera_groups_manage_item
    }

}
