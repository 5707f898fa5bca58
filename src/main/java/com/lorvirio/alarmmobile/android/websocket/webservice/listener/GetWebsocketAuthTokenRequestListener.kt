/*
 * Passes the token and token version from a websocket auth-token response to the shared
 * SocketSessionInitializer, and has no other effect.
 */
package com.lorvirio.alarmmobile.android.websocket.webservice.listener

import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import com.lorvirio.alarmmobile.android.webservice.listener.BaseTokenRequestListener
import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest
import com.lorvirio.alarmmobile.android.websocket.SocketSessionInitializer
import com.lorvirio.alarmmobile.android.websocket.webservice.response.GetWebsocketAuthTokenResponse

class GetWebsocketAuthTokenRequestListener(alarmApplication: AlarmApplication, request: BaseTokenRequest<GetWebsocketAuthTokenResponse>) : BaseTokenRequestListener<GetWebsocketAuthTokenResponse>(alarmApplication, request) {

    override fun notifyTokenValid(response: GetWebsocketAuthTokenResponse) {

        // Missing fields become empty strings, so updateAuthToken always receives non-null token
        // and version values.
        SocketSessionInitializer.getInstance().updateAuthToken(
                response.authToken ?: "",
                response.authTokenVersion ?: "")

    }

}
