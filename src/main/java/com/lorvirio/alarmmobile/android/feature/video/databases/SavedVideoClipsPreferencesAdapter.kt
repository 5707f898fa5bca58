package com.lorvirio.alarmmobile.android.feature.video.databases

import android.content.Context
import com.lorvirio.alarmmobile.core.database.BasePreferencesAdapter

/**
 * Remembers, on this device, that the user has seen the welcome to donating saved clips.
 */
class SavedVideoClipsPreferencesAdapter(context: Context) :
    BasePreferencesAdapter(context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)) {

    fun hasSeenWelcomeDialog(): Boolean = getBoolean(HAS_SEEN_WELCOME_DIALOG_KEY, false)

    fun putHasSeenWelcomeDialog() {
        putBoolean(HAS_SEEN_WELCOME_DIALOG_KEY, true)
    }

    companion object {
        private const val PREFERENCES_NAME = "SAVED_VIDEO_CLIPS_PREFERENCES"
        private const val HAS_SEEN_WELCOME_DIALOG_KEY = "HAS_SEEN_DONATION_WELCOME_DIALOG"
    }
}
