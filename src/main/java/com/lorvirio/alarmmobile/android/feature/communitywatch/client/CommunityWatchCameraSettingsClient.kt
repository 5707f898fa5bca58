package com.lorvirio.alarmmobile.android.feature.communitywatch.client

/**
 * The community watch camera settings screen: the cameras' opt-in, and the account's engagement.
 */
interface CommunityWatchCameraSettingsClient : CommunityWatchEngagementClient, CommunityWatchCameraSettingsSelectClient {
    fun doGetCamerasOptIn(forAccountId: Int)
}
