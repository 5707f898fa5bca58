package com.lorvirio.alarmmobile.android.feature.cars.ui.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.customview.widget.ViewDragHelper

import com.lorvirio.alarmmobile.android.feature.cars.ui.view.CarTripIndicatorsView
import com.lorvirio.alarmmobile.android.moni.R

import kotlin.math.max
import kotlin.math.min

/**
 * Expands and collapses the trip card and its indicators. Uses ViewDragHelper to
 * determine when user released, if they're trying to swipe up or down, then settles view to
 * clamped position based on direction of user drag.
 */
class DragToExpandCollapsePartiallyLayout @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0)
    : ConstraintLayout(context, attrs, defStyle) {

    private var settleToExpand: Boolean = false

    private lateinit var dragHelper: ViewDragHelper
    private lateinit var indicators: CarTripIndicatorsView
    private lateinit var dragBarImageView: ImageView

    // Max movement allowed on vertical axis.
    private var rangeOfMovement: Int = 0

    private var marginStart: Int = 0

    // Bounds within which View can be swiped on vertical axis.
    private var topBound: Int = 0
    private var bottomBound: Int = 0
    private var viewDragPos: Int = 0
    private var viewDragState: Int = ViewDragHelper.STATE_IDLE

    inner class ViewDragHelperCallback : ViewDragHelper.Callback() {

        override fun getViewVerticalDragRange(child: View): Int {
            return rangeOfMovement
        }

        /**
         * A fast fling decides the direction first. Otherwise the release position is compared
         * with the expand point, e.g. topBound 400 and indicators 200 tall give 500, so a release
         * at 520 collapses.
         */
        override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {
            // Reset first so a release exactly on the expand point settles collapsed.
            settleToExpand = false
            topBound = (parent as LinearLayout).measuredHeight - releasedChild.measuredHeight
            bottomBound = topBound + indicators.measuredHeight
            marginStart = (releasedChild.layoutParams as ConstraintLayout.LayoutParams).marginStart
            viewDragPos = releasedChild.top
            val expandPoint: Int = topBound + indicators.measuredHeight / 2

            //  Based on user speed out of pointer, lock its position to top or expanded.
            if (yvel > INDICATORS_VELOCITY) {
                settleToExpand = false
            } else if (yvel < -INDICATORS_VELOCITY) {
                settleToExpand = true
            } else if (viewDragPos > expandPoint) { // Which side of the expand point are we on?
                settleToExpand = false
            } else if (viewDragPos < expandPoint) {
                settleToExpand = true
            }

            // Determine to which part of screen to settle.
            val settleToExpandPosition = if (settleToExpand) topBound else bottomBound
            // x, y to settle based on view dimen.
            if (dragHelper.settleCapturedViewAt(marginStart, settleToExpandPosition)) {
                ViewCompat.postInvalidateOnAnimation(this@DragToExpandCollapsePartiallyLayout)
            }
        }

        override fun onViewPositionChanged(
            changedView: View,
            left: Int,
            top: Int,
            dx: Int,
            dy: Int) {
            viewDragPos = top
        }

        override fun onViewDragStateChanged(state: Int) {
            viewDragState = state
        }

        override fun tryCaptureView(child: View, pointerId: Int): Boolean {
            // restrict swipe detection to the trip info bar only.
            return child.id == R.id.trip_info_bar
        }

        override fun clampViewPositionVertical(child: View, top: Int, dy: Int): Int {
            // Recomputed on every drag step. The parent must be a LinearLayout or the cast throws.
            // topBound puts the child's bottom at the parent's bottom, and bottomBound pushes it
            // down by the indicators' height to hide them.
            topBound = (parent as LinearLayout).measuredHeight - child.measuredHeight
            bottomBound = topBound + indicators.measuredHeight

            return min(max(top, topBound), bottomBound)
        }

        override fun clampViewPositionHorizontal(child: View, left: Int, dx: Int): Int {
            // Pinning left to the start margin keeps the drag vertical-only. The cached value is
            // also the x used when settling.
            marginStart = (child.layoutParams as ConstraintLayout.LayoutParams).marginStart
            return marginStart
        }
    }

    /**
     * Keeps the drag helper settling the captured view while it animates.
     */
    override fun computeScroll() {
        // Keep requesting frames until the settle animation reaches its target.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        rangeOfMovement = h
        super.onSizeChanged(w, h, oldw, oldh)
    }

    /**
     * Look up the indicators and the drag bar ImageView, and create the drag helper.
     */
    override fun onFinishInflate() {
        dragBarImageView = findViewById<ImageView>(R.id.bar_drag_collapse_expand)!!
        indicators = findViewById<CarTripIndicatorsView>(R.id.view_trip_indicators)!!
        // A sensitivity of 12 divides the system touch slop by 12, so a drag starts after very
        // little movement.
        dragHelper = ViewDragHelper.create(this, INTERPOLATE_SNAP_POINT, ViewDragHelperCallback())

        super.onFinishInflate()
    }

    private fun isDragBarTarget(event: MotionEvent): Boolean {
        // Returns true if touch coordinates overlap swipe bar position on Y axis.
        val dragBarPos = IntArray(2)
        dragBarImageView.getLocationOnScreen(dragBarPos)
        val dragBarTop = dragBarPos[1]
        val dragBarBottom = dragBarTop + dragBarImageView.measuredHeight

        val downY = event.rawY.toInt()

        // A hit needs raw Y from one pixel below the bar's top up to, but not including, its
        // bottom, e.g. top 300 and height 40 accept 301..339.
        return !(dragBarPos[1] + 1 > downY || downY >= dragBarBottom)
    }

    /**
     * Touches off the drag bar are never intercepted, so child views keep receiving them.
     */
    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        if (isDragBarTarget(event)) {
            if (dragHelper.shouldInterceptTouchEvent(event)) {
                return true
            }
        }
        return false
    }

    @SuppressLint("ClickableViewAccessibility")
    /**
     * If in moving state, pass user's motion events to the view drag helper.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // While dragging or settling, events go to the helper even off the bar, so the release
        // still reaches onViewReleased.
        if (isDragBarTarget(event) || isMoving()) {
            dragHelper.processTouchEvent(event)
            return true
        }
        return super.onTouchEvent(event)
    }

    private fun isMoving(): Boolean =
            (viewDragState == ViewDragHelper.STATE_DRAGGING
                    || viewDragState == ViewDragHelper.STATE_SETTLING)

    companion object {
        private const val INTERPOLATE_SNAP_POINT = 12.0f
        // Compared against release velocity, which ViewDragHelper reports in pixels per second.
        private const val INDICATORS_VELOCITY = 1400.0f
    }
}
