package com.lorvirio.alarmmobile.android.feature.video.live.model

import com.lorvirio.alarmmobile.android.feature.video.businessobject.StreamConnectionType
import com.lorvirio.alarmmobile.android.webservice.response.CameraListItem

/**
 * The intercom panel: its stream endpoint always comes from the web service, and a call talks
 * both ways at once. It has no camera list entry, so it stands on an empty one (no Nest camera,
 * enabled) and reads as a CameraMemberModel wherever the call screen does.
 */
object IntercomCameraMemberModel : CameraMemberModel(CameraListItem().apply {
    streamConnectionType = StreamConnectionType.ENDPOINT_FROM_WEBSERVICE.value
    supportsFullDuplex = true
})
