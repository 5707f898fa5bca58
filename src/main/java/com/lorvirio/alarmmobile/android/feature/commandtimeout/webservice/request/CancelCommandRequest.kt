/*
 * Builds a token request that cancels a timed-out command by its event id. The init block adds the
 * id as post data, getAction names the service action, and the reply XML is passed to
 * CancelCommandResponseParser.
 */
package com.lorvirio.alarmmobile.android.feature.commandtimeout.webservice.request

import com.lorvirio.alarmmobile.android.feature.commandtimeout.webservice.parser.CancelCommandResponseParser
import com.lorvirio.alarmmobile.android.feature.commandtimeout.webservice.response.GetCancelCommandResponse
import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest
import org.xmlpull.v1.XmlPullParser

/**
 * Cancels the timed out command
 */
class CancelCommandRequest(requestId: Int, eventId: Long) : BaseTokenRequest<GetCancelCommandResponse>(requestId) {

    init {
        // The event id is sent as a decimal string, so 42L goes out as "42" under the EventID key.
        setBaseTokenRequestPostData(EVENT_ID, eventId.toString())
    }

    override fun doParseXml(parser: XmlPullParser): GetCancelCommandResponse {
        return CancelCommandResponseParser().parse(parser)
    }

    override fun getAction(): String = ACTION

    companion object {
        private const val ACTION = "CancelCommandTimedOut"
        private const val EVENT_ID = "EventID"
    }
}
