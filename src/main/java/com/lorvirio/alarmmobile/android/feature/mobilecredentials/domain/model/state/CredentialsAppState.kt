/*
 * Lists the states of the mobile credentials app: startup, no credentials, no support, four user
 * actions to fix NFC, Bluetooth or location, and active use.
 */
package com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain.model.state

/**
 * Represents possible states of the Mobile Credentials application.
 */
enum class CredentialsAppState {
    APPLICATION_STARTED,
    CREDENTIALS_NOT_FOUND,
    APPLICATION_NOT_SUPPORTED,
    ACTION_REQUIRED_NFC_DISABLED,
    ACTION_REQUIRED_BT_DISABLED,
    ACTION_REQUIRED_LOCATION_DISABLED,
    ACTION_REQUIRED_LOCATION_PERMISSION_NOT_GRANTED,
    APPLICATION_ACTIVE_USING_NFC,
    APPLICATION_ACTIVE_USING_BT,
}
