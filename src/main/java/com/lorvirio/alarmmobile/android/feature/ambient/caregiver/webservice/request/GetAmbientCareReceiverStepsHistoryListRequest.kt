/*
 * Builds the "GetAmbientCareReceiverStepsHistoryList" call for one care receiver. useJson selects
 * the JSON path, and doExtractResponse reads the whole body as UTF-8. It logs the text in debug
 * builds and converts it into a GetAmbientCareReceiverStepsHistoryListResponse with JSONParser's
 * shared Moshi instance.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.request

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.GetAmbientCareReceiverStepsHistoryListResponse
import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.Reader
import java.nio.charset.Charset
import okhttp3.Response
import okhttp3.ResponseBody

class GetAmbientCareReceiverStepsHistoryListRequest(token: Int, careReceiverId: Int):
        BaseTokenRequest<GetAmbientCareReceiverStepsHistoryListResponse>(token) {

    override fun getAction() = "GetAmbientCareReceiverStepsHistoryList"

    override fun useJson() = true

    @Throws(IOException::class)
    override fun doExtractResponse(response: Response): GetAmbientCareReceiverStepsHistoryListResponse? {
        val body: ResponseBody? = response.body()
        val stream: InputStream? = body?.byteStream()
        val parser = JSONParser
        val debug = buildConfigHelper.isDebug
        val reader: Reader = InputStreamReader(stream, Charset.forName("UTF-8"))
        val bufferedReader = BufferedReader(reader)
        val sb = StringBuilder()
        // Lines are joined without their line breaks. Reading stops at the end of the stream.
        try {
            while (true) {
                val line = bufferedReader.readLine()
                // reading stops at the end of the stream
                if (line == null) {
                    break
                }
                sb.append(line)
            }
        } finally {
            // All three are closed in finally, so a failed read still releases them.
            stream?.close()
            reader.close()
            bufferedReader.close()
        }
        val json = sb.toString()
        // The JSON text is logged only when buildConfigHelper reports a debug build.
        if (debug) {
            BaseLogger.i(json)
        }
        val result = parser.moshi.adapter(GetAmbientCareReceiverStepsHistoryListResponse::class.java).fromJson(json)
        // The response is closed only once conversion has finished.
        response.close()
        return result
    }

    init {
        // The receiver id is the only post field this request adds.
        setIntPostData("CareReceiverId", careReceiverId)
    }
}
