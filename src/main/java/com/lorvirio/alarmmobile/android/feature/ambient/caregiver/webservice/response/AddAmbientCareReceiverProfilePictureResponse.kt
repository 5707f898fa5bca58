package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response

import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse

/**
 * Answer to adding a care receiver's profile picture; only the common attributes.
 */
class AddAmbientCareReceiverProfilePictureResponse : BaseResponse()
