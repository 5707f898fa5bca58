/*
 * Sends the SetIQRouterWifiNetworkTriggerWPS action for a token with no extra post data. The reply
 * body is read into one UTF-8 string and written to BaseLogger in debug builds. It is then parsed
 * with Moshi into SetIQRouterWifiNetworkTriggerWPSResponse, and the Response is closed after that
 * parse.
 */
package com.lorvirio.alarmmobile.android.feature.wifi.webservice.request

import com.lorvirio.alarmmobile.android.feature.wifi.webservice.response.SetIQRouterWifiNetworkTriggerWPSResponse
import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.nio.charset.Charset

import okhttp3.Response

class SetIQRouterWifiNetworkTriggerWPSRequest(tokenId: Int) :
  BaseTokenRequest<SetIQRouterWifiNetworkTriggerWPSResponse>(tokenId) {

  @Throws(IOException::class)
  override fun doExtractResponse(response: Response): SetIQRouterWifiNetworkTriggerWPSResponse? {

    val stream: InputStream? = response.body()?.byteStream()

    val parser = JSONParser
    val showRaw = buildConfigHelper.isDebug

    val reader = BufferedReader(InputStreamReader(stream!!, Charset.forName("UTF-8")))
    val builder = StringBuilder()
    // A missing body throws at the !! above. An empty body passes an empty string to fromJson.
    try {
      // readLine strips \n, \r and \r\n alike, so a body with Windows line endings yields the same
      // string as one with Unix endings.
      var line: String? = reader.readLine()
      // Reading stops at the first null line
      while (true) {
        if (line == null) {
          break
        }
        builder.append(line)
        line = reader.readLine()
      }
    } finally {
      if (stream != null) {
        stream.close()
      }
      reader.close()
    }

    val json = builder.toString()
    if (showRaw) {
      BaseLogger.i(json)
    }
    // A body that is the literal null makes fromJson return null, which the method passes straight
    // back to its caller.
    val result = parser.moshi.adapter(SetIQRouterWifiNetworkTriggerWPSResponse::class.java).fromJson(json)
    response.close()
    return result
  }

  override fun getAction(): String {
    return "SetIQRouterWifiNetworkTriggerWPS"
  }

  override fun useJson(): Boolean {
    return true
  }
}
