/*
 * Adds nothing to BaseSavedClipResponse; the type only names this answer.
 */
package com.lorvirio.alarmmobile.android.webservice.response

import com.lorvirio.alarmmobile.android.feature.video.savedclips.webservice.response.BaseSavedClipResponse

class RenameSavedClipResponse : BaseSavedClipResponse()
