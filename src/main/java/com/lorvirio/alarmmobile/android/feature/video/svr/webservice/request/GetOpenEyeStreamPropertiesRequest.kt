/*
 * Asks the server for one device's OpenEye stream properties. The constructor puts the device id
 * in the post data, and the action name and JSON flag select the call. doExtractResponse then
 * reads the whole reply body as UTF-8 text and turns it into a GetOpenEyeStreamPropertiesResponse
 * with JSONParser's Moshi instance.
 */
package com.lorvirio.alarmmobile.android.feature.video.svr.webservice.request

import com.lorvirio.alarmmobile.android.feature.video.svr.webservice.response.GetOpenEyeStreamPropertiesResponse
import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.nio.charset.Charset

import okhttp3.Response

class GetOpenEyeStreamPropertiesRequest(
    accountId: Int,
    deviceId: Int
) : BaseTokenRequest<GetOpenEyeStreamPropertiesResponse>(accountId) {
    init {
        // The id is sent as its decimal string, so device 42 becomes "42".
        setPostData("DeviceId", deviceId.toString())
    }

    override fun getAction(): String = "GetOpenEyeStreamProperties"

    override fun useJson(): Boolean {
        return true
    }

    @Throws(IOException::class)
    override fun doExtractResponse(response: Response): GetOpenEyeStreamPropertiesResponse? {
        // This is null when the response has no body.
        val inputStream = response.body()?.byteStream()
        val jsonAdapter = JSONParser.moshi
            .adapter(GetOpenEyeStreamPropertiesResponse::class.java)

        val buffer = StringBuilder()
        var inputStreamReader: InputStreamReader? = null
        var bufferedReader: BufferedReader? = null
        var str: String?
        inputStreamReader = InputStreamReader(inputStream, Charset.forName("UTF-8"))
        bufferedReader = BufferedReader(inputStreamReader)

        // Reads until the end of the stream
        try {
            // readLine drops line breaks, so a multi-line body is joined into one line; JSON does
            // not need whitespace between its tokens.
            while (true) {
                str = bufferedReader.readLine()
                if (str == null) {
                    break
                }
                buffer.append(str)
            }
        } finally {
            inputStream?.close()
            inputStreamReader.close()
            bufferedReader.close()
        }

        // The raw reply is logged only in debug builds.
        if (buildConfigHelper.isDebug) {
            BaseLogger.i(buffer.toString())
        }

        // Parsing throws when OespStreamEndpoint is absent or null, because the response adapter
        // requires it.
        val responseBuild: GetOpenEyeStreamPropertiesResponse? =
            jsonAdapter.fromJson(buffer.toString())

        response.close()
        return responseBuild
    }
}
