/*
 * Asks for a camera's battery level by MAC address and reads the reply as JSON, not XML, which
 * useJson signals by returning true. doExtractResponse reads the whole body line by line into one
 * string and logs it in debug builds. It then builds a GetCameraBatteryLevelResponse with the
 * Moshi instance held by JSONParser.
 */
package com.lorvirio.alarmmobile.android.feature.video.webservice.request

import com.lorvirio.alarmmobile.android.feature.video.webservice.response.GetCameraBatteryLevelResponse
import com.lorvirio.alarmmobile.android.webservice.request.BaseCameraRequest
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser
import okhttp3.Response
import java.io.BufferedReader
import java.io.InputStreamReader
import java.nio.charset.Charset

class GetCameraBatteryLevelRequest(
    requestId: Int,
    macAddress: String
) : BaseCameraRequest<GetCameraBatteryLevelResponse>(requestId, macAddress) {

    override fun getAction(): String {
        return "GetCameraBatteryLevel"
    }

    override fun doExtractResponse(response: Response): GetCameraBatteryLevelResponse? {
        val stream = response.body()?.byteStream()
        val parser = JSONParser
        val debug = buildConfigHelper.isDebug
        val buf = StringBuilder()
        val `is` = InputStreamReader(stream, Charset.forName("UTF-8"))
        val reader = BufferedReader(`is`)

        // reading stops at the end of the stream
        try {
            // readLine drops line breaks, so JSON split over several lines is joined into one
            // line, which Moshi still parses.
            var str = reader.readLine()
            while (str != null) {
                buf.append(str)
                str = reader.readLine()
            }
        } finally {
            stream?.close()
            `is`.close()
            reader.close()
        }
        val responseStr = buf.toString()
        if (debug) {
            BaseLogger.i(responseStr)
        }
        // fromJson gives null for a literal JSON null body, hence the nullable return type.
        val result = parser.moshi.adapter(GetCameraBatteryLevelResponse::class.java).fromJson(responseStr)
        response.close()
        return result
    }

    override fun useJson(): Boolean {
        return true
    }
}
