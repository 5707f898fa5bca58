/*
 * Sends the care receiver's sharing choices and device details, then decodes the JSON reply into
 * AmbientCareReceiverDataResponse, the same type the data request returns. The init block posts
 * the id and this phone's description. It also posts the accept flags, the GPS and steps
 * permission states, and the time-zone fields. doExtractResponse reads and decodes the reply.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.webservices.request

import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.webservices.request.params.SetAmbientCareReceiverPermissionsRequestParams
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.webservices.response.AmbientCareReceiverDataResponse
import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.util.BaseVersionUtils
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser
import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader
import java.io.Reader
import java.nio.charset.Charset
import okhttp3.Response

class SetAmbientCareReceiverPermissionsRequest(params: SetAmbientCareReceiverPermissionsRequestParams) :
    BaseTokenRequest<AmbientCareReceiverDataResponse>(params.customerId) {

    init {
        setIntPostData("CareReceiverId", params.careReceiverId)

        // The device name is taken from the phone at construction rather than from params, so it
        // always describes the device that builds the request.
        val androidDevice: String = BaseVersionUtils.getPhoneDescription()
        setPostData("AmbientDeviceName", androidDevice)

        // Accept and permission values are posted separately for GPS and for steps; data sharing
        // has an accept value but no matching permission.
        setPostData("AmbientDataShareAccept", params.dataShareAccept.toString())
        setPostData("AmbientGPSAccept", params.gpsAccept.toString())
        setPostData("AmbientStepsAccept", params.stepsAccept.toString())
        setPostData("AmbientGPSPermission", params.gpsPermission.toString())
        setPostData("AmbientStepsPermission", params.stepsPermission.toString())

        // The zone name and the numeric offset from params are both sent as text.
        setPostData("ZoneInfoTimeZone", params.timeZone)
        setPostData("CurrentOffSet", params.currentOffSet.toString())
    }

    /**
     * Body lines are joined without newlines, and reading ends at the end of the stream.
     */
    override fun doExtractResponse(response: Response): AmbientCareReceiverDataResponse? {
        val stream: InputStream? = response.body()?.byteStream()
        val jsonParser = JSONParser
        val debugMode = buildConfigHelper.isDebug

        val inputStreamReader: Reader = InputStreamReader(stream, Charset.forName("UTF-8"))
        val bufferedReader = BufferedReader(inputStreamReader)
        val builder = StringBuilder()
        var line: String?
        // Reads the body until the end of the stream
        try {
            do {
                line = bufferedReader.readLine()
                // At the end of the stream the joined text is decoded; for example, the lines
                // {"x": and 1} are decoded as {"x":1}.
                if (line == null) {
                    val jsonResponse: String = builder.toString()

                    if (debugMode) {
                        BaseLogger.i(jsonResponse)
                    }

                    val adapter = jsonParser.moshi.adapter(AmbientCareReceiverDataResponse::class.java)
                    return adapter.fromJson(jsonResponse).also {
                        response.close()
                    }
                }
                builder.append(line)
            } while (true)
        } finally {
            // The stream is closed first, then both readers, either after the return value is
            // computed or when an exception propagates.
            stream?.close()
            inputStreamReader.close()
            bufferedReader.close()
        }
    }

    override fun getAction(): String = "SetAmbientCareReceiverPermissions"

    override fun useJson(): Boolean = true
}
