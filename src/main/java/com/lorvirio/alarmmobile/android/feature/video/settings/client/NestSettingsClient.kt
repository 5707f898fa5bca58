package com.lorvirio.alarmmobile.android.feature.video.settings.client

import com.lorvirio.alarmmobile.android.feature.video.manager.nestproperties.NestPropertiesManager
import com.lorvirio.alarmmobile.android.feature.video.sdm.NestApiClient

/**
 * Interface for the NestSettingsClientImpl
 */
interface NestSettingsClient {
    /**
     * Makes a request to get the Google structure ID
     */
    fun doGetStructureRequest(nestPropertiesManager: NestPropertiesManager, nestApiClient: NestApiClient)

    /**
     * Makes a request to get the Google camera membership
     */
    fun doPostMembershipRequest(nestPropertiesManager: NestPropertiesManager, nestApiClient: NestApiClient, structureId: String)

    /**
     * Shuts down ExecutorService held by client
     */
    fun shutDown()
}
