/*
 * Callbacks through which the stream-properties request reports a failure or passes on the
 * response that starts playback.
 */
package com.lorvirio.alarmmobile.android.tv.presenter

import com.lorvirio.alarmmobile.android.feature.video.svr.webservice.response.GetOpenEyeStreamPropertiesResponse

interface OpenEyeVideoPresenter {
    fun onRequestError()

    fun startStreamFromOpenEyeStreamPropertiesResponse(response: GetOpenEyeStreamPropertiesResponse)
}
