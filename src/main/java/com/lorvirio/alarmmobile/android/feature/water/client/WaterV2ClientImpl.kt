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
     * Only water list results count as relevant updates; valve open/close responses do not.
     */
    override fun isUpdateRelevant(action: String?): Boolean =
            action == GetWaterListRequest::class.java.canonicalName

    override fun getWaterList() {
        // The request is tied to whichever customer is selected at call time.
        queueBaseModelRequest(GetWaterListRequest(mAlarmApplication.selectedCustomerId))
    }

    override fun openCloseWaterMeterValve(meterId: Int, valveId: Int, open: Boolean, comingFrom: String) {

        // The request takes a list of meter IDs, so the single meter is wrapped in a one-element
        // list. The listener receives that same list.
        val meterIds = ArrayList<Int>()
        meterIds.add(meterId)

        val request = OpenCloseWaterValvesRequest(mAlarmApplication.selectedCustomerId,
                meterIds,
                valveId,
                open)

        // The listener receives the request and the same meterIds and valveId, so it can handle
        // the response for this valve.
        val listener = OpenCloseWaterValvesRequestListener(request, mAlarmApplication, meterIds, valveId, comingFrom)

        queueBaseModelRequest(request, listener)
    }
}
