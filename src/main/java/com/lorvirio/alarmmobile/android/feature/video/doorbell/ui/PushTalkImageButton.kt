/*
 * An image button that drives doorbell talk audio in one of two modes. In push-to-talk mode,
 * pressing and releasing the button start and stop talking through the touch listener; in full
 * duplex mode, each click toggles the microphone through the click listener. setIsFullDuplex picks
 * the mode, swaps which listener is attached and redraws the button, while three private flags
 * track the mode, whether a call has started and whether the mic is muted. Every action is
 * reported to PushTalkButtonListener, which also gates actions on microphone permission. The icon,
 * tint, background and TalkBack text follow from the flags, with a green-tinted palette for
 * non-doorbell idle states.
 */
package com.lorvirio.alarmmobile.android.feature.video.doorbell.ui

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatImageButton
import androidx.core.content.ContextCompat

import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.util.setTalkBackActionDescription

class PushTalkImageButton(context: Context, attrs: AttributeSet) : AppCompatImageButton(context, attrs),
        View.OnTouchListener, View.OnClickListener {

    // Non-doorbell cameras use their own color palette for the button
    var isNonDoorbell: Boolean = false
    /**
     * Becomes true on the first full-duplex press, or through showMicrophoneEnabled, and marks
     * that a call has started; setIsFullDuplex and resetState clear it.
     */
    private var hasPushButtonPressed: Boolean = false
    private var isFullDuplex: Boolean = false
    /**
     * Starts as true, so the first full-duplex press unmutes.
     */
    private var isMicMuted: Boolean = true
    /**
     * When this is null, the permission checks compare null with false and do not block, so
     * presses still flip state and redraw without reporting anything.
     */
    var buttonListener: PushTalkButtonListener? = null

    interface PushTalkButtonListener {

        fun onPushToTalkPressed()
        fun onPushToTalkReleased()
        fun onCallPushed()
        fun onMutePressed()
        fun onUnmutePressed(isStartingNewCall: Boolean)
        fun hasMicrophonePermission(): Boolean
        fun requestMicrophonePermissionWithRationale()

    }

    init {
        init()
    }

    private fun init() {
        // isNonDoorbell is still false at this point, so the doorbell push-to-talk look is drawn
        // until the mode is set again.
        setIsFullDuplex(false)
    }

    /**
     * This only clears the flags; it neither redraws the button nor changes which listener is
     * attached.
     */
    fun resetState() {
        hasPushButtonPressed = false
        isMicMuted = true
        isFullDuplex = false
    }

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        return handlePushToTalkState(event)
    }

    /**
     * Down and release events return true so the view stops processing them; any other action,
     * such as ACTION_MOVE, returns false.
     */
    private fun handlePushToTalkState(event: MotionEvent?): Boolean {
        var didHandleTouch = false
        if (event?.action == MotionEvent.ACTION_DOWN && !isFullDuplex) {
            if (buttonListener?.hasMicrophonePermission() == false) {
                buttonListener?.requestMicrophonePermissionWithRationale()
                // Without permission, the down event is consumed after asking for permission, and
                // talking never starts.
                return true
            }

            buttonListener?.onPushToTalkPressed()
            didHandleTouch = true
        }
        else if (event?.action == MotionEvent.ACTION_UP || event?.action == MotionEvent.ACTION_CANCEL) {
            if (buttonListener?.hasMicrophonePermission() == false) {
                // The release is consumed silently, because the rationale was already requested on
                // the matching down event.
                return true
            }

            if (isFullDuplex) {
                // In full duplex, a release toggles the mic in the same way a click does.
                handleFullDuplexState()
            } else {
                buttonListener?.onPushToTalkReleased()
            }
            didHandleTouch = true
        }

        return didHandleTouch
    }

    override fun onClick(v: View?) {
        // The click listener is attached only in full duplex mode.
        if (buttonListener?.hasMicrophonePermission() == false) {
            buttonListener?.requestMicrophonePermissionWithRationale()
            return
        }

        handleFullDuplexState()
    }

    /**
     * Worked example: on the first press, no call exists yet, so onCallPushed runs and then
     * onUnmutePressed(true) is called, leaving the mic unmuted. The second press calls
     * onMutePressed, and the third calls onUnmutePressed(false).
     */
    private fun handleFullDuplexState() {
        var isStartingNewCall = false
        if (!hasPushButtonPressed) {
            buttonListener?.onCallPushed()
            hasPushButtonPressed = true
            isStartingNewCall = true
        }

        if (isMicMuted) {
            buttonListener?.onUnmutePressed(isStartingNewCall)
        } else {
            buttonListener?.onMutePressed()
        }

        isMicMuted = !isMicMuted
        updateFullDuplexUi()
    }

    /**
     * This sets the button view for either full duplex or push-talk
     */
    fun setIsFullDuplex(isFullDuplex: Boolean) {
        this.isFullDuplex = isFullDuplex
        // Switching modes makes the next full-duplex press start a new call; isMicMuted is left
        // unchanged.
        hasPushButtonPressed = false

        // Both listeners are cleared first so that only the one for the new mode stays attached.
        setOnClickListener(null)
        setOnTouchListener(null)
        if (isFullDuplex) {
            updateFullDuplexUi()
            setOnClickListener(this)
        } else {
            setPushToTalkUi()
            setOnTouchListener(this)
        }
    }

    /**
     * Set button talkback description for full duplex state
     */
    private fun setFullDuplexImageAndBackground(iconRes: Int, tintColorRes: Int, bgDrawableRes: Int,
                                                contentDescriptionRes: Int, actionDescriptionRes: Int) {
        setImageAndBackground(iconRes, tintColorRes, bgDrawableRes, contentDescriptionRes)

        // Talkback announces the mute/unmute action of the button
        val actionDescription: String = context.getString(actionDescriptionRes)
        // TalkBack announces the next action (mute or unmute), while the content description gives
        // the current state.
        setTalkBackActionDescription(actionDescription)
    }

    private fun setImageAndBackground(iconRes: Int, tintColorRes: Int, bgDrawableRes: Int,
                                                     contentDescriptionRes: Int) {
        this.setImageDrawable(ContextCompat.getDrawable(context, iconRes))
        this.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(context, tintColorRes))
        this.background = ContextCompat.getDrawable(context, bgDrawableRes)
        this.contentDescription = context.resources.getString(contentDescriptionRes)

        // Only click events for full duplex
        isClickable = isFullDuplex
        scaleType = ImageView.ScaleType.FIT_CENTER
    }

    /**
     * Copies the call and mute flags from another instance but keeps this button's own mode, which
     * decides which look is redrawn; the listeners are not touched.
     */
    fun updateStateFromExistingButton(oldButton: PushTalkImageButton) {
        if (isNonDoorbell) {
            // Don't need to update state for non-doorbells
            return
        }

        isMicMuted = oldButton.isMicMuted
        hasPushButtonPressed = oldButton.hasPushButtonPressed

        if (isFullDuplex) {
            updateFullDuplexUi()
        } else {
            setPushToTalkUi()
        }
    }

    /**
     * This updates the button ui based on mute/unmute/startNewCall
     */
    private fun updateFullDuplexUi() {
        // There are three looks: idle before a call starts, unmuted mic, and muted mic.
        if (!hasPushButtonPressed) {
            // Non-doorbell cameras use a green tint on the mic background instead of the talk background
            if (isNonDoorbell) {
                setFullDuplexImageAndBackground(R.drawable.icn_mic, R.color.green, R.drawable.background_doorbell_mic_mute,
                        R.string.accessibility_doorbell_muted, R.string.accessibility_doorbell_unmute)
            } else {
                setFullDuplexImageAndBackground(R.drawable.icn_feature_contact, R.color.white, R.drawable.background_doorbell_talk,
                        R.string.accessibility_doorbell_muted, R.string.accessibility_doorbell_unmute)
            }
        } else if (!isMicMuted) {
            setFullDuplexImageAndBackground(R.drawable.icn_mic, R.color.white, R.drawable.background_doorbell_mic_unmute,
                    R.string.accessibility_doorbell_unmuted, R.string.accessibility_doorbell_mute)
        } else {
            setFullDuplexImageAndBackground(R.drawable.icn_mic_muted, R.color.black, R.drawable.background_doorbell_mic_mute,
                    R.string.accessibility_doorbell_muted, R.string.accessibility_doorbell_unmute)
        }
    }

    /**
     * This updates the button ui for push-talk
     */
    private fun setPushToTalkUi() {
        // Non-doorbell cameras use a green tint on the mic background instead of the talk background
        if (isNonDoorbell) {
            setImageAndBackground(R.drawable.icn_mic, R.color.green, R.drawable.background_doorbell_mic_mute,
                    R.string.accessibility_doorbell_hold_to_talk)
        } else {
            setImageAndBackground(R.drawable.icn_mic, R.color.white, R.drawable.background_doorbell_talk,
                    R.string.accessibility_doorbell_hold_to_talk)
        }
    }

    /**
     * Applies only before a call has started. It marks the call as started without calling
     * onCallPushed, so a later press goes straight to mute or unmute. It always draws the
     * full-duplex look, even in push-to-talk mode.
     */
    fun showMicrophoneEnabled(isMicEnabled: Boolean) {
        if (!hasPushButtonPressed) {
            hasPushButtonPressed = true
            isMicMuted = !isMicEnabled
            updateFullDuplexUi()
        }
    }
}
