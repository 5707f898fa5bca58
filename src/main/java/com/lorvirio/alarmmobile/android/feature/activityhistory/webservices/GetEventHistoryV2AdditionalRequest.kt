/*
 * Requests the GetEventHistoryV2 action as JSON, passing its filter arguments unchanged to the
 * base request, and turns the HTTP body into a GetEventHistoryV2AdditionalResponse.
 * doExtractResponse reads the whole body into one string and closes the body and response. It then
 * logs the text when debug is on and decodes it with the shared Moshi instance.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.webservices

import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser

import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader
import java.io.Reader
import java.nio.charset.Charset
import java.util.Date
import java.util.HashSet

import okhttp3.Response

class GetEventHistoryV2AdditionalRequest(
    customerId: Int,
    startDate: Date,
    endDate: Date,
    eventTypeIds: HashSet<Int>?,
    eventRequestSource: EventRequestSourceEnum,
    lastEventId: Long?
) : BaseGetEventHistoryV2Request(customerId, startDate, endDate, eventTypeIds, eventRequestSource, lastEventId) {
    override fun getAction(): String
        = "GetEventHistoryV2"

    override fun useJson(): Boolean {
        return true
    }

    override fun doExtractResponse(response: Response): GetEventHistoryV2AdditionalResponse? {
        val stream: InputStream? = response.body()?.byteStream()
        val parser = JSONParser
        val debug = buildConfigHelper.isDebug()
        val reader: Reader = InputStreamReader(stream, Charset.forName("UTF-8"))
        val bufferedReader = BufferedReader(reader)
        val sb = StringBuilder()
        // Reading stops at the end of the body
        try {
            // readLine drops line terminators, so lines are joined without separators; the JSON
            // stays valid because its strings cannot hold raw line breaks.
            while (true) {
                val line = bufferedReader.readLine()
                if (line == null) {
                    break
                }
                sb.append(line)
            }
        } finally {
            // Closing in finally releases the stream and response even when reading throws.
            stream?.close()
            reader.close()
            bufferedReader.close()
            response.close()
        }
        val json = sb.toString()
        if (debug) {
            BaseLogger.i(json)
        }
        // fromJson returns null when the body is the JSON literal null.
        val webResponse = parser.moshi.adapter(GetEventHistoryV2AdditionalResponse::class.java).fromJson(json)

        return webResponse
    }
}
