/*
 * Declares the presenter contract for resending a care-receiver invitation: a generic view, a
 * resend client, and the resend click.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.client.ResendInviteClient
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenter
import com.lorvirio.alarmmobile.android.presenter.AlarmView

interface ResendInvitePresenter : AlarmPresenter<AlarmView<ResendInvitePresenter>, ResendInviteClient> {

    fun resendButtonClicked()
}
