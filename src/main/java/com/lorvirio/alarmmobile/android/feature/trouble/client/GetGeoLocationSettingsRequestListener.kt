/*
 * Request listener that stores a geo-location settings response in the application cache.
 */
package com.lorvirio.alarmmobile.android.feature.trouble.client

import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.request.GetGeoLocationSettingsRequest
import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.response.GetGeoLocationSettingsResponse
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import com.lorvirio.alarmmobile.android.webservice.listener.BaseModelRequestListener

class GetGeoLocationSettingsRequestListener(request: GetGeoLocationSettingsRequest, application: AlarmApplication) : BaseModelRequestListener<GetGeoLocationSettingsResponse>(request, application) {
    /**
     * Only caches the response; this listener makes no view or presenter call of its own, so
     * refreshing the screen depends on other callbacks.
     */
    override fun notifyTokenValid(response: GetGeoLocationSettingsResponse) {
        mApplication.cacheResponse(response)
    }
}
