/*
 * Ends the session through a JSON EndSession call: useJson returns true, and doExtractResponse
 * replaces the default extraction. It reads the whole body as UTF-8 text, logs that text in debug
 * builds, and maps it to EndSessionResponse with the shared Moshi instance from JSONParser.
 */
package com.lorvirio.alarmmobile.android.webservice.request

import com.lorvirio.alarmmobile.android.webservice.response.EndSessionResponse
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.nio.charset.Charset

import okhttp3.Response

class EndSessionRequest(customerId: Int) : BaseTokenRequest<EndSessionResponse>(customerId) {

    override fun useJson(): Boolean {
        return true
    }

    override fun getAction(): String {
        return "EndSession"
    }

    @Throws(IOException::class)
    override fun doExtractResponse(response: Response): EndSessionResponse? {

        var responseBodyString = ""

        val responseBody = response.body()
        val responseInputStream = if (responseBody == null) null else responseBody.byteStream()

        val moshi = JSONParser
        val isDebug = buildConfigHelper.isDebug
        val inputStreamReader = InputStreamReader(responseInputStream, Charset.forName("UTF-8"))
        val bufferedReader = BufferedReader(inputStreamReader)

        val stringBuilder = StringBuilder()

        try {
            var currentLine: String? = bufferedReader.readLine()

            // Lines are joined without separators.
            while (currentLine != null) {
                stringBuilder.append(currentLine)
                currentLine = bufferedReader.readLine()
            }
        } finally {
            // The finally block closes all three readers and streams even when readLine throws.
            if (responseInputStream != null) {
                responseInputStream.close()
            }
            inputStreamReader.close()
            bufferedReader.close()
        }

        // Print out response text json if debug-ing
        responseBodyString = stringBuilder.toString()

        if (isDebug) {
            BaseLogger.i(responseBodyString)
        }

        // Moshi's fromJson returns null for the literal JSON null and throws on malformed or empty
        // text.
        val endSessionResponse: EndSessionResponse? = moshi.moshi
                .adapter(EndSessionResponse::class.java)
                .fromJson(responseBodyString)

        // Closes the OkHttp response once the body has been read and parsed.
        response.close()

        return endSessionResponse
    }
}
