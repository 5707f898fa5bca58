/*
 * Asks the server action SetAmbientCareReceiverPrimaryFence to make one fence the primary fence of
 * a care receiver under the given user, and decodes the JSON reply into a
 * SetAmbientCareReceiverPrimaryFenceResponse. Both ids are stored as post data in init, before the
 * base class sends the request. doExtractResponse reads the body as UTF-8 lines joined without
 * breaks, logs it in debug builds and parses it with the shared Moshi instance.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.request

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.SetAmbientCareReceiverPrimaryFenceResponse
import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser
import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader
import java.io.Reader
import java.nio.charset.Charset
import okhttp3.Response
import okhttp3.ResponseBody

/**
 * Sets the CareReceiver's desired PrimaryFence.
 *
 * @param userId: Customer id.
 * @param careReceiverId: Care Receiver id
 * @param primaryFenceId: care receiver primary fence id
 */
class SetAmbientCareReceiverPrimaryFenceRequest(userId: Int, careReceiverId: Int, primaryFenceId: Long) : BaseTokenRequest<SetAmbientCareReceiverPrimaryFenceResponse>(userId) {
    init {
        setIntPostData("CareReceiverId", careReceiverId)
        // PrimaryFenceId is a Long and goes through the string setter, so a value past
        // Int.MAX_VALUE such as 3000000000 is sent whole as "3000000000". CareReceiverId uses the
        // Int setter instead.
        setPostData("PrimaryFenceId", primaryFenceId.toString())
    }

    override fun getAction() = "SetAmbientCareReceiverPrimaryFence"

    override fun useJson() = true

    override fun doExtractResponse(response: Response): SetAmbientCareReceiverPrimaryFenceResponse? {
        val body: ResponseBody? = response.body()
        val stream: InputStream? = body?.byteStream()
        val debug = buildConfigHelper.isDebug()
        val reader: Reader = InputStreamReader(stream, Charset.forName("UTF-8"))
        val bufferedReader = BufferedReader(reader)
        val builder = StringBuilder()
        // Reading stops at the end of the stream
        try {
            while (true) {
                val line = bufferedReader.readLine()
                if (line == null) break
                builder.append(line)
            }
        } finally {
            // The finally block closes the stream and both readers even when readLine throws
            // part-way through the body.
            stream?.close()
            reader.close()
            bufferedReader.close()
        }
        val json = builder.toString()
        if (debug) {
            BaseLogger.i(json)
        }
        val result = JSONParser.moshi.adapter(SetAmbientCareReceiverPrimaryFenceResponse::class.java).fromJson(json)
        response.close()
        return result
    }
}
