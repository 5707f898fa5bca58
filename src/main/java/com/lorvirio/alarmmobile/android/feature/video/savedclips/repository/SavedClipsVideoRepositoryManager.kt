package com.lorvirio.alarmmobile.android.feature.video.savedclips.repository

import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.SavedClipsFilter

/**
 * Entry point for fetching saved clips. Results are reported to the listener given to
 * setRepositoryManagerListener, not returned from getSavedClips.
 */
interface SavedClipsVideoRepositoryManager {
    /**
     * Sets a listener to respond to when repository responses are received.
     * @param listener Target listener to call when responses are received.
     */
    fun setRepositoryManagerListener(listener: RepositoryManagerResponseListener)

    /**
     * Registers all repository delegates to receive response data.
     */
    fun registerAsDelegate()

    /**
     * Stops the repository delegates from receiving response data.
     */
    fun unregisterFromDelegates()
    /**
     * Retrieves a list of filtered Saved Clips.
     * @param savedClipsFilter Filter settings on the Saved Clips
     */
    fun getSavedClips(savedClipsFilter: SavedClipsFilter)
}
