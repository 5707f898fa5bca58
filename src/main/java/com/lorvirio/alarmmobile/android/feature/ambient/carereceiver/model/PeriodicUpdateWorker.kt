/*
 * WorkManager worker that, each time it runs, sends a periodic update event through the shared
 * AmbientManager and then re-links its geofences.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.model

import android.content.Context

import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters

import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.businessonject.AmbientEventTriggerMethodEnum
import com.google.common.util.concurrent.ListenableFuture

/**
 * A worker that periodically asks the servers to update our information
 */
class PeriodicUpdateWorker(appContext: Context, workerParams: WorkerParameters) :
        ListenableWorker(appContext, workerParams) {

    companion object {
        val TAG: String = PeriodicUpdateWorker::class.java.simpleName
    }

    override fun startWork() : ListenableFuture<Result> {
        // getFuture runs this block immediately, so both calls execute on the thread that called
        // startWork. Success is reported as soon as they return, without checking any result from
        // them.
        return CallbackToFutureAdapter.getFuture { completer ->

            val ambientManager = AmbientManager.getInstance(applicationContext)
            ambientManager.sendUpdateEvent(true, AmbientEventTriggerMethodEnum.Periodic)

            ambientManager.linkFences()

            // Signal success
            completer.set(Result.success())
        }
    }

}
