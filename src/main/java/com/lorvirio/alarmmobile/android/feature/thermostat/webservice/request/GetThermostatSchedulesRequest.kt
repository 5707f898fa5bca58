/*
 * Builds the token-authenticated call that asks the API for a thermostat's schedules and turns the
 * reply into a GetThermostatSchedulesResponse. The constructor passes the customer id to
 * BaseTokenRequest and stores the device and temperature mode as post fields. getAction names the
 * API action, and useJson reports that JSON is used. When the reply arrives, doExtractResponse
 * reads the whole body as UTF-8 text, logs it in debug builds and hands it to Moshi for parsing.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.webservice.request

import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.response.GetThermostatSchedulesResponse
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

/**
 * Request to the API to get the thermostat schedule list.
 *
 */
class GetThermostatSchedulesRequest
(customerId: Int, deviceId: Int, temperatureMode: Int) : BaseTokenRequest<GetThermostatSchedulesResponse>(customerId) {

    init {

        // Both values are sent as decimal strings, so deviceId 42 is posted as "42".
        setPostData("DeviceId", deviceId.toString())
        setPostData("TemperatureMode", temperatureMode.toString())
    }

    override fun getAction(): String {
        return "GetThermostatSchedules"
    }

    /**
     * Parses the API response to a GetThermostatSchedulesResponse.
     *
     * @param response Response to be parsed.
     * @return GetThermostatSchedulesResponse containing the results.
     */
    @Throws(IOException::class)
    override fun doExtractResponse(response: Response): GetThermostatSchedulesResponse? {
        val stream: InputStream? = response.body()?.byteStream()
        val parser = JSONParser
        val debug = buildConfigHelper.isDebug

        val reader: Reader = InputStreamReader(stream, Charset.forName("UTF-8"))
        val bufferedReader = BufferedReader(reader)
        val builder = StringBuilder()
        // Reading stops at the end of the stream
        try {
            // readLine drops line breaks, so the lines are joined with nothing between them; for
            // JSON this only removes whitespace between tokens.
            var line = bufferedReader.readLine()
            while (line != null) {
                builder.append(line)
                line = bufferedReader.readLine()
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
        // fromJson can return null when the body is the JSON literal null, which is why this
        // method's result is nullable.
        val finalResponse = parser.moshi.adapter(GetThermostatSchedulesResponse::class.java).fromJson(json)

        response.close()
        return finalResponse
    }

    override fun useJson(): Boolean {
        return true
    }
}
