/*
 * Runs as a WorkManager task that looks up a face name for a notification and writes it into the
 * notification text. The work runs on the network executor. The input Data becomes a
 * NotificationContent, and a repository built over a fresh API client fetches the name. The
 * placeholder string is then replaced in the subject and body, and the result is returned as
 * output Data.
 */
package com.lorvirio.alarmmobile.android.feature.video.sdm

import android.content.Context

import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters

import com.lorvirio.alarmmobile.android.AlarmMobile
import com.lorvirio.alarmmobile.android.NotificationContent
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.util.AlarmExecutors
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.google.common.util.concurrent.ListenableFuture

class GetFaceInfoListenableWorker(appContext: Context, workerParams: WorkerParameters) :
    ListenableWorker(appContext, workerParams) {

  override fun startWork(): ListenableFuture<Result> {
    BaseLogger.d("startWork called from GetFaceInfoListenableWorker")
    // The completer is set only after the blocking request finishes on AlarmExecutors.networkIO,
    // so startWork returns without waiting.
    return CallbackToFutureAdapter.getFuture { completer ->
      AlarmExecutors.networkIO.execute {
        BaseLogger.d("Attempting getFaceInfo request.")

        val notificationContent = NotificationContent(inputData, true)

        val nestNotificationRepository = NestNotificationRepositoryImpl(
            NestApiClientImpl(
                DummyNestApiClientListener(),
                AlarmMobile.getApplicationInstance()
            )
        )

        val result = nestNotificationRepository.getFaceInfo(notificationContent)

        val nestFaceType = applicationContext.resources.getString(R.string.nest_named_face_type)

        var faceInfo = result

        // Fall back to the default face name when no name was returned
        if (faceInfo.isEmpty()) {
          faceInfo = applicationContext.resources.getString(R.string.nest_named_face_default)
        }

        // String.replace swaps every occurrence, and a null body or subject stays null.
        notificationContent.body = notificationContent.body?.replace(nestFaceType, faceInfo)
        notificationContent.subject = notificationContent.subject?.replace(nestFaceType, faceInfo)

        val notificationData = notificationContent.writeToData()

        // putAll runs after putString, so a key in notificationData named OUTPUT_NAMED_FACES would
        // replace the face name.
        val outputData: Data = Data.Builder().putString(
            "OUTPUT_NAMED_FACES",
            faceInfo
        )
            .putAll(notificationData)
            .build()

        completer.set(Result.success(outputData))
      }
    }
  }

  companion object {
  }
}
