/*
 * Registers a geo device under a given name and reads a JSON reply instead of XML. The constructor
 * queues the name as post data. useJson switches the base request to JSON. doExtractResponse then
 * reads the whole body as UTF-8 text and maps it with the shared Moshi instance.
 */
package com.lorvirio.alarmmobile.android.feature.geoservices.webservice.request

import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.response.RegisterGeoDeviceResponse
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

class RegisterGeoDeviceRequest(
        featureId: Int,
        deviceName: String) : BaseTokenRequest<RegisterGeoDeviceResponse>(featureId) {

    init {
        // The post data is set in init so it is in place before the base class sends the request.
        setPostData("DeviceName", deviceName)
    }

    override fun getAction(): String = "RegisterGeoDevice"

    override fun useJson(): Boolean {
        return true
    }

    @Throws(IOException::class)
    override fun doExtractResponse(response: Response): RegisterGeoDeviceResponse? {
        val stream: InputStream? = response.body()?.byteStream()
        val parser = JSONParser
        val debug = buildConfigHelper.isDebug
        // The body is decoded as UTF-8 whatever charset the response header names.
        val reader: Reader = InputStreamReader(stream, Charset.forName("UTF-8"))
        val bufferedReader = BufferedReader(reader)
        val sb = StringBuilder()
        // Reads lines until the end of the stream
        try {
            // readLine drops line terminators, so the lines are joined with nothing between them.
            // JSON treats newlines between tokens as plain whitespace, so the parse result does
            // not change.
            while (true) {
                val line = bufferedReader.readLine()
                if (line == null) {
                    break
                }
                sb.append(line)
            }
        } finally {
            // The finally block closes the readers even if reading fails.
            stream?.close()
            reader.close()
            bufferedReader.close()
        }
        val json = sb.toString()
        if (debug) {
            // The raw JSON is logged only in debug builds.
            BaseLogger.i(json)
        }
        // fromJson returns null when the body is the JSON literal null. That null is passed on to
        // the caller.
        val result = parser.moshi.adapter(RegisterGeoDeviceResponse::class.java).fromJson(json)
        response.close()
        return result
    }
}
