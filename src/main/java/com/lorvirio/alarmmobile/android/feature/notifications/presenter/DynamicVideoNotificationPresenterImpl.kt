/*
 * Routes the user from a video notification to the right video screen. On start it asks its client
 * for the saved clip tied to the correlated event. When the response arrives through onUpdate, it
 * opens that clip, or the device's live video if none exists, and then sets routingComplete. After
 * that, later starts simply exit and repeated responses are ignored.
 */
package com.lorvirio.alarmmobile.android.feature.notifications.presenter

import android.os.Bundle
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.android.feature.notifications.ui.view.DynamicVideoNotificationView
import com.lorvirio.alarmmobile.android.feature.notifications.webservice.client.DynamicVideoNotificationClient
import com.lorvirio.alarmmobile.android.feature.notifications.webservice.client.DynamicVideoNotificationClientImpl
import com.lorvirio.alarmmobile.android.feature.video.savedclips.webservice.response.GetSavedClipByOVReadyEventResponse
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenterImpl
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.core.util.BaseLogger

class DynamicVideoNotificationPresenterImpl(private val application: AlarmApplication,
                                            private val msaManager: IMultiSystemAccessManager,
                                            private val correlatedId: Long,
                                            private val deviceTypeId: Int,
                                            private val deviceId: Int,
                                            private val eventTypeId: Int) :
        AlarmPresenterImpl<DynamicVideoNotificationView, DynamicVideoNotificationClient>(application, msaManager) {

    /**
     * Flag indicating whether we have already routed somewhere, preventing churn jumping between activities.
     */
    private var routingComplete: Boolean = false

    override fun onStart() {
        // -1 in either id marks missing input, so the screen exits with an error and sends no
        // request.
        if (correlatedId == -1L || eventTypeId == -1) {
            getView()?.exitWithErrorMessage(R.string.generic_dialog_network_error)
        } else if (!routingComplete) {
            client?.sendGetSavedClipByOVReadyEventRequest(correlatedId, eventTypeId)
        } else {
            view?.exit()
        }
    }

    /**
     * The base handler runs first, and only saved clip responses drive routing here.
     */
    override fun <T : BaseResponse> onUpdate(response: T, bundle: Bundle?) {
        super.onUpdate(response, bundle)
        if (response is GetSavedClipByOVReadyEventResponse) {
            handleGetSavedClipByOVReadyEventResponse(response)
        }
    }

    private fun handleGetSavedClipByOVReadyEventResponse(response: GetSavedClipByOVReadyEventResponse) {
        // With no view attached, the method returns before setting routingComplete, so a later
        // response can still route.
        val view = view ?: return
        if (routingComplete) {
            BaseLogger.i("Received another GetSavedClipByOVReadyEventResponse after initial routing had completed")
            return
        }
        routingComplete = true
        val savedClip = response.savedClipsHistoryItem
        // A null clip means none is saved yet. deviceTypeId 37 opens the doorbell live view and 11
        // opens the other live view; any other value opens nothing, even though routing is already
        // marked complete.
        if (savedClip != null) {
            view.launchSavedClip(savedClip.eventIdString)
        } else {
            // No saved clip yet, fall back to the live video of the device
            when (deviceTypeId) {
                37 -> {
                    view.launchLiveDoorbellVideo(deviceId)
                }
                11 -> {
                    view.launchLiveNonDoorbellVideo(deviceId)
                }
            }
        }
    }

    override fun createClient(): DynamicVideoNotificationClient {
        // Passing this presenter as the listener is what delivers responses back to onUpdate.
        return DynamicVideoNotificationClientImpl(mAlarmApplication, mAlarmApplication.requestProcessor, this)
    }
}
