package com.lorvirio.alarmmobile.android.feature.commandtimeout.webservice.response

import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse

/**
 * Reply to cancelling a timed-out command: the event id of the cancelled command (-1 if absent).
 */
class GetCancelCommandResponse : BaseResponse() {
    var eventId: Long = -1L
}
