/*
 * Runs Nest structure and membership lookups as tasks on a background executor, each first
 * fetching Nest properties. When no properties are returned, the listener gets an empty or failed
 * result at once; otherwise the request is handed to NestApiClient, which produces the result. The
 * executor defaults to a cached thread pool, and shutDown stops it.
 */
package com.lorvirio.alarmmobile.android.feature.video.settings.client

import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraMemberModel
import com.lorvirio.alarmmobile.android.feature.video.manager.nestproperties.NestPropertiesManager
import com.lorvirio.alarmmobile.android.feature.video.sdm.NestApiClient
import com.lorvirio.alarmmobile.android.feature.video.sdm.NestSettingsClientListener
import com.lorvirio.alarmmobile.android.webservice.response.CameraListItem
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Client to make Nest queries through the NestApiClient
 */
class NestSettingsClientImpl(private val listener: NestSettingsClientListener,
                             private val executor: ExecutorService = Executors.newCachedThreadPool()) : NestSettingsClient {

    override fun doGetStructureRequest(nestPropertiesManager: NestPropertiesManager,
                                       nestApiClient: NestApiClient) {
        // The properties fetch runs inside the executor task, so the calling thread never waits on
        // it.
        executor.execute {
            if (nestPropertiesManager.getNestPropertiesAsync() == null) {
                // Null properties give an empty structure ID rather than an error callback.
                listener.onStructureIdReceived("")
            } else {
                nestApiClient.doGetStructureRequest()
            }
        }
    }

    override fun doPostMembershipRequest(nestPropertiesManager: NestPropertiesManager,
                                         nestApiClient: NestApiClient,
                                         structureId: String) {
        executor.execute {
            if (nestPropertiesManager.getNestPropertiesAsync() == null) {
                // Missing properties are reported as a failed membership check.
                listener.onCheckMembershipReceived(isSuccessful = false)
            } else {
                // create empty camera member model to pass into post request
                nestApiClient.doPostMembershipRequest(CameraMemberModel(CameraListItem()), structureId)
            }
        }
    }

    override fun shutDown() {
        // Queued tasks still finish, but requests made after this are rejected by the executor
        // with RejectedExecutionException.
        executor.shutdown()
    }
}
