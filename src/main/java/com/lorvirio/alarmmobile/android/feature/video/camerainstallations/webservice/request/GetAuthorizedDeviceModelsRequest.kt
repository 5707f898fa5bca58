/*
 * Asks the server which device models are authorized. It sends the action
 * GetAuthorizedDeviceModels with JSON turned on and adds no post data of its own.
 * doExtractResponse reads the whole UTF-8 body, logs it in debug builds, and maps it to a
 * GetAuthorizedDeviceModelsResponse with the Moshi instance held by JSONParser.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.request

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.response.GetAuthorizedDeviceModelsResponse
import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser

import java.io.BufferedReader
import java.io.InputStreamReader
import java.nio.charset.Charset

import okhttp3.Response

/**
 * Get list of authorized device models
 */
class GetAuthorizedDeviceModelsRequest(requestId: Int) : BaseTokenRequest<GetAuthorizedDeviceModelsResponse>(requestId) {
    override fun getAction(): String = "GetAuthorizedDeviceModels"
    override fun useJson(): Boolean = true

    override fun doExtractResponse(response: Response): GetAuthorizedDeviceModelsResponse? {
        val inputStream = response.body()?.byteStream()
        val parser = JSONParser
        val shouldLog = buildConfigHelper.isDebug
        // With no body, inputStream is null and this constructor throws a NullPointerException
        // before any reading starts.
        val inputStreamReader = InputStreamReader(inputStream, Charset.forName("UTF-8"))
        val bufferedReader = BufferedReader(inputStreamReader)

        var line: String?
        var jsonReceived = ""
        val builder = StringBuilder()
        // Reading stops at the end of the stream
        try {
            while (true) {
                line = bufferedReader.readLine()
                // readLine drops line breaks, so a body sent over several lines is joined into one
                // string; JSON needs no newlines between its tokens.
                if (line == null) break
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

        val adapter = parser.moshi.adapter(GetAuthorizedDeviceModelsResponse::class.java)
        // A body holding only the JSON literal null gives null here, while an empty or malformed
        // body makes Moshi throw.
        val parse = adapter.fromJson(jsonReceived)
        response.close()
        return parse
    }
}
