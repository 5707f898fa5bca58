/*
 * Models the four kinds of screen the credentials presenter can show: an error, a required user
 * action, a loading indicator, or a badge with the user's name, position and initials.
 */
package com.lorvirio.alarmmobile.android.feature.mobilecredentials.presenter

import com.lorvirio.alarmmobile.android.feature.mobilecredentials.ui.fragment.ActionRequiredType
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.ui.fragment.CredentialsErrorType

sealed class CredentialsUiState {
    data class Error(val errorType: CredentialsErrorType) : CredentialsUiState()
    data class ActionRequired(val actionType: ActionRequiredType) : CredentialsUiState()
    /**
     * Loading carries no data, so one shared object serves every use.
     */
    object Loading : CredentialsUiState()
    data class BadgeAvailable(
        val name: String,
        val position: String,
        val initials: String,
    ) : CredentialsUiState()
}
