/*
 * Turns a list of panic message items into one DismissPanicMessagesRequest for the selected
 * customer and queues it through the base client. Only dashboard request updates count as relevant
 * to this client.
 */
package com.lorvirio.alarmmobile.android.feature.standalonepanic.client

import com.lorvirio.alarmmobile.android.feature.standalonepanic.webservices.DismissPanicMessagesRequest
import com.lorvirio.alarmmobile.android.feature.standalonepanic.webservices.StandalonePanicMessageItem
import com.lorvirio.alarmmobile.android.presenter.AlarmClient
import com.lorvirio.alarmmobile.android.presenter.AlarmClientImpl
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import com.lorvirio.alarmmobile.android.webservice.request.DashboardRequest
import com.lorvirio.alarmmobile.core.util.BaseStringUtils
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import java.util.ArrayList

class PanicMessageClientImpl(
        application: AlarmApplication,
        processor: IRequestProcessor,
        listener: AlarmClient.AlarmClientListener) : AlarmClientImpl(application, processor, listener), PanicMessageClient {

    /**
     * Compares canonical class names, so only updates from DashboardRequest pass. A null type
     * gives false.
     */
    override fun isUpdateRelevant(type: String?): Boolean  {
        return type == DashboardRequest::class.java.canonicalName
    }

    override fun dismissPanicMessages(items: ArrayList<StandalonePanicMessageItem>?) {
        // A null or empty list queues nothing, so callers may pass the presenter's list unchecked.
        if (items == null || items.isEmpty()) {
            return
        }

        // Only the command ids are sent, in the same order as the items.
        val commandIds: ArrayList<Long> = arrayListOf()
        for (item in items) {
            commandIds.add(item.commandId)
        }

        // The customer id is read at call time from the application's current selection.
        val customerId = mAlarmApplication.selectedCustomerId
        val commandIdList = BaseStringUtils.buildLongList(commandIds)
        val dismissPanicMessagesRequest = DismissPanicMessagesRequest(customerId, commandIdList)
        queueBaseModelRequest(dismissPanicMessagesRequest)
    }
}
