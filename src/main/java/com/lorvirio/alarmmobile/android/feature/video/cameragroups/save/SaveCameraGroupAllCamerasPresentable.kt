/*
 * Single shared row model for the All Cameras row; its presentable type is that row type's layout
 * id.
 */
package com.lorvirio.alarmmobile.android.feature.video.cameragroups.save

import com.lorvirio.alarmmobile.android.view.UpdatablePresentable

object SaveCameraGroupAllCamerasPresentable : UpdatablePresentable {
    override val presentableType: Int
        get() = layoutId

    val layoutId: Int
        get() = SaveCameraGroupRowTypes.ALL_CAMERAS.layoutId
}
