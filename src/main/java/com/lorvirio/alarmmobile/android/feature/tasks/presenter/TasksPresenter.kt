package com.lorvirio.alarmmobile.android.feature.tasks.presenter

import com.lorvirio.alarmmobile.android.feature.tasks.businessobject.FeatureEnum
import com.lorvirio.alarmmobile.android.feature.tasks.businessobject.TaskItem

/**
 * What the task card and the task list screen both let the user do with a task.
 */
interface TasksPresenter {
    fun onTaskItemSelected(taskItem: TaskItem)

    /**
     * The user chose the task's action (its feature screen).
     */
    fun onTaskActionSelected(featureEnum: FeatureEnum)

    fun onTaskMarkedCompleted(featureEnum: FeatureEnum)
}
