/*
 * Queues three web requests through the AlarmClientImpl queue: the doorbell camera list, a live
 * stream start and a stream end. Each request carries the application's selected customer id. The
 * camera list request returns the Bundle it queued with its timestamp, and a caller can pass that
 * same Bundle to sendGetLiveVideoStreamRequest as its tracking extra. isUpdateRelevant limits
 * which request updates this client treats as its own.
 */
package com.lorvirio.alarmmobile.android.feature.video.doorbell

import android.os.Bundle
import com.lorvirio.alarmmobile.android.feature.video.businessobject.LiveVideoDeviceEnum
import com.lorvirio.alarmmobile.android.feature.video.webservice.request.EndLiveStreamRequest
import com.lorvirio.alarmmobile.android.feature.video.webservice.request.GetLiveVideoStreamRequest
import com.lorvirio.alarmmobile.android.presenter.AlarmClient
import com.lorvirio.alarmmobile.android.presenter.AlarmClientImpl
import com.lorvirio.alarmmobile.android.util.BundleUtils
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import com.lorvirio.alarmmobile.android.webservice.request.GetDoorbellCameraListRequest
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor

class DoorbellStreamManagerClientImpl /**
 * Creates a new instance of DoorbellStreamManagerClientImpl
 *
 * @param application injected application object
 * @param requestProcessor injected webservice client for sending requests and being polled
 * @param listener object used to make ServiceCalls to the calling activities
 */
(
    application: AlarmApplication,
    requestProcessor: IRequestProcessor,
    listener: AlarmClient.AlarmClientListener
) : AlarmClientImpl(application, requestProcessor, listener), DoorbellStreamManagerClient {

    companion object {
        private const val ARG_STREAM_REQUEST_TIME_STAMP = "ARG_STREAM_REQUEST_TIME_STAMP"
    }

    override fun sendGetDoorbellCameraListRequest(
        streamTimeStamp: Long,
        streamPageIndex: Int,
        desiredResponseSize: Int
    ): Bundle {
        // The same bundle instance is queued with the request and returned to the caller. The
        // caller therefore holds exactly the tracking extra attached to this request.
        val bundle = BundleUtils.newBundle(
            ARG_STREAM_REQUEST_TIME_STAMP,
            streamTimeStamp
        )
        queueBaseModelRequest(
            GetDoorbellCameraListRequest(
                mAlarmApplication.selectedCustomerId,
                streamPageIndex,
                desiredResponseSize
            ),
            bundle
        )
        return bundle
    }

    // These parameter names differ from the interface's, such as timestamp versus streamTimeStamp.
    // Kotlin named-argument calls made through the DoorbellStreamManagerClient type must use the
    // interface names.
    override fun sendGetLiveVideoStreamRequest(
        timestamp: Bundle,
        deviceId: Int,
        deviceType: LiveVideoDeviceEnum,
        callGuid: String?
    ) {
        queueBaseModelRequest(
            GetLiveVideoStreamRequest(
                mAlarmApplication.selectedCustomerId,
                deviceId,
                deviceType,
                callGuid
            ),
            timestamp
        )
    }

    override fun sendEndLiveStreamRequest(
        deviceId: Int,
        deviceType: LiveVideoDeviceEnum
    ) {
        // Unlike the other two requests, this one is queued without an extras bundle.
        queueBaseModelRequest(
            EndLiveStreamRequest(
                mAlarmApplication.selectedCustomerId,
                deviceId,
                deviceType
            )
        )
    }

    // The match is on each request's canonical class name, so only updates from these three
    // request types count as relevant. A null name matches none of them.
    override fun isUpdateRelevant(request: String?): Boolean {
        return (request == GetDoorbellCameraListRequest::class.java.canonicalName
                || request == GetLiveVideoStreamRequest::class.java.canonicalName
                || request == EndLiveStreamRequest::class.java.canonicalName)
    }

}
