/*
 * Declares the login information screen and inherits the profile photo calls of
 * AmbientProfilePhotoView. It takes a Phone or MPers variant of the login information and
 * remove-recipient dialog models, such as those UiModelFactory returns. It shows the nickname,
 * username and email, and passes the full name to showCharProfilePhoto. It can switch to read-only
 * mode and navigates to nickname editing or back to the care receiver list.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.AmbientLoginInformationPresenter
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.model.AmbientLoginInformationUiModel
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.model.AmbientRemoveRecipientDialogUiModel
import com.lorvirio.alarmmobile.android.presenter.AlarmView

interface AmbientLoginInformationView : AlarmView<AmbientLoginInformationPresenter>,
    AmbientProfilePhotoView {

    fun updateNickName(fullName: String)

    fun showCharProfilePhoto(fullName: String)

    fun updateUi(model: AmbientLoginInformationUiModel)

    fun showRemoveRecipientDialog(removeRecipientModel: AmbientRemoveRecipientDialogUiModel)

    fun updateUsernameAndEmail(username: String, email: String)

    /**
     * Carries both the user id and the current nickname, so the edit screen can start from the
     * existing value.
     */
    fun navigateToEditNickname(userId: Int, nickname: String)

    fun navigateToCareReceiverList()

    fun showLoading(isLoading: Boolean)

    fun setReadOnlyMode(isReadOnly: Boolean)
}
