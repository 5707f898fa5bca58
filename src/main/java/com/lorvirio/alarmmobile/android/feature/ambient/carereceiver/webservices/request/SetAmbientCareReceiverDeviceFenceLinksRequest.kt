/*
 * Posts a care-receiver id to the fence-links action and decodes the JSON reply into
 * SetAmbientCareReceiverDeviceFenceLinksResponse. Construction only sets the post data;
 * doExtractResponse then runs on the returned okhttp Response.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.webservices.request

import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.webservices.response.SetAmbientCareReceiverDeviceFenceLinksResponse
import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser
import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader
import java.io.Reader
import java.nio.charset.Charset
import okhttp3.Response

class SetAmbientCareReceiverDeviceFenceLinksRequest(customerId: Int, careReceiverId: Int) :
    BaseTokenRequest<SetAmbientCareReceiverDeviceFenceLinksResponse>(customerId) {

    init {
        // The id goes through setIntPostData rather than through a string conversion.
        setIntPostData("CareReceiverId", careReceiverId)
    }

    override fun doExtractResponse(response: Response): SetAmbientCareReceiverDeviceFenceLinksResponse? {
        // body() may return null, so the stream is nullable and is closed with a safe call in the
        // finally block.
        val stream: InputStream? = response.body()?.byteStream()
        val jsonParser = JSONParser
        val debugMode = buildConfigHelper.isDebug

        val inputStreamReader: Reader = InputStreamReader(stream, Charset.forName("UTF-8"))
        val bufferedReader = BufferedReader(inputStreamReader)
        val builder = StringBuilder()
        var line: String?
        // Reads the body until the end of the stream
        try {
            do {
                line = bufferedReader.readLine()
                if (line == null) {
                    // Reached once readLine returns null at the end of the stream; the text
                    // appended so far is the full body.
                    val jsonResponse: String = builder.toString()

                    if (debugMode) {
                        BaseLogger.i(jsonResponse)
                    }

                    // The adapter is requested from the shared JSONParser.moshi instance on each
                    // call.
                    val adapter = jsonParser.moshi.adapter(SetAmbientCareReceiverDeviceFenceLinksResponse::class.java)
                    return adapter.fromJson(jsonResponse).also {
                        response.close()
                    }
                }
                builder.append(line)
            } while (true)
        } finally {
            stream?.close()
            inputStreamReader.close()
            bufferedReader.close()
        }
    }

    /**
     * The action name selects the server operation, and useJson marks this request as JSON-based
     * for the base class.
     */
    override fun getAction(): String = "SetAmbientCareReceiverDeviceFenceLinks"
    override fun useJson(): Boolean = true
}
