/*
 * Holds one AmbientCareReceiverData parsed from the key of that name, with the other response
 * fields coming from BaseResponse. process runs the base step first, then passes the same
 * arguments to the nested data.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.webservices.response

import com.lorvirio.alarmmobile.android.feature.msa.businessobject.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.android.util.ModelManager
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class AmbientCareReceiverDataResponse : BaseResponse() {
    /**
     * Defaults to an empty-constructed instance, so process has an object to call even when the
     * JSON lacks this key.
     */
    @Json(name = "AmbientCareReceiverData")
    var ambientCareReceiverData: AmbientCareReceiverData = AmbientCareReceiverData()

    override fun process(
        application: AlarmApplication?,
        modelManager: ModelManager,
        manager: IMultiSystemAccessManager?
    ) {
        super.process(application, modelManager, manager)
        ambientCareReceiverData.process(application, modelManager, manager)
    }
}
