package com.lorvirio.alarmmobile.android.feature.video.webservice.response

import com.lorvirio.alarmmobile.android.feature.video.savedclips.webservice.response.BaseSavedClipResponse

/**
 * A web link anyone can open to watch a saved clip, with the dealer's message shown with it.
 */
class GetShareableLinkForClipResponse(
    var accessUrl: String = "",
    var dealerBrandingMessageHeader: String = "",
    var isProtected: Boolean = false
) : BaseSavedClipResponse()
