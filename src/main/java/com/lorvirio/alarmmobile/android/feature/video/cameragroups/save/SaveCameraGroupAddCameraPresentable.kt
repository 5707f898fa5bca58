/*
 * Single shared row model for the add-cameras row; its presentable type is that row type's layout
 * id.
 */
package com.lorvirio.alarmmobile.android.feature.video.cameragroups.save

import com.lorvirio.alarmmobile.android.view.UpdatablePresentable

object SaveCameraGroupAddCameraPresentable : UpdatablePresentable {
    override val presentableType: Int
        get() = layoutId

    val layoutId: Int
        get() = SaveCameraGroupRowTypes.ADD_CAMERAS.layoutId
}
