/*
 * Receives a camera's clip event history results, in addition to the base Nest client callbacks.
 */
package com.lorvirio.alarmmobile.android.feature.video.sdm

import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraMemberModel

interface NestSavedClipsClientListener : BaseNestApiClientListener {
    fun onSavedClipsHistoryReceived(camera: CameraMemberModel, response: ClipEventHistoryTraits.ClipEventHistoryResponse.Results)
}
