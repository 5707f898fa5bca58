/*
 * Turns the bypass screen's actions into web service calls. Each method builds a request, pairs it
 * with a listener, and hands both to queueBaseModelRequest, inherited from AlarmClientImpl. Sensor
 * choices arrive in two forms: strings that go into the request, and id lists that only the
 * listener receives. isUpdateRelevant filters update notifications by request class name, so this
 * client responds only to security system list, bypass and sensor status results.
 */
package com.lorvirio.alarmmobile.android.feature.security.bypasssensors

import com.lorvirio.alarmmobile.android.feature.security.businessobject.ArmingOptionEnum
import com.lorvirio.alarmmobile.android.feature.security.businessobject.ArmingStateEnum
import com.lorvirio.alarmmobile.android.feature.security.util.ArmingUtils
import com.lorvirio.alarmmobile.android.feature.security.webservice.listener.BypassSensorsRequestListener
import com.lorvirio.alarmmobile.android.feature.security.webservice.listener.SendArmingCommandForPartitionsRequestListener
import com.lorvirio.alarmmobile.android.feature.security.webservice.request.BypassSensorsRequest
import com.lorvirio.alarmmobile.android.feature.security.webservice.request.SecuritySystemListRequest
import com.lorvirio.alarmmobile.android.feature.security.webservice.request.SendArmingCommandForPartitionsRequest
import com.lorvirio.alarmmobile.android.feature.sensor.webservice.request.GetSensorStatusItemListRequest
import com.lorvirio.alarmmobile.android.presenter.AlarmClient
import com.lorvirio.alarmmobile.android.presenter.AlarmClientImpl
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor

import java.util.ArrayList

class BypassSensorsClientImpl(application: AlarmApplication, processor: IRequestProcessor, listener: AlarmClient.AlarmClientListener) : AlarmClientImpl(application, processor, listener), BypassSensorsClient {

    /**
     * This method adds a SendArmingCommandForPartitionsRequest and a
     * SendArmingCommandForPartitionsRequestListener
     */
    override fun doSendArmingCommand(systemId: Int, desiredState: ArmingStateEnum, selectedArmingOptions: Set<ArmingOptionEnum>,
                                     partitionIds: ArrayList<Int>, sensorsToBypass: String, sensorsToUnbypass: String,
                                     sensorsIdsToBypass: ArrayList<Int>, sensorsIdsToUnbypass: ArrayList<Int>) {

        val request = SendArmingCommandForPartitionsRequest(systemId, partitionIds, desiredState, selectedArmingOptions, sensorsToBypass, sensorsToUnbypass)
        // The listener gets the state derived from desiredState and the chosen options, while the
        // request keeps the raw desiredState and options as passed in.
        val desiredStateEnum = ArmingUtils.getDesiredStateForStateAndOptions(desiredState, selectedArmingOptions)
        // The two id lists and the fixed "Feature Screen" label reach only the listener, never the
        // request, so any per-sensor handling of the result must live in the listener.
        val listener = SendArmingCommandForPartitionsRequestListener(request, mAlarmApplication, partitionIds, desiredStateEnum, sensorsIdsToBypass, sensorsIdsToUnbypass, "Feature Screen")
        queueBaseModelRequest(request, listener)
    }

    /**
     * Initiate a BypassSensorsRequest and BypassSensorsRequestListener
     */
    override fun doSendBypassSensorsRequest(systemId: Int, sensorsToBypass: String, sensorsToUnbypass: String,
                                            sensorsIdsToBypass: ArrayList<Int>, sensorsIdsToUnbypass: ArrayList<Int>) {

        val request = BypassSensorsRequest(systemId, sensorsToBypass, sensorsToUnbypass)
        // As with the arming command, the request carries only the system id and the two sensor
        // strings, while the id lists go only to the listener.
        val listener = BypassSensorsRequestListener(request, mAlarmApplication, sensorsIdsToBypass, sensorsIdsToUnbypass)
        queueBaseModelRequest(request, listener)
    }

    /**
     * Returns true only when response exactly equals one of three request class canonical names. A
     * null response, or the name of SendArmingCommandForPartitionsRequest, gives false.
     */
    override fun isUpdateRelevant(response: String?): Boolean {
        return response == SecuritySystemListRequest::class.java.canonicalName ||
                response == BypassSensorsRequest::class.java.canonicalName ||
                response == GetSensorStatusItemListRequest::class.java.canonicalName
    }

}
