/*
 * Maps an integer type code to one variant of each of four UI models: login information, profile
 * settings, the remove-recipient dialog and battery tips. Every method returns the Phone variant
 * for 1 and the MPers variant for 2 or for any other value, so an unknown code falls back to
 * MPers.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.model

class UiModelFactory {
    /**
     * Example: getLoginInformationUiModel(7) reaches the else branch and returns MPersUiModel, the
     * same result as for 2.
     */
    fun getLoginInformationUiModel(type: Int): AmbientLoginInformationUiModel =
        when (type) {
            1 -> AmbientLoginInformationUiModel.PhoneUiModel
            2 -> AmbientLoginInformationUiModel.MPersUiModel
            else -> AmbientLoginInformationUiModel.MPersUiModel
        }

    fun getProfileSettingsUiModel(type: Int): AmbientProfileSettingsUiModel =
        when (type) {
            1 -> AmbientProfileSettingsUiModel.PhoneUiModel
            2 -> AmbientProfileSettingsUiModel.MPersUiModel
            else -> AmbientProfileSettingsUiModel.MPersUiModel
        }

    fun getRemoveRecipientDialogModel(type: Int): AmbientRemoveRecipientDialogUiModel =
        when (type) {
            1 -> AmbientRemoveRecipientDialogUiModel.PhoneUiModel
            2 -> AmbientRemoveRecipientDialogUiModel.MPersUiModel
            else -> AmbientRemoveRecipientDialogUiModel.MPersUiModel
        }

    fun getBatteryTipsUiModel(type: Int): BatteryTipsUiModel =
        when (type) {
            1 -> BatteryTipsUiModel.PhoneUiModel
            2 -> BatteryTipsUiModel.MPersUiModel
            else -> BatteryTipsUiModel.MPersUiModel
        }
}
