/*
 * View extension functions that start one-shot animations on the receiver: a scale animation
 * loaded from a resource, a fade-in at the platform's short duration, and vertical slides between
 * the resting position and one view-height above it. Sliding down runs only for a view that is not
 * VISIBLE and calls setVisibilityVisibleOrInvisible(true) when the animation starts. Sliding up
 * runs only for a VISIBLE view, calls setVisibilityVisibleOrInvisible(false) when the animation
 * ends and then notifies the optional EndSlidingListener.
 */
package com.lorvirio.alarmmobile.android.util

import android.animation.Animator
import android.animation.AnimatorInflater
import android.animation.ObjectAnimator
import android.view.View
import com.lorvirio.alarmmobile.android.moni.R

fun View.animateScale(){
    val animator = AnimatorInflater.loadAnimator(context, R.animator.animator_view_scale)
    animator.setTarget(this)
    animator.start()
}

fun View.animateFadeIn(){
    val animator = AnimatorInflater.loadAnimator(context, android.R.animator.fade_in)
    // Replaces the inflated duration with the platform config_shortAnimTime value, converted to
    // the Long milliseconds that Animator.duration takes.
    animator.duration = context.resources.getInteger(android.R.integer.config_shortAnimTime).toLong()
    animator.setTarget(this)
    animator.start()

}

fun View.animateSlidingDownFromOutsideTop() {
    if (visibility != View.VISIBLE) {
        // Starts at -height, so a view 200px tall begins 200px above its layout position and ends
        // at translationY 0; height is read now, so a view not yet laid out has height 0 and does
        // not move.
        val animator = ObjectAnimator.ofFloat<View>(this, View.TRANSLATION_Y, -height.toFloat(), 0f)
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                // Visibility changes at the start, because the guard above only lets a view that
                // is not VISIBLE reach this point.
                this@animateSlidingDownFromOutsideTop.setVisibilityVisibleOrInvisible(true)

            }

            override fun onAnimationEnd(animation: Animator) {

            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {

            }
        })
        animator.start()
    }
}

/**
 * Animates the view sliding off the top of the screen.
 *
 * listener (optional) will be called when the animation has ended.
 */
fun View.animateSlidingUpToOutsideTop(listener: EndSlidingListener? = null) {
    if (visibility == View.VISIBLE) {
        // Mirrors the slide-down by moving from translationY 0 to -height.
        val animator = ObjectAnimator.ofFloat<View>(this, View.TRANSLATION_Y, 0f, -height.toFloat())
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
                this@animateSlidingUpToOutsideTop.setVisibilityVisibleOrInvisible(false)
                // The listener runs after the visibility change, so it sees the view's final
                // state.
                listener?.onAnimationEnd()
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {

            }
        })
        animator.start()
    }
}
