package com.lorvirio.alarmmobile.android.feature.garage.client

import com.lorvirio.alarmmobile.android.presenter.AlarmClient

interface GarageClient : AlarmClient {
    /**
     * Sends an open (3) or close (2) command to one garage door.
     */
    fun openCloseSingleGarageDoor(action: Int, customerId: Int, garageDoorId: Int, addToPendingCommands: Boolean)
}
