/*
 * Response type for the analytics auth status command, with no fields beyond BaseCommandResponse.
 */
package com.lorvirio.alarmmobile.android.feature.analytics.webservice.response

import com.lorvirio.alarmmobile.android.webservice.response.BaseCommandResponse

class SetThirdPartyAnalyticsAuthStatusResponse : BaseCommandResponse()
