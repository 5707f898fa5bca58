/*
 * Creates the collaborators of NestSavedClipsRepositoryImpl: its worker pool, the saved-clips
 * client wired to the application's request processor, and the Nest API client. Keeping
 * construction here lets the repository take a different provider through its constructor.
 */
package com.lorvirio.alarmmobile.android.feature.video.savedclips.repository

import com.lorvirio.alarmmobile.android.feature.video.savedclips.client.NestRepositorySavedClipsVideoClientImpl
import com.lorvirio.alarmmobile.android.feature.video.sdm.BaseNestApiClientListener
import com.lorvirio.alarmmobile.android.feature.video.sdm.NestApiClientImpl
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class RepositoryDependencyProvider {
    /**
     * Each call returns a new pool of four threads, so at most four camera history requests run at
     * once.
     */
    fun provideThreadPoolExecutor(): ExecutorService = Executors.newFixedThreadPool(4)
    fun provideNestRepositorySavedClipsClient(
        alarmApplication: AlarmApplication,
        listener: NestSavedClipsRepositoryImpl
    ): NestRepositorySavedClipsVideoClientImpl {
        return NestRepositorySavedClipsVideoClientImpl(
            alarmApplication,
            alarmApplication.requestProcessor,
            listener
        )
    }
    fun provideNestApiClient(
        listener: BaseNestApiClientListener,
        alarmApplication: AlarmApplication
    ): NestApiClientImpl = NestApiClientImpl(
        listener,
        alarmApplication
    )
}
