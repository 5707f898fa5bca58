/*
 * Calls request on the first check and fallback on every later one, because the flag is never
 * reset for this object's lifetime.
 */
package com.lorvirio.alarmmobile.android.feature.video.common

object RecordAudioPermissionHandler {

    private var hasRequestedPermission = false

    fun performPermissionCheck(requester: PermissionRequester) {
        if (hasRequestedPermission) {
            requester.fallback()
        } else {
            requester.request()
            hasRequestedPermission = true
        }
    }
}
