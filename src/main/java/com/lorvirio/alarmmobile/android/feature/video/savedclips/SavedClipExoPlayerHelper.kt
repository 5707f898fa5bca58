package com.lorvirio.alarmmobile.android.feature.video.savedclips

import android.content.Context

import com.lorvirio.alarmmobile.core.util.BuildConfigHelper
import com.lorvirio.alarmmobile.core.util.HttpUtils
import com.google.android.exoplayer2.ext.okhttp.OkHttpDataSource
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.util.Util

/**
 * Utility class to build [DataSource.Factory] objects for video playback of saved clips
 * and of Nest video.
 */
object SavedClipExoPlayerHelper {

    /**
     * Builds a [DataSource.Factory] to be used for Alarm owned video playback. Uses [HttpUtils.getHttpClient]
     * when test servers are used, otherwise the default [DefaultDataSourceFactory].
     */
    @JvmStatic
    fun buildDataSourceFactory(context: Context?, buildConfigHelper: BuildConfigHelper): DataSource.Factory? {
        // Without a context no factory can be built, so callers must handle null.
        if (context == null) return null

        val userAgent: String = Util.getUserAgent(context, context.packageName)

        // Test servers go through the app's OkHttp client
        return if (buildConfigHelper.debugUsesTestServer()) {
            val okHttpDataSourceFactory = OkHttpDataSource.Factory(HttpUtils.getHttpClient(buildConfigHelper)).setUserAgent(userAgent)
            // Wrapping in DefaultDataSourceFactory lets non-HTTP uris such as local files still
            // play.
            DefaultDataSourceFactory(context, okHttpDataSourceFactory)
        } else {
            // Production playback uses ExoPlayer's built-in HTTP stack with the same user agent.
            DefaultDataSourceFactory(context, userAgent)
        }
    }

    /**
     * Builds a [DataSource.Factory] to be used for Nest video playback that has a bearer token and an id token set in the
     * headers of each http request.
     */
    @JvmStatic
    fun buildNestDataSourceFactory(context: Context?, accessToken: String?, idToken: String?): DataSource.Factory? {
        if (context == null) return null

        // These headers are default request properties, so they are sent on every request,
        // including redirects.
        val headerMap: MutableMap<String, String> = HashMap<String, String>()
        headerMap["Authorization"] = "Bearer $accessToken"
        // A null id token is sent as an empty header value rather than left out.
        headerMap["x-sdm-id-token"] = idToken.orEmpty()

        // DefaultHttpDataSource otherwise refuses http-to-https redirects, so they are enabled
        // here.
        val httpDeviceStreamDataSourceFactory = DefaultHttpDataSource.Factory()
            .setTransferListener(null)
            .setConnectTimeoutMs(DefaultHttpDataSource.DEFAULT_CONNECT_TIMEOUT_MILLIS)
            .setReadTimeoutMs(DefaultHttpDataSource.DEFAULT_READ_TIMEOUT_MILLIS)
            .setAllowCrossProtocolRedirects(true)
            .setDefaultRequestProperties(headerMap)

        return DefaultDataSourceFactory(context, null, httpDeviceStreamDataSourceFactory)
    }
}
