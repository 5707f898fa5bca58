/*
 * Callback for classes that want to know when a Nest properties request failed for lack of
 * connection.
 */
package com.lorvirio.alarmmobile.android.feature.video.manager.nestproperties

import com.lorvirio.alarmmobile.android.feature.video.webservice.response.GetNestPropertiesResponse
import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest

interface NestPropertiesManagerListener {

    fun onNestPropertiesNoConnection(request: BaseTokenRequest<GetNestPropertiesResponse>)
}
