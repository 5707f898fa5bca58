/*
 * Turns the caller's login values into a session login request and queues it. It treats as
 * relevant only those updates tied to that request class. The request builder is a constructor
 * parameter with a default instance, so another builder can be supplied when the client is
 * created.
 */
package com.lorvirio.alarmmobile.android.feature.passwordlogin.client

import com.lorvirio.alarmmobile.android.presenter.AlarmClient
import com.lorvirio.alarmmobile.android.presenter.AlarmClientImpl
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import com.lorvirio.alarmmobile.android.webservice.listener.BaseModelRequestListener
import com.lorvirio.alarmmobile.android.webservice.request.LoginWithSessionRequest
import com.lorvirio.alarmmobile.android.webservice.response.LoginWithSessionResponse
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor

class AmbientStayLoggedInClientImpl(
        alarmApplication: AlarmApplication?,
        requestProcessor: IRequestProcessor?,
        listener: AlarmClient.AlarmClientListener?,
        private val requestBuilder: PasswordLoginRequestBuilder = PasswordLoginRequestBuilder()
) : AlarmClientImpl(alarmApplication, requestProcessor, listener), AmbientStayLoggedInClient {

    override fun isUpdateRelevant(actionAssociation: String?): Boolean {
        // Matches on the request class's canonical name, so a null association or one from any
        // other request type gives false.
        return actionAssociation == LoginWithSessionRequest::class.java.canonicalName
    }

    override fun doLoginWithSessionRequest(customerId: Int,
                                           versionCode: Int,
                                           cultureString: String,
                                           password: String,
                                           listener: BaseModelRequestListener<LoginWithSessionResponse>?) {
        // Takes the application from the base class field rather than from the caller. The
        // optional listener is then passed through to the queue unchanged, even when it is null.
        val request = requestBuilder.buildLoginWithSessionRequest(mAlarmApplication, customerId, versionCode, cultureString, password)
        queueBaseModelRequest(request, listener)
    }
}
