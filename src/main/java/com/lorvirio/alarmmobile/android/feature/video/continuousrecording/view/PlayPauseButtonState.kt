package com.lorvirio.alarmmobile.android.feature.video.continuousrecording.view

import com.lorvirio.alarmmobile.android.moni.R

/**
 * Associates a Play/Pause button state with an image and content description.
 */
sealed class PlayPauseButtonState(
    val imageResourceId: Int,
    val contentDescriptionStringId: Int,
) {
    /**
     * Play state.
     */
    object Play : PlayPauseButtonState(
        imageResourceId = R.drawable.icn_play,
        contentDescriptionStringId = R.string.play_button_content_description,
    )

    /**
     * Pause state.
     */
    object Pause : PlayPauseButtonState(
        imageResourceId = R.drawable.icn_pause,
        contentDescriptionStringId = R.string.pause_button_content_description,
    )
}
