package com.lorvirio.alarmmobile.android.feature.video.live.model

import com.lorvirio.alarmmobile.android.feature.video.businessobject.StreamConnectionType

/**
 * The intercom panel: its stream endpoint always comes from the web service, and a call talks
 * both ways at once.
 */
object IntercomCameraMemberModel : ICameraMemberModel {
    override val streamConnectionType: Int = StreamConnectionType.ENDPOINT_FROM_WEBSERVICE.value

    override fun supportsFullDuplex(): Boolean = true
}
