/*
 * Adapts the app's web-service and geofence listener interfaces to a single callback. Responses
 * from a fixed set of request classes, and successful fence-crossing results, go to the
 * constructor lambda; every other event is ignored. The owner receives the raw response object, so
 * it has to check the type itself, and extras bundles are never forwarded.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.model

import android.os.Bundle

import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.webservices.request.AddAmbientCareReceiverEventRequest
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.webservices.request.GetAmbientCareReceiverDataRequest
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.webservices.request.SetAmbientCareReceiverPermissionsRequest
import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.request.FenceCrossedRequest
import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.request.StartTrackingPhoneRequest
import com.lorvirio.alarmmobile.android.webservice.listener.ModelDelegate
import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest
import com.lorvirio.alarmmobile.android.webservice.request.DashboardRequest
import com.lorvirio.alarmmobile.android.webservice.request.UberPausePushNotificationsRequest
import com.lorvirio.alarmmobile.android.webservice.request.UberSubscribeToPushNotificationsRequest
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.geoservices.listener.GeoFenceDelegate
import com.lorvirio.alarmmobile.geoservices.response.BaseGeoFenceResponse

class AmbientManagerModelDelegate(private val handleUpdate: (baseObj: Any?) -> Unit) : ModelDelegate, GeoFenceDelegate {
    /**
     * Matches by canonical class name. A null name, or a request class not listed here, returns
     * false, so its response never reaches handleUpdate; a new request type for this feature has
     * to be added here.
     */
    override fun isUpdateRelevant(className: String?) : Boolean {
        return className == DashboardRequest::class.java.canonicalName ||
                className == AddAmbientCareReceiverEventRequest::class.java.canonicalName ||
                className == UberSubscribeToPushNotificationsRequest::class.java.canonicalName ||
                className == UberPausePushNotificationsRequest::class.java.canonicalName ||
                className == StartTrackingPhoneRequest::class.java.canonicalName ||
                className == SetAmbientCareReceiverPermissionsRequest::class.java.canonicalName ||
                className == GetAmbientCareReceiverDataRequest::class.java.canonicalName
    }

    override fun <T : BaseResponse?> handleUpdate(response: T, extras: Bundle?) {
        // With one argument, this call resolves to the constructor lambda rather than to this
        // two-parameter method, so it does not recurse.
        handleUpdate(response)
    }
    /**
     * The completion, failure, no-connection, polling and retry callbacks are empty, so the owner
     * is not told about failed or offline requests through this delegate.
     */
    override fun doRequestFinished(extras: Bundle?) {}
    override fun handleHttpRequestFailed(extras: Bundle?) {}
    override fun <T : BaseTokenRequest<*>?> handleNoConnection(request: T) {}
    override fun isGeoFenceUpdateRelevant(className: String?): Boolean {
        // Only fence-crossing responses pass. handleSuccess then forwards them through the same
        // lambda as ordinary updates, while authentication failures are dropped.
        return className == FenceCrossedRequest::class.java.canonicalName
    }

    override fun <T : BaseGeoFenceResponse?> handleAuthenticationFailure(response: T, extras: Bundle?) {}
    override fun <T : BaseGeoFenceResponse?> handleSuccess(response: T, extras: Bundle?) {
        handleUpdate(response)
    }

    override fun handlePollingStarted(extras: Bundle?) {}
    override fun <T : BaseResponse?> uberPollingSucceeded(response: T, extras: Bundle?) {}
    override fun <T : BaseResponse?> uberPollingTimedOut(response: T, extras: Bundle?) {}
    override fun onRetryDialogCanceled(retryKey: String?) {}
    override fun onRetryDialogConfirmed(retryKey: String?) {}
}
