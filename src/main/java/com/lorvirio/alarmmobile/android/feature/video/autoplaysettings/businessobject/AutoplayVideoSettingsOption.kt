/*
 * Lists the three autoplay choices, each with the string resource shown for it.
 */
package com.lorvirio.alarmmobile.android.feature.video.autoplaysettings.businessobject

import androidx.annotation.StringRes
import com.lorvirio.alarmmobile.android.moni.R

enum class AutoplayVideoSettingsOption(@StringRes val textResource: Int) {
    ALWAYS(R.string.autoplay_video_settings_option_always),
    WIFI_ONLY(R.string.autoplay_video_settings_option_wifi),
    NEVER(R.string.autoplay_video_settings_option_never);

    companion object {
        /**
         * Maps a stored ordinal back to an option. Any value without a match, such as -1 or 3,
         * falls back to ALWAYS.
         */
        fun getByOrdinal(ordinal: Int): AutoplayVideoSettingsOption {
            return values().firstOrNull { it.ordinal == ordinal } ?: ALWAYS
        }
    }
}
