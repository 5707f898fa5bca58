/*
 * After a successful set-test-mode call, patches the cached test-mode options response so it
 * agrees with the new end time. It then lets the base listener handle the response as usual.
 */
package com.lorvirio.alarmmobile.android.feature.csintegration.webservice.listener

import com.lorvirio.alarmmobile.android.feature.csintegration.webservice.GetCsAccountTestModeOptionsResponse
import com.lorvirio.alarmmobile.android.feature.csintegration.webservice.SetSystemOnTestRequest
import com.lorvirio.alarmmobile.android.feature.csintegration.webservice.SetSystemOnTestResponse
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import com.lorvirio.alarmmobile.android.webservice.listener.BaseModelRequestListener

class CsSetSystemOnTestModeRequestListener
(request: SetSystemOnTestRequest, private val alarmApplication: AlarmApplication) : BaseModelRequestListener<SetSystemOnTestResponse>(request, alarmApplication) {

    // A null response skips the cache update but is still passed to the base class.
    override fun notifyTokenValid(response: SetSystemOnTestResponse?) {
        response?.run {
            updateGetCachedResponse(this)
        }

        super.notifyTokenValid(response)
    }

    /**
     * Updates the cached [GetCsAccountTestModeOptionsResponse] with the response from this request.
     *
     * @param response [SetSystemOnTestResponse] to use.
     */
    private fun updateGetCachedResponse(response : SetSystemOnTestResponse){
        val cachedTestResponse = alarmApplication.getCachedResponse(GetCsAccountTestModeOptionsResponse::class.java)
        cachedTestResponse?.run {
            onTestUntil = response.onTestUntil
            // On-test is derived, not read. A non-empty end text, such as one filled from "otu",
            // means true, and the empty default means false. If nothing is cached, nothing
            // changes.
            onTest = response.onTestUntil.isNotEmpty()
        }
    }
}
