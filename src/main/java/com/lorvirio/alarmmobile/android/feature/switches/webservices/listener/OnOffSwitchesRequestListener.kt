/*
 * Handles the response to an on/off switch command by polling the switches the response accepted,
 * toward the status the command asked for.
 */
package com.lorvirio.alarmmobile.android.feature.switches.webservices.listener

import com.lorvirio.alarmmobile.android.feature.switches.webservices.response.OnOffSwitchesResponse
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import com.lorvirio.alarmmobile.android.webservice.listener.BaseModelRequestListener
import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest

class OnOffSwitchesRequestListener(request: BaseTokenRequest<OnOffSwitchesResponse>,
                                   application: AlarmApplication?,
                                   val desiredStatus: Int) :
    BaseModelRequestListener<OnOffSwitchesResponse> (request, application) {

    /**
     * Nothing extra happens when the request ends.
     */
    override fun doRequestFinished() {
        // NO-OP
    }

    /**
     * Called when we know the token is valid.
     *
     * @param response The model returned from the request
     */
    override fun notifyTokenValid(response: OnOffSwitchesResponse) {
        // Only a response with an error message goes through the base token handling. The polling
        // below still runs for any ids the response returned.
        if (!response.errorMessage.isNullOrEmpty()) {
            super.notifyTokenValid(response)
        }

        response.validatedSwitchIds?.let {
            // The ids are copied into a new ArrayList and polled with desiredStatus and the
            // listener's customerId.
            mApplication.uberPollingManager
                .startPollingSwitches(ArrayList(it), desiredStatus, customerId)
        }
    }
}
