/*
 * Dashboard card view for tasks. Besides the shared task calls, it shows or refreshes the card,
 * shows how many of all tasks are incomplete, and receives the mailbox delegate for a task in
 * progress.
 */
package com.lorvirio.alarmmobile.android.feature.tasks.ui.view

import com.lorvirio.alarmmobile.android.feature.tasks.businessobject.FeatureEnum
import com.lorvirio.alarmmobile.android.feature.tasks.presenter.CardTasksPresenter
import com.lorvirio.alarmmobile.android.presenter.AlarmView
import com.lorvirio.alarmmobile.android.util.PresenterMailboxDelegate

interface CardTasksView : AlarmView<CardTasksPresenter>, BaseTasksView {
    fun showTasksCard(refresh: Boolean)

    fun setNumberOfIncompleteTasksText(incomplete: Int, tasks: Int)

    fun setTaskInProgressMailboxDelegate(mailboxDelegate: PresenterMailboxDelegate<FeatureEnum>)
}
