/*
 * Each call creates a new SavedClipsPlayerCollectionManager; nothing is kept here to share.
 */
package com.lorvirio.alarmmobile.android.feature.video.savedclips.dependencyprovider

import com.lorvirio.alarmmobile.android.feature.video.savedclips.manager.SavedClipsPlayerCollectionManager

class SavedClipsPlayerDependencyProvider {
    fun provideSavedClipsCollectionManager() = SavedClipsPlayerCollectionManager()
}
