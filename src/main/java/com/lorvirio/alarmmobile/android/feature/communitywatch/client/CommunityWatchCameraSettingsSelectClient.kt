package com.lorvirio.alarmmobile.android.feature.communitywatch.client

import com.lorvirio.alarmmobile.android.feature.communitywatch.businessobject.OptInEnum
import com.lorvirio.alarmmobile.android.presenter.AlarmClient

/**
 * Saves whether one camera shares its video with community watch.
 */
interface CommunityWatchCameraSettingsSelectClient : AlarmClient {
    fun saveCameraOptIn(accountId: Int, deviceId: Int, optIn: OptInEnum)
}
