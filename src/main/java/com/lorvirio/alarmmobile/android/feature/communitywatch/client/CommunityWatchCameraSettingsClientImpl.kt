/*
 * Gives the camera settings screen one client that handles its Community Watch calls. It queues
 * the camera opt-in device list request itself. Engagement status reads and writes go to a
 * CommunityWatchEngagementClient, and single-camera opt-in saves go to a
 * CommunityWatchCameraSettingsSelectClient. By default both delegates are built from the same
 * application, processor and listener passed in here, so they are separate AlarmClientImpl
 * instances with their own queues. Passing the delegates in through the constructor lets other
 * implementations replace them.
 */
package com.lorvirio.alarmmobile.android.feature.communitywatch.client

import com.lorvirio.alarmmobile.android.feature.communitywatch.businessobject.OptInEnum
import com.lorvirio.alarmmobile.android.feature.communitywatch.webservice.request.GetCommunityWatchDevicesRequest
import com.lorvirio.alarmmobile.android.feature.communitywatch.webservice.request.GetCommunityWatchEngagementStatusRequest
import com.lorvirio.alarmmobile.android.feature.communitywatch.webservice.response.GetCommunityWatchEngagementStatusResponse
import com.lorvirio.alarmmobile.android.presenter.AlarmClient
import com.lorvirio.alarmmobile.android.presenter.AlarmClientImpl
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import com.lorvirio.alarmmobile.android.webservice.listener.BaseModelRequestListener
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor

class CommunityWatchCameraSettingsClientImpl(
        application: AlarmApplication?,
        processor: IRequestProcessor?,
        listener: AlarmClient.AlarmClientListener?,
        private val cwEngagementClient :
        CommunityWatchEngagementClient =
                CommunityWatchEngagementClientImpl(application, processor, listener),
        private val cwCameraSettingsSelectClient :
        CommunityWatchCameraSettingsSelectClient =
                CommunityWatchCameraSettingsSelectClientImpl(application, processor, listener)
) :

        CommunityWatchCameraSettingsClient, AlarmClientImpl(application, processor, listener) {

    /**
     * Returns true only when the name equals the canonical name of the devices request or of the
     * engagement status request, and false for null. The engagement status request counts even
     * though the delegate queues it.
     */
    override fun isUpdateRelevant(requestClass: String?) =
            requestClass == GetCommunityWatchDevicesRequest::class.java.canonicalName ||
                    requestClass == GetCommunityWatchEngagementStatusRequest::class.java.canonicalName

    /**
     * Queues the request on this client without a per-call listener. The engagement methods below
     * do take a caller's listener.
     */
    override fun doGetCamerasOptIn(forAccountId : Int) {
        queueBaseModelRequest(GetCommunityWatchDevicesRequest(forAccountId))
    }

    override fun doGetCommunityWatchEngagementStatus(accountId: Int, listener: BaseModelRequestListener<GetCommunityWatchEngagementStatusResponse>?) {
            // Hands the call to the engagement client unchanged, so the caller's listener gets the
            // response.
            cwEngagementClient.doGetCommunityWatchEngagementStatus(accountId, listener);
    }

    override fun doSetCommunityWatchEngagementStatus(accountId: Int, optInOffset: Int, listener: BaseModelRequestListener<BaseResponse>?) {
            // Passes the offset through without checking it. The engagement client also clears the
            // cached status response.
            cwEngagementClient.doSetCommunityWatchEngagementStatus(accountId, optInOffset, listener);
    }

    override fun saveCameraOptIn(accountId: Int, deviceId: Int, optIn: OptInEnum) {
        // Only this method uses the select client. The save is queued on the select client, not on
        // this one.
        cwCameraSettingsSelectClient.saveCameraOptIn(accountId, deviceId, optIn)
    }
}
