package com.lorvirio.alarmmobile.android.feature.tasks.presenter

import com.lorvirio.alarmmobile.android.feature.tasks.businessobject.FeatureEnum
import com.lorvirio.alarmmobile.android.feature.tasks.client.TasksClient
import com.lorvirio.alarmmobile.android.feature.tasks.ui.view.CardTasksView
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenter
import com.lorvirio.alarmmobile.android.util.PresenterMailboxDelegate

interface CardTasksPresenter : AlarmPresenter<CardTasksView, TasksClient>, TasksPresenter {
    /**
     * The delegate holds the task whose action the user went to do, if any.
     */
    fun doRefreshCalled(delegate: PresenterMailboxDelegate<FeatureEnum>?)

    fun onHeaderClicked()
}
