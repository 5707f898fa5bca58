/*
 * Declares the care recipients list screen and inherits the add-recipient navigation of
 * AmbientAddCareRecipientView. Besides showing the list or a no-devices state, it routes a chosen
 * entry to details by user ID or to IMEI confirmation. It also offers dialogs for adding a
 * recipient, for data sharing turned off and for resending an invite.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.model.AmbientCardItem
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.AmbientCareRecipientsPresenter
import com.lorvirio.alarmmobile.android.presenter.AlarmView

interface AmbientCareRecipientsView : AlarmView<AmbientCareRecipientsPresenter>,
    AmbientAddCareRecipientView {

    fun updateCareRecipientsList(list: List<AmbientCardItem>)

    fun showNoDevicesDetected()

    fun showLoading()

    fun showAddCareRecipientProgressBar()

    fun goToCareReceiverDetailsInfoFragment(currentUserID: Int)

    fun goToIMEIConfirmationScreen(imeiNumber: String)

    fun enableAddCareRecipientButton()

    fun showAddCareRecipientDialog()

    fun showDataSharingTurnedOffDialog(userName: String)

    fun showResendInviteDialog(currentUserID: Int, nickName: String)

    fun showAddCareRecipientButton()

}
