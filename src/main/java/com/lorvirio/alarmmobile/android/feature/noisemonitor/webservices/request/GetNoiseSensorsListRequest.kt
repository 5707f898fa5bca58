/*
 * Token-authenticated request for the GetNoiseSensorsList action with a JSON reply. The body is
 * read fully as text, logged only in debug builds, and then turned into a
 * GetNoiseSensorsListResponse by the shared Moshi instance.
 */
package com.lorvirio.alarmmobile.android.feature.noisemonitor.webservices.request

import com.lorvirio.alarmmobile.android.feature.noisemonitor.webservices.response.GetNoiseSensorsListResponse
import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser

import java.io.BufferedReader
import java.io.InputStreamReader
import java.nio.charset.Charset

import okhttp3.Response

class GetNoiseSensorsListRequest(sessionId: Int) : BaseTokenRequest<GetNoiseSensorsListResponse>(sessionId) {

    override fun getAction(): String {
        return ACTION
    }

    override fun doExtractResponse(response: Response): GetNoiseSensorsListResponse? {
        val inputStream = response.body()?.byteStream()
        val debug = buildConfigHelper.isDebug()
        val reader = InputStreamReader(inputStream, Charset.forName("UTF-8"))
        val bufferedReader = BufferedReader(reader)
        val sb = StringBuilder()
        // Reads until the end of the stream
        try {
            // readLine drops line terminators, so the joined text has no newlines. JSON does not
            // allow raw newlines inside strings, so this only removes whitespace between tokens.
            while (true) {
                val line = bufferedReader.readLine()
                if (line == null) {
                    break
                }
                sb.append(line)
            }
        } finally {
            inputStream?.close()
            reader.close()
            bufferedReader.close()
        }
        val resultString: String = sb.toString()
        if (debug) {
            BaseLogger.i(resultString)
        }
        // fromJson returns null when the body is the JSON literal null, which is why the result is
        // nullable.
        val responseItem: GetNoiseSensorsListResponse? = JSONParser.moshi.adapter(GetNoiseSensorsListResponse::class.java).fromJson(resultString)
        response.close()
        return responseItem
    }

    override fun useJson(): Boolean {
        return true
    }

    companion object {
        private const val ACTION = "GetNoiseSensorsList"
    }
}
