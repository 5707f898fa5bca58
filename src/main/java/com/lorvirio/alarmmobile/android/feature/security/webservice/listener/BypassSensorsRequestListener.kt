/*
 * Handles the reply to a bypass request. Once a response arrives with a valid token, it starts
 * bypass polling for the sensor ids given at construction.
 */
package com.lorvirio.alarmmobile.android.feature.security.webservice.listener

import com.lorvirio.alarmmobile.android.feature.security.webservice.request.BypassSensorsRequest
import com.lorvirio.alarmmobile.android.feature.security.webservice.response.BypassSensorsResponse
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import com.lorvirio.alarmmobile.android.webservice.listener.BaseModelRequestListener

class BypassSensorsRequestListener(request: BypassSensorsRequest, appInstance: AlarmApplication,
                                   private val sensorsToBypass: ArrayList<Int>, private val sensorsToUnbypass: ArrayList<Int>)
  : BaseModelRequestListener<BypassSensorsResponse>(request, appInstance) {

  override fun notifyTokenValid(response: BypassSensorsResponse) {
    // Both id lists are forwarded as received, together with customerId.
    mApplication.uberPollingManager.startPollingBypass(sensorsToBypass, sensorsToUnbypass, customerId)
  }
}
