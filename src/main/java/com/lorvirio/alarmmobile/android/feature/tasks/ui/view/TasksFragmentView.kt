/*
 * Task list screen view. On top of the shared task calls, it toggles the refresh indicator, places
 * the incomplete and complete section headers, closes itself, and returns to the dashboard
 * carrying the in-progress mailbox delegate, which may be null.
 */
package com.lorvirio.alarmmobile.android.feature.tasks.ui.view

import com.lorvirio.alarmmobile.android.feature.tasks.businessobject.FeatureEnum
import com.lorvirio.alarmmobile.android.feature.tasks.presenter.TasksFragmentPresenter
import com.lorvirio.alarmmobile.android.presenter.AlarmView
import com.lorvirio.alarmmobile.android.util.PresenterMailboxDelegate

interface TasksFragmentView : AlarmView<TasksFragmentPresenter>, BaseTasksView {
    fun setRefreshing(showRefreshing: Boolean)

    /**
     * Positions where the incomplete and the complete tasks start (-1 when there are none).
     */
    fun setTaskItemSections(firstIncompleteTaskItemPosition: Int, firstCompleteTaskItemPosition: Int)

    fun finishFragment()

    fun returnToDashboard(featureEnum: PresenterMailboxDelegate<FeatureEnum>?)
}
