/*
 * Drives the full-screen task list, which shows every task, not only incomplete ones.
 * onStartCalled paints cached data when nothing is built yet, then always asks the server for
 * fresh tasks. The response rebuilds the inherited adapter list and pushes it to the view, or
 * closes the screen when no tasks come back. A completed task is moved to the end of the list, and
 * the starts of the incomplete and completed sections are recomputed.
 */
package com.lorvirio.alarmmobile.android.feature.tasks.presenter

import com.lorvirio.alarmmobile.android.feature.msa.businessobject.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.android.feature.tasks.businessobject.FeatureEnum
import com.lorvirio.alarmmobile.android.feature.tasks.businessobject.TaskAdapterItem
import com.lorvirio.alarmmobile.android.feature.tasks.client.TasksClient
import com.lorvirio.alarmmobile.android.feature.tasks.client.TasksClientImpl
import com.lorvirio.alarmmobile.android.feature.tasks.ui.view.TasksFragmentView
import com.lorvirio.alarmmobile.android.feature.tasks.webservice.response.GetTasksResponse
import com.lorvirio.alarmmobile.android.util.PresenterMailboxDelegate
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication

class TasksFragmentPresenterImpl(application: AlarmApplication?,
                                 msaManager: IMultiSystemAccessManager)
   : BaseTasksPresenterImpl<TasksFragmentView, TasksClient>(application, msaManager), TasksFragmentPresenter {

   override fun createClient(): TasksClient = TasksClientImpl(mAlarmApplication, mAlarmApplication.requestProcessor, this)

   override fun onStartCalled(delegate: PresenterMailboxDelegate<FeatureEnum>?) {
      if (mTaskAdapterItemsList.isNullOrEmpty()) {
         val getTasksResponse = mAlarmApplication.getCachedResponse(GetTasksResponse::class.java)
         handleGetTasksResponse(getTasksResponse, getTaskFeatureInProgress(delegate))
      }

      view?.setRefreshing(true)
      client?.doGetTasksRequest()
   }

   /**
    * Unlike the card, a refresh here also sends a network request after the base refresh.
    */
   override fun doRefreshCalled() {
      super.doRefreshCalled()
      client?.doGetTasksRequest()
   }

   override fun handleGetTasksResponse(response: GetTasksResponse?, fe: FeatureEnum?) {
      val responseList = response?.taskItemsList
      if (responseList.isNullOrEmpty()) {
         view?.finishFragment()
      } else {
         buildTaskAdapterItemsList(responseList, fe)
         view?.apply {
            setRefreshing(false)
            updateTaskItemsList(mTaskAdapterItemsList)
            updateTaskItemSections()
         }
      }
   }

   /**
    * Example: with items A, B, C and B completed, the list becomes A, C, B. The view is updated
    * with B at its old index 1, and the sections are recomputed.
    */
   override fun handleSetTaskCompletedSuccess(taskAdapterItem: TaskAdapterItem) {
      super.handleSetTaskCompletedSuccess(taskAdapterItem)
      val index = mTaskAdapterItemsList.indexOf(taskAdapterItem)
      mTaskAdapterItemsList.removeAt(index)
      mTaskAdapterItemsList.add(taskAdapterItem)
      taskAdapterItem.inProgress = false
      (view as TasksFragmentView?)?.updateTaskItem(taskAdapterItem, index)
      updateTaskItemSections()
   }

   override fun onBackPressed() {
      view?.returnToDashboard(buildTaskInProgressDelegate())
   }

   /**
    * Finds the first incomplete and the first completed item by scanning from the start. A value
    * of -1 marks a group with no items, so three incomplete tasks give (0, -1).
    */
   private fun updateTaskItemSections() {
      var incompleteStartIndex = -1
      for (i in 0 until mTaskAdapterItemsList.size) {
         if (!mTaskAdapterItemsList[i].taskItem.isCompleted) {
            incompleteStartIndex = i
            break
         }
      }

      var completeStartIndex = -1
      for (i in 0 until mTaskAdapterItemsList.size) {
         if (mTaskAdapterItemsList[i].taskItem.isCompleted) {
            completeStartIndex = i
            break
         }
      }

      view?.setTaskItemSections(incompleteStartIndex, completeStartIndex)
   }
}
