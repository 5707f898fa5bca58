/*
 * Defines the token-based request that fetches severe weather alert data. It offers two decoders.
 * doParseXml delegates to GetSWADataResponseParser, while doExtractResponse reads the HTTP body as
 * UTF-8 text and decodes it as JSON with Moshi into the same response type.
 */
package com.lorvirio.alarmmobile.android.feature.severeweatheralerts.webservices.request

import com.lorvirio.alarmmobile.android.feature.severeweatheralerts.webservices.parser.GetSWADataResponseParser
import com.lorvirio.alarmmobile.android.feature.severeweatheralerts.webservices.response.GetSevereWeatherAlertResponse
import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser
import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader
import java.io.Reader
import java.nio.charset.Charset
import okhttp3.Response
import okhttp3.ResponseBody
import org.xmlpull.v1.XmlPullParser

class GetSevereWeatherAlertRequest(requestNumber: Int) : BaseTokenRequest<GetSevereWeatherAlertResponse>(requestNumber) {

    override fun doParseXml(parser: XmlPullParser): GetSevereWeatherAlertResponse {
        return GetSWADataResponseParser().parse(parser)
    }

    override fun doExtractResponse(response: Response): GetSevereWeatherAlertResponse? {
        val body: ResponseBody? = response.body()
        val stream: InputStream? = body?.byteStream()
        val parser = JSONParser
        val debug = buildConfigHelper.isDebug
        val reader: Reader = InputStreamReader(stream, Charset.forName("UTF-8"))
        val bufferedReader = BufferedReader(reader)
        val sb = StringBuilder()
        // Reading stops at the first null line
        try {
            while (true) {
                // readLine drops line terminators and nothing is added back, so a body split over
                // three lines as {, "a":1 and } is parsed as {"a":1}.
                val line = bufferedReader.readLine()
                if (line == null) {
                    val json = sb.toString()
                    if (debug) {
                        // The raw JSON is logged only when the debug flag is set.
                        BaseLogger.i(json)
                    }
                    val result = parser.moshi.adapter(GetSevereWeatherAlertResponse::class.java).fromJson(json)
                    // The response is closed only after fromJson returns. If fromJson throws, only
                    // the streams in the finally block are closed.
                    response.close()
                    return result
                }
                sb.append(line)
            }
        } finally {
            stream?.close()
            reader.close()
            bufferedReader.close()
        }
    }

    override fun getAction(): String = "GetSevereWeatherAlert"
}
