package com.lorvirio.alarmmobile.android.feature.communitywatch.presentable

import com.lorvirio.alarmmobile.android.feature.communitywatch.ui.model.CameraSettingsSelectContentItem

/**
 * Presentable for the Camera Settings Select component
 */
class CommunityWatchCameraSettingsSelectPresentable(
        val item: CameraSettingsSelectContentItem
) : CommunityWatchBasePresentable()
