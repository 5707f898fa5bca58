package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.request

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.UpdateAmbientCareReceiverNicknameResponse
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
 * Updates a nickname associated to the care receiver under the care giver's account.
 * @param userId User Id
 * @param careReceiverId Care Receiver Id
 * @param nickname The new nickname of the care receiver
 * @constructor Builds request with user id and post data values.
 */
class UpdateAmbientCareReceiverNicknameRequest(userId: Int, careReceiverId: Int, nickname: String) : BaseTokenRequest<UpdateAmbientCareReceiverNicknameResponse>(userId) {

    /**
     * The nickname is posted exactly as passed. Nothing here trims it or rejects an empty string,
     * so an empty or padded nickname is sent as is.
     */
    init {
        setPostData("CareReceiverId", careReceiverId.toString())
        setPostData("Nickname", nickname)
    }

    override fun getAction() = "UpdateAmbientCareReceiverNickname"

    override fun useJson() = true

    /**
     * Reading ends at the end of the stream, so the whole body is parsed and logged.
     */
    override fun doExtractResponse(response: Response): UpdateAmbientCareReceiverNicknameResponse? {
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
            stream?.close()
            reader.close()
            bufferedReader.close()
        }
        val json = builder.toString()
        if (debug) {
            BaseLogger.i(json)
        }
        // Returns null when the body is the JSON literal null. An empty body makes Moshi throw an
        // EOFException instead.
        val result = JSONParser.moshi.adapter(UpdateAmbientCareReceiverNicknameResponse::class.java).fromJson(json)
        response.close()
        return result
    }
}
