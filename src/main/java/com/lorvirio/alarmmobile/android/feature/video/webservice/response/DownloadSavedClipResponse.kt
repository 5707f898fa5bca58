/*
 * Holds a downloaded saved clip's bytes and an exists flag, and returns false from
 * shouldCacheResponse.
 */
package com.lorvirio.alarmmobile.android.feature.video.webservice.response

import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse

class DownloadSavedClipResponse(val clipExists: Boolean = false, val rawBytes: ByteArray = ByteArray(0)) : BaseResponse() {

    override fun shouldCacheResponse(): Boolean {
        return false
    }
}
