/*
 * Queues the CS account test mode options fetch and the set-system-on-test request through the
 * inherited queue, and attaches a dedicated listener only to the second one. Both request classes
 * are named as relevant updates.
 */
package com.lorvirio.alarmmobile.android.feature.csintegration.client

import com.lorvirio.alarmmobile.android.feature.csintegration.webservice.GetCsAccountTestModeOptionsRequest
import com.lorvirio.alarmmobile.android.feature.csintegration.webservice.SetSystemOnTestRequest
import com.lorvirio.alarmmobile.android.feature.csintegration.webservice.listener.CsSetSystemOnTestModeRequestListener
import com.lorvirio.alarmmobile.android.presenter.AlarmClient
import com.lorvirio.alarmmobile.android.presenter.AlarmClientImpl
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor

/**
 * Implementation of [CsSystemTestModeClient]
 */
class CsSystemTestModeClientImpl(
        alarmApplication: AlarmApplication,
        processor: IRequestProcessor?,
        client: AlarmClient.AlarmClientListener?)
    : AlarmClientImpl(alarmApplication, processor, client), CsSystemTestModeClient {

    override fun doGetCSAccountTestModeOptionsRequest(requestId: Int) {
        queueBaseModelRequest(GetCsAccountTestModeOptionsRequest(requestId))
    }

    override fun doSetSystemOnTestRequest(requestId: Int, isOn: Boolean, testModeOption: Int) {
        // Kept in a local so that the same instance is both queued and handed to its listener.
        val setSystemOnTestRequest = SetSystemOnTestRequest(requestId, isOn, testModeOption)

        // The listener also receives the inherited mAlarmApplication; the options fetch above is
        // queued without a listener.
        queueBaseModelRequest(setSystemOnTestRequest, CsSetSystemOnTestModeRequestListener(setSystemOnTestRequest, mAlarmApplication))
    }

    /**
     * A null or unrelated class name returns false.
     */
    override fun isUpdateRelevant(className: String?): Boolean {
        return className == GetCsAccountTestModeOptionsRequest::class.java.canonicalName
                || className == SetSystemOnTestRequest::class.java.canonicalName
    }

}
