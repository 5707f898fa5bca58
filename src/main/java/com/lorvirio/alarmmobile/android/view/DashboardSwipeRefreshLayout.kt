/*
 * Decides whether this pull-to-refresh layout should take a gesture when touches land on a video
 * player, which it finds by tag among its descendants. On ACTION_DOWN it records whether the first
 * touch falls inside the player's rectangle and whether the player's first child is scaled above
 * 1. On ACTION_POINTER_DOWN it records whether the second touch also falls inside. These flags
 * make it decline moves and tell the linked DashboardScrollView, through setShouldIntercept,
 * whether that view may intercept. ACTION_UP or ACTION_CANCEL clears every flag, re-allows
 * interception and reports that scrolling stopped.
 */
package com.lorvirio.alarmmobile.android.view

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import com.lorvirio.alarmmobile.android.util.ViewUtils

class DashboardSwipeRefreshLayout(context : Context, attrs : AttributeSet?) : AlarmSwipeRefreshLayout(context, attrs)
{
    /**
     * Null until setDashboardScrollView is called, and every call through it uses a safe call, so
     * until then the intercept and scroll-stopped notices are skipped.
     */
    private var dashboardScrollView : DashboardScrollView? = null

    /**
     * These three flags are set on DOWN and POINTER_DOWN and cleared only on UP or CANCEL, so they
     * carry across all the MOVE events of one gesture.
     */
    private var firstPointerWithinVideoPlayer = false
    private var twoPointersWithinVideoPlayer = false
    private var isVideoPlayerZoomedIn = false

    fun setDashboardScrollView(dashboardScrollView : DashboardScrollView)
    {
        this.dashboardScrollView = dashboardScrollView
    }

    override fun onInterceptTouchEvent(event : MotionEvent) : Boolean
    {
        when(event.actionMasked)
        {
            MotionEvent.ACTION_DOWN ->
            {
                // Each new gesture first re-allows interception, and this happens even when no
                // player exists and the method returns early.
                allowInterceptTouchEventToChild(true)
                val videoPlayerContainer = findVideoPlayerContainer()?: return super.onInterceptTouchEvent(event)

                // Raw coordinates are compared with the rectangle that ViewUtils.populateRect
                // fills for the container.
                val xTouchCoord = event.rawX.toInt()
                val yTouchCoord = event.rawY.toInt()
                val rawEventRect = Rect()
                ViewUtils.populateRect(videoPlayerContainer, rawEventRect)
                firstPointerWithinVideoPlayer = rawEventRect.contains(xTouchCoord, yTouchCoord)

                // Only the container's first child is checked for scale, and an empty container
                // gives null, which counts as not zoomed.
                determineIfVideoPlayerZoomedIn(videoPlayerContainer.getChildAt(0))
                // If the first finger starts on a zoomed player, the scroll view is told not to
                // intercept, so a one-finger drag stays with the player.
                if(isFirstPointerInPlayerAndVideoZoomedIn())
                    allowInterceptTouchEventToChild(false)
            }

            MotionEvent.ACTION_POINTER_DOWN ->
            {
                // A second finger matters only when the first finger started inside the player.
                if(!firstPointerWithinVideoPlayer || event.pointerCount <= 1)
                    return super.onInterceptTouchEvent(event)

                val videoPlayerContainer = findVideoPlayerContainer()?: return super.onInterceptTouchEvent(event)

                val dashboardScrollViewRect = Rect()
                // The returned array is used as this layout's location, with x at index 0 and y at
                // index 1.
                val dashboardScrollViewLocationOnRawScreen = ViewUtils.populateRect(this, dashboardScrollViewRect)

                val videoPlayerRect = Rect()
                ViewUtils.populateRect(videoPlayerContainer, videoPlayerRect)

                // intersect shrinks dashboardScrollViewRect to the overlap and returns false when
                // there is none, and in that case the default handling applies.
                if(!dashboardScrollViewRect.intersect(videoPlayerRect))
                    return super.onInterceptTouchEvent(event)

                // The pointer coordinates are offset by this layout's location before being tested
                // against videoPlayerRect. For example, with the layout at (0, 200) and the second
                // finger at (50, 30), the tested point is (50, 230).
                val xIntersectionCoord = dashboardScrollViewLocationOnRawScreen[0]
                val yIntersectionCoord = dashboardScrollViewLocationOnRawScreen[1]

                //The second pointer is at pointer index 1
                val eventCoords = MotionEvent.PointerCoords()
                event.getPointerCoords(1, eventCoords)
                twoPointersWithinVideoPlayer =
                    videoPlayerRect.contains(eventCoords.getAxisValue(MotionEvent.AXIS_X).toInt() + xIntersectionCoord,
                    eventCoords.getAxisValue(MotionEvent.AXIS_Y).toInt() + yIntersectionCoord)

                if(twoPointersWithinVideoPlayer)
                    // Returning false without calling super leaves the two-finger gesture to the
                    // children.
                    return false
            }

            MotionEvent.ACTION_MOVE ->
            {
                // Once a pinch has started in the player, or a zoomed player was touched, every
                // move is declined until UP or CANCEL.
                if(twoPointersWithinVideoPlayer || isFirstPointerInPlayerAndVideoZoomedIn())
                    return false
            }

            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL ->
            {
                isVideoPlayerZoomedIn = false
                twoPointersWithinVideoPlayer = false
                firstPointerWithinVideoPlayer = false
                dashboardScrollStopped()
                allowInterceptTouchEventToChild(true)
            }
        }
        return super.onInterceptTouchEvent(event)
    }

    /**
     * Video player is zoomed in only if the zoom is greater than the default of 1. This function determines zooming by asking if the [view]s
     * scaleX or scaleY is greater than 1.
     */
    private fun determineIfVideoPlayerZoomedIn(view : View?)
    {
        // A null view falls back to 1f on both axes and so reads as not zoomed, while a scaleY of
        // 1.5 reads as zoomed.
        isVideoPlayerZoomedIn = view?.scaleX?:1f > 1f || view?.scaleY?:1f > 1f
    }

    private fun isFirstPointerInPlayerAndVideoZoomedIn() = firstPointerWithinVideoPlayer && isVideoPlayerZoomedIn

    private fun findVideoPlayerContainer() : FrameLayout?
    {
        // A tagged view that is not a FrameLayout gives null, the same result as no tagged view at
        // all.
        return findViewWithTag<View>("video_player_container_tag") as? FrameLayout
    }

    private fun allowInterceptTouchEventToChild(allowInterceptTouchEvent : Boolean) =
        dashboardScrollView?.setShouldIntercept(allowInterceptTouchEvent)

    private fun dashboardScrollStopped() = dashboardScrollView?.onScrollStopped()
}
