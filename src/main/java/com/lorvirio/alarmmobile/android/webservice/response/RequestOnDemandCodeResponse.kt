/*
 * Response carrying an on-demand code and its UTC expiry, both empty until set.
 */
package com.lorvirio.alarmmobile.android.webservice.response

class RequestOnDemandCodeResponse : BaseResponse() {
    var onDemandCode: String = ""
    var onDemandCodeExpirationUtc: String = ""
}
