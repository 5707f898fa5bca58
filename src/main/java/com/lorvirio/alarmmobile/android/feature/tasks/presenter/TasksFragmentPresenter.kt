/*
 * Presenter of the full task list screen. On top of the shared task actions, it adds a start hook
 * that takes the mailbox delegate with any task whose action was opened, and a back-press hook.
 */
package com.lorvirio.alarmmobile.android.feature.tasks.presenter

import com.lorvirio.alarmmobile.android.feature.tasks.businessobject.FeatureEnum
import com.lorvirio.alarmmobile.android.feature.tasks.client.TasksClient
import com.lorvirio.alarmmobile.android.feature.tasks.ui.view.TasksFragmentView
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenter
import com.lorvirio.alarmmobile.android.util.PresenterMailboxDelegate

interface TasksFragmentPresenter : AlarmPresenter<TasksFragmentView, TasksClient>, TasksPresenter {
    fun onStartCalled(delegate: PresenterMailboxDelegate<FeatureEnum>?)

    fun onBackPressed()
}
