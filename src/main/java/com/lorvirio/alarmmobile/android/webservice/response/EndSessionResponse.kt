package com.lorvirio.alarmmobile.android.webservice.response

import com.squareup.moshi.JsonClass

/**
 * This class represents the response from a Log out request.
 */
@JsonClass(generateAdapter = true)
class EndSessionResponse : BaseResponse()
