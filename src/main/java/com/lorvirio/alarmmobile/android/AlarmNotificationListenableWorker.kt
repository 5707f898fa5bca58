/*
 * Downloads the thumbnail images for a notification in the background and hands them on so the
 * notification can be built with them, as a WorkManager ListenableWorker. startWork checks the
 * input data, then runs the download on a shared pool of four threads and completes the future
 * from there through onResourceReady or onFail. Both paths first check whether a notification with
 * the content's uniqueId is still active. A failed download is retried only while it is; otherwise
 * the work fails and the unique work named by generateWorkName is cancelled.
 */
package com.lorvirio.alarmmobile.android

import android.app.NotificationManager
import android.content.Context
import android.graphics.Bitmap
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import com.lorvirio.alarmmobile.android.notifications.getActiveNotificationsSafe
import com.lorvirio.alarmmobile.android.util.thumbnails.ThumbnailUrlFactoryImpl
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.Executors

class AlarmNotificationListenableWorker(
    appContext: Context,
    workerParams: WorkerParameters
) : ListenableWorker(appContext, workerParams) {

    override fun startWork(): ListenableFuture<Result> {
        // The future completes only when completer.set is called, which happens on an executor
        // thread for every path past the empty-input check.
        return CallbackToFutureAdapter.getFuture { completer ->
            BaseLogger.d("AlarmNotificationListenableWorker: onStartJob() called")

            // Empty input data gives nothing to build a NotificationContent from, so the work
            // fails at once without touching the executor.
            if( inputData.keyValueMap.isEmpty()) {
                BaseLogger.e("AlarmNotificationListenableWorker: JobParameters bundle is null")
                completer.set(Result.failure())
                return@getFuture Unit
            }

            executor.execute {
                val manager = applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                val content = NotificationContent(inputData, true)

                val downloadImageFromUrlInfo = content.downloadImageFromUrlInfo
                if( downloadImageFromUrlInfo == null) {
                    BaseLogger.e("AlarmNotificationListenableWorker: We should not be starting this job if DownloadImageFromUrlInformation is null")
                    completer.set(Result.failure())
                }
                else {
                    val thumbnailCreator = ThumbnailUrlFactoryImpl.getThumbnailCreator(content)
                    // Shadows the worker's applicationContext with the application instance for
                    // the thumbnail call only; onResourceReady still uses the worker's own
                    // context.
                    val applicationContext = AlarmMobile.getApplicationInstance()

                    val thumbnail = thumbnailCreator.getThumbnail(applicationContext, downloadImageFromUrlInfo)

                    // An empty bitmap list counts as a failed download and goes down the retry
                    // path.
                    if (thumbnail.isEmpty()) {
                        onFail(manager, content, completer)
                    } else {
                        onResourceReady(thumbnail, manager, content, completer)
                    }
                    BaseLogger.d("AlarmNotificationListenableWorker: Starting work for notification with id: ${content.uniqueId}")
                }
            }
        }
    }

    private fun onResourceReady(
        resource: List<Bitmap>,
        manager: NotificationManager,
        content: NotificationContent,
        completer: CallbackToFutureAdapter.Completer<Result>
    ) {
        // True when a notification with this uniqueId is still active, that is, the user has not
        // dismissed it yet.
        val lastNotificationDismissed = notificationWasNotDismissed(content.uniqueId, manager)
        val downloadImageFromUrlInfo = content.downloadImageFromUrlInfo
        BaseLogger.d("AlarmNotificationListenableWorker: A url for the notification thumbnail was received, and it was loaded successfully. Url: ${downloadImageFromUrlInfo?.imageUrl}; lastNotificationDismissed: $lastNotificationDismissed;")

        // A notification the user already dismissed is not generated again, but the work still
        // reports success.
        if (lastNotificationDismissed) {
            AlarmFirebaseMessagingService.generateNotification(applicationContext, null, content, manager, resource)
        }
        completer.set(Result.success())
    }

    private fun onFail(manager: NotificationManager, content: NotificationContent, completer: CallbackToFutureAdapter.Completer<Result>) {
        val lastNotificationDismissed = notificationWasNotDismissed(content.uniqueId, manager)
        val downloadImageFromUrlInfo = content.downloadImageFromUrlInfo

        BaseLogger.w("A url for the notification thumbnail was received, but it failed to load url: ${downloadImageFromUrlInfo?.imageUrl}; lastNotificationDismissed: ${!lastNotificationDismissed}; notificationId: ${content.uniqueId}")

        // runAttemptCount starts at 0, so runs 0, 1 and 2 may ask for a retry and the fourth run
        // fails. A dismissed notification fails at once whatever the count.
        if (runAttemptCount < 3 && lastNotificationDismissed) {
            BaseLogger.w("AlarmNotificationListenableWorker: retry #$runAttemptCount rescheduling request in [30s, 60s, 120s, 240s, ..., 3600s]")
            completer.set(Result.retry())
        } else {
            BaseLogger.w("AlarmNotificationListenableWorker: request failed, but we've either already exceeded the max retry count or the notification has already been dismissed.")
            completer.set(Result.failure())
            // Cancels this notification's unique work by the same name generateWorkName builds
            // when it is enqueued.
            cancelWork(content)
        }
    }

    /**
     * Only logs the stopped work's URL, with a missing URL logged as an empty string; nothing is
     * scheduled here.
     */
    override fun onStopped() {
        super.onStopped()
        val keyValueMap = inputData.keyValueMap
        if ( keyValueMap.isNotEmpty() ) {
            val content = NotificationContent(inputData, true)
            var url = content.downloadImageFromUrlInfo?.imageUrl
            if(url == null) {
                url = ""
            }
            BaseLogger.d("AlarmNotificationListenableWorker: onStopped called. rescheduling job for url: $url")
        }
        else {
            BaseLogger.e("AlarmNotificationListenableWorker: onStopped called. JobParameters bundle is null")
        }
    }

    companion object {
        // 4 threads will be in the pool
        private val executor = Executors.newFixedThreadPool(4)

        /** ---------- Private Static Methods ---------- */
        @Suppress("DEPRECATION")
        private fun notificationWasNotDismissed(notificationId: Int, manager: NotificationManager): Boolean {
            // Matches on id alone, not tag, so any active notification with the same id counts as
            // not dismissed.
            val alisRefactor = manager.getActiveNotificationsSafe()
            return alisRefactor.any { it.id == notificationId }
        }

        private fun cancelWork(content: NotificationContent) {
            AlarmFirebaseMessagingService.cancelWork(generateWorkName(content))
        }

        /** ---------- Public Methods ---------- */
        @JvmStatic
        fun generateWorkName(notificationContent: NotificationContent): String {
            // For example, threadId "t1" and uniqueId 42 give "AlarmNotificationListenableWorker
            // t1 42"; a null threadId leaves two spaces between the class name and the id.
            return AlarmNotificationListenableWorker::class.java.simpleName + " " + getThreadId(notificationContent) + " " + notificationContent.uniqueId
        }

        private fun getThreadId(content: NotificationContent): String {
            return content.threadId ?: ""
        }
    }
}
