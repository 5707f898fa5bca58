/*
 * Implements the dashboard card client by wrapping each call in a request object and queueing it
 * through the inherited queueBaseModelRequest, so neither method returns a result directly.
 * isUpdateRelevant ties incoming updates back to this client by matching the canonical names of
 * the two request classes it queues.
 */
package com.lorvirio.alarmmobile.android.feature.neweditdashboard.client

import com.lorvirio.alarmmobile.android.presenter.AlarmClient
import com.lorvirio.alarmmobile.android.presenter.AlarmClientImpl
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import com.lorvirio.alarmmobile.android.webservice.request.GetDashboardCardSettingsRequest
import com.lorvirio.alarmmobile.android.webservice.request.SetDashboardCardSettingsRequest
import com.lorvirio.alarmmobile.android.webservice.response.DashboardCardListItem
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor

import java.util.ArrayList

class NewEditDashboardClientImpl(
    application: AlarmApplication,
    requestProcessor: IRequestProcessor,
    alarmClientListener: AlarmClient.AlarmClientListener
) : AlarmClientImpl(application, requestProcessor, alarmClientListener), NewEditDashboardClient {

    override fun doSetDashboardCardSettingsRequest(
        dashboardId: Int,
        dashboardCardSettingsList: ArrayList<DashboardCardListItem>
    ) {
        // The set request carries both the dashboard id and the full list of card items to store.
        queueBaseModelRequest(SetDashboardCardSettingsRequest(dashboardId, dashboardCardSettingsList))
    }

    override fun doGetDashboardCardSettingsRequest(dashboardId: Int) {
        queueBaseModelRequest(GetDashboardCardSettingsRequest(dashboardId))
    }

    /**
     * Only the two request types queued by this client count as relevant; a null name or any other
     * class name yields false.
     */
    override fun isUpdateRelevant(requestCanonicalName: String?): Boolean {
        return requestCanonicalName == SetDashboardCardSettingsRequest::class.java.canonicalName
                || requestCanonicalName == GetDashboardCardSettingsRequest::class.java.canonicalName
    }
}
