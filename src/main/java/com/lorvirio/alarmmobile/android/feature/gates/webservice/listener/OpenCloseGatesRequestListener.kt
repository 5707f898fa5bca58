/*
 * Handles the reply to an open/close gates request. When the base listener calls notifyTokenValid,
 * it starts polling through the app's polling manager. The polling call gets the gate ids, target
 * state and origin tag, plus customerId from the base.
 */
package com.lorvirio.alarmmobile.android.feature.gates.webservice.listener

import com.lorvirio.alarmmobile.android.feature.gates.webservice.response.OpenCloseGatesResponse
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import com.lorvirio.alarmmobile.android.webservice.listener.BaseModelRequestListener
import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest

class OpenCloseGatesRequestListener(request: BaseTokenRequest<OpenCloseGatesResponse>, application: AlarmApplication?, private val gateIds: ArrayList<Int>, private val desiredState: Int, private val comingFrom: String) : BaseModelRequestListener<OpenCloseGatesResponse>(request, application) {

    override fun notifyTokenValid(response: OpenCloseGatesResponse) {
        // The response body itself is not read.
        mApplication.uberPollingManager.startPollingGates(gateIds, desiredState, customerId, comingFrom)
    }

    /**
     * Nothing runs on finish; the only follow-up is the polling started in notifyTokenValid.
     */
    override fun doRequestFinished() {

    }
}
