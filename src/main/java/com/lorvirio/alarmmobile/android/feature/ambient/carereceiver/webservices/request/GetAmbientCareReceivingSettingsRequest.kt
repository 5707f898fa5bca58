/*
 * Posts a care-receiver id and decodes the JSON settings reply into
 * GetAmbientCareReceivingSettingsResponse. It uses the same read, join, log and decode sequence as
 * the other JSON care-receiver requests in this package.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.webservices.request

import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.webservices.response.GetAmbientCareReceivingSettingsResponse
import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser
import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader
import java.io.Reader
import java.nio.charset.Charset
import okhttp3.Response

class GetAmbientCareReceivingSettingsRequest(customerId: Int, careReceiverId: Int) :
    BaseTokenRequest<GetAmbientCareReceivingSettingsResponse>(customerId) {

    /**
     * The id is sent as text through toString, while the fence-links request uses setIntPostData.
     */
    init {
        setPostData("CareReceiverId", careReceiverId.toString())
    }

    override fun doExtractResponse(response: Response): GetAmbientCareReceivingSettingsResponse? {
        val stream: InputStream? = response.body()?.byteStream()
        val jsonParser = JSONParser
        // Read once from the inherited buildConfigHelper before the body is read; when true, the
        // whole JSON text is logged at info level.
        val debugMode = buildConfigHelper.isDebug

        val inputStreamReader: Reader = InputStreamReader(stream, Charset.forName("UTF-8"))
        val bufferedReader = BufferedReader(inputStreamReader)
        val builder = StringBuilder()
        var line: String?
        // Reads the body until the end of the stream
        try {
            do {
                line = bufferedReader.readLine()
                // At the stop condition the collected text is parsed.
                if (line == null) {
                    val jsonResponse: String = builder.toString()

                    if (debugMode) {
                        BaseLogger.i(jsonResponse)
                    }

                    val adapter = jsonParser.moshi.adapter(GetAmbientCareReceivingSettingsResponse::class.java)
                    return adapter.fromJson(jsonResponse).also {
                        response.close()
                    }
                }
                // Each line is appended without its line terminator, so a three-line body becomes
                // one line of text. JSON needs no whitespace between tokens, so the joined text
                // still decodes.
                builder.append(line)
            } while (true)
        } finally {
            // The finally block closes the stream and readers whether decoding returns or throws.
            stream?.close()
            inputStreamReader.close()
            bufferedReader.close()
        }
    }

    override fun getAction(): String = "GetAmbientCareReceivingSettings"

    override fun useJson(): Boolean = true
}
