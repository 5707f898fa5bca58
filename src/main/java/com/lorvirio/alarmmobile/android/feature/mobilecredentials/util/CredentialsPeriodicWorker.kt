/*
 * Background job run by WorkManager that reads the four communication counters from
 * CredentialsPreferencesAdapter, sends them as one bulk analytics event and then zeroes them. Each
 * report therefore covers the counts since the previous run.
 */
package com.lorvirio.alarmmobile.android.feature.mobilecredentials.util

import android.content.Context

import androidx.work.Worker
import androidx.work.WorkerParameters

import com.lorvirio.alarmmobile.android.feature.mobilecredentials.ui.AndroidSecureNfcStateDetector

class CredentialsPeriodicWorker(appContext: Context, workerParams: WorkerParameters) : Worker(appContext, workerParams) {
    companion object {
        val TAG: String = CredentialsPeriodicWorker::class.java.simpleName
    }

    private val credentialsPreferencesAdapter: CredentialsPreferencesAdapter by lazy { CredentialsPreferencesAdapter(appContext) }

    override fun doWork(): Result {
        val secureNfcStateDetector = AndroidSecureNfcStateDetector(applicationContext)
        val analyticsLogger = CredentialsAnalyticsLogger(secureNfcStateDetector)
        analyticsLogger.logReaderCommunicationBulk(
            nfcSuccessCount = credentialsPreferencesAdapter.getSuccessNfcCounter(),
            nfcFailedCount = credentialsPreferencesAdapter.getErrorNfcCounter(),
            btSuccessCount = credentialsPreferencesAdapter.getSuccessBtCounter(),
            btFailedCount = credentialsPreferencesAdapter.getErrorBtCounter()
        )
        // Any increment made between the reads above and this reset is cleared without being
        // reported.
        credentialsPreferencesAdapter.resetCounterValues()

        return Result.success()
    }
}
