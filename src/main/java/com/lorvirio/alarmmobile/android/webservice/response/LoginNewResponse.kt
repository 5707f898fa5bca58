package com.lorvirio.alarmmobile.android.webservice.response

import com.squareup.moshi.Json

/**
 * Answer to a user-name and password login ("lnr"): the login fields plus the seamless login token
 * the app keeps to log in again without the password.
 */
class LoginNewResponse : BaseLoginNewResponse() {

    @Json(name = "SeamlessLoginToken")
    var seamlessLoginToken: String? = null
}
