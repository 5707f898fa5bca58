package com.lorvirio.alarmmobile.android.webservice.response

import com.squareup.moshi.JsonClass

/**
 * The answer to a seamless login ("slnr"); all of its fields are those of [BaseLoginNewResponse].
 */
@JsonClass(generateAdapter = true)
class SeamlessLoginNewResponse : BaseLoginNewResponse()
