/*
 * Builds the MobileCredentialAuthentication action request and turns its HTTP reply into a
 * MobileCredentialAuthenticationResponse. The constructor queues five post fields and the base
 * class handles the transport. doExtractResponse then reads the whole body as UTF-8 text, logs it
 * in debug builds and hands it to the shared Moshi instance for parsing.
 */
package com.lorvirio.alarmmobile.android.feature.mobilecredentials.webservices.request

import com.lorvirio.alarmmobile.android.feature.mobilecredentials.webservices.response.MobileCredentialAuthenticationResponse
import com.lorvirio.alarmmobile.android.util.AlarmBuildConfig
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.util.BuildConfigHelper
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser
import com.lorvirio.alarmmobile.core.webservice.request.BaseActionRequest
import okhttp3.Response
import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader
import java.io.Reader
import java.nio.charset.Charset

class MobileCredentialAuthenticationRequest(requestToken: String, globalMobileCredentialId: Long?, waveLynxDeviceId: String?, mobileDeviceType: Int, haiku: String) : BaseActionRequest<MobileCredentialAuthenticationResponse>() {

    init {
        setPostData("RequestToken", requestToken)
        // A missing credential id is sent as "-1" and a missing device id as an empty string, so
        // all five fields are always posted.
        setPostData("GlobalMobileCredentialId", (globalMobileCredentialId ?: -1).toString())
        setPostData("WaveLynxDeviceId", waveLynxDeviceId ?: "")
        setPostData("MobileDeviceType", mobileDeviceType.toString())
        setPostData("Haiku", haiku)
    }

    /**
     * Creates a new AlarmBuildConfig on every read; doExtractResponse reads it once, for its debug
     * flag.
     */
    override val buildConfigHelper: BuildConfigHelper
        get() = AlarmBuildConfig()

    override fun getAction(): String = "MobileCredentialAuthentication"

    override fun useJson(): Boolean = true

    override fun shouldCheckOffSite(response: MobileCredentialAuthenticationResponse): Boolean {
        return false
    }

    /**
     * The body is rebuilt line by line, and readLine drops line terminators, so the joined text
     * has no newlines. That is harmless for JSON, where newlines can only be whitespace between
     * tokens.
     */
    override fun doExtractResponse(response: Response): MobileCredentialAuthenticationResponse? {
        val responseStream: InputStream? = response.body()?.byteStream()
        val isDebug = buildConfigHelper.isDebug
        val streamReader: Reader = InputStreamReader(responseStream, Charset.forName("UTF-8"))
        val bufferedReader = BufferedReader(streamReader)
        val sb = StringBuilder()
        // Reading stops at the end of the stream
        try {
            while (true) {
                val line = bufferedReader.readLine()
                if (line == null) {
                    break
                }
                sb.append(line)
            }
        } finally {
            // The finally block closes the raw stream and both readers even when reading throws.
            responseStream?.close()
            streamReader.close()
            bufferedReader.close()
        }
        val jsonObject = sb.toString()
        if (isDebug) {
            BaseLogger.i(jsonObject)
        }
        // Parsing uses whatever adapter JSONParser.moshi supplies for the response class, and the
        // OkHttp response is closed only after parsing returns.
        val adapter = JSONParser.moshi.adapter(MobileCredentialAuthenticationResponse::class.java)
        val mobileCredentialAuthenticationResponse = adapter.fromJson(jsonObject)

        response.close()

        return mobileCredentialAuthenticationResponse
    }
}
