/*
 * Shows one care receiver's feeling history. On start, it first shows a cached events summary if
 * one exists for this care receiver, and otherwise shows a loading state. It then always requests
 * a fresh 30-day summary through the client. When a summary response arrives through onUpdate, it
 * goes through the same view update, with events filtered to the past 30 days. Cached and fresh
 * data therefore share one rendering path.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter

import android.os.Bundle

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.client.GetAmbientCareReceiverEventsSummaryClient
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.client.GetAmbientCareReceiverEventsSummaryClientImpl
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view.AmbientCareGiverFeelingHistoryView
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.util.AmbientEventsUtil
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.GetAmbientCareReceiverEventsSummaryResponse
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenterImpl
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse

class AmbientCareGiverFeelingHistoryPresenterImpl(
        application: AlarmApplication,
        private val careReceiverId: Int,
        private val ambientEventsUtil: AmbientEventsUtil = AmbientEventsUtil()
) : AlarmPresenterImpl<AmbientCareGiverFeelingHistoryView, GetAmbientCareReceiverEventsSummaryClient>(application), AmbientCareGiverFeelingHistoryPresenter {

    override fun createClient(): GetAmbientCareReceiverEventsSummaryClient {
        return GetAmbientCareReceiverEventsSummaryClientImpl(mAlarmApplication, mAlarmApplication.requestProcessor, this)
    }

    override fun onStart() {
        super.onStart()
        val cachedResponse = mAlarmApplication.getCachedResponse(GetAmbientCareReceiverEventsSummaryResponse::class.java)?.ambientCareReceiverItem
        // The cache holds a single summary response, which may belong to another care receiver.
        // The ids are compared so that someone else's history is never shown; on a mismatch the
        // screen shows the loading state instead.
        if (cachedResponse != null && careReceiverId == cachedResponse.careReceiverId) {
            view?.updateFeelingHistoryScreen(cachedResponse.nickName, ambientEventsUtil.getFeelingEventsFromThePast30Days(cachedResponse.events), cachedResponse.lastInviteUpdate)
        } else {
            view?.showLoading()
        }

        // Request the last 30 days of events
        client?.doGetAmbientCareReceiverEventsSummaryRequest(careReceiverId, 30)
    }

    override fun <T : BaseResponse?> onUpdate(response: T, bundle: Bundle?) {
        // The base handling runs first. After that, this screen reacts only to summary responses.
        super.onUpdate(response, bundle)
        if (response is GetAmbientCareReceiverEventsSummaryResponse) {
            // A response without a receiver item is ignored, so the screen keeps whatever it
            // showed before.
            response.ambientCareReceiverItem?.let {
                view?.updateFeelingHistoryScreen(it.nickName, ambientEventsUtil.getFeelingEventsFromThePast30Days(it.events), it.lastInviteUpdate)
            }
        }
    }

}
