/*
 * A ConstraintLayout bottom panel for the places list that moves between collapsed, halfway and
 * fully expanded positions. It rewires constraints on the bound PlacesFragmentBinding views and
 * animates each change with a delayed transition. setBinding must run first: it stores the
 * binding, applies the starting state, builds the swipe listener and attaches it. Vertical swipes
 * on the drag bar or the rounded background then step viewState one position at a time. In
 * landscape the halfway position is skipped.
 */
package com.lorvirio.alarmmobile.android.feature.places.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.transition.AutoTransition
import androidx.transition.Transition
import androidx.transition.TransitionListenerAdapter
import androidx.transition.TransitionManager
import com.lorvirio.alarmmobile.android.databinding.PlacesFragmentBinding
import com.lorvirio.alarmmobile.android.util.ScreenUtils

class ExpandablePlacesListView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    /**
     * Stays null until setBinding runs. Until then every state setter changes no constraints but
     * still records the new viewState.
     */
    private var layoutBinding: PlacesFragmentBinding? = null
    /**
     * Assigned in setBinding before setExpandable(true) reads it. setExpandable only touches it
     * once a binding exists, so it is not read before it is set.
     */
    private lateinit var onSwipeTouchListener: OnSwipeTouchListener

    /**
     * Null until the first state setter runs. The swipe handlers compare against it to decide the
     * next position.
     */
    internal var viewState: ViewState? = null

    enum class ViewState {
        COLLAPSED, HALFWAY_EXPANDED, FULLY_EXPANDED
    }

    @SuppressLint("ClickableViewAccessibility")
    fun setBinding(layoutBinding: PlacesFragmentBinding, setViewState: ViewState) {
        this.layoutBinding = layoutBinding
        // Orientation is read once here and captured by the swipe listener below. The listener
        // keeps this value until setBinding is called again.
        val isLandscapeMode = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

        // Landscape has only two positions, so a requested halfway state opens fully.
        if (isLandscapeMode) {
            when (setViewState) {
                ViewState.COLLAPSED -> setCollapsed()
                ViewState.HALFWAY_EXPANDED, ViewState.FULLY_EXPANDED -> setFullyExpanded()
            }
        } else {
            when (setViewState) {
                ViewState.COLLAPSED -> setCollapsed()
                ViewState.HALFWAY_EXPANDED -> setHalfwayExpanded()
                ViewState.FULLY_EXPANDED -> setHalfwayExpanded() // Start halfway expanded in portrait.
            }
        }

        // In portrait a swipe moves one step. For example, COLLAPSED swiped up becomes
        // HALFWAY_EXPANDED, and a second swipe up makes it FULLY_EXPANDED. Swipes past either end
        // are ignored.
        onSwipeTouchListener = object : OnSwipeTouchListener(context) {
            override fun onSwipeTop() {
                if (isLandscapeMode) {
                    if (viewState == ViewState.COLLAPSED) setFullyExpanded()
                } else {
                    when (viewState) {
                        ViewState.COLLAPSED -> setHalfwayExpanded()
                        ViewState.HALFWAY_EXPANDED -> setFullyExpanded()
                        else -> {}
                    }
                }
            }

            override fun onSwipeBottom() {
                if (isLandscapeMode) {
                    if (viewState == ViewState.FULLY_EXPANDED) setCollapsed()
                } else {
                    when (viewState) {
                        ViewState.FULLY_EXPANDED -> setHalfwayExpanded()
                        ViewState.HALFWAY_EXPANDED -> setCollapsed()
                        else -> {}
                    }
                }
            }
        }

        setExpandable(true)
    }

    /**
     * Pins the services-disabled info to the parent bottom and stacks the places title above it,
     * so only the header shows. The manage-settings view is attached below the list instead of to
     * the parent bottom.
     */
    fun setCollapsed() {
        val set = ConstraintSet()
        set.clone(this)
        // Starting the transition before applyTo lets the framework animate from the old
        // constraints to the new ones.
        TransitionManager.beginDelayedTransition(this)
        layoutBinding?.let {
            set.clear(it.servicesDisabledInfoLayout.id, ConstraintSet.TOP)
            set.connect(it.servicesDisabledInfoLayout.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
            set.clear(it.placesText.id, ConstraintSet.TOP)
            set.connect(it.placesText.id, ConstraintSet.BOTTOM, it.servicesDisabledInfoLayout.id, ConstraintSet.TOP)
            set.setMargin(it.servicesDisabledInfoLayout.id, ConstraintSet.BOTTOM, ScreenUtils.dpToPixels(16f))
            set.clear(it.manageMyLocationSettings.id, ConstraintSet.BOTTOM)
            set.connect(it.manageMyLocationSettings.id, ConstraintSet.TOP, it.rvPlaces.id, ConstraintSet.BOTTOM)
        }
        set.applyTo(this)

        viewState = ViewState.COLLAPSED
    }

    /**
     * The only state setter with a completion hook. It runs from the AutoTransition's end
     * callback, not when this method returns.
     */
    fun setHalfwayExpanded(completion: (() -> Unit)? = null) {
        val set = ConstraintSet()
        set.clone(this)
        val transitionSet = AutoTransition()
        transitionSet.addListener(object : TransitionListenerAdapter() {
            override fun onTransitionEnd(transition: Transition) {
                completion?.invoke()
            }
        })
        TransitionManager.beginDelayedTransition(this, transitionSet)
        layoutBinding?.let {
            set.clear(it.placesText.id, ConstraintSet.BOTTOM)
            // The title hangs from the middle guideline here and from the top guideline in
            // setFullyExpanded; otherwise the two layouts are the same.
            set.connect(it.placesText.id, ConstraintSet.TOP, it.guidelineMiddle.id, ConstraintSet.BOTTOM)
            set.clear(it.servicesDisabledInfoLayout.id, ConstraintSet.BOTTOM)
            set.connect(it.servicesDisabledInfoLayout.id, ConstraintSet.TOP, it.placesText.id, ConstraintSet.BOTTOM)
            // Manage Location Settings
            set.clear(it.manageMyLocationSettings.id, ConstraintSet.TOP)
            set.connect(it.manageMyLocationSettings.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
            // End Manage Location Settings
            set.connect(it.rvPlaces.id, ConstraintSet.BOTTOM, it.manageMyLocationSettings.id, ConstraintSet.TOP)
        }
        set.applyTo(this)

        viewState = ViewState.HALFWAY_EXPANDED
    }

    /**
     * Private, so it is reached only through setBinding and the swipe handlers.
     */
    private fun setFullyExpanded() {
        val set = ConstraintSet()
        set.clone(this)
        TransitionManager.beginDelayedTransition(this)
        layoutBinding?.let {
            set.clear(it.placesText.id, ConstraintSet.BOTTOM)
            set.connect(it.placesText.id, ConstraintSet.TOP, it.guidelineTop.id, ConstraintSet.BOTTOM)
            set.clear(it.servicesDisabledInfoLayout.id, ConstraintSet.BOTTOM)
            set.connect(it.servicesDisabledInfoLayout.id, ConstraintSet.TOP, it.placesText.id, ConstraintSet.BOTTOM)
            // Manage Location Settings
            set.clear(it.manageMyLocationSettings.id, ConstraintSet.TOP)
            set.connect(it.manageMyLocationSettings.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
            // End Manage Location Settings
            set.connect(it.rvPlaces.id, ConstraintSet.BOTTOM, it.manageMyLocationSettings.id, ConstraintSet.TOP)
        }
        set.applyTo(this)

        viewState = ViewState.FULLY_EXPANDED
    }

    /**
     * When disabled, the bar is hidden and loses its listener. The background gets a listener with
     * no overrides; it still returns true on touch-down, so touches there are consumed but trigger
     * no state change.
     */
    @SuppressLint("ClickableViewAccessibility")
    fun setExpandable(expandable: Boolean) {
        layoutBinding?.let {
            if (expandable) {
                it.barDragCollapseExpand.visibility = View.VISIBLE
                it.barDragCollapseExpand.setOnTouchListener(onSwipeTouchListener)
                it.viewBackgroundRounded.setOnTouchListener(onSwipeTouchListener)
            } else {
                it.barDragCollapseExpand.visibility = View.INVISIBLE
                it.barDragCollapseExpand.setOnTouchListener(null)
                it.viewBackgroundRounded.setOnTouchListener(object : OnSwipeTouchListener(context) { })
            }
        }
    }

    fun getState(): ViewState? = viewState
}
