package com.lorvirio.alarmmobile.android.feature.activityhistory.webservices

import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser
import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader
import java.nio.charset.Charset
import java.util.Date
import java.util.HashSet
import okhttp3.Response

class GetEventHistoryV2Request(panelMetadataIdentity: Int, startDate: Date, endDate: Date, countGroupIds: HashSet<Int>?, eventRequestSource: EventRequestSourceEnum, panelTimeZoneId: Long?) :
        BaseGetEventHistoryV2Request(panelMetadataIdentity, startDate, endDate, countGroupIds, eventRequestSource, panelTimeZoneId) {

    /**
     * Reads the body to its end, logs it in debug builds and parses it as a
     * GetEventHistoryV2Response. The result is null when the text is the JSON literal null.
     */
    override fun doExtractResponse(response: Response): GetEventHistoryV2Response? {
        var byteStream: InputStream? = null
        if (response.body() != null) {
            byteStream = response.body()!!.byteStream()
        }

        val parser = JSONParser
        val debug = buildConfigHelper.isDebug
        val inputStreamReader = InputStreamReader(byteStream, Charset.forName("UTF-8"))
        val bufferedReader = BufferedReader(inputStreamReader)

        // Reading stops at the end of the stream
        val responseBuilder = StringBuilder()
        try {
            var line: String? = bufferedReader.readLine()
            // Lines are joined without separators, so line breaks in the body are dropped.
            while (line != null) {
                responseBuilder.append(line)
                line = bufferedReader.readLine()
            }
        } catch (e: Exception) {
            response.close()
            throw e
        } finally {
            byteStream?.close()
            inputStreamReader.close()
            bufferedReader.close()
        }

        val headerValue = responseBuilder.toString()
        if (debug) {
            BaseLogger.i(headerValue)
        }

        val eventHistoryResponse = parser.moshi.adapter(GetEventHistoryV2Response::class.java).fromJson(headerValue)

        // The response is closed only after the body text has been read and parsed.
        response.close()
        return eventHistoryResponse
    }

    override fun useJson(): Boolean {
        return true
    }

    override fun getAction(): String {
        return "GetEventHistoryV2"
    }
}
