/*
 * Display and navigation calls the shared task presenter makes on both task screens: replacing the
 * row list or one row, opening a task's dialog, and launching the notifications, scenes or a web
 * view screen with a title.
 */
package com.lorvirio.alarmmobile.android.feature.tasks.ui.view

import com.lorvirio.alarmmobile.android.businessobject.WebViewItemEnum
import com.lorvirio.alarmmobile.android.feature.tasks.businessobject.TaskAdapterItem
import com.lorvirio.alarmmobile.android.feature.tasks.businessobject.TaskItem

/**
 * What the task card and the task list screen both show and launch.
 */
interface BaseTasksView {
    fun updateTaskItemsList(tasks: ArrayList<TaskAdapterItem>)

    fun updateTaskItem(task: TaskAdapterItem, position: Int?)

    fun showTaskItemDialog(task: TaskItem)

    fun launchEmberWebViewFragment(webViewItem: WebViewItemEnum, title: String)

    fun launchNotificationsFragment()

    fun launchScenesFragment()
}
