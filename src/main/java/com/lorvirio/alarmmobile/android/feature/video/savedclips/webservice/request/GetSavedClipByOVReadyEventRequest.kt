/*
 * Builds a token-authenticated JSON call to the GetSavedClipByOVReadyEvent action, posting the
 * event id and event type id, then turns the HTTP body into a GetSavedClipByOVReadyEventResponse.
 * The init block fills the post data when the request is constructed. doExtractResponse reads the
 * whole body as UTF-8 text, logs it in debug builds, and hands it to the shared Moshi instance for
 * parsing.
 */
package com.lorvirio.alarmmobile.android.feature.video.savedclips.webservice.request

import com.lorvirio.alarmmobile.android.feature.video.savedclips.webservice.response.GetSavedClipByOVReadyEventResponse
import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser
import com.squareup.moshi.JsonAdapter

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.nio.charset.Charset

import okhttp3.Response

/**
 * Returns a saved clip by OvReady Event
 */
class GetSavedClipByOVReadyEventRequest(taskType: Int, ovReadyEventId: Long, eventTypeId: Int) : BaseTokenRequest<GetSavedClipByOVReadyEventResponse>(taskType) {

    init {
        setPostData("OVReadyEventId", ovReadyEventId.toString())
        setPostData("EventTypeId", eventTypeId.toString())
    }

    override fun getAction(): String = "GetSavedClipByOVReadyEvent"

    override fun useJson(): Boolean {
        return true
    }

    @Throws(IOException::class)
    override fun doExtractResponse(httpResponse: Response): GetSavedClipByOVReadyEventResponse? {
        val `is`: InputStream? = httpResponse.body()?.byteStream()
        val debugMode: Boolean = buildConfigHelper.isDebug

        //convert the input stream to a string
        var inputStreamReader: InputStreamReader? = InputStreamReader(`is`, Charset.forName("UTF-8"))
        var reader: BufferedReader? = BufferedReader(inputStreamReader)
        val sb = StringBuilder()

        var line: String?

        try {
            // readLine strips line breaks, so the lines are joined with no separator; JSON is
            // unaffected because breaks between tokens are only whitespace.
            while(reader?.readLine().also { line = it } != null){
                sb.append(line)
            }
        } finally {
            `is`?.close()
            inputStreamReader?.close()
            reader?.close()
        }

        // parse the JSON
        val responseStr = sb.toString()

        if(debugMode) {
            BaseLogger.i(responseStr)
        }

        val adapter: JsonAdapter<GetSavedClipByOVReadyEventResponse> = JSONParser.moshi.adapter(GetSavedClipByOVReadyEventResponse::class.java)
        // fromJson returns null when the body is the JSON literal null, so callers get a nullable
        // result.
        var response: GetSavedClipByOVReadyEventResponse? = adapter.fromJson(responseStr)

        // Closes the response after parsing; the body stream was already closed in the finally
        // block.
        httpResponse.close()

        return response
    }
}
