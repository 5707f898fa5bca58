/*
 * Downloads a saved clip straight from a full URL and returns its bytes. createHttpRequest ignores
 * the base URL and builds a GET for clipUrl with empty headers. The raw reply goes to
 * doExtractResponse(Response), which rejects any status but 200 and passes the body stream on to
 * doExtractResponse(InputStream), where the stream is copied into a byte array. doParseXml only
 * logs and returns a failure result.
 */
package com.lorvirio.alarmmobile.android.feature.video.webservice.request

import com.lorvirio.alarmmobile.android.feature.video.webservice.response.DownloadSavedClipResponse
import com.lorvirio.alarmmobile.android.util.AlarmLogger
import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.util.HttpUtils
import okhttp3.CacheControl
import okhttp3.Headers
import okhttp3.Request
import okhttp3.Response
import org.xmlpull.v1.XmlPullParser
import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.net.HttpURLConnection

open class DownloadSavedClipRequest(
    /**
     * Will contain the entire URL instead of hitting our server.
     */
    private val clipUrl: String,
    requestId: Int
) :
    BaseTokenRequest<DownloadSavedClipResponse>(requestId) {
    override fun doParseXml(parser: XmlPullParser): DownloadSavedClipResponse {
        AlarmLogger.r("Calling doParseXml in DownloadSavedClipRequest when we should not be calling this method")
        return DownloadSavedClipResponse(false)
    }

    /**
     * baseUrl is ignored. CacheControl.FORCE_NETWORK makes OkHttp skip its cache, so each call
     * fetches the clip over the network again.
     */
    override fun createHttpRequest(baseUrl: String?): Request {
        return HttpUtils.createHttpGet(clipUrl, Headers.Builder().build(), CacheControl.FORCE_NETWORK)
    }

    override fun doExtractResponse(response: Response): DownloadSavedClipResponse {
        // Only 200 counts as success; 204 or 206, for example, give a failure with no bytes.
        if (HttpURLConnection.HTTP_OK != response.code()) {
            BaseLogger.i("Download saved clip response code: " + response.code())
            return DownloadSavedClipResponse(false)
        }
        // A missing body gives a null stream, which the overload below turns into a failure.
        return doExtractResponse(response.body()?.byteStream())
    }

    override fun doExtractResponse(stream: InputStream?): DownloadSavedClipResponse {
        // Copies in 1024-byte chunks until read returns -1. A 2500-byte clip takes reads of 1024,
        // 1024 and 452 bytes. An empty stream still succeeds, with a zero-length array.
        stream?.let { s ->
            val bufferSize = 1024
            val buffer = ByteArray(bufferSize)
            val out = ByteArrayOutputStream()
            var len: Int
            while (true) {
                len = s.read(buffer, 0, bufferSize)
                if (len == -1) {
                    break
                }
                out.write(buffer, 0, len)
            }
            out.flush()

            return DownloadSavedClipResponse(true, out.toByteArray())
        }

        return DownloadSavedClipResponse(false)
    }

    override fun getAction(): String {
        // doesn't matter here
        return ""
    }
}
