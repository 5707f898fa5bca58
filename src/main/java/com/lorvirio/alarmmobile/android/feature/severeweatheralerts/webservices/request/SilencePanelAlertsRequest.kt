/*
 * Sends a silence, snooze or unsnooze command for panel alerts, with the chosen
 * SWACommandRequestEnum value as integer post data. Its response is the same
 * GetSevereWeatherAlertResponse that the fetch request returns. It is decoded by
 * GetSWADataResponseParser for XML, or by Moshi from the JSON body.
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

class SilencePanelAlertsRequest(
    requestNumber: Int,
    command: SWACommandRequestEnum
) : BaseTokenRequest<GetSevereWeatherAlertResponse>(requestNumber) {

    init {
        // This runs at construction, so every instance carries CommandType. For example, SNOOZE
        // posts 1 and UNSNOOZE posts 2.
        this.setIntPostData(COMMAND_TYPE, command.value)
    }

    override fun doParseXml(parser: XmlPullParser): GetSevereWeatherAlertResponse {
        return GetSWADataResponseParser().parse(parser)
    }

    /**
     * This reads the body the same way as GetSevereWeatherAlertRequest. Reading stops at the end
     * of the stream, and the joined text is parsed as JSON.
     */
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
                // Line terminators are dropped when the lines are joined. JSON treats newlines
                // between tokens as whitespace, so a multi-line body decodes the same.
                val line = bufferedReader.readLine()
                if (line == null) {
                    val json = sb.toString()
                    if (debug) {
                        BaseLogger.i(json)
                    }
                    val result = parser.moshi.adapter(GetSevereWeatherAlertResponse::class.java).fromJson(json)
                    // This line is reached only when decoding succeeds, and the finally block
                    // closes the streams on either path.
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

    /**
     * Uses the same action string as GetSevereWeatherAlertRequest.
     */
    override fun getAction(): String = "GetSevereWeatherAlert"

    companion object {
        /**
         * The post-data key under which the command integer is sent.
         */
        private const val COMMAND_TYPE = "CommandType"
    }
}
