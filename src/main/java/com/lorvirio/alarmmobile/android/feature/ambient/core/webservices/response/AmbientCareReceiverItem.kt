/*
 * Holds one care receiver's profile, invite and status values, permissions, events and fences as a
 * response model built on BaseResponse. Every constructor parameter is a mutable property with a
 * default, so an instance can be created empty and filled in field by field.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.core.webservices.response

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.AmbientDeviceItem
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.AmbientFenceInfo
import com.lorvirio.alarmmobile.android.feature.ambient.core.webservice.response.AmbientEventItem
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.core.util.BaseDateUtils

class AmbientCareReceiverItem(
    var customerId: Int = -1,
    var careReceiverId: Int = -1,
    var nickName: String = "",
    var userEmail: String = "",
    var username: String = "",
    var profilePhotoUrl: String = "",
    var lastActivityDescription: String = "",
    var flagIndicator: Int = 0,
    var lastInviteUpdate: Long = BaseDateUtils.getCurrentTimeUtc().time,
    var inviteStatus: Int = 0,
    var issuesStatus: Int = 0,
    var feelingStatus: Int = 0,
    var movingAverageSteps: Int = -1,
    var ambientCareReceiverPermissions: AmbientCareReceiverPermissions = AmbientCareReceiverPermissions(),
    var events: MutableList<AmbientEventItem> = mutableListOf(),
    var fences: List<AmbientFenceInfo> = listOf()
) : BaseResponse() {

    /**
     * These sit outside the constructor, so they start false and empty and can only be set after
     * construction.
     */
    var noRecentSteps = false
    var devices: List<AmbientDeviceItem> = listOf()

    companion object
}
