/*
 * Implements the camera and doorbell list client over AlarmClientImpl. Each request is built for
 * the selected customer and queued with the same marker Bundle, and isUpdateRelevant accepts
 * either of the two request classes, so both count as relevant updates for this client.
 */
package com.lorvirio.alarmmobile.android.feature.video.savedclips.client

import android.os.Bundle

import com.lorvirio.alarmmobile.android.presenter.AlarmClient
import com.lorvirio.alarmmobile.android.presenter.AlarmClientImpl
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import com.lorvirio.alarmmobile.android.webservice.request.GetCameraListRequest
import com.lorvirio.alarmmobile.android.webservice.request.GetDoorbellCameraListRequest
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor

class NestRepositorySavedClipsVideoClientImpl(
    application: AlarmApplication,
    requestProcessor: IRequestProcessor,
    listener: AlarmClient.AlarmClientListener
) : AlarmClientImpl(application, requestProcessor, listener), NestRepositorySavedClipsVideoClient {

    /**
     * A name equal to neither canonical class name, including null, is not relevant.
     */
    override fun isUpdateRelevant(baseRequestCanonicalName: String?): Boolean {
        return GetCameraListRequest::class.java.canonicalName == baseRequestCanonicalName
            || GetDoorbellCameraListRequest::class.java.canonicalName == baseRequestCanonicalName
    }

    override fun doGetCameraListRequest() {
        queueBaseModelRequest(
            GetCameraListRequest(mAlarmApplication.selectedCustomerId),
            buildBundleForRequestFromNestRepository()
        )
    }

    override fun doGetDoorbellListRequest() {
        queueBaseModelRequest(GetDoorbellCameraListRequest(mAlarmApplication.selectedCustomerId), buildBundleForRequestFromNestRepository())
    }

    /**
     * Builds a fresh Bundle on every call that flags the request as coming from this repository;
     * both queue methods use it, so their requests carry the same marker.
     */
    private fun buildBundleForRequestFromNestRepository(): Bundle {
        return Bundle().apply {
            putBoolean("request_from_nest_repository", true)
        }
    }

    companion object
}
