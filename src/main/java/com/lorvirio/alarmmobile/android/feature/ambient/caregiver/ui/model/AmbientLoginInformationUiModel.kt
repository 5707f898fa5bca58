/*
 * Two fixed login-information configurations, each pairing title and remove-button string
 * resources with flags that say whether user name and email are shown.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.model

import androidx.annotation.StringRes
import com.lorvirio.alarmmobile.android.moni.R

sealed class AmbientLoginInformationUiModel(
    @StringRes val titleResId: Int,
    val showUserName : Boolean,
    val showEmail: Boolean,
    @StringRes val removeButtonTextId: Int) {

    object PhoneUiModel :
        AmbientLoginInformationUiModel(
            R.string.ambient_login_information,
            true,
            true,
            R.string.ambient_remove_login)

    /**
     * Named and positional arguments are mixed; Kotlin accepts the final positional argument only
     * because the named ones stay in their declared positions.
     */
    object MPersUiModel :
        AmbientLoginInformationUiModel(
            R.string.ambient_profile_information,
            showUserName = false,
            showEmail = false,
            R.string.ambient_remove_profile)
}
