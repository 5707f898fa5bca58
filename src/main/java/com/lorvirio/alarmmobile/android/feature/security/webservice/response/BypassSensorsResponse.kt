package com.lorvirio.alarmmobile.android.feature.security.webservice.response

import com.lorvirio.alarmmobile.android.webservice.response.BaseCommandResponse

/**
 * Answer to a bypass command; the sensors' new bypass state comes by polling.
 */
class BypassSensorsResponse : BaseCommandResponse()
