/*
 * Queues the WiFi card's router requests through the inherited AlarmClientImpl machinery. Each
 * request is scoped to the application's selected customer id at the moment of the call. The
 * profile-list and WPS requests go through queueBaseModelRequest with no listener of their own.
 * The pause request instead gets a PausePlayProfileRequestListener. isUpdateRelevant decides which
 * incoming responses this client treats as its updates.
 */
package com.lorvirio.alarmmobile.android.feature.wifi.client

import com.lorvirio.alarmmobile.android.feature.wifi.webservice.listener.PausePlayProfileRequestListener
import com.lorvirio.alarmmobile.android.feature.wifi.webservice.request.GetIQRouterDeviceListRequest
import com.lorvirio.alarmmobile.android.feature.wifi.webservice.request.GetIQRouterDeviceProfilesListRequest
import com.lorvirio.alarmmobile.android.feature.wifi.webservice.request.GetIQRouterWifiNetworksListRequest
import com.lorvirio.alarmmobile.android.feature.wifi.webservice.request.SetIQRouterWifiDeviceProfileEnabledStateRequest
import com.lorvirio.alarmmobile.android.feature.wifi.webservice.request.SetIQRouterWifiNetworkTriggerWPSRequest
import com.lorvirio.alarmmobile.android.presenter.AlarmClient
import com.lorvirio.alarmmobile.android.presenter.AlarmClientImpl
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor

class CardWifiClientImpl(
    application: AlarmApplication,
    requestProcessor: IRequestProcessor,
    listener: AlarmClient.AlarmClientListener
) : AlarmClientImpl(application, requestProcessor, listener), CardWifiClient {

    /**
     * Compares against the canonical class names of three request classes, so a null name never
     * matches. The WPS and pause-state request classes are not in this set.
     */
    override fun isUpdateRelevant(responseModelClassName: String?): Boolean =
        responseModelClassName == GetIQRouterWifiNetworksListRequest::class.java.canonicalName
                || responseModelClassName == GetIQRouterDeviceProfilesListRequest::class.java.canonicalName
                || responseModelClassName == GetIQRouterDeviceListRequest::class.java.canonicalName

    /**
     * selectedCustomerId is read when the call is made, so the request carries whichever customer
     * is selected at that moment.
     */
    override fun makeGetProfilesListRequest() {
        queueBaseModelRequest(
            GetIQRouterDeviceProfilesListRequest(
                mAlarmApplication.selectedCustomerId
            )
        )
    }

    override fun makeTriggerWPSRequest() {
        queueBaseModelRequest(
            SetIQRouterWifiNetworkTriggerWPSRequest(
                mAlarmApplication.selectedCustomerId
            )
        )
    }

    /**
     * The same request instance goes both to the queue and to the listener, along with routerId
     * and the application.
     */
    override fun makePauseProfileRequest(routerId: Int, profileId: String, isPaused: Boolean) {
        val request = SetIQRouterWifiDeviceProfileEnabledStateRequest(
            mAlarmApplication.selectedCustomerId,
            routerId,
            profileId,
            isPaused
        )
        queueBaseRequest(
            request,
            PausePlayProfileRequestListener(
                routerId,
                request,
                mAlarmApplication
            )
        )
    }
}
