/*
 * Holds the client for a saved clips repository and forwards delegate registration and
 * unregistration to it. It also gives empty bodies to the client callbacks that these repositories
 * do not act on. Subclasses supply the client through createClient.
 */
package com.lorvirio.alarmmobile.android.feature.video.savedclips.repository

import android.os.Bundle

import com.lorvirio.alarmmobile.android.presenter.AlarmClient
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse

/**
 * Base repository that abstracts the specific client used with a repository class.
 */
abstract class BaseSavedClipsVideoRepositoryImpl<C : AlarmClient> : BaseSavedClipsVideoRepository {

    /**
     * Built on first access, so createClient runs at most once and only after the subclass
     * constructor has set its properties.
     */
    val client: C by lazy { createClient() }

    abstract fun createClient(): C

    override fun registerAsDelegate() {
        client.registerAsDelegate()
    }

    override fun unregisterFromDelegates() {
        client.unregisterFromDelegates()
    }

    override fun onRequestFinished(requestBundle: Bundle?) {}

    override fun <T : BaseResponse> onUberPollingSucceeded(response: T?, requestBundle: Bundle?) {}

    override fun <T : BaseResponse> onUberPollingTimeout(response: T?, requestBundle: Bundle?) {}

    override fun onPollingStarted(requestBundle: Bundle?) {}

    override fun onRetryDialogConfirmed(tag: String?) {}

    override fun onRetryDialogCanceled(tag: String?) {}
}
