package com.lorvirio.alarmmobile.android.feature.video.savedclips.repository

import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.BaseSavedClip
import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest

/**
 * Receives the outcome of a getSavedClips request made through SavedClipsVideoRepositoryManager.
 */
interface RepositoryManagerResponseListener {
    /**
     * Called by the repository to indicate the saved clip request sequence has finished.
     * @param savedClips The received Saved Clips
     */
    fun onSavedClipsResponseComplete(savedClips: List<BaseSavedClip>)

    /**
     * Called by the repository to indicate we cannot connect to the internet.
     */
    fun onNoInternetConnection(request: BaseTokenRequest<*>)
}
