/*
 * Queues switch web requests for a customer and accepts only the updates those requests produce.
 * Each call first asks the request provider for a request. It then asks the listener provider for
 * a listener built from that same request and the application, and hands both to
 * queueBaseModelRequest. Both providers default to empty anonymous objects, so the interfaces'
 * default methods supply the real requests and listeners unless other providers are passed in.
 */
package com.lorvirio.alarmmobile.android.feature.switches.client

import com.lorvirio.alarmmobile.android.feature.switches.webservices.request.GetSwitchesListRequest
import com.lorvirio.alarmmobile.android.feature.switches.webservices.request.OnOffSwitchesRequest
import com.lorvirio.alarmmobile.android.feature.switches.webservices.request.SwitchesRequestListenerProvider
import com.lorvirio.alarmmobile.android.feature.switches.webservices.request.SwitchesRequestProvider
import com.lorvirio.alarmmobile.android.presenter.AlarmClient
import com.lorvirio.alarmmobile.android.presenter.AlarmClientImpl
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor

class SwitchClientImpl(
    application: AlarmApplication?,
    processor: IRequestProcessor?,
    listener: AlarmClient.AlarmClientListener?,
    private val switchesRequestProvider: SwitchesRequestProvider = object : SwitchesRequestProvider {},
    private val switchesRequestListenerProvider: SwitchesRequestListenerProvider = object :
        SwitchesRequestListenerProvider {}
) : AlarmClientImpl(application, processor, listener), SwitchClient {
    // The match is exact and case-sensitive against the two request classes' canonical names, and
    // a null updateName never matches.
    override fun isUpdateRelevant(updateName: String?): Boolean {
        return updateName.equals(
            GetSwitchesListRequest::class.java.canonicalName,
            ignoreCase = false
        ) || updateName.equals(
            OnOffSwitchesRequest::class.java.canonicalName,
            ignoreCase = false
        )
    }

    override fun doSwitchesRequest(customerID: Int) {
        val request = switchesRequestProvider.getGetSwitchesListRequest(customerID)
        queueBaseModelRequest(
            request,
            switchesRequestListenerProvider.getGetSwitchesListRequestListener(
                request,
                mAlarmApplication
            )
        )
    }

    override fun sendTurnOnOffSwitchRequest(
        customerID: Int,
        switchOption: Int,
        switchId: List<Int>
    ) {
        // The provider takes the switch ids before the option, which is the reverse of this
        // method's parameter order.
        val request = switchesRequestProvider.getOnOffSwitchesRequest(
            customerID,
            switchId,
            switchOption
        )
        // The listener gets the switch option as well as the request itself.
        queueBaseModelRequest(
            request,
            switchesRequestListenerProvider.getOnOffSwitchesListRequestListener(
                request,
                mAlarmApplication,
                switchOption
            )
        )
    }
}
