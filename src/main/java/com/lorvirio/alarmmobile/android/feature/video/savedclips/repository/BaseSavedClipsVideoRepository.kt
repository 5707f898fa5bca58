package com.lorvirio.alarmmobile.android.feature.video.savedclips.repository

import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.SavedClipsFilter
import com.lorvirio.alarmmobile.android.presenter.AlarmClient

/**
 * Base repository interface for communicating with an external API.
 */
interface BaseSavedClipsVideoRepository : AlarmClient.AlarmClientListener {

    /**
     * Must be called before responses can arrive; pair with unregisterFromDelegates.
     */
    fun registerAsDelegate()

    /**
     * Stops callbacks from the client; call when the owner goes away.
     */
    fun unregisterFromDelegates()

    /**
     * Initiate a request to get the list of saved clip history.
     */
    fun getSavedClips(savedClipsFilter: SavedClipsFilter)
}
