/*
 * Fetches the sensor status item list through a token-authenticated request and turns the reply
 * into a GetSensorStatusItemListResponse. doExtractResponse reads the whole body as UTF-8 text,
 * logs that text only in debug builds, and then hands it to the shared Moshi instance for parsing.
 */
package com.lorvirio.alarmmobile.android.feature.sensor.webservice.request

import com.lorvirio.alarmmobile.android.feature.sensor.webservice.response.GetSensorStatusItemListResponse
import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser
import okhttp3.Response
import java.io.BufferedReader
import java.io.InputStreamReader
import java.io.Reader
import java.nio.charset.Charset

class GetSensorStatusItemListRequest(requestId: Int) : BaseTokenRequest<GetSensorStatusItemListResponse>(requestId) {
    override fun useJson() = true

    override fun getAction(): String
        = "GetSensorStatusItems"

    override fun doExtractResponse(response: Response): GetSensorStatusItemListResponse? {
        val inputstream = response.body()?.byteStream()
        val debug = buildConfigHelper.isDebug

        val reader: Reader = InputStreamReader(inputstream, Charset.forName("UTF-8"))
        val br = BufferedReader(reader)
        val sb = StringBuilder()
        // Reading stops at the end of the stream
        try {
            // readLine drops line terminators, so the lines are joined with no separator. JSON
            // only uses line breaks between tokens, so joining them this way does not change how
            // the text parses.
            var line: String? = br.readLine()
            while (line != null) {
                sb.append(line)
                line = br.readLine()
            }
        } finally {
            // The finally block runs even when readLine throws, so the streams are closed on a
            // failed read too.
            inputstream?.close()
            reader.close()
            br.close()
        }

        val jsonResponse: String = sb.toString()

        if (debug) {
            BaseLogger.i(jsonResponse)
        }

        // Moshi picks the adapter registered for the response class. Malformed JSON makes fromJson
        // throw rather than return a partial object.
        val result = JSONParser.moshi.adapter(GetSensorStatusItemListResponse::class.java).fromJson(jsonResponse)
        response.close()
        return result
    }
}
