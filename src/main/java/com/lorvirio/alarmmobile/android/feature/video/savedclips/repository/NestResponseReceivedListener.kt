package com.lorvirio.alarmmobile.android.feature.video.savedclips.repository

import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.SavedClip
import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest

/**
 * Callbacks from a Nest saved clips source.
 */
interface NestResponseReceivedListener {
    /**
     * The flag tells the receiver whether more events are available beyond these clips.
     */
    fun onNestSavedClipsResponseReceived(nestSavedClips: List<SavedClip>, hasMoreEvents: Boolean)

    fun onNoInternetConnection(request: BaseTokenRequest<*>)

    /**
     * Called when the account has no Nest link.
     */
    fun onNonNestAccount()

    fun onNestRequestError()
}
