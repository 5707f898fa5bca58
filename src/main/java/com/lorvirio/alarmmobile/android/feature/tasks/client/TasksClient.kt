/*
 * Requests the task screens send: fetch the task list, and report one feature's task as completed.
 */
package com.lorvirio.alarmmobile.android.feature.tasks.client

import com.lorvirio.alarmmobile.android.feature.tasks.businessobject.FeatureEnum
import com.lorvirio.alarmmobile.android.presenter.AlarmClient

interface TasksClient : AlarmClient {
    fun doGetTasksRequest()

    fun doSetTaskCompletedRequest(feature: FeatureEnum)
}
