/*
 * Holds the verification status and the seamless login token parsed from the verify login reply.
 */
package com.lorvirio.alarmmobile.android.tv.web.response

import com.lorvirio.alarmmobile.android.tv.businessobject.CodeBasedLoginVerifiedStatusEnum
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse

class VerifyCodeBasedLoginResponse(val verifiedStatus: CodeBasedLoginVerifiedStatusEnum, val seamlessLoginToken: String) : BaseResponse() {
}
