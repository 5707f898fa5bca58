/*
 * Saved-clip response that adds a clip URL, which is empty unless assigned.
 */
package com.lorvirio.alarmmobile.android.feature.video.webservice.response

import com.lorvirio.alarmmobile.android.feature.video.savedclips.webservice.response.BaseSavedClipResponse

class GetSavedClipUrlResponse(var clipUrl: String = "") : BaseSavedClipResponse()
