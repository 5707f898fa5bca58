/*
 * Queues the menu screen's web requests through the queue inherited from AlarmClientImpl and tells
 * that base client which finished request should update this screen. A review request goes out for
 * the currently selected customer with the MENU prompt type. A system-group menu request carries
 * the caller's Bundle along with it.
 */
package com.lorvirio.alarmmobile.android.menu.client

import android.os.Bundle

import com.lorvirio.alarmmobile.android.businessobject.PromptTypeEnum
import com.lorvirio.alarmmobile.android.feature.enterprise.webservice.request.GetSystemGroupMenuRequest
import com.lorvirio.alarmmobile.android.presenter.AlarmClient
import com.lorvirio.alarmmobile.android.presenter.AlarmClientImpl
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import com.lorvirio.alarmmobile.android.webservice.listener.BaseModelRequestListener
import com.lorvirio.alarmmobile.android.webservice.request.ReviewAppRequest
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor

class MenuClientImpl(
    application: AlarmApplication,
    requestProcessor: IRequestProcessor,
    listener: AlarmClient.AlarmClientListener
) : AlarmClientImpl(application, requestProcessor, listener), MenuClient {
    override fun isUpdateRelevant(requestClass: String): Boolean {
        // Relevance is matched on the canonical class name string, so only
        // GetSystemGroupMenuRequest itself returns true; any other class, including a subclass,
        // returns false.
        return GetSystemGroupMenuRequest::class.java.canonicalName == requestClass
    }

    override fun doReviewAppRequest(reviewType: Int) {
        val reviewAppRequest = ReviewAppRequest(mAlarmApplication.selectedCustomerId, reviewType, PromptTypeEnum.MENU)
        queueBaseModelRequest(reviewAppRequest, BaseModelRequestListener(reviewAppRequest, mAlarmApplication))
    }

    override fun doSystemGroupMenuRequest(selectedSystemId: Int, extraData: Bundle) {
        queueBaseModelRequest(GetSystemGroupMenuRequest(selectedSystemId), extraData)
    }

}
