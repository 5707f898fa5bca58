package com.lorvirio.alarmmobile.android.feature.video.sdm

/**
 * The detail of a failed request, carried by [NetworkResult.Error].
 */
interface NetworkError {
    val code: Int
    val message: String
}
