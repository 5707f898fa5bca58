/*
 * Implements the smart arming client on top of AlarmClientImpl. Each public call has
 * SmartArmingRulesRequestProvider build the request for the customer and then passes it to the
 * inherited queueBaseModelRequest with the caller's listener, which may be null. isUpdateRelevant
 * lets the base class ask whether a model name belongs to one of the two request types this client
 * sends.
 */
package com.lorvirio.alarmmobile.android.feature.security.smartarming.client

import com.lorvirio.alarmmobile.android.feature.security.smartarming.webservices.request.GetSmartArmingRulesRequest
import com.lorvirio.alarmmobile.android.feature.security.smartarming.webservices.request.SmartArmingRulesRequestProvider
import com.lorvirio.alarmmobile.android.feature.security.smartarming.webservices.request.UpdateSmartArmingRuleStateRequest
import com.lorvirio.alarmmobile.android.feature.security.smartarming.webservices.response.GetSmartArmingRulesResponse
import com.lorvirio.alarmmobile.android.feature.security.smartarming.webservices.response.UpdateSmartArmingRuleStateResponse
import com.lorvirio.alarmmobile.android.presenter.AlarmClient
import com.lorvirio.alarmmobile.android.presenter.AlarmClientImpl
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import com.lorvirio.alarmmobile.android.webservice.listener.BaseModelRequestListener
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor

/**
 * The request provider defaults to a new instance, but a caller can pass its own builder.
 */
class SmartArmingClientImpl(
    application: AlarmApplication?,
    processor: IRequestProcessor?,
    listener: AlarmClient.AlarmClientListener,
    private val smartArmingRulesRequestProvider: SmartArmingRulesRequestProvider = SmartArmingRulesRequestProvider()
) : AlarmClientImpl(application, processor, listener), SmartArmingClient {

    /**
     * The match is on the request classes' canonical names, so a null model name or one from any
     * other request returns false.
     */
    override fun isUpdateRelevant(modelName: String?): Boolean {
        return GetSmartArmingRulesRequest::class.java.canonicalName == modelName ||
               UpdateSmartArmingRuleStateRequest::class.java.canonicalName == modelName
    }

    override fun doGetSmartArmingRulesRequest(customerId: Int, listener: BaseModelRequestListener<GetSmartArmingRulesResponse>?) {
        // The presenter omits the listener, so the default null passes straight through here.
        queueBaseModelRequest(smartArmingRulesRequestProvider.doGetSmartArmingRulesRequest(customerId), listener)
    }

    override fun doUpdateRuleStateRequest(customerId: Int, isWakeUp: Boolean, isEnabled: Boolean, listener: BaseModelRequestListener<UpdateSmartArmingRuleStateResponse>?) {
        // The provider receives all three values unchanged and builds the update request from
        // them.
        queueBaseModelRequest(smartArmingRulesRequestProvider.doUpdateRuleStateRequest(customerId, isWakeUp, isEnabled), listener)
    }
}
