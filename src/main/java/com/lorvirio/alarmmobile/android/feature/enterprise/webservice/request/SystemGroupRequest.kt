package com.lorvirio.alarmmobile.android.feature.enterprise.webservice.request

import com.lorvirio.alarmmobile.android.feature.enterprise.webservice.response.SystemGroupResponse
import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest

/**
 * Base of the requests made for a system group. The session id names the customer whose session
 * the request uses.
 */
abstract class SystemGroupRequest<T : SystemGroupResponse>(sessionId: Int) : BaseTokenRequest<T>(sessionId)
