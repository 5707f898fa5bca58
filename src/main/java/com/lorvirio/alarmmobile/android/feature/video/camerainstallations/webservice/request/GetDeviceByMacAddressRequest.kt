/*
 * Looks up the device registered under a MAC address. The constructor stores the address as the
 * MacAddress post value, and the request sends the action GetDevicesByMacAddress with JSON turned
 * on. doExtractResponse reads the reply body in full and maps it into a
 * GetDeviceByMacAddressResponse.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.request

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.response.GetDeviceByMacAddressResponse
import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser

import java.io.BufferedReader
import java.io.InputStreamReader
import java.nio.charset.Charset
import java.util.Locale

import okhttp3.Response

/**
 * Fetch device information for the specified MAC address.
 */
class GetDeviceByMacAddressRequest(requestId: Int, macAddress: String) : BaseTokenRequest<GetDeviceByMacAddressResponse>(requestId) {
    init {
        // Uppercasing means any input case is posted the same way; for example aa:bb:cc:01:02:03
        // is sent as AA:BB:CC:01:02:03.
        setPostData("MacAddress", macAddress.uppercase(Locale.getDefault()))
    }

    override fun getAction(): String = "GetDevicesByMacAddress"
    override fun useJson(): Boolean = true

    /**
     * Reads the UTF-8 body up to the end of the stream, logs it only in
     * debug builds, then parses it with JSONParser's Moshi.
     */
    override fun doExtractResponse(response: Response): GetDeviceByMacAddressResponse? {
        val inputStream = response.body()?.byteStream()
        val parser = JSONParser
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
                builder.append(line)
            }
        } finally {
            // This runs whether or not reading threw, so the stream and both readers are closed
            // before parsing starts.
            inputStream?.close()
            inputStreamReader.close()
            bufferedReader.close()
        }
        jsonReceived += builder.toString()

        if (shouldLog) {
            BaseLogger.i(jsonReceived)
        }

        val adapter = parser.moshi.adapter(GetDeviceByMacAddressResponse::class.java)
        // A body holding only the JSON literal null yields null here, and malformed JSON makes
        // this call throw out of the method.
        val parse = adapter.fromJson(jsonReceived)
        response.close()
        return parse
    }
}
