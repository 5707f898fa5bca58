/*
 * Posts a care-receiver id and reads the JSON reply into AmbientCareReceiverDataResponse.
 * doExtractResponse reads the body as UTF-8 line by line, joins the lines, logs the text in debug
 * builds and decodes it with a Moshi adapter. The loop ends only through that return or through an
 * exception.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.webservices.request

import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.webservices.response.AmbientCareReceiverDataResponse
import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser
import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader
import java.io.Reader
import java.nio.charset.Charset
import okhttp3.Response

class GetAmbientCareReceiverDataRequest(customerId: Int, careReceiverId: Int) :
    BaseTokenRequest<AmbientCareReceiverDataResponse>(customerId) {

    init {
        setPostData("CareReceiverId", careReceiverId.toString())
    }

    override fun doExtractResponse(response: Response): AmbientCareReceiverDataResponse? {
        val stream: InputStream? = response.body()?.byteStream()
        val jsonParser = JSONParser
        val debugMode = buildConfigHelper.isDebug

        val inputStreamReader: Reader = InputStreamReader(stream, Charset.forName("UTF-8"))
        val bufferedReader = BufferedReader(inputStreamReader)
        val builder = StringBuilder()
        var line: String?
        // Reads the body until the end of the stream
        try {
            // Lines are appended without separators, so a body made of the two lines {"a": and 1}
            // becomes {"a":1} before decoding.
            do {
                line = bufferedReader.readLine()
                if (line == null) {
                    val jsonResponse: String = builder.toString()

                    if (debugMode) {
                        BaseLogger.i(jsonResponse)
                    }

                    val adapter = jsonParser.moshi.adapter(AmbientCareReceiverDataResponse::class.java)
                    // The adapter's result, which may be null, is returned as is; response.close
                    // runs once decoding has returned.
                    return adapter.fromJson(jsonResponse).also {
                        response.close()
                    }
                }
                builder.append(line)
            } while (true)
        } finally {
            // Runs after the return value is computed, closing the stream and both readers;
            // closing one that is already closed has no effect.
            stream?.close()
            inputStreamReader.close()
            bufferedReader.close()
        }
    }

    override fun getAction(): String = "GetAmbientCareReceiverData"
    override fun useJson(): Boolean = true
}
