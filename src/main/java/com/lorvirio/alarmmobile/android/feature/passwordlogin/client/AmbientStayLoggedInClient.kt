/*
 * Declares the client call that a stay-logged-in screen uses to log in again with the current
 * session and a re-entered password.
 */
package com.lorvirio.alarmmobile.android.feature.passwordlogin.client

import com.lorvirio.alarmmobile.android.presenter.AlarmClient
import com.lorvirio.alarmmobile.android.webservice.listener.BaseModelRequestListener
import com.lorvirio.alarmmobile.android.webservice.response.LoginWithSessionResponse

interface AmbientStayLoggedInClient : AlarmClient {
    /**
     * The listener defaults to null, so callers may leave it out.
     */
    fun doLoginWithSessionRequest(customerId: Int,
                                           versionCode: Int,
                                           cultureString: String,
                                           password: String,
                                           listener: BaseModelRequestListener<LoginWithSessionResponse>? = null)
}
