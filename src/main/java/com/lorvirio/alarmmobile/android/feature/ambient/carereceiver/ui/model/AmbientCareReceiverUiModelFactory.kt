/*
 * Maps the write-permission flag to one of two card singletons: the variant with the settings
 * button, or the read-only variant.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.ui.model

class AmbientCareReceiverUiModelFactory {

    fun getSettingsCardUiModel(hasWritePermissions: Boolean): AmbientSettingCardUiModel =
        if (hasWritePermissions) {
            AmbientSettingCardUiModel.UserWithWritePermissions
        } else {
            AmbientSettingCardUiModel.UserWithReadPermissions
        }
}
