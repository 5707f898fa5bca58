/*
 * Asks the server action RemoveAmbientCareReceiver to detach one care receiver from the given
 * user's account, and decodes the JSON reply into a RemoveAmbientCareReceiverResponse. The
 * receiver id is stored as post data in init, before the base class sends anything.
 * doExtractResponse then reads the body into a single string, logs it in debug builds and hands it
 * to the shared Moshi adapter.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.request

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.RemoveAmbientCareReceiverResponse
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
 * Removes a care receiver from a account.
 * @param userId User Id
 * @param careReceiverId Care Receiver Id
 * @constructor Builds request with user id and post data values.
 */
class RemoveAmbientCareReceiverRequest(userId: Int, careReceiverId: Int) : BaseTokenRequest<RemoveAmbientCareReceiverResponse>(userId) {

    init {
        // The id is sent as its decimal text, so a careReceiverId of 42 is posted as "42".
        setPostData("CareReceiverId", careReceiverId.toString())
    }

    override fun getAction() = "RemoveAmbientCareReceiver"

    override fun useJson() = true

    override fun doExtractResponse(response: Response): RemoveAmbientCareReceiverResponse? {
        val body: ResponseBody? = response.body()
        val stream: InputStream? = body?.byteStream()
        // The debug flag comes from the inherited buildConfigHelper. It decides only whether the
        // raw JSON is logged, never how the body is read or parsed.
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
            stream?.close()
            reader.close()
            bufferedReader.close()
        }
        val json = builder.toString()
        if (debug) {
            BaseLogger.i(json)
        }
        val result = JSONParser.moshi.adapter(RemoveAmbientCareReceiverResponse::class.java).fromJson(json)
        response.close()
        return result
    }
}
