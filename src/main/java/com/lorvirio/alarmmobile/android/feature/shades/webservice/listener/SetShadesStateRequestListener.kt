/*
 * Listener for SetShadesStateRequest replies that hands the commands built by the sender to the
 * polling manager. The origin label, "Dashboard" or "Feature Screen" from the shown callers, goes
 * along with them.
 */
package com.lorvirio.alarmmobile.android.feature.shades.webservice.listener

import com.lorvirio.alarmmobile.android.feature.shades.webservice.request.SingleShadeCommand
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import com.lorvirio.alarmmobile.android.webservice.listener.BaseModelRequestListener
import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse

/**
 * A valid reply starts polling the commanded shades until they reach the desired state or level.
 */
class SetShadesStateRequestListener(
    request: BaseTokenRequest<BaseResponse>,
    application: AlarmApplication?,
    private val commands: ArrayList<SingleShadeCommand>,
    private val comingFrom: String
) : BaseModelRequestListener<BaseResponse>(request, application) {

    override fun notifyTokenValid(response: BaseResponse) {
        // The commands and origin label go to startPollingShades unchanged; the reply body itself
        // is not read.
        mApplication.uberPollingManager.startPollingShades(commands, comingFrom)
    }

    override fun doRequestFinished() {
    }
}
