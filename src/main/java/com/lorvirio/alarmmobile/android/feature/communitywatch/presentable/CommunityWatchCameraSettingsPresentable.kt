package com.lorvirio.alarmmobile.android.feature.communitywatch.presentable

import com.lorvirio.alarmmobile.android.feature.communitywatch.ui.model.CameraSettingsContentItem

/**
 * Presentable for the Camera Settings component
 */
class CommunityWatchCameraSettingsPresentable(
        val item: CameraSettingsContentItem
) : CommunityWatchBasePresentable()
