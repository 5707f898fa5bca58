/*
 * Wraps the request factory call that creates a session login request and passes every argument
 * through unchanged. Because the client takes the builder as a constructor parameter, a different
 * instance can stand in for it there.
 */
package com.lorvirio.alarmmobile.android.feature.passwordlogin.client

import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import com.lorvirio.alarmmobile.android.webservice.request.LoginWithSessionRequest
import com.lorvirio.alarmmobile.android.webservice.request.RequestFactory

class PasswordLoginRequestBuilder {

    fun buildLoginWithSessionRequest(alarmApplication: AlarmApplication,
                                          customerId: Int,
                                          versionCode: Int,
                                          cultureString: String,
                                          password: String): LoginWithSessionRequest {
        return RequestFactory.createLoginWithSessionRequest(alarmApplication, customerId, versionCode, cultureString,
                password)
    }
}
