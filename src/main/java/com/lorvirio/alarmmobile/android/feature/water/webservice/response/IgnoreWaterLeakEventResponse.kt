package com.lorvirio.alarmmobile.android.feature.water.webservice.response

import com.lorvirio.alarmmobile.android.webservice.response.BaseCommandResponse

/**
 * Answer to ignoring a water leak event (common attributes only).
 */
class IgnoreWaterLeakEventResponse : BaseCommandResponse()
