package com.lorvirio.alarmmobile.android.feature.video.savedclips

/**
 * Told which clip the player has just downloaded, so the clips list can mark it.
 */
interface SavedClipsVideoDownloadListener {
    fun onSavedClipVideoDownload(clipId: Long)
}
