package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response

import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 *  "DidSeamlesslyLogin": true,
 *  "ErrorMessage": "",
 *  "Success": true,
 *  "SeamlessLoginNewResponse": {
 *      "FailureReason": 0,
 *      "Success": true
 *  },
 *  "SelectedCustomerPermissions": {
 *      "CanAccessEverything": false,
 *      "CanAccessWholeSystem": false,
 *      "IsEligibleForRemotes": false
 *  },
 *  "TokenStatus": 1
 */
@JsonClass(generateAdapter = true)
data class AmbientEligibleCareReceiverLoginItem (
    @Json(name = "LoginId") val loginId: String? = null,
    @Json(name = "LoginName") val loginName: String? = null,
    @Json(name = "Email") val loginEmail: String? = null
): BaseResponse()
