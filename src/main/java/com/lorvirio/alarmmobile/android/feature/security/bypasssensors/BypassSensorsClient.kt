package com.lorvirio.alarmmobile.android.feature.security.bypasssensors

import com.lorvirio.alarmmobile.android.feature.security.businessobject.ArmingOptionEnum
import com.lorvirio.alarmmobile.android.feature.security.businessobject.ArmingStateEnum
import com.lorvirio.alarmmobile.android.presenter.AlarmClient
import java.util.ArrayList

/**
 * Sends the arming command with sensors to bypass, or the bypass command alone. Sensor strings are
 * "partitionId:sensorId,sensorId;" lists; the id lists are polled.
 */
interface BypassSensorsClient : AlarmClient {
    fun doSendArmingCommand(customerId: Int, armingState: ArmingStateEnum, armingOptions: Set<ArmingOptionEnum>,
                            partitionIds: ArrayList<Int>, bypassTheseSensors: String, unBypassTheseSensors: String,
                            bypassTheseSensorIds: ArrayList<Int>, unBypassTheseSensorIds: ArrayList<Int>)

    fun doSendBypassSensorsRequest(customerId: Int, bypassTheseSensors: String, unBypassTheseSensors: String,
                                   bypassTheseSensorIds: ArrayList<Int>, unBypassTheseSensorIds: ArrayList<Int>)
}
