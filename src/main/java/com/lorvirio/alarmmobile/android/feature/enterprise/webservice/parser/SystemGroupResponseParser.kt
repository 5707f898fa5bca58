package com.lorvirio.alarmmobile.android.feature.enterprise.webservice.parser

import com.lorvirio.alarmmobile.android.feature.enterprise.webservice.response.SystemGroupResponse
import com.lorvirio.alarmmobile.android.webservice.parser.BaseResponseParser

/**
 * Base of the system group response parsers; the shared response nodes are read by the base.
 */
abstract class SystemGroupResponseParser<T : SystemGroupResponse> : BaseResponseParser<T>()
