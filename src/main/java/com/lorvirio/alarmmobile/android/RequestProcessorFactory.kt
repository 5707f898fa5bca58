/*
 * Builds request processors that share one server URL and client. They differ only in whether a
 * request-preferences adapter is passed and in a trailing false argument. Each call creates a new
 * processor, together with a new off-site processor bound to the stored context.
 */
package com.lorvirio.alarmmobile.android

import android.content.Context
import com.lorvirio.alarmmobile.android.database.RequestPreferencesAdapter
import com.lorvirio.alarmmobile.android.webservice.OffSiteRequestProcessorImpl
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.core.webservice.client.RequestProcessor
import com.lorvirio.alarmmobile.core.webservice.client.RequestProcessorClient

class RequestProcessorFactory(
        private val context: Context,
        private val serverUrl: String,
        private val requestProcessorClient: RequestProcessorClient) {

    /**
     * Synchronous request processor that also stores request preferences
     */
    fun buildSyncRequestProcessor(): IRequestProcessor {
        // Only this builder passes a RequestPreferencesAdapter, created fresh on every call.
        return RequestProcessor(serverUrl, requestProcessorClient, RequestPreferencesAdapter(context), OffSiteRequestProcessorImpl(context))
    }

    /**
     * Synchronous request processor without request preferences
     */
    fun buildGeoSyncRequestProcessor(): IRequestProcessor {
        return RequestProcessor(serverUrl, requestProcessorClient, OffSiteRequestProcessorImpl(context))
    }

    /**
     * Asynchronous request processor
     */
    fun buildAsyncRequestProcessor(): IRequestProcessor {
        // The trailing false is the only difference from the geo builder, and the KDoc labels that
        // asynchronous.
        return RequestProcessor(serverUrl, requestProcessorClient, OffSiteRequestProcessorImpl(context), false)
    }
}
