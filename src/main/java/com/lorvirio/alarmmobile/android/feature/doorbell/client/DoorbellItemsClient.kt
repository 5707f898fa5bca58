/*
 * Sends the commands available from a doorbell call screen to lights, readers, garage doors, locks
 * and partitions.
 */
package com.lorvirio.alarmmobile.android.feature.doorbell.client

import com.lorvirio.alarmmobile.android.feature.lights.webservice.response.LightItem
import com.lorvirio.alarmmobile.android.feature.security.businessobject.ArmingStateEnum
import com.lorvirio.alarmmobile.android.presenter.AlarmClient

/**
 * Commands for the devices shown on a doorbell call screen.
 */
interface DoorbellItemsClient : AlarmClient {
    fun sendLightRequest(lightItems: List<LightItem>)

    /**
     * Applies one int action to every reader id in the list.
     */
    fun sendReaderRequest(readerIds: ArrayList<Int>, action: Int)

    /**
     * Works on a single reader, unlike the list-based reader command.
     */
    fun sendReaderBuzzOpenRequest(readerId: Int)

    fun sendGarageDoorRequest(garageDoorIds: ArrayList<Int>, action: Int)

    fun sendLockRequest(lockIds: ArrayList<Int>, action: Int)

    /**
     * Moves every selected partition to the desired arming state.
     */
    fun sendArmingRequest(selectedPartitionIds: ArrayList<Int>, desiredState: ArmingStateEnum)

    fun sendGetDoorbellItemsRequest()

    fun sendBuzzOpenButterflyMXReaderRequest(readerId: Int)

    /**
     * The call is identified by both its id and its guid.
     */
    fun sendUpdateButterflyMXCallStatusRequest(callId: Int, callGuid: String, updatedType: String)
}
