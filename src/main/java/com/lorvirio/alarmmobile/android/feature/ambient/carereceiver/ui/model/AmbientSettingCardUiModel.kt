/*
 * Defines the two fixed states of the settings card, each pairing a string resource with whether
 * the settings button is shown.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.ui.model

import com.lorvirio.alarmmobile.android.moni.R

/**
 * Only the write-permission state shows the button.
 */
sealed class AmbientSettingCardUiModel(val messageResId: Int, val showSettingButton: Boolean) {

    object UserWithWritePermissions : AmbientSettingCardUiModel(
        messageResId = R.string.ambient_settings_card_message,
        showSettingButton = true
    )

    object UserWithReadPermissions : AmbientSettingCardUiModel(
        messageResId = R.string.ambient_no_permission_to_change_device,
        showSettingButton = false
    )
}
