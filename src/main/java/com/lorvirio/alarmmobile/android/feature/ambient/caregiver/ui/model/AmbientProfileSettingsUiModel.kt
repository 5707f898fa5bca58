/*
 * Two fixed profile-settings configurations: one shows the primary device with the login label,
 * the other hides it with the profile label.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.model

import androidx.annotation.StringRes
import com.lorvirio.alarmmobile.android.moni.R

sealed class AmbientProfileSettingsUiModel(
    val showPrimaryDevice : Boolean,
    @StringRes val loginInfoText: Int) {

    object PhoneUiModel : AmbientProfileSettingsUiModel(true, R.string.ambient_login)

    object MPersUiModel : AmbientProfileSettingsUiModel(false, R.string.ambient_profile)

}
