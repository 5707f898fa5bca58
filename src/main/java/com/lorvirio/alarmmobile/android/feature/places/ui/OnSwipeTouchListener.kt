/*
 * Turns raw touch events into swipe callbacks for subclasses by feeding them to a GestureDetector.
 * A fling is classed by its dominant axis and must pass both a distance and a velocity threshold
 * before onSwipeLeft, onSwipeRight, onSwipeTop or onSwipeBottom runs. Scroll events are forwarded
 * to onScroll.
 */
package com.lorvirio.alarmmobile.android.feature.places.ui

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import kotlin.math.abs

open class OnSwipeTouchListener(context: Context) : View.OnTouchListener {
    companion object {
        /**
         * Compared against the pixel distance between the fling's start and end events. The
         * velocity threshold applies to the detector's reported velocity.
         */
        private const val SWIPE_THRESHOLD: Float = 100f
        private const val SWIPE_VELOCITY_THRESHOLD: Float = 100f
    }
    private val gestureDetector: GestureDetector = GestureDetector(context, GestureListener())

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        return gestureDetector.onTouchEvent(event)
    }

    inner class GestureListener : GestureDetector.SimpleOnGestureListener() {
        /**
         * Returning true for the down event makes the detector go on tracking the gesture so later
         * fling and scroll events arrive.
         */
        override fun onDown(e: MotionEvent?): Boolean {
            return true
        }

        override fun onScroll(
            e1: MotionEvent?,
            e2: MotionEvent?,
            distanceX: Float,
            distanceY: Float
        ): Boolean {
            // The subclass hook only observes the scroll; the return value still comes from the
            // default handling.
            this@OnSwipeTouchListener.onScroll(e1, e2)
            return super.onScroll(e1, e2, distanceX, distanceY)
        }

        override fun onFling(e1: MotionEvent?,
                             e2: MotionEvent?,
                             velocityX: Float,
                             velocityY: Float
        ): Boolean {
            var result = false
            if (e2 != null) {
                try {
                    if (e1 != null) {
                        val diffY = e2.y - e1.y
                        val diffX = e2.x - e1.x
                        // The larger displacement picks the axis. For example, diffX 150 and diffY
                        // -40 is horizontal, and velocityX 300 then calls onSwipeRight. diffY 120
                        // with velocityY 50 fails the velocity check and returns false.
                        if (abs(diffX) > abs(diffY)) {
                            if (abs(diffX) > SWIPE_THRESHOLD && abs(velocityX) > SWIPE_VELOCITY_THRESHOLD) {
                                if (diffX > 0) {
                                    onSwipeRight()
                                } else {
                                    onSwipeLeft()
                                }
                                result = true
                            }
                        } else {
                            if (abs(diffY) > SWIPE_THRESHOLD && abs(velocityY) > SWIPE_VELOCITY_THRESHOLD) {
                                if (diffY > 0) {
                                    onSwipeBottom()
                                } else {
                                    onSwipeTop()
                                }
                                result = true
                            }
                        }
                    }
                } catch (ignored: Exception) {
                    ignored.printStackTrace()
                }
            }
            return result
        }
    }

    protected open fun onScroll(e1: MotionEvent?, e2: MotionEvent?) {}

    protected open fun onSwipeRight() {}

    protected open fun onSwipeLeft() {}

    protected open fun onSwipeTop() {}

    protected open fun onSwipeBottom() {}
}
