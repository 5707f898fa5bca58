package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.helper

import android.view.MotionEvent
import android.view.View

@Suppress("MagicNumber")
class AmbientLocationTouchEventsHandler(
    private val onSwipeUpAction: () -> Unit,
    private val onSwipeDownAction: () -> Unit,
) : View.OnTouchListener {

    companion object {

        private const val MIN_DIFFERENCE: Float = 10F
    }

    private var lastPointY: Float = 0F

    override fun onTouch(view: View?, event: MotionEvent?): Boolean {

        // Remember where the touch started
        if (event?.action == MotionEvent.ACTION_DOWN) {
            lastPointY = event.y
        }

        // Check if the event is a MotionEvent.ACTION_UP event
        if (event?.action == MotionEvent.ACTION_UP) {

            // A touch that really starts at y = 0 is also ignored.
            if (lastPointY == 0F) { // No start point has been recorded yet
              return true
            }

            // Moves of 10 px or less fire nothing. For example, a down at 200 and an up at 185
            // counts as a swipe up.
            if (event.y < lastPointY - MIN_DIFFERENCE) { // Vertical movement up (the touch ended above lastPointY)
                onSwipeUpAction.invoke()
            } else if (event.y > lastPointY + MIN_DIFFERENCE) { // Vertical movement down (the touch ended below lastPointY)
                onSwipeDownAction.invoke()
            }
        }

        // Consuming ACTION_DOWN keeps the later ACTION_UP coming to this listener.
        return true
    }
}
