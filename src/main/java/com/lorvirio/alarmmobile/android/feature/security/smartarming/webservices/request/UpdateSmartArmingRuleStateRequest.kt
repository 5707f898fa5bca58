/*
 * Sends the UpdateSmartArmingRuleState action with two post fields and reads the JSON reply into
 * an UpdateSmartArmingRuleStateResponse. The constructor's two booleans become the IsDisarm and
 * IsEnabled post values as the strings "true" or "false". The body is read to the end as UTF-8
 * lines joined without breaks, logged on debug builds, and decoded with JSONParser's Moshi
 * instance. useJson returns true to mark the request as a JSON one.
 */
package com.lorvirio.alarmmobile.android.feature.security.smartarming.webservices.request

import com.lorvirio.alarmmobile.android.feature.security.smartarming.webservices.response.UpdateSmartArmingRuleStateResponse
import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser
import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader
import java.nio.charset.Charset
import okhttp3.Response

class UpdateSmartArmingRuleStateRequest
(requestId: Int,
 isDisarm: Boolean,
 isEnabled: Boolean
) : BaseTokenRequest<UpdateSmartArmingRuleStateResponse>(requestId)
{
    override fun getAction(): String = "UpdateSmartArmingRuleState"

    // This runs during construction, so both post fields are set as soon as the request object
    // exists. For example, isDisarm = true and isEnabled = false give IsDisarm = "true" and
    // IsEnabled = "false".
    init
    {
        setPostData("IsDisarm", isDisarm.toString())
        setPostData("IsEnabled", isEnabled.toString())
    }

    override fun doExtractResponse(response: Response) : UpdateSmartArmingRuleStateResponse?
	{
		val stream : InputStream? = response.body()?.byteStream()
        val parser = JSONParser
        // This flag only controls whether the raw reply text is logged.
        val debug = buildConfigHelper.isDebug
        val reader = InputStreamReader(stream, Charset.forName("UTF-8"))
        val bufferedReader = BufferedReader(reader)
        val builder = StringBuilder()
        // Reads until the end of the body
        try {
            var line = bufferedReader.readLine()
            // Lines are appended without their line breaks, so the JSON reaches the parser as one
            // line.
            while (line != null) {
                builder.append(line)
                line = bufferedReader.readLine()
            }
        } finally {
            stream?.close()
            reader.close()
            bufferedReader.close()
        }
        // An empty body yields an empty string, which Moshi rejects with an exception instead of
        // returning null.
        val json = builder.toString()
        if (debug) {
            BaseLogger.i(json)
        }
        // A literal JSON null gives a null result, which is returned as is. Text that does not fit
        // the response type makes fromJson throw.
        val result = parser.moshi.adapter(UpdateSmartArmingRuleStateResponse::class.java).fromJson(json)
        response.close()
        return result
    }

    override fun useJson(): Boolean = true
}
