/*
 * Adds image bytes to the energy usage response; being transient, they are skipped by JSON
 * parsing.
 */
package com.lorvirio.alarmmobile.android.webservice.response

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class GetEnergyUsageImageResponse : GetEnergyUsageResponse() {

    @Transient
    lateinit var rawBytes: ByteArray

}
