/*
 * Implements LocationClient on top of AlarmClientImpl and also acts as a GeoFenceDelegate, so it
 * takes part in two response paths. Most do* methods queue a request with queueBaseModelRequest,
 * and isUpdateRelevant lists their classes. The pause/unpause request instead goes through
 * queueBaseRequest with a BaseGeoFenceDelegateRequestListener, and isGeoFenceUpdateRelevant
 * matches it. Its outcome comes back through the handle* callbacks, which forward it to the
 * presenter. Those callbacks arrive only while the client is registered through
 * registerAsDelegate, and they stop after unregisterFromDelegates.
 */
package com.lorvirio.alarmmobile.android.feature.geoservices.client

import android.os.Bundle

import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.client.AmbientCareReceiverRequestBuilder
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.webservices.request.SetAmbientCareReceiverDeviceFenceLinksRequest
import com.lorvirio.alarmmobile.android.feature.geoservices.presenter.BaseLocationPresenter
import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.listener.BaseGeoFenceDelegateRequestListener
import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.request.GetGeoLocationSettingsRequest
import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.request.GetPhoneDeviceNameRequest
import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.request.PauseUnpauseTrackingRequest
import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.request.RegisterGeoDeviceRequest
import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.request.StartTrackingPhoneRequest
import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.response.PauseUnpauseTrackingResponse
import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.response.RegisterGeoDeviceResponse
import com.lorvirio.alarmmobile.android.presenter.AlarmClient
import com.lorvirio.alarmmobile.android.presenter.AlarmClientImpl
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import com.lorvirio.alarmmobile.android.webservice.listener.BaseModelRequestListener
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.geoservices.listener.GeoFenceDelegate
import com.lorvirio.alarmmobile.geoservices.response.BaseGeoFenceResponse

/**
 * A default, [IRequestProcessor]-backed client implementation for requests and handling responses for Location STS
 * data.
 *
 */
class LocationClientImpl constructor(
        application: AlarmApplication?,
        processor: IRequestProcessor?,
        listener: AlarmClient.AlarmClientListener?,
        private val requestBuilder: AmbientCareReceiverRequestBuilder) :
        AlarmClientImpl(application, processor, listener),
        LocationClient,
        GeoFenceDelegate {
    /**
     * Lets callers leave out the request builder, which then defaults to a new
     * AmbientCareReceiverRequestBuilder.
     */
    constructor(
        application: AlarmApplication?,
        processor: IRequestProcessor?,
        listener: AlarmClient.AlarmClientListener?) : this(application, processor, listener, AmbientCareReceiverRequestBuilder())

    /**
     * The base registration runs first. Then this client is added as a geofence delegate, without
     * which the handle* callbacks below would not be reached.
     */
    override fun registerAsDelegate() {
        super.registerAsDelegate()
        mAlarmApplication.addGeoFenceDelegate(this)
    }

    /**
     * Mirrors registerAsDelegate, so the client also stops being a geofence delegate when it is
     * unregistered.
     */
    override fun unregisterFromDelegates() {
        super.unregisterFromDelegates()
        mAlarmApplication.removeGeoFenceDelegate(this)
    }

    /**
     * PauseUnpauseTrackingRequest is deliberately absent because it is matched by
     * isGeoFenceUpdateRelevant instead. The helper adds GetGeoServicesFeaturesRequest to the list.
     * A null requestClass matches nothing and returns false.
     */
    override fun isUpdateRelevant(requestClass: String?): Boolean {
        return listOf(
                StartTrackingPhoneRequest::class.java.canonicalName,
                GetGeoLocationSettingsRequest::class.java.canonicalName,
                GetPhoneDeviceNameRequest::class.java.canonicalName,
                SetAmbientCareReceiverDeviceFenceLinksRequest::class.java.canonicalName,
                RegisterGeoDeviceRequest::class.java.canonicalName
        ).contains(requestClass) || LocationRequestClientHelper.isUpdateRelevant(requestClass)
    }

    override fun doGetGeoLocationSettingsRequest(id: Int) {
        queueBaseModelRequest(GetGeoLocationSettingsRequest(id))
    }

    override fun doPauseUnpauseTrackingRequest(deviceUid: String, haiku: String, password: String, id: Int, shouldPause: Boolean) {
        val request = PauseUnpauseTrackingRequest(deviceUid, haiku, password, id, shouldPause)
        // The Bundle stores shouldPause under EXTRA_PAUSE, the key that the three handle*
        // callbacks read back, so the presenter learns whether a pause or an unpause succeeded or
        // failed.
        queueBaseRequest(request, BaseGeoFenceDelegateRequestListener(
                request, mAlarmApplication, Bundle().apply { putBoolean(EXTRA_PAUSE, shouldPause) }))
    }

    override fun doStartTrackingPhoneRequest(id: Int, phoneDescription: String) {
        queueBaseModelRequest(StartTrackingPhoneRequest(id, phoneDescription))
    }

    override fun doRegisterGeoDevice(
            id: Int,
            deviceName: String,
            listener: BaseModelRequestListener<RegisterGeoDeviceResponse>?) {
        // Unlike most methods here, the request comes from requestBuilder. The listener may be
        // null, which is the default declared on LocationClient.
        this.queueBaseModelRequest(
                requestBuilder.buildRegisterGeoDeviceRequest(id, deviceName), listener)
    }

    override fun doGetPhoneDeviceNameRequest(id: Int) {
        queueBaseModelRequest(GetPhoneDeviceNameRequest(id))
    }

    override fun doSetAmbientCareReceiverDeviceFenceLinksRequest(id: Int, fenceId: Int) {
        // Also built through requestBuilder rather than constructed in place.
        this.queueBaseModelRequest(
                requestBuilder.buildSetAmbientCareReceiverDeviceFenceLinksRequest(id, fenceId))
    }

    /**
     * Only the pause/unpause request is routed to this client's geofence callbacks.
     */
    override fun isGeoFenceUpdateRelevant(requestClass: String): Boolean {
        return PauseUnpauseTrackingRequest::class.java.canonicalName == requestClass
    }

    /**
     * mClientListener is cast to BaseLocationPresenter, so this client expects to be built with a
     * presenter of that type.
     */
    override fun <T : BaseGeoFenceResponse> handleSuccess(response: T?, extraData: Bundle) {
        mAlarmApplication.post {
            // Only PauseUnpauseTrackingResponse is acted on. Any other response type, or a null
            // response, matches no branch and is ignored.
            when (response) {
                is PauseUnpauseTrackingResponse ->
                    (mClientListener as BaseLocationPresenter).onPauseUnpauseRequestSuccess(
                            extraData.getBoolean(EXTRA_PAUSE))
            }
        }
    }

    override fun <T : BaseGeoFenceResponse> handleAuthenticationFailure(response: T?, extraData: Bundle) {
        mAlarmApplication.post {
            // Same dispatch as handleSuccess: only a PauseUnpauseTrackingResponse reaches the
            // presenter, carrying the pause flag from the request.
            when (response) {
                is PauseUnpauseTrackingResponse ->
                    (mClientListener as BaseLocationPresenter).onPauseUnpauseRequestAuthenticationFailure(
                            extraData.getBoolean(EXTRA_PAUSE))
            }
        }
    }

    override fun handleHttpRequestFailed(extraData: Bundle) {
        mAlarmApplication.post {
            // When the "REQUEST_CLASS" entry is missing, the empty-string default matches no
            // branch, so the failure is ignored.
            val requestClass = extraData.getString("REQUEST_CLASS", "")
            when (requestClass) {
                PauseUnpauseTrackingRequest::class.java.canonicalName ->
                    (mClientListener as BaseLocationPresenter).onPauseUnpauseRequestHttpFailure(
                            extraData.getBoolean(EXTRA_PAUSE))
            }
        }
    }

    /**
     * Queues a GetGeoServicesFeaturesRequest through the shared helper, whose isUpdateRelevant is
     * included in this class's own check.
     */
    override fun sendGetGeoServicesFeaturesRequest(id: Int) {
        LocationRequestClientHelper.sendGetGeoServicesFeaturesRequest(this, id)
    }

    companion object {
        /**
         * Bundle key that carries shouldPause from doPauseUnpauseTrackingRequest to the handle*
         * callbacks.
         */
        private const val EXTRA_PAUSE = "EXTRA_PAUSE"
    }
}
