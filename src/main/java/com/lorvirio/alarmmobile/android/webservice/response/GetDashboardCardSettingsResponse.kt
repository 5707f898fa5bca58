package com.lorvirio.alarmmobile.android.webservice.response

/**
 * The cards of the home screen in their order, with whether each is shown.
 */
class GetDashboardCardSettingsResponse() : BaseResponse() {

    var dashboardCardSettingsList: ArrayList<DashboardCardListItem> = ArrayList()

    /**
     * The card settings that come with a dashboard answer.
     */
    constructor(response: GetDashboardResponse) : this() {
        tokenStatus = response.tokenStatus
        dashboardCardSettingsList = response.dashboardCardSettings ?: ArrayList()
    }
}
