/*
 * Maps a phone number to caller and customer IDs under PascalCase JSON keys; every field defaults
 * to an empty string.
 */
package com.lorvirio.alarmmobile.android.feature.automaticcallerid.business

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CallerIDPhoneMapping(
    @Json(name = "PhoneNumber")
    var phoneNumber: String = "",

    @Json(name = "CallerId")
    var callerID: String = "",

    @Json(name = "CustomerId")
    var customerID: String = ""
)
