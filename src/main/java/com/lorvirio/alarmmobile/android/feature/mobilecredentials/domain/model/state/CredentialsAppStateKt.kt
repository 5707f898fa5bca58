@file:JvmName("CredentialsAppStateKt")

package com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain.model.state

/**
 * Utilities for the [CredentialsAppState] used by the Mobile Credentials application
 * to answer questions on specific states.
 */

/**
 * Checks whether the specified [CredentialsAppState] corresponds to NFC usage.
 */
fun CredentialsAppState.isUsingNfc():Boolean = when (this) {
    // The NFC-disabled state counts as NFC use, matching getCommunicationChannel, which reports
    // "nfc" for it.
    CredentialsAppState.ACTION_REQUIRED_NFC_DISABLED,
    CredentialsAppState.APPLICATION_ACTIVE_USING_NFC -> true

    // The else sends started, not-found, not-supported and any newly added constant to false.
    CredentialsAppState.ACTION_REQUIRED_BT_DISABLED,
    CredentialsAppState.ACTION_REQUIRED_LOCATION_DISABLED,
    CredentialsAppState.ACTION_REQUIRED_LOCATION_PERMISSION_NOT_GRANTED,
    CredentialsAppState.APPLICATION_ACTIVE_USING_BT -> false

    else -> false
}

/**
 * Returns the action required for the specified [CredentialsAppState].
 */
fun CredentialsAppState.getRequiredAction(): String = when (this) {
    // These four strings are fixed keys, one per action state; every other state maps to "none".
    CredentialsAppState.ACTION_REQUIRED_NFC_DISABLED -> "enable_nfc"
    CredentialsAppState.ACTION_REQUIRED_BT_DISABLED -> "enable_bluetooth"
    CredentialsAppState.ACTION_REQUIRED_LOCATION_DISABLED -> "enable_location"
    CredentialsAppState.ACTION_REQUIRED_LOCATION_PERMISSION_NOT_GRANTED -> "grant_location"

    CredentialsAppState.APPLICATION_STARTED,
    CredentialsAppState.CREDENTIALS_NOT_FOUND,
    CredentialsAppState.APPLICATION_NOT_SUPPORTED,
    CredentialsAppState.APPLICATION_ACTIVE_USING_BT,
    CredentialsAppState.APPLICATION_ACTIVE_USING_NFC -> "none"
}

/**
 * Returns the communication channel that is used in the current state.
 */
fun CredentialsAppState.getCommunicationChannel(): String = when (this) {
    // Location states map to "bluetooth" because location is required for the Bluetooth LE
    // scanner.
    CredentialsAppState.ACTION_REQUIRED_NFC_DISABLED,
    CredentialsAppState.APPLICATION_ACTIVE_USING_NFC -> "nfc"

    CredentialsAppState.ACTION_REQUIRED_BT_DISABLED,
    CredentialsAppState.ACTION_REQUIRED_LOCATION_DISABLED,
    CredentialsAppState.ACTION_REQUIRED_LOCATION_PERMISSION_NOT_GRANTED,
    CredentialsAppState.APPLICATION_ACTIVE_USING_BT -> "bluetooth"

    CredentialsAppState.APPLICATION_NOT_SUPPORTED -> "not_supported"

    // Started and not-found states report "unavailable", which is kept apart from "not_supported".
    CredentialsAppState.APPLICATION_STARTED,
    CredentialsAppState.CREDENTIALS_NOT_FOUND -> "unavailable"
}
