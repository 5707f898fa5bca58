/*
 * Holds the task list from a tasks reply or from a dashboard reply, keeping only the items whose
 * isSupported() returns true.
 */
package com.lorvirio.alarmmobile.android.feature.tasks.webservice.response

import com.lorvirio.alarmmobile.android.feature.tasks.businessobject.TaskItem
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardResponse

class GetTasksResponse : BaseResponse {
    /**
     * A null dashboard list becomes an empty list instead of failing.
     */
    constructor(dashboardResponse: GetDashboardResponse) : this(dashboardResponse.taskItemsList ?: ArrayList<TaskItem>())
    constructor(taskItemsList: List<TaskItem> = ArrayList<TaskItem>()) {
        // This assignment goes through the setter below, so constructor input is filtered as well.
        this.taskItemsList = taskItemsList
    }
    // Only supported task items are kept
    var taskItemsList: List<TaskItem> = ArrayList<TaskItem>()
        set(value) {
            field = value.filter { it.isSupported() }
        }

    companion object
}
