/*
 * Holds the Nest client ID, access token and project ID in memory, backed by the application's
 * response cache. Callers read through getNestPropertiesAsync, which checks the held data to
 * decide whether a request is needed and then blocks on a future. The request listener completes
 * that future through nestPropertiesResponseReceived, or reports lost connections through
 * onNoConnection to registered listeners. init must run before any read.
 */
package com.lorvirio.alarmmobile.android.feature.video.manager.nestproperties

import com.lorvirio.alarmmobile.android.feature.video.webservice.response.GetNestPropertiesResponse
import com.lorvirio.alarmmobile.android.util.ConcreteFuture
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest
import java.util.concurrent.TimeUnit

object NestPropertiesManager {
    private lateinit var nestPropertiesAlarmClient: NestPropertiesAlarmClient
    private val listeners = HashSet<NestPropertiesManagerListener>()
    private var nestProperties: GetNestPropertiesResponse? = null
    private lateinit var nestPropertiesFuture: ConcreteFuture<GetNestPropertiesResponse>

    private lateinit var application: AlarmApplication

    private lateinit var nestManagerPropertiesDependencyProvider: NestPropertiesManagerDependencyProvider

    @Synchronized
    fun init(
        application: AlarmApplication,
        nestManagerPropertiesDependencyProvider: NestPropertiesManagerDependencyProvider
    ) {
        this.application = application
        this.nestManagerPropertiesDependencyProvider = nestManagerPropertiesDependencyProvider

        val requestProvider = nestManagerPropertiesDependencyProvider.provideNestPropertiesRequestProvider(application)
        // The provider must know the manager before the client is built, because without it no
        // listener is handed out and no request is queued.
        requestProvider.setNestPropertiesManager(this)

        nestPropertiesAlarmClient = nestManagerPropertiesDependencyProvider.provideNestPropertiesAlarmClient(application, requestProvider)

        nestPropertiesFuture = nestManagerPropertiesDependencyProvider.provideNestPropertiesFuture()
    }

    fun registerAsNestPropertiesListener(listener: NestPropertiesManagerListener) {
        listeners.add(listener)
    }

    fun unregisterFromNestPropertiesListener(listener: NestPropertiesManagerListener) {
        listeners.remove(listener)
    }

    /**
     * Returns an empty string when the read gives null, such as after a failed response.
     */
    fun getClientIdAsync(): String {
        return (getNestPropertiesAsync()?.clientId ?: "")
    }

    fun getOauth2TokenAsync(): String {
        return (getNestPropertiesAsync()?.accessToken ?: "")
    }

    fun getProjectIdAsync(): String {
        return (getNestPropertiesAsync()?.projectId ?: "")
    }

    /**
     * Reads only what is in memory and sends no request; null properties or a null base URL count
     * as preprod.
     */
    fun isPreProd(): Boolean = (nestProperties?.baseUrl?.contains("preprod") ?: true)

    @Synchronized
    fun getNestPropertiesAsync(): GetNestPropertiesResponse? {
        // A new unset future is made before every read, so this call never sees a stale value.
        val future = nestManagerPropertiesDependencyProvider.provideNestPropertiesFuture()
        // Stored before the request is queued, so the response the listener passes on completes
        // this call's future.
        nestPropertiesFuture = future

        val shouldRefreshToken = shouldRefreshToken()

        if (shouldRefreshToken) {
            nestPropertiesAlarmClient.doGetNestPropertiesRequest()
        } else {
            future.setValue(nestProperties)
        }

        // Waits at most 30 seconds for the response or for the value set just above.
        val nestPropertiesResponse = future.get(30, TimeUnit.SECONDS)
        return nestPropertiesResponse
    }

    private fun shouldRefreshProperties(): Boolean {
        // Falls back to the application cache only when nothing is held in memory, and keeps what
        // it finds; if both are empty, or the client ID is invalid, a refresh is needed.
        if (nestProperties == null) {
            nestProperties = application.getCachedResponse(GetNestPropertiesResponse::class.java)
        }

        return nestProperties?.isInvalidClientId ?: true
    }

    private fun shouldRefreshToken(): Boolean {
        val shouldRefreshProperties = shouldRefreshProperties()

        // Valid properties still trigger a request when the access token has expired.
        return if (shouldRefreshProperties) true else nestProperties?.hasAccessTokenExpired() == true
    }

    fun nestPropertiesResponseReceived(nestProperties: GetNestPropertiesResponse?) {

        // Only a successful response replaces the held properties; after a failed one the old ones
        // stay in place.
        if (nestProperties?.isSuccess == true) {
            this.nestProperties = nestProperties
            nestPropertiesFuture.setValue(this.nestProperties)
        } else {
            // Pass null to nestPropertiesFuture to signal Failure
            nestPropertiesFuture.setValue(null)
        }
    }

    /**
     * Only forwards the request to each registered listener; the waiting future is not given a
     * value here.
     */
    fun onNoConnection(request: BaseTokenRequest<GetNestPropertiesResponse>) {
        for (listener in listeners) {
            listener.onNestPropertiesNoConnection(request)
        }
    }

    /**
     * Clears both memory and cache, so the next read sends a new request.
     */
    fun clearNestProperties() {
        nestProperties = null
        application.clearCachedResponse(GetNestPropertiesResponse::class.java)
    }
}
