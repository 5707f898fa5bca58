/*
 * Client contract for reading and writing the card settings of one dashboard, addressed by its
 * integer id, built on the general AlarmClient.
 */
package com.lorvirio.alarmmobile.android.feature.neweditdashboard.client

import com.lorvirio.alarmmobile.android.presenter.AlarmClient
import com.lorvirio.alarmmobile.android.webservice.response.DashboardCardListItem

import java.util.ArrayList

interface NewEditDashboardClient : AlarmClient {
    fun doGetDashboardCardSettingsRequest(dashboardId: Int)
    fun doSetDashboardCardSettingsRequest(dashboardId: Int, dashboardCardSettingsList: ArrayList<DashboardCardListItem>)
}
