/*
 * Holds the values read from the authentication reply. Every property has a default, so a missing
 * key leaves an empty string, 0 or FAILED.
 */
package com.lorvirio.alarmmobile.android.feature.mobilecredentials.webservices.response

import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class MobileCredentialAuthenticationResponse : BaseResponse() {
    @Json(name = "FirstName") var firstName: String = ""
    @Json(name = "LastName") var lastName: String = ""
    @Json(name = "AuthenticationStatus") var authenticationStatusField: Int = AuthenticationStatus.FAILED.value

    /**
     * Not stored separately: reading converts the stored integer through fromInt, so 7 reads as
     * FAILED, and writing AUTHENTICATED stores 1.
     */
    var authenticationStatus: AuthenticationStatus
        get() = AuthenticationStatus.fromInt(authenticationStatusField)
        set(newValue) {
            authenticationStatusField = newValue.value
        }

    @Json(name = "CredentialPayload") var credentialPayload: String = ""
    @Json(name = "GlobalMobileCredentialId") var globalMobileCredentialId: Long = 0L
    @Json(name = "WaveLynxDeviceId") var waveLynxDeviceId: String = ""
    @Json(name = "Kmd") var kmd: String = ""
}
