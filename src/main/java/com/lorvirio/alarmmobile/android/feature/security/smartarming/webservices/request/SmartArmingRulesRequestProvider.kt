package com.lorvirio.alarmmobile.android.feature.security.smartarming.webservices.request

/**
 * Makes the smart arming requests, so the client can be given other ones.
 */
open class SmartArmingRulesRequestProvider {

    open fun doGetSmartArmingRulesRequest(customerId: Int) = GetSmartArmingRulesRequest(customerId)

    open fun doUpdateRuleStateRequest(customerId: Int, isWakeUp: Boolean, isEnabled: Boolean) =
        UpdateSmartArmingRuleStateRequest(customerId, isWakeUp, isEnabled)
}
