/*
 * Starts water-meter polling once the water-list request succeeds. The listener is built with the
 * meter ids and a caller tag. When the base listener calls notifyTokenValid, those values go to
 * the application's polling manager, together with customerId, which the code reads without
 * declaring it here.
 */
package com.lorvirio.alarmmobile.android.feature.water.webservice.listener

import com.lorvirio.alarmmobile.android.feature.water.webservice.response.GetWaterListResponse
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import com.lorvirio.alarmmobile.android.webservice.listener.BaseModelRequestListener
import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest

class GetWaterListRequestListener(
    request: BaseTokenRequest<GetWaterListResponse>,
    application: AlarmApplication,
    private val waterMeterIds: ArrayList<Int>,
    private val comingFrom:String
) : BaseModelRequestListener<GetWaterListResponse>(request, application) {
    /**
     * The parsed response is never read. Polling depends only on the ids and tag captured at
     * construction.
     */
    override fun notifyTokenValid(response:GetWaterListResponse) {
        mApplication.uberPollingManager.startPollingWaterMeters(
            waterMeterIds,
            customerId,
            comingFrom
        )
    }
}
