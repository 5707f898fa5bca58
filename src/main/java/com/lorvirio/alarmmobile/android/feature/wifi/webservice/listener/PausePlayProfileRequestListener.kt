/*
 * Reacts to the reply of a request that sets a Wi-Fi device profile's enabled state by restarting
 * router polling for the controller it was built with, rather than reading anything from the
 * reply.
 */
package com.lorvirio.alarmmobile.android.feature.wifi.webservice.listener

import com.lorvirio.alarmmobile.android.feature.wifi.webservice.response.SetIQRouterWifiDeviceProfileEnabledStateResponse
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import com.lorvirio.alarmmobile.android.webservice.listener.BaseTokenRequestListener
import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest

class PausePlayProfileRequestListener(
    private val controllerId: Int,
    request: BaseTokenRequest<SetIQRouterWifiDeviceProfileEnabledStateResponse>,
    private val application: AlarmApplication
) : BaseTokenRequestListener<SetIQRouterWifiDeviceProfileEnabledStateResponse>(application, request) {

    /**
     * The response is never read and may be null. Polling starts for the stored controller id and
     * for whichever customer the application has selected when this hook runs.
     */
    override fun notifyTokenValid(response: SetIQRouterWifiDeviceProfileEnabledStateResponse?) {
        application.uberPollingManager.startPollingRouters(controllerId, application.selectedCustomerId)
    }
}
