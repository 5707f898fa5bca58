/*
 * Two fixed variants of the remove-recipient confirmation dialog, each supplying title and message
 * string resources; callers pick an object instead of constructing the class.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.model

import androidx.annotation.StringRes
import com.lorvirio.alarmmobile.android.moni.R

sealed class AmbientRemoveRecipientDialogUiModel(
    @StringRes val titleResId: Int,
    @StringRes val messageResId: Int) {

    object PhoneUiModel : AmbientRemoveRecipientDialogUiModel(
        R.string.ambient_remove_login,
        R.string.ambient_remove_login_confirmation_message)

    object MPersUiModel : AmbientRemoveRecipientDialogUiModel(
        R.string.ambient_remove_care_receiver,
        R.string.ambient_remove_care_receiver_confirmation_message
    )
}
