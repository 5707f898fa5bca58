/*
 * Implements the saved-clips history client on top of AlarmClientImpl. A call to
 * doGetSavedClipsHistoryRequest builds a SavedClipsHistoryRequest for the currently selected
 * customer and queues it with a Bundle that carries the event-type filter. isUpdateRelevant limits
 * the finished requests this client treats as its own to that one request class.
 */
package com.lorvirio.alarmmobile.android.feature.video.savedclips.client

import android.os.Bundle

import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.SavedClipsFilter
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.VideoEventTypeFilterEnum
import com.lorvirio.alarmmobile.android.presenter.AlarmClient
import com.lorvirio.alarmmobile.android.presenter.AlarmClientImpl
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import com.lorvirio.alarmmobile.android.webservice.request.SavedClipsHistoryRequest
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor

class AlarmRepositorySavedClipsVideoClientImpl(
    application: AlarmApplication,
    requestProcessor: IRequestProcessor,
    listener: AlarmClient.AlarmClientListener
) : AlarmClientImpl(application, requestProcessor, listener), AlarmRepositorySavedClipsVideoClient {

    /**
     * Matches by canonical class name, so a null name is never relevant.
     */
    override fun isUpdateRelevant(baseRequestCanonicalName: String?): Boolean {
        return SavedClipsHistoryRequest::class.java.canonicalName == baseRequestCanonicalName
    }

    override fun doGetSavedClipsHistoryRequest(selectedFilters: SavedClipsFilter, clipFilterType: VideoEventTypeFilterEnum) {

        val clipsRequest = SavedClipsHistoryRequest(
            mAlarmApplication.selectedCustomerId,
            selectedFilters
        )

        // The event-type filter is not part of the request itself; it travels beside the request
        // as the enum's int value under this key.
        val b = Bundle()
        b.putInt("alarm_repository_clip_filter_type", clipFilterType.value)
        queueBaseModelRequest(clipsRequest, b)
    }

    companion object
}
