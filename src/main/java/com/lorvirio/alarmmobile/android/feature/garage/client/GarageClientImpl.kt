/*
 * Sends garage door commands through the shared AlarmClientImpl queue and tells it which request
 * types concern its listener. A single-door command becomes a one-element id list. That same list
 * goes both into the request and into the OpenCloseGarageDoorsRequestListener, which starts
 * polling the door once the reply arrives. The command is also logged to analytics with the source
 * "Action Sheet".
 */
package com.lorvirio.alarmmobile.android.feature.garage.client

import com.lorvirio.alarmmobile.android.feature.garage.webservice.listener.OpenCloseGarageDoorsRequestListener
import com.lorvirio.alarmmobile.android.feature.garage.webservice.request.GarageDoorsListRequest
import com.lorvirio.alarmmobile.android.feature.garage.webservice.request.OpenCloseGarageDoorsRequest
import com.lorvirio.alarmmobile.android.presenter.AlarmClient
import com.lorvirio.alarmmobile.android.presenter.AlarmClientImpl
import com.lorvirio.alarmmobile.android.util.ADCAnalyticsUtilsActions
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor

class GarageClientImpl(
    application: AlarmApplication,
    requestProcessor: IRequestProcessor,
    listener: AlarmClient.AlarmClientListener
) : AlarmClientImpl(application, requestProcessor, listener), GarageClient {

    override fun openCloseSingleGarageDoor(action: Int, customerId: Int, garageDoorId: Int, addToPendingCommands: Boolean) {
        val garageDoorIds = arrayListOf(garageDoorId)
        val request = OpenCloseGarageDoorsRequest(customerId, garageDoorIds, action, addToPendingCommands)

        // Only 3 is logged as Open; any other action, such as 2, is logged as Close.
        ADCAnalyticsUtilsActions.feature("Garage Doors", "Action Sheet", if (action == 3) "Open" else "Close")
        queueBaseModelRequest(request,
                OpenCloseGarageDoorsRequestListener(request, mAlarmApplication, garageDoorIds, action, "Action Sheet"))
    }

    /**
     * The garage door list and door commands both change what the sheet shows.
     */
    override fun isUpdateRelevant(className: String?): Boolean {
        // A null className equals neither name, so the result is false.
        return className == GarageDoorsListRequest::class.java.canonicalName ||
                className == OpenCloseGarageDoorsRequest::class.java.canonicalName
    }
}
