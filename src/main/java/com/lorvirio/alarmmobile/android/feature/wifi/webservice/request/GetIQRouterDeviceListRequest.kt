/*
 * Sends the GetIQRouters action for a token and turns the reply into a
 * GetIQRouterDeviceListResponse. The body stream is decoded as UTF-8 and read line by line into
 * one string. That string is logged in full when buildConfigHelper reports a debug build, then
 * handed to a Moshi adapter taken from JSONParser. The stream and reader are closed before
 * parsing, and the Response is closed after it.
 */
package com.lorvirio.alarmmobile.android.feature.wifi.webservice.request

import com.lorvirio.alarmmobile.android.feature.wifi.webservice.response.GetIQRouterDeviceListResponse
import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.nio.charset.Charset

import okhttp3.Response

class GetIQRouterDeviceListRequest(tokenId: Int) :
  BaseTokenRequest<GetIQRouterDeviceListResponse>(tokenId) {

  @Throws(IOException::class)
  override fun doExtractResponse(response: Response): GetIQRouterDeviceListResponse? {

    // A null body leaves stream null, so the !! below throws before any reading starts.
    val stream: InputStream? = response.body()?.byteStream()

    val parser = JSONParser
    val showRaw = buildConfigHelper.isDebug

    val reader = BufferedReader(InputStreamReader(stream!!, Charset.forName("UTF-8")))
    val builder = StringBuilder()
    // Lines are joined with no separator.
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
    val result = parser.moshi.adapter(GetIQRouterDeviceListResponse::class.java).fromJson(json)
    response.close()
    return result
  }

  /**
   * The action string is a constant and does not depend on tokenId.
   */
  override fun getAction(): String {
    return "GetIQRouters"
  }

  override fun useJson(): Boolean {
    return true
  }
}
