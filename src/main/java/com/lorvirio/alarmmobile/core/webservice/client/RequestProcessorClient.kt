package com.lorvirio.alarmmobile.core.webservice.client

import com.lorvirio.alarmmobile.core.util.BuildConfigHelper

/**
 * What the request queue asks of the app that owns it.
 */
interface RequestProcessorClient {

    /**
     * The build settings (debug, test server) the requests are made with.
     */
    val buildConfigHelper: BuildConfigHelper?

    /**
     * The app's request queue, if it keeps one.
     */
    val requestProcessor: IRequestProcessor?

    /**
     * @return true while queued requests must wait, e.g. during a two-factor challenge
     */
    fun shouldDeferRequest(): Boolean
}
