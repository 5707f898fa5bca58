/*
 * Holds the code, URL and expiration text returned by the login info action.
 */
package com.lorvirio.alarmmobile.android.tv.web.response

import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse

class CodeBasedLoginInfoResponse(val verificationCode: String, val verificationUrl: String, val expirationDate: String) : BaseResponse() {
}
