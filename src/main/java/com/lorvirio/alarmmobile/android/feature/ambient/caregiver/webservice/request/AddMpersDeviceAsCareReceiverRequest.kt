/*
 * Builds the "AddMpersDeviceAsCareReceiver" call, which registers a device by its IMEI together
 * with the care receiver's nickname, location and address. useJson switches this request to JSON,
 * and doExtractResponse takes the place of the XML path. It reads the whole body into a string,
 * logs it in debug builds and converts it with the shared Moshi instance from JSONParser.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.request

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.model.AddAmbientCareReceiverParams
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.AddMpersDeviceAsCareReceiverResponse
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
import okhttp3.ResponseBody

class AddMpersDeviceAsCareReceiverRequest(token: Int, addCareReceiverParams: AddAmbientCareReceiverParams):
        BaseTokenRequest<AddMpersDeviceAsCareReceiverResponse>(token) {
    override fun getAction() = "AddMpersDeviceAsCareReceiver"

    override fun useJson() = true

    @Throws(IOException::class)
    override fun doExtractResponse(response: Response): AddMpersDeviceAsCareReceiverResponse? {
        val body: ResponseBody? = response.body()
        val stream: InputStream? = body?.byteStream()
        val parser = JSONParser
        val debug = buildConfigHelper.isDebug
        val reader: Reader = InputStreamReader(stream, Charset.forName("UTF-8"))
        val bufferedReader = BufferedReader(reader)
        // Lines are appended without their breaks. Valid JSON cannot hold a raw line break inside
        // a string, so only whitespace between tokens is lost.
        val sb = StringBuilder()
        try {
            while (true) {
                val line = bufferedReader.readLine()
                // reading stops at the end of the stream
                if (line == null) {
                    break
                }
                sb.append(line)
            }
        } finally {
            // The finally block closes the stream and both readers even when readLine throws.
            stream?.close()
            reader.close()
            bufferedReader.close()
        }
        val json = sb.toString()
        // The raw JSON is logged only in debug builds.
        if (debug) {
            BaseLogger.i(json)
        }
        val result = parser.moshi.adapter(AddMpersDeviceAsCareReceiverResponse::class.java).fromJson(json)
        // The response is closed only after the text has been converted.
        response.close()
        return result
    }

    init {
        // The IMEI is sent in place of any login fields, and Address2 and Country are always empty
        // strings.
        setPostData("Imei", addCareReceiverParams.imeiNumber)
        setPostData("Nickname", addCareReceiverParams.nickname)
        setPostData("LocationName", addCareReceiverParams.locationName)
        setPostData("Address1", addCareReceiverParams.address)
        setPostData("Address2", "")
        setPostData("City", addCareReceiverParams.city)
        setPostData("State", addCareReceiverParams.state)
        setPostData("Zip", addCareReceiverParams.zipCode)
        setPostData("Country", "")
    }
}
