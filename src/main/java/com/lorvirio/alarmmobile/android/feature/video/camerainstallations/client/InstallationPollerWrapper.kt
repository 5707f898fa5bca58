/*
 * Base for installation pollers: owns an AlarmClientPoller that uses this object as its behavior,
 * and keeps the shared helper that subclasses read pending items from. attachClientAndHandler must
 * run before polling starts, because configureClient is lateinit and the poller needs a handler.
 * Subclasses decide which requests are theirs.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.client

import android.os.Handler
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.SharedInstallingCamerasHelper
import com.lorvirio.alarmmobile.android.util.AlarmClientPoller
import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest

abstract class InstallationPollerWrapper(
    protected val sharedInstallingCamerasHelper: SharedInstallingCamerasHelper
) : AlarmClientPoller.ClientPollerBehavior {

    val poller = AlarmClientPoller(this)

    protected lateinit var configureClient: ConfigureCameraClient

    fun attachClientAndHandler(
        configureClient: ConfigureCameraClient,
        handler: Handler
    ){
        this.configureClient = configureClient
        poller.setHandler(handler)
    }

    /**
     * Marks a request handled by this wrapper as retried once it has
     * reached its maximum number of retries.
     */
    override fun <T : BaseTokenRequest<*>?> onMaxRetriesReached(request: T) {
        if(isAssociatedRequest(request) ){
            // The safe call skips a null request.
            request?.setHasRetried(true)
        }
    }

    abstract fun <T : BaseTokenRequest<*>?> isAssociatedRequest(request: T) : Boolean
}
