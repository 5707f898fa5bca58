/*
 * Requests saved clip history for one fixed device filter type and passes the results to an
 * AlarmResponseReceivedListener. getSavedClips sends the request through the client that the base
 * class creates lazily, with this repository set as that client's listener. Responses then come
 * back through onUpdate, which forwards a history response only when the filter type recorded in
 * its request bundle matches this repository's own type.
 */
package com.lorvirio.alarmmobile.android.feature.video.savedclips.repository

import android.os.Bundle

import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.SavedClipsFilter
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.VideoEventTypeFilterEnum
import com.lorvirio.alarmmobile.android.feature.video.savedclips.client.AlarmRepositorySavedClipsVideoClient
import com.lorvirio.alarmmobile.android.feature.video.savedclips.client.AlarmRepositorySavedClipsVideoClientImpl
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest
import com.lorvirio.alarmmobile.android.webservice.request.SavedClipsHistoryRequest
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.android.webservice.response.GetSavedClipsHistoryResponse

/**
 * Repository responsible for initiating and handling responses from the AlarmRepositorySavedClipsVideoClient.
 */
class AlarmSavedClipsVideoRepositoryImpl(
    private val alarmApplication: AlarmApplication,
    private val clipFilterType: VideoEventTypeFilterEnum,
    private val alarmResponseReceivedListener: AlarmResponseReceivedListener,
) : BaseSavedClipsVideoRepositoryImpl<AlarmRepositorySavedClipsVideoClient>() {

    override fun createClient(): AlarmRepositorySavedClipsVideoClient {
        // Passing this as the listener is what routes onUpdate and onNoConnection from the client
        // back into this repository.
        return AlarmRepositorySavedClipsVideoClientImpl(
            application = alarmApplication,
            requestProcessor = alarmApplication.requestProcessor,
            listener = this,
        )
    }

    override fun getSavedClips(savedClipsFilter: SavedClipsFilter) {
        // The filter type is passed along with the request so that the response's bundle can be
        // matched against clipFilterType in onUpdate.
        client.doGetSavedClipsHistoryRequest(savedClipsFilter, clipFilterType)
    }

    // region AlarmClientListener
    override fun <T : BaseResponse> onUpdate(response: T, requestBundle: Bundle?) {
        // A null bundle or a missing key both count as ALL_DEVICES. For example, such a response
        // is accepted by a repository built with ALL_DEVICES and dropped by one whose filter has
        // another value.
        val requestFilterType = requestBundle?.getInt("alarm_repository_clip_filter_type", VideoEventTypeFilterEnum.ALL_DEVICES.value) ?: VideoEventTypeFilterEnum.ALL_DEVICES.value
        val currentFilterType = clipFilterType.value

        //only listening for responses sent from this class.
        if (response is GetSavedClipsHistoryResponse && currentFilterType == requestFilterType) {
            handleSavedClipsHistoryResponse(response)
        }
    }

    /**
     * Only no-connection failures of a SavedClipsHistoryRequest reach the listener; a failure of
     * any other request type is ignored here.
     */
    override fun <T : BaseTokenRequest<*>> onNoConnection(request: T) {
        (request as? SavedClipsHistoryRequest)?.let {
            alarmResponseReceivedListener.onNoInternetConnection(it)
        }
    }
    // endregion

    // region handleResponse
    private fun handleSavedClipsHistoryResponse(savedClipsHistoryResponse: GetSavedClipsHistoryResponse) {
        alarmResponseReceivedListener.onSavedClipsHistoryResponseReceived(savedClipsHistoryResponse.savedClipsHistoryItems)
    }
    // endregion
}
