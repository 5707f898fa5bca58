/*
 * Binds a play/pause button to the continuous recording state. update picks Play or Pause from the
 * recording state, and setButtonState writes that state's icon, spoken description and button role
 * onto the icon view.
 */
package com.lorvirio.alarmmobile.android.feature.video.continuousrecording.view

import com.lorvirio.alarmmobile.android.databinding.PlayPauseButtonViewBinding
import com.lorvirio.alarmmobile.android.feature.video.continuousrecording.model.ContinuousRecordingStateEnum
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.util.setTalkBackRole

/**
 * Sets a [PlayPauseButtonState] to a given [PlayPauseButtonViewBinding].
 */
fun PlayPauseButtonViewBinding.setButtonState(state: PlayPauseButtonState) {
    timelineScrubberPlayPauseButtonIcon.apply {
        setImageResource(state.imageResourceId)
        contentDescription = context.getString(state.contentDescriptionStringId)
        val buttonRole = context.getString(R.string.accessibility_role_button)
        // The role string is looked up on every call and passed to setTalkBackRole, so screen
        // readers announce the icon as a button.
        setTalkBackRole(buttonRole)
    }
}

/**
 * Updates a [PlayPauseButtonViewBinding] based on a new [ContinuousRecordingStateEnum].
 */
fun PlayPauseButtonViewBinding.update(state: ContinuousRecordingStateEnum) {
    when (state) {
        ContinuousRecordingStateEnum.READY,
        ContinuousRecordingStateEnum.DISCONNECTING,
        ContinuousRecordingStateEnum.STOPPED,
        ContinuousRecordingStateEnum.PAUSED,
        ContinuousRecordingStateEnum.REACHED_END_OF_LATEST_RECORDING -> {
            setButtonState(PlayPauseButtonState.Play)
        }
        // Connecting already shows Pause, so the user can stop playback before it starts. Any
        // state not listed here falls to the empty else branch and leaves the icon unchanged.
        ContinuousRecordingStateEnum.CONNECTING,
        ContinuousRecordingStateEnum.PLAYING -> {
            setButtonState(PlayPauseButtonState.Pause)
        }
        else -> {}
    }
}
