/*
 * Declares the smart arming client: one call fetches a customer's rules and one switches a single
 * rule on or off, each with an optional listener for the reply.
 */
package com.lorvirio.alarmmobile.android.feature.security.smartarming.client

import com.lorvirio.alarmmobile.android.feature.security.smartarming.webservices.response.GetSmartArmingRulesResponse
import com.lorvirio.alarmmobile.android.feature.security.smartarming.webservices.response.UpdateSmartArmingRuleStateResponse
import com.lorvirio.alarmmobile.android.presenter.AlarmClient
import com.lorvirio.alarmmobile.android.webservice.listener.BaseModelRequestListener

interface SmartArmingClient : AlarmClient {
    fun doGetSmartArmingRulesRequest(customerId: Int, listener: BaseModelRequestListener<GetSmartArmingRulesResponse>? = null)
    /**
     * isWakeUp picks the rule the change applies to: true means the wake-up rule and false the
     * goodnight rule.
     */
    fun doUpdateRuleStateRequest(customerId: Int, isWakeUp: Boolean, isEnabled: Boolean, listener: BaseModelRequestListener<UpdateSmartArmingRuleStateResponse>? = null)
}
