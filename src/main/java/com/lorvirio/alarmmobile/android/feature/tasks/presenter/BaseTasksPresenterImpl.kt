/*
 * Holds the task rows shared by the task card and task list presenters, and turns user choices
 * into view calls and completion requests. onUpdate routes a GetTasksResponse to the subclass's
 * handleGetTasksResponse and a SetTaskCompletedResponse to handleSetTaskCompletedSuccess for the
 * row with that feature. Opening a task's action stores its feature. buildTaskInProgressDelegate
 * hands that feature out once in a mailbox delegate, and getTaskFeatureInProgress takes it back
 * out. buildTaskAdapterItemsList then sends the completion for that row while it rebuilds the
 * list.
 */
package com.lorvirio.alarmmobile.android.feature.tasks.presenter

import android.os.Bundle
import com.lorvirio.alarmmobile.android.businessobject.WebViewItemEnum
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.android.feature.tasks.businessobject.FeatureEnum
import com.lorvirio.alarmmobile.android.feature.tasks.businessobject.TaskAdapterItem
import com.lorvirio.alarmmobile.android.feature.tasks.businessobject.TaskItem
import com.lorvirio.alarmmobile.android.feature.tasks.client.TasksClient
import com.lorvirio.alarmmobile.android.feature.tasks.ui.view.BaseTasksView
import com.lorvirio.alarmmobile.android.feature.tasks.webservice.response.GetTasksResponse
import com.lorvirio.alarmmobile.android.feature.tasks.webservice.response.SetTaskCompletedResponse
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenterImpl
import com.lorvirio.alarmmobile.android.presenter.AlarmView
import com.lorvirio.alarmmobile.android.util.PresenterCache
import com.lorvirio.alarmmobile.android.util.PresenterMailboxDelegate
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse

/**
 * Shared task handling of the task card and the task list. A task whose action the user opens is
 * remembered; when the user comes back (through a mailbox delegate) it is marked completed. A task
 * shows as in progress while its completion is being sent.
 */
abstract class BaseTasksPresenterImpl<V, C : TasksClient>(
    application: AlarmApplication?,
    msaManager: IMultiSystemAccessManager
) : AlarmPresenterImpl<V, C>(application, msaManager), TasksPresenter
        where V : AlarmView<*>, V : BaseTasksView {

    // Being a val, the same list is cleared and refilled on each rebuild, and every lookup by
    // feature searches it.
    protected val mTaskAdapterItemsList: ArrayList<TaskAdapterItem> = ArrayList()

    /**
     * The task whose feature screen the user went to, until the user comes back.
     */
    private var mTaskFeatureInProgress: FeatureEnum? = null

    abstract fun handleGetTasksResponse(response: GetTasksResponse?, fe: FeatureEnum?)

    // Sets only the task's completed flag. The row's inProgress flag and the view are left as they
    // are, so any redraw is up to an override.
    open fun handleSetTaskCompletedSuccess(taskAdapterItem: TaskAdapterItem) {
        taskAdapterItem.taskItem.isCompleted = true
    }

    override fun <T : BaseResponse> onUpdate(response: T, bundle: Bundle?) {
        super.onUpdate(response, bundle)
        // The base class sees the response first. A completion whose feature has no row in the
        // current list is dropped.
        when (response) {
            is GetTasksResponse -> handleGetTasksResponse(response, null)
            is SetTaskCompletedResponse -> findTaskAdapterItem(response.feature)?.let { handleSetTaskCompletedSuccess(it) }
        }
    }

    /**
     * Rebuilds the list. The task the user has come back from is shown in progress and its
     * completion is sent.
     */
    protected fun buildTaskAdapterItemsList(taskItems: List<TaskItem>, featureInProgress: FeatureEnum?) {
        mTaskAdapterItemsList.clear()
        for (taskItem in taskItems) {
            // For example, with featureInProgress SETUP_SCENES, a scenes task that is already
            // completed gets a normal row and no request. A null featureInProgress never marks a
            // row.
            val completing = featureInProgress != null && taskItem.feature == featureInProgress && !taskItem.isCompleted
            mTaskAdapterItemsList.add(TaskAdapterItem(taskItem, completing))
            if (completing) {
                // Sent while the list is still being built; the reply is matched back to its row
                // by feature. With no client, nothing is sent.
                client?.doSetTaskCompletedRequest(taskItem.feature)
            }
        }
    }

    protected fun getTaskFeatureInProgress(delegate: PresenterMailboxDelegate<FeatureEnum>?): FeatureEnum? {
        return delegate?.takeMailboxItem(PresenterCache.getInstance())
    }

    /**
     * A delegate carrying the task whose action was opened, or null when there is none.
     */
    protected fun buildTaskInProgressDelegate(): PresenterMailboxDelegate<FeatureEnum>? {
        val feature = mTaskFeatureInProgress ?: return null
        // Clearing before wrapping hands the feature out at most once; a second call returns null
        // until another action is opened.
        mTaskFeatureInProgress = null
        return createMailboxDelegate(TASK_FEATURE_IN_PROGRESS, feature)
    }

    override fun onTaskItemSelected(taskItem: TaskItem) {
        view?.showTaskItemDialog(taskItem)
    }

    override fun onTaskActionSelected(featureEnum: FeatureEnum) {
        // A feature with no row is ignored and nothing is stored.
        val taskItem = findTaskAdapterItem(featureEnum)?.taskItem ?: return
        // Stored before launching; the else branch undoes it when no screen matches.
        mTaskFeatureInProgress = featureEnum

        // Order matters: the notifications and scenes screens come first, then a web view named by
        // the task itself, then the fixed pages. So a REVIEW_USER_CODES_AND_LOGINS task with its
        // own webView opens that page rather than USERS_MANAGEMENT.
        when {
            featureEnum == FeatureEnum.REVIEW_NOTIFICATIONS -> view?.launchNotificationsFragment()
            featureEnum == FeatureEnum.SETUP_SCENES -> view?.launchScenesFragment()
            taskItem.webView != WebViewItemEnum.NOT_SET -> view?.launchEmberWebViewFragment(taskItem.webView, taskItem.messageHeader)
            featureEnum == FeatureEnum.REVIEW_USER_CODES_AND_LOGINS -> view?.launchEmberWebViewFragment(WebViewItemEnum.USERS_MANAGEMENT, taskItem.messageHeader)
            featureEnum == FeatureEnum.VERIFY_LOGIN_SECURITY -> view?.launchEmberWebViewFragment(WebViewItemEnum.LOGIN_INFORMATION, taskItem.messageHeader)
            featureEnum == FeatureEnum.REVIEW_VIDEO_AND_RECORDING_RULES -> view?.launchEmberWebViewFragment(WebViewItemEnum.VIDEO_RULES, taskItem.messageHeader)
            else -> mTaskFeatureInProgress = null
        }
    }

    override fun onTaskMarkedCompleted(featureEnum: FeatureEnum) {
        val taskAdapterItem = findTaskAdapterItem(featureEnum) ?: return
        // The row is shown in progress before the request goes out. An unknown feature does
        // nothing.
        taskAdapterItem.inProgress = true
        view?.updateTaskItem(taskAdapterItem, null)
        client?.doSetTaskCompletedRequest(featureEnum)
    }

    private fun findTaskAdapterItem(featureEnum: FeatureEnum): TaskAdapterItem? {
        return mTaskAdapterItemsList.firstOrNull { it.taskItem.feature == featureEnum }
    }

    companion object {
        const val TASK_FEATURE_IN_PROGRESS = "TASK_FEATURE_IN_PROGRESS"
    }
}
