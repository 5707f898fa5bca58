/*
 * Handles responses to the Nest properties request, caching each valid-token result, passing it to
 * the manager and reporting lost connections to it.
 */
package com.lorvirio.alarmmobile.android.feature.video.manager.nestproperties

import com.lorvirio.alarmmobile.android.feature.video.webservice.response.GetNestPropertiesResponse
import com.lorvirio.alarmmobile.android.util.Connectivity
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import com.lorvirio.alarmmobile.android.webservice.listener.BaseModelRequestListener
import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest

class NestPropertiesRequestListener(
    private val request: BaseTokenRequest<GetNestPropertiesResponse>,
    appInstance: AlarmApplication,
    private val nestPropertiesManager: NestPropertiesManager
) : BaseModelRequestListener<GetNestPropertiesResponse>(request, appInstance) {

    /**
     * Cached first, so a later read that finds nothing in memory can load it from the cache.
     */
    override fun notifyTokenValid(result: GetNestPropertiesResponse) {
        mApplication.cacheResponse(result)
        nestPropertiesManager.nestPropertiesResponseReceived(result)
    }

    override fun notifyUnexpectedError() {
        // Only a lost connection is reported; other unexpected errors pass nothing to the manager.
        if (!Connectivity.isConnected(mApplication.context) || hasNoConnection()) {
            nestPropertiesManager.onNoConnection(request)
        }
    }

    override fun doRequestFinished() {
        // Empty Function
    }
}
