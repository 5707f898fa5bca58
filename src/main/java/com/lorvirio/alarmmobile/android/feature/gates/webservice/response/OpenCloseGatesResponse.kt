package com.lorvirio.alarmmobile.android.feature.gates.webservice.response

import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse

/**
 * Reply to an open/close gates command. Its outcome arrives later through polling.
 */
class OpenCloseGatesResponse : BaseResponse()
