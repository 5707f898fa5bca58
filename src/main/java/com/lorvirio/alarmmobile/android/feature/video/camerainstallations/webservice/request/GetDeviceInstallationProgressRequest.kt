/*
 * Asks the server how far the installation of several devices has progressed. The constructor
 * turns a DeviceProgressInputsList into a JSON string and posts it under InstallingDevices, and
 * the action is GetDeviceInstallationProgress. doExtractResponse reads the UTF-8 reply in full and
 * maps it to a GetDeviceInstallationProgressResponse. Two Moshi instances are involved: the shared
 * one from JSONParser reads the reply, and a default one built inside toJson writes the request.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.request

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.response.GetDeviceInstallationProgressResponse
import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser
import com.squareup.moshi.Moshi

import java.io.BufferedReader
import java.io.InputStreamReader
import java.nio.charset.Charset

import okhttp3.Response

/**
 * Fetch installation progress for the given list of installing devices
 */
class GetDeviceInstallationProgressRequest(requestId: Int, deviceList: DeviceProgressInputsList) : BaseTokenRequest<GetDeviceInstallationProgressResponse>(requestId) {
    override fun getAction(): String = "GetDeviceInstallationProgress"
    override fun useJson(): Boolean = true

    init {
        // The whole list travels as one post value that holds a JSON document, not as separate
        // fields for each device.
        setPostData("InstallingDevices", deviceList.toJson())
    }

    /**
     * Reads the UTF-8 body up to the end of the stream, logs it only in
     * debug builds, then parses it with JSONParser's Moshi.
     */
    override fun doExtractResponse(response: Response): GetDeviceInstallationProgressResponse? {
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
            inputStream?.close()
            inputStreamReader.close()
            bufferedReader.close()
        }
        jsonReceived += builder.toString()

        if (shouldLog) {
            BaseLogger.i(jsonReceived)
        }

        val adapter = parser.moshi.adapter<GetDeviceInstallationProgressResponse>(GetDeviceInstallationProgressResponse::class.java)
        val parse = adapter.fromJson(jsonReceived)
        response.close()
        return parse
    }

    /**
     * Converts to JSON
     */
    private fun DeviceProgressInputsList.toJson(): String {
        // A new Moshi with only built-in adapters is built on every call, so any adapters
        // registered on JSONParser's instance are not used when writing the request body.
        val moshi = Moshi.Builder().build()
        val jsonAdapter = moshi.adapter<DeviceProgressInputsList>(DeviceProgressInputsList::class.java)
        return jsonAdapter.toJson(this)
    }
}
