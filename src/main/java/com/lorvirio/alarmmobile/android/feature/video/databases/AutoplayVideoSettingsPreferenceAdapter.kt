/*
 * Saves the user's autoplay video choice in its own private SharedPreferences file. The choice is
 * stored as the enum ordinal in an int and turned back into the enum when read.
 */
package com.lorvirio.alarmmobile.android.feature.video.databases

import android.content.Context
import com.lorvirio.alarmmobile.android.feature.video.autoplaysettings.businessobject.AutoplayVideoSettingsOption
import com.lorvirio.alarmmobile.core.database.BasePreferencesAdapter

class AutoplayVideoSettingsPreferenceAdapter(context: Context) :
    BasePreferencesAdapter(
        context.getSharedPreferences(
            AUTOPLAY_VIDEO_SETTINGS_PREF_KEY,
            Context.MODE_PRIVATE
        )
    ) {

    companion object {
        private const val AUTOPLAY_VIDEO_SETTINGS_PREF_KEY = "AUTOPLAY_VIDEO_SETTINGS_PREF_KEY"
        private const val AUTOPLAY_VIDEO_SETTINGS_OPTION = "AUTOPLAY_VIDEO_SETTINGS"
    }
    fun saveOption(option: AutoplayVideoSettingsOption) {
        // The value is stored by ordinal, so reordering or inserting AutoplayVideoSettingsOption
        // constants changes which option an already saved value maps to.
        putInt(AUTOPLAY_VIDEO_SETTINGS_OPTION, option.ordinal)
    }

    val savedOption: AutoplayVideoSettingsOption
        get() {
            // If nothing has been saved yet, this falls back to the ordinal of ALWAYS.
            val scaleMode = getInt(AUTOPLAY_VIDEO_SETTINGS_OPTION,
                AutoplayVideoSettingsOption.ALWAYS.ordinal)
            return AutoplayVideoSettingsOption.getByOrdinal(scaleMode)
        }

}
