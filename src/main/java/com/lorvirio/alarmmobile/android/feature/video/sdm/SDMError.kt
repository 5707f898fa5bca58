package com.lorvirio.alarmmobile.android.feature.video.sdm

import com.squareup.moshi.JsonClass

/**
 * The error body of the Smart Device Management API: {"error": {"code", "message", "status"}}.
 * A code that is not a number reads as -1.
 */
@JsonClass(generateAdapter = true)
data class SDMError(
    val error: SDMErrorResults
) : NetworkError {
    override val code: Int
        get() = error.code.toIntOrNull() ?: -1
    override val message: String
        get() = error.message
    val status: String
        get() = error.status

    @JsonClass(generateAdapter = true)
    data class SDMErrorResults(
        val code: String,
        val message: String,
        val status: String
    )
}
