/*
 * Queues the CS contact list fetch and the CS contact reorder request through the inherited
 * queueBaseModelRequest. It reports, by class name, which finished request classes concern this
 * client.
 */
package com.lorvirio.alarmmobile.android.feature.csintegration.client

import com.lorvirio.alarmmobile.android.feature.csintegration.webservice.GetCSContactListRequest
import com.lorvirio.alarmmobile.android.presenter.AlarmClient
import com.lorvirio.alarmmobile.android.presenter.AlarmClientImpl
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import com.lorvirio.alarmmobile.android.webservice.request.SetCSContactsOrderRequest
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor

import java.util.ArrayList

/**
 * Implementation of [CSEmergencyContactsClient]
 */
class CSEmergencyContactsClientImpl
(application: AlarmApplication?, processor: IRequestProcessor?, client: AlarmClient.AlarmClientListener?) : AlarmClientImpl(application, processor, client), CSEmergencyContactsClient {

    override fun doGetCSContactListRequest(requestId: Int) {
        queueBaseModelRequest(GetCSContactListRequest(requestId))
    }

    override fun doSetCSContactsOrderRequest(
        requestId: Int,
        ecvContactIds: List<String>,
        nonEcvContactIds: List<String>
    ) {
        // Both id lists are copied into new ArrayLists, so later changes to the caller's lists do
        // not reach the queued request; the order of the ids is kept as given.
        queueBaseModelRequest(
            SetCSContactsOrderRequest(
                requestId,
                ArrayList(ecvContactIds),
                ArrayList(nonEcvContactIds)
            )
        )
    }

    // Matches on canonical class names; a null name matches neither and returns false.
    override fun isUpdateRelevant(className: String?): Boolean {
        return className == GetCSContactListRequest::class.java.canonicalName
                || className == SetCSContactsOrderRequest::class.java.canonicalName
    }
}
