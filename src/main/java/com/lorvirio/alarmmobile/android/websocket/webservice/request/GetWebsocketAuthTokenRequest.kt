/*
 * Requests the GetWebsocketAuthToken action as JSON and turns the HTTP body into a
 * GetWebsocketAuthTokenResponse. doExtractResponse reads the whole body as UTF-8 text, logs it in
 * debug builds, then parses it with the shared Moshi instance from JSONParser.
 */
package com.lorvirio.alarmmobile.android.websocket.webservice.request

import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest
import com.lorvirio.alarmmobile.android.websocket.webservice.response.GetWebsocketAuthTokenResponse
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.nio.charset.Charset
import okhttp3.Response

class GetWebsocketAuthTokenRequest(requestId: Int): BaseTokenRequest<GetWebsocketAuthTokenResponse>(requestId) {
    override fun getAction() = "GetWebsocketAuthToken"

    override fun useJson(): Boolean = true


    @Throws(IOException::class)
    override fun doExtractResponse(response: Response): GetWebsocketAuthTokenResponse? {
        val responseString: GetWebsocketAuthTokenResponse?

        val inputStream = response.body()?.byteStream()
        val parser = JSONParser
        val debug = buildConfigHelper.isDebug

        val reader = InputStreamReader(inputStream, Charset.forName("UTF-8"))
        val bufferedReader = BufferedReader(reader)

        // Read the stream to a string
        val buf = StringBuilder()

        try {
            // Dropping the line breaks does not change the parsed result, because JSON allows raw
            // newlines only between tokens.
            var line = bufferedReader.readLine()
            // Reading stops at end of stream. Lines are joined without separators.
            while (line != null) {
                buf.append(line)
                line = bufferedReader.readLine()
            }
        } finally {
            // The finally block runs whether or not readLine throws, so the body stream is
            // released on an IOException too.
            inputStream?.close()
            reader.close()
            bufferedReader.close()
        }

        val receivedData = buf.toString()
        if (debug) {
            BaseLogger.i(receivedData)
        }

        val moshi = parser.moshi
        // For this @JsonClass type, Moshi resolves the generated
        // GetWebsocketAuthTokenResponseJsonAdapter; a literal null body yields null.
        responseString = moshi.adapter(GetWebsocketAuthTokenResponse::class.java).fromJson(receivedData)

        // This line is reached only after the body has been read and parsed without throwing.
        response.close()

        return responseString
    }

}
