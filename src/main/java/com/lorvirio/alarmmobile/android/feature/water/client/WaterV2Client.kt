/*
 * Declares the client calls that load the water device list and open or close a water meter valve.
 */
package com.lorvirio.alarmmobile.android.feature.water.client

import com.lorvirio.alarmmobile.android.presenter.AlarmClient

interface WaterV2Client : AlarmClient {

    fun getWaterList()

    fun openCloseWaterMeterValve(deviceId: Int, desiredState: Int, addToPendingCommands: Boolean, comingFrom: String)
}
