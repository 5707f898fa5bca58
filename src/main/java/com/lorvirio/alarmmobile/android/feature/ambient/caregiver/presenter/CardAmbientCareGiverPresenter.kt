/*
 * Declares the contract for the caregiver card presenter: the card's view and eligible-logins
 * client, its button and dialog callbacks, and, through the inherited listener, clicks on
 * care-receiver entries.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.client.AmbientEligibleCareReceiverLoginsClient
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.listener.AmbientCareReceiverViewClickListener
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view.CardAmbientCareGiverView
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenter

interface CardAmbientCareGiverPresenter :
    AlarmPresenter<CardAmbientCareGiverView, AmbientEligibleCareReceiverLoginsClient>,
    AmbientCareReceiverViewClickListener {

    fun onInviteCareRecipientButtonClicked()

    fun onAddCareRecipientButtonClicked()

    /**
     * Takes the request and result codes that a finished dialog reports back.
     */
    fun onDialogFinished(requestCode: Int, resultCode: Int)
}
