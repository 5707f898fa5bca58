/*
 * Resends the welcome letter to one care receiver whose id is fixed at construction. createClient
 * builds the resend client on the application's request processor and hands it this presenter.
 * resendButtonClicked forwards the stored id to that client. This class doesn't override onUpdate,
 * so responses go through the inherited AlarmPresenterImpl handling.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.client.ResendInviteClient
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.client.ResendInviteClientImpl
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.MultiSystemAccessManager
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenterImpl
import com.lorvirio.alarmmobile.android.presenter.AlarmView
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication

class ResendInvitePresenterImpl
    constructor(
        application: AlarmApplication?,
        msaManager: IMultiSystemAccessManager? = MultiSystemAccessManager(),
        private val careReceiverId: Int,
    ) : AlarmPresenterImpl<AlarmView<ResendInvitePresenter>, ResendInviteClient>(
        application,
        msaManager,
    ),
    ResendInvitePresenter {

        override fun createClient(): ResendInviteClientImpl =
            ResendInviteClientImpl(mAlarmApplication, mAlarmApplication.requestProcessor, this)

        // Each click sends one request for the same id. If client is null, nothing is sent.
        override fun resendButtonClicked() {
            client?.doSendAmbientCareReceiverWelcomeLetterRequest(careReceiverId)
        }
    }
