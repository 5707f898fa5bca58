/*
 * Declares the care-recipients presenter's own actions, the add-recipient tap and dialog results,
 * on top of the receiver card clicks it takes as a click listener.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.client.AmbientCareRecipientsClient
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.listener.AmbientCareReceiverViewClickListener
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view.AmbientCareRecipientsView
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenter

interface AmbientCareRecipientsPresenter : AlarmPresenter<AmbientCareRecipientsView, AmbientCareRecipientsClient>,
        AmbientCareReceiverViewClickListener {

    fun onAddCareRecipientButtonClicked()
    fun onDialogFinished(requestCode: Int, resultCode: Int)

}
