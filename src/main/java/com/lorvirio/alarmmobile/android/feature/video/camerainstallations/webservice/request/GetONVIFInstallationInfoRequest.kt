/*
 * Fetches ONVIF installation information from the server with the action GetONVIFInstallationInfo,
 * JSON turned on and no extra post data. doExtractResponse gathers the body text and logs it only
 * in debug builds. It then returns the GetONVIFInstallationInfoResponse that JSONParser's Moshi
 * builds from that text, or null.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.request

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.response.GetONVIFInstallationInfoResponse
import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser

import java.io.BufferedReader
import java.io.InputStreamReader
import java.nio.charset.Charset

import okhttp3.Response

/**
 * Get ONVIF installation information
 */
class GetONVIFInstallationInfoRequest(requestId: Int) : BaseTokenRequest<GetONVIFInstallationInfoResponse>(requestId) {
    override fun getAction(): String = "GetONVIFInstallationInfo"
    override fun useJson(): Boolean = true

    /**
     * Reads the UTF-8 body up to the end of the stream, logs it only in
     * debug builds, then maps it with JSONParser's Moshi.
     */
    override fun doExtractResponse(response: Response): GetONVIFInstallationInfoResponse? {
        val inputStream = response.body()?.byteStream()
        val parser = JSONParser
        // isDebug is read once, up front, and it only decides whether the raw reply text is
        // logged, not how that text is parsed.
        val shouldLog = buildConfigHelper.isDebug
        val inputStreamReader = InputStreamReader(inputStream, Charset.forName("UTF-8"))
        val bufferedReader = BufferedReader(inputStreamReader)

        var line: String?
        var jsonReceived = ""
        val builder = StringBuilder()
        // Reading stops at the end of the stream
        try {
            while (true) {
                line = bufferedReader.readLine()
                if (line == null) break
                // Each line is appended without its terminator, so a reply sent as the two lines {
                // and } becomes the string {}.
                builder.append(line)
            }
        } finally {
            inputStream?.close()
            inputStreamReader.close()
            bufferedReader.close()
        }
        jsonReceived += builder.toString()

        if (shouldLog) {
            BaseLogger.i(jsonReceived)
        }

        val adapter = parser.moshi.adapter(GetONVIFInstallationInfoResponse::class.java)
        val parse = adapter.fromJson(jsonReceived)
        response.close()
        return parse
    }
}
