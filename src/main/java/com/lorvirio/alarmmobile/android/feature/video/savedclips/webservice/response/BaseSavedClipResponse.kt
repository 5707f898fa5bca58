/*
 * Adds a savedClipFound flag, false until set, to the command response base.
 */
package com.lorvirio.alarmmobile.android.feature.video.savedclips.webservice.response

import com.lorvirio.alarmmobile.android.webservice.response.BaseCommandResponse

open class BaseSavedClipResponse : BaseCommandResponse() {
    var savedClipFound: Boolean = false
}
