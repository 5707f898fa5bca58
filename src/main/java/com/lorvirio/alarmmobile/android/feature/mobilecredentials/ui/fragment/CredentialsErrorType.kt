/*
 * Lists the failure cases from which the credentials error screen is configured.
 */
package com.lorvirio.alarmmobile.android.feature.mobilecredentials.ui.fragment

enum class CredentialsErrorType {
    DEVICE_NOT_COMPATIBLE,
    AUTH_REQUEST_FAILED,
    AUTH_REQUEST_FAILED_BUT_HAS_CREDENTIALS,
    GENERIC
}
