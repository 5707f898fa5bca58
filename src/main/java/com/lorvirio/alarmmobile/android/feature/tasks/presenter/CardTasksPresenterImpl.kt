/*
 * Drives a compact card that lists at most three incomplete tasks. Data comes from the cached
 * GetTasksResponse rather than a fresh request. A refresh, and each successful completion,
 * re-reads that cache, filters out completed items, and rebuilds the adapter list inherited from
 * the base presenter before showing or hiding the card.
 */
package com.lorvirio.alarmmobile.android.feature.tasks.presenter

import com.lorvirio.alarmmobile.android.feature.msa.businessobject.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.MultiSystemAccessManager
import com.lorvirio.alarmmobile.android.feature.tasks.businessobject.FeatureEnum
import com.lorvirio.alarmmobile.android.feature.tasks.businessobject.TaskAdapterItem
import com.lorvirio.alarmmobile.android.feature.tasks.businessobject.TaskItem
import com.lorvirio.alarmmobile.android.feature.tasks.client.TasksClient
import com.lorvirio.alarmmobile.android.feature.tasks.client.TasksClientImpl
import com.lorvirio.alarmmobile.android.feature.tasks.ui.view.CardTasksView
import com.lorvirio.alarmmobile.android.feature.tasks.webservice.response.GetTasksResponse
import com.lorvirio.alarmmobile.android.util.PresenterMailboxDelegate
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication

class CardTasksPresenterImpl(application: AlarmApplication?,
                             msaManager: IMultiSystemAccessManager = MultiSystemAccessManager())
   : BaseTasksPresenterImpl<CardTasksView, TasksClient>(application, msaManager), CardTasksPresenter {

   override fun createClient(): TasksClient = TasksClientImpl(mAlarmApplication, mAlarmApplication.requestProcessor, this)

   /**
    * Cap on the rows shown; the incomplete count reported to the view still counts every
    * incomplete task.
    */
   private val maxRows = 3

   override fun doRefreshCalled(delegate: PresenterMailboxDelegate<FeatureEnum>?) {
      val getTasksResponse = mAlarmApplication.getCachedResponse(GetTasksResponse::class.java)
      handleGetTasksResponse(getTasksResponse, getTaskFeatureInProgress(delegate))
   }

   override fun handleGetTasksResponse(response: GetTasksResponse?, fe: FeatureEnum?) {
      val responseList = response?.taskItemsList
      if (responseList.isNullOrEmpty()) {
         view?.showTasksCard(false)
      } else {
         val incompleteItemsList = ArrayList<TaskItem>()
         for (task in responseList) {
            if (!task.isCompleted) {
               incompleteItemsList.add(task)
            }
         }
         // Example: seven tasks with two completed leave five incomplete. The first three are
         // built into adapter items and updateView gets 5, so the view is told 3 of 5.
         val listToUse = incompleteItemsList.take(maxRows)
         buildTaskAdapterItemsList(listToUse, fe)
         updateView(incompleteItemsList.size)
      }
   }

   /**
    * Passes a null delegate, so the rebuild uses whatever getTaskFeatureInProgress returns for
    * null.
    */
   override fun handleSetTaskCompletedSuccess(taskAdapterItem: TaskAdapterItem) {
      super.handleSetTaskCompletedSuccess(taskAdapterItem)
      doRefreshCalled(null)
   }

   override fun onHeaderClicked() {
      val delegate = buildTaskInProgressDelegate()
      if (delegate != null) {
         view?.setTaskInProgressMailboxDelegate(delegate)
      }
   }

   /**
    * Reads mTaskAdapterItemsList, so it must run after buildTaskAdapterItemsList. An empty list
    * hides the card.
    */
   private fun updateView(size: Int) {
      if (mTaskAdapterItemsList.isEmpty()) {
         view?.showTasksCard(false)
      } else {
         view?.apply {
            showTasksCard(true)
            updateTaskItemsList(mTaskAdapterItemsList)
            setNumberOfIncompleteTasksText(mTaskAdapterItemsList.size, size)
         }
      }
   }
}
