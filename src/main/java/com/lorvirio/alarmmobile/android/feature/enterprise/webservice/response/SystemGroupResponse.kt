package com.lorvirio.alarmmobile.android.feature.enterprise.webservice.response

import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse

/**
 * Base of the responses to requests made for a system group rather than one system.
 */
abstract class SystemGroupResponse : BaseResponse()
