/*
 * Builds the GetEventHistoryFilters call for a profile, based on BaseTokenRequest, and posts the
 * chosen request source as its number. The reply body is read line by line into one string, logged
 * in debug builds, then parsed by the shared Moshi instance into a GetEventHistoryFiltersResponse.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.webservices

import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser
import okhttp3.Response
import java.io.BufferedReader
import java.io.InputStreamReader
import java.nio.charset.Charset

class GetEventHistoryFiltersRequest(
    profileId: Int,
    eventRequestSource: EventRequestSourceEnum
) :
     BaseTokenRequest<GetEventHistoryFiltersResponse>(profileId) {

    override fun getAction(): String
        = "GetEventHistoryFilters"

    init {
        // The init block runs after the superclass constructor, so the request is already set up
        // for the profile when this post value is added.
        setPostData("EventRequestSource", eventRequestSource.value.toString())
    }

    protected override fun doExtractResponse(result: Response): GetEventHistoryFiltersResponse? {
        val content = result.body()?.byteStream()
        val debug = buildConfigHelper.isDebug
        val parser = JSONParser
        val inputStreamReader = InputStreamReader(
            content,
            Charset.forName("UTF-8")
        )
        val bufferedReader = BufferedReader(inputStreamReader)
        val builder = StringBuilder()
        var inputStr: String?

        try {
        do {
            // readLine drops line breaks, so the lines are joined with no separator. That does no
            // harm to JSON between tokens.
            inputStr = bufferedReader.readLine()
            if (inputStr == null) {
                break
            }
            builder.append(inputStr)
        } while (true)

        content?.close()
        inputStreamReader.close()
        bufferedReader.close()
        val data = builder.toString()
        if (debug) {
            BaseLogger.i(data)
        }

        // A missing key or a wrong value type throws from here. The finally block still closes the
        // response.
        val response = parser.moshi.adapter(GetEventHistoryFiltersResponse::class.java).fromJson(data)

        return response
        } finally {
            // Closing the OkHttp response releases its connection whether parsing succeeds or
            // throws.
            result.close()
        }

    }

    override fun useJson(): Boolean {
        return true
    }


}
