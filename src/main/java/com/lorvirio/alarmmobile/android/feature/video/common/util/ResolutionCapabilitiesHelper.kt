/*
 * Resolves the maximum codec height and width once per construction. It prefers the cached pair in
 * preferences and queries the codec helper only when a key is missing.
 */
package com.lorvirio.alarmmobile.android.feature.video.common.util

import android.content.Context

import com.lorvirio.alarmmobile.android.videostreamer.CodecCapabilitiesHelper

/**
 * Provides the MaxWidth and MaxHeight values reported by [CodecCapabilitiesHelper],
 * cached in the default shared preferences after the first lookup.
 */
class ResolutionCapabilitiesHelper(context: Context?) {

    var maxHeight = 0
        private set
    var maxWidth = 0
        private set

    init {
        run {
            // With a null context nothing is read or stored, and both values stay 0.
            if (context != null) {
                // Both keys must be present. If only one is, the codec helper runs again and
                // overwrites both stored values.
                if (VideoSharedPreferenceHelper.containsPreference(context, KEY_HEIGHT) && VideoSharedPreferenceHelper.containsPreference(context, KEY_WIDTH)) {
                    maxHeight = VideoSharedPreferenceHelper.getIntPreference(context, KEY_HEIGHT)
                    maxWidth = VideoSharedPreferenceHelper.getIntPreference(context, KEY_WIDTH)
                    // return@run leaves only the run block, skipping the codec query and the save
                    // below.
                    return@run
                }
                val helper = CodecCapabilitiesHelper()
                maxHeight = helper.maxHeight
                maxWidth = helper.maxWidth
                VideoSharedPreferenceHelper.saveHeightAndWidthPreference(context, maxHeight, maxWidth)
            }
        }
    }

    companion object {
        private const val KEY_HEIGHT = "MaxHeight"
        private const val KEY_WIDTH = "MaxWidth"
    }
}
