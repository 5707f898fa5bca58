/*
 * Sends the GetIQRouterWifiNetworks action for a token and decodes the reply into
 * GetIQRouterWifiNetworksListResponse. The response body is read as UTF-8 text into a single
 * string and logged in debug builds. It is then parsed with the Moshi instance held by JSONParser.
 * This class adds no post data, so its only input is the token id passed to BaseTokenRequest.
 */
package com.lorvirio.alarmmobile.android.feature.wifi.webservice.request

import com.lorvirio.alarmmobile.android.feature.wifi.webservice.response.GetIQRouterWifiNetworksListResponse
import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.nio.charset.Charset

import okhttp3.Response

class GetIQRouterWifiNetworksListRequest(tokenId: Int) :
  BaseTokenRequest<GetIQRouterWifiNetworksListResponse>(tokenId) {

  @Throws(IOException::class)
  override fun doExtractResponse(response: Response): GetIQRouterWifiNetworksListResponse? {

    val stream: InputStream? = response.body()?.byteStream()

    val parser = JSONParser
    val showRaw = buildConfigHelper.isDebug

    // The charset is fixed to UTF-8 rather than taken from the response headers.
    val reader = BufferedReader(InputStreamReader(stream!!, Charset.forName("UTF-8")))
    val builder = StringBuilder()
    // Joining lines without newlines keeps the JSON intact, because raw line breaks can only sit
    // between tokens.
    try {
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
    val result = parser.moshi.adapter(GetIQRouterWifiNetworksListResponse::class.java).fromJson(json)
    response.close()
    return result
  }

  override fun getAction(): String {
    return "GetIQRouterWifiNetworks"
  }

  /**
   * Returns true unconditionally, in line with doExtractResponse parsing the body as JSON.
   */
  override fun useJson(): Boolean {
    return true
  }
}
