package com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain.model

/**
 * The mobile credential the server issued to this phone.
 */
data class CredentialInfo(val globalDeviceId: Long)
