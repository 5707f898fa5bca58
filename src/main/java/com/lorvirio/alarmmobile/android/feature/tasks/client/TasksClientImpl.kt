/*
 * Builds the two task web requests for the application's currently selected customer and hands
 * them to the base client's queue. It also reports which response classes belong to this client.
 */
package com.lorvirio.alarmmobile.android.feature.tasks.client

import com.lorvirio.alarmmobile.android.feature.tasks.businessobject.FeatureEnum
import com.lorvirio.alarmmobile.android.feature.tasks.webservice.request.GetTasksRequest
import com.lorvirio.alarmmobile.android.feature.tasks.webservice.request.SetTaskCompletedRequest
import com.lorvirio.alarmmobile.android.presenter.AlarmClient
import com.lorvirio.alarmmobile.android.presenter.AlarmClientImpl
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor

class TasksClientImpl(application: AlarmApplication,
                      requestProcessor: IRequestProcessor,
                      listener: AlarmClient.AlarmClientListener) : AlarmClientImpl(application, requestProcessor, listener), TasksClient {
   override fun doGetTasksRequest() {
      queueBaseModelRequest(GetTasksRequest(mAlarmApplication.selectedCustomerId))
   }

   /**
    * The customer id is read at call time, so switching customers changes where later completions
    * are sent.
    */
   override fun doSetTaskCompletedRequest(feature: FeatureEnum) {
      queueBaseModelRequest(SetTaskCompletedRequest(mAlarmApplication.selectedCustomerId, feature))
   }

   /**
    * Matches by canonical class name, so only responses from GetTasksRequest or
    * SetTaskCompletedRequest count as relevant; a null className never matches.
    */
   override fun isUpdateRelevant(className: String?): Boolean {
      return GetTasksRequest::class.java.canonicalName == className ||
              SetTaskCompletedRequest::class.java.canonicalName == className
   }
}
