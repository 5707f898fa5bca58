package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.response

import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse

/**
 * Whether the server accepts a name for the new camera; a refused name carries the reason as the
 * error message.
 */
class ValidateCameraNameResponse : BaseResponse() {
    override fun shouldCacheResponse(): Boolean = false
}
