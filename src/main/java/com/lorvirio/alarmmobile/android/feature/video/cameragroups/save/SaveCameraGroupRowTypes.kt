package com.lorvirio.alarmmobile.android.feature.video.cameragroups.save

import com.lorvirio.alarmmobile.android.moni.R

/**
 * Definition of view types for the save camera group screen.
 *
 * @property layoutId resource for this row.
 */
enum class SaveCameraGroupRowTypes(val layoutId: Int) {
    /**
     * Each constant names the layout inflated for rows of that type.
     */
    GROUP_NAME(R.layout.save_camera_group_name),
    ADD_CAMERAS(R.layout.save_camera_group_add_cameras),
    ALL_CAMERAS(R.layout.save_camera_all_cameras),
    ITEM(R.layout.save_camera_group_item);
}
