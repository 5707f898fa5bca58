/*
 * Declares the switch client calls: fetching a customer's switches and turning the chosen switches
 * on or off.
 */
package com.lorvirio.alarmmobile.android.feature.switches.client

import com.lorvirio.alarmmobile.android.presenter.AlarmClient

interface SwitchClient : AlarmClient {
    fun doSwitchesRequest(customerID: Int)
    fun sendTurnOnOffSwitchRequest(customerID: Int, switchOption: Int, switchId: List<Int>)
}
