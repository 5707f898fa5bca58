package com.lorvirio.alarmmobile.android.feature.video.sdm

import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraMemberModel

/**
 * Outcome of a request sent through [SDMRequestManager], for the camera it was sent for.
 */
interface SDMRequestListener {
    fun <T> onSuccess(o: T, camera: CameraMemberModel)

    fun onFailure(sdmError: SDMError, camera: CameraMemberModel)

    fun onNoConnection(camera: CameraMemberModel)
}
