/*
 * Carries the system reminders returned after a state transition; the second constructor takes the
 * token status and reminder list straight from a dashboard response.
 */
package com.lorvirio.alarmmobile.android.feature.systemreminders.webservice.response

import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardResponse

class TransitionSystemReminderStateResponse : BaseResponse {
    companion object {}

    constructor() {}

    constructor(dashboardResponse: GetDashboardResponse) {
        this.tokenStatus = dashboardResponse.tokenStatus
        this.systemReminderItems = dashboardResponse.systemReminderItems
    }

    var systemReminderItems: ArrayList<SystemReminderItem> = arrayListOf()
}
