/*
 * Response model that adds one nullable care receiver item, null until something assigns it, to
 * the fields inherited from BaseResponse.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response

import com.lorvirio.alarmmobile.android.feature.ambient.core.webservices.response.AmbientCareReceiverItem
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse

class GetAmbientCareReceiverEventsSummaryResponse : BaseResponse() {

    /** Care receiver basic information with events summary. */
    var ambientCareReceiverItem: AmbientCareReceiverItem? = null
}
