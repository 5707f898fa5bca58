/*
 * Holds the community watch devices reply: a list of camera settings items and an email string,
 * both start empty and can be reassigned.
 */
package com.lorvirio.alarmmobile.android.feature.communitywatch.webservice.response

import com.lorvirio.alarmmobile.android.feature.communitywatch.businessobject.CameraSettingsItem
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse

import java.util.ArrayList

class GetCommunityWatchDevicesResponse : BaseResponse() {
    var itemList = ArrayList<CameraSettingsItem>()
    var email = ""

    companion object
}
