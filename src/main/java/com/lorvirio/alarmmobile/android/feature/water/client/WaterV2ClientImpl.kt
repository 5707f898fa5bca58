/*
 * Sends water requests through the shared alarm client base. Each call builds a request for the
 * currently selected customer and queues it. Only results of the water-list request count as
 * relevant updates for this client. Valve commands get their own listener, which receives the same
 * request, the valve list, the device id and the caller's origin.
 */
package com.lorvirio.alarmmobile.android.feature.water.client

import com.lorvirio.alarmmobile.android.feature.water.webservice.request.GetWaterListRequest
import com.lorvirio.alarmmobile.android.presenter.AlarmClient
import com.lorvirio.alarmmobile.android.presenter.AlarmClientImpl
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import com.lorvirio.alarmmobile.android.webservice.listener.OpenCloseWaterValvesRequestListener
import com.lorvirio.alarmmobile.android.webservice.request.OpenCloseWaterValvesRequest
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor

import java.util.ArrayList

class WaterV2ClientImpl(application: AlarmApplication,
                        requestProcessor: IRequestProcessor,
                        listener: AlarmClient.AlarmClientListener)
    : AlarmClientImpl(application, requestProcessor, listener), WaterV2Client {

    /**
     * Compares the action with the request class's canonical name, so a null action or any other
     * request is not relevant.
     */
    override fun isUpdateRelevant(action: String?): Boolean =
            action == GetWaterListRequest::class.java.canonicalName

    override fun getWaterList() {
        queueBaseModelRequest(GetWaterListRequest(mAlarmApplication.selectedCustomerId))
    }

    override fun openCloseWaterMeterValve(deviceId: Int, desiredState: Int, addToPendingCommands: Boolean, comingFrom: String) {

        // The valve is polled until it reports the state asked for (3 open, 2 closed).
        val valveIds = ArrayList<Int>()
        valveIds.add(deviceId)

        val request = OpenCloseWaterValvesRequest(mAlarmApplication.selectedCustomerId,
                valveIds,
                deviceId,
                desiredState == 3)

        val listener = OpenCloseWaterValvesRequestListener(request, mAlarmApplication, valveIds, deviceId, comingFrom)

        queueBaseModelRequest(request, listener)
    }
}
