/*
 * Key, type and value record that Moshi maps under capitalised JSON names. Missing fields keep
 * their defaults.
 */
package com.lorvirio.alarmmobile.android.feature.optional.apptentive.businessobject

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CustomData(
    @Json(name = "Key")
    var key: String = "",

    @Json(name = "Type")
    var type: Int = -1,

    @Json(name = "Value")
    var value: String = ""
)
