package com.lorvirio.alarmmobile.android.webservice.response

/**
 * The answer to a seamless login ("slnr"); all of its fields are those of [BaseLoginNewResponse].
 */
class SeamlessLoginNewResponse : BaseLoginNewResponse()
