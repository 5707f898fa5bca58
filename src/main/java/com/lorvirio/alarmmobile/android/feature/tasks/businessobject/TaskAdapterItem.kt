package com.lorvirio.alarmmobile.android.feature.tasks.businessobject

/**
 * wrapper class for TaskItems in the task adapter, with their in-progress state
 */
data class TaskAdapterItem(val taskItem: TaskItem, var inProgress: Boolean)
