/*
 * Contract for a caregiver card that also extends AmbientAddCareRecipientView, so one implementer
 * answers both. Its presenter sets card items, shows dialogs, switches between invite, add and
 * setup buttons and status texts, and navigates to details or IMEI confirmation.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.CardAmbientCareGiverPresenter
import com.lorvirio.alarmmobile.android.presenter.AlarmView

interface CardAmbientCareGiverView: AlarmView<CardAmbientCareGiverPresenter>,
    AmbientAddCareRecipientView {
    fun updateCardItems(items: List<AmbientCardPresentable>)
    fun showAddCareRecipientDialog()
    fun showDataSharingTurnedOffDialog(name: String)
    fun goToCareReceiverDetailsInfoFragment(caregiverId: Int)
    fun showResendInviteDialog(caregiverId: Int, fullName: String)
    fun showInviteCareRecipientButton()
    fun showInviteCareRecipientProgressBar()
    fun enableInviteCareRecipientButton()
    fun hideCard()
    fun showAddCareRecipientButton()
    fun hideSetupCareRecipientButton()
    fun showGetStartedText()
    fun showNoDevicesDetectedText()
    /**
     * imei is nullable, so implementers must accept a missing value.
     */
    fun goToIMEIConfirmationScreen(imei: String?)
}
