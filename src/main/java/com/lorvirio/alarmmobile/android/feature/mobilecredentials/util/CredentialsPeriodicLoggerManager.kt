/*
 * Schedules a weekly WorkManager job, CredentialsPeriodicWorker, as unique work under the worker's
 * TAG, through a single shared instance.
 */
package com.lorvirio.alarmmobile.android.feature.mobilecredentials.util

import android.content.Context

import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager

import java.util.concurrent.TimeUnit

class CredentialsPeriodicLoggerManager private constructor(private val appContext: Context) {

    companion object {
        @Volatile
        private var instance: CredentialsPeriodicLoggerManager? = null

        fun getInstance(context: Context) =
            instance ?: synchronized(this) {
                // The second null check inside synchronized stops two threads from each creating
                // an instance; the first caller's context is the one kept.
                instance ?: CredentialsPeriodicLoggerManager(context).also { instance = it }
            }
    }

    /**
     * In order to not log each nfc/bt reading as an event we can bulk them together and log them every 7 days.
     */
    fun schedulePeriodicAnalyticsWorker() {
        val worker = createWorker()
        // KEEP leaves an already scheduled request in place, so repeated calls do not restart the
        // seven-day cycle.
        WorkManager.getInstance(appContext).enqueueUniquePeriodicWork(
            CredentialsPeriodicWorker.TAG,
            ExistingPeriodicWorkPolicy.KEEP,
            worker
        )
    }

    private fun createWorker(): PeriodicWorkRequest {
        val nfcWorkConstraint: Constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()

        // Runs every 7 days, the first run a week after scheduling rather than at once, and only
        // while a network is connected.
        return PeriodicWorkRequestBuilder<CredentialsPeriodicWorker>(7, TimeUnit.DAYS)
            .addTag(CredentialsPeriodicWorker.TAG)
            .setInitialDelay(7, TimeUnit.DAYS)
            .setConstraints(nfcWorkConstraint)
            .build()
    }
}
