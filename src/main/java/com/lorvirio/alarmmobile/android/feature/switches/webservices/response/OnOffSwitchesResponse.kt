/*
 * Command response carrying a nullable list of integer switch IDs, null by default.
 */
package com.lorvirio.alarmmobile.android.feature.switches.webservices.response

import com.lorvirio.alarmmobile.android.webservice.response.BaseCommandResponse

class OnOffSwitchesResponse(var validatedSwitchIds: List<Int>? = null) : BaseCommandResponse()
