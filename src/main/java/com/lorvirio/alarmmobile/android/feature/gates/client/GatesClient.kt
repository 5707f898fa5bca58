package com.lorvirio.alarmmobile.android.feature.gates.client

import com.lorvirio.alarmmobile.android.presenter.AlarmClient

import java.util.ArrayList

interface GatesClient : AlarmClient {
    /**
     * Sends one command (3 open, 2 close) to the listed gates.
     */
    fun openCloseGatesRequest(customerId: Int, gateIds: ArrayList<Int>, command: Int, updateDashboard: Boolean)
}
