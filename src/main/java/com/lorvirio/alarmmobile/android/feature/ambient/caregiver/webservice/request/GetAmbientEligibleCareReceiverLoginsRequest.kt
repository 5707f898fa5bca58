/*
 * Asks the server action GetAmbientEligibleCareReceiverLogins, on behalf of the given user id, for
 * the login ids that may become care receivers, and turns the reply into a
 * GetAmbientEligibleCareReceiverLoginsResponse. The inherited base request drives the call. This
 * class names the action and turns useJson on. Its doExtractResponse reads the whole body as UTF-8
 * text, logs it in debug builds and decodes it with the shared Moshi instance.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.request

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.GetAmbientEligibleCareReceiverLoginsResponse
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

/**
 * Gets a list of login ids eligible to become care receivers.
 * @param userId User Id
 * @constructor Builds request with user id.
 */
class GetAmbientEligibleCareReceiverLoginsRequest(userId: Int) : BaseTokenRequest<GetAmbientEligibleCareReceiverLoginsResponse>(userId) {

    override fun getAction() = "GetAmbientEligibleCareReceiverLogins"

    override fun useJson() = true

    /**
     * Returns null when Moshi decodes the body as a JSON null, and the response is closed only
     * after decoding has finished.
     */
    override fun doExtractResponse(response: Response): GetAmbientEligibleCareReceiverLoginsResponse? {
        val body: ResponseBody? = response.body()
        val stream: InputStream? = body?.byteStream()
        val debug = buildConfigHelper.isDebug()
        val reader: Reader = InputStreamReader(stream, Charset.forName("UTF-8"))
        val bufferedReader = BufferedReader(reader)
        val builder = StringBuilder()
        // Reading stops at the end of the stream
        try {
            // readLine strips line endings, so a body sent as the two lines { and "a":1} is joined
            // into {"a":1}. JSON does not need those breaks.
            while (true) {
                val line = bufferedReader.readLine()
                if (line == null) break
                builder.append(line)
            }
        } finally {
            stream?.close()
            reader.close()
            bufferedReader.close()
        }
        val json = builder.toString()
        if (debug) {
            BaseLogger.i(json)
        }
        val result = JSONParser.moshi.adapter(GetAmbientEligibleCareReceiverLoginsResponse::class.java).fromJson(json)
        response.close()
        return result
    }
}
