package com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain.model

/**
 * What the readers need to accept this phone's credential: the reader-side device id, the key
 * material (kmd) and the credential payload (cp).
 */
data class ReaderCommunicationInfo(
    val deviceId: String,
    val kmd: String,
    val cp: String
)
