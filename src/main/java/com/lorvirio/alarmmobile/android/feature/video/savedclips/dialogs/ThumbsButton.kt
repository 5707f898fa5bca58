/*
 * Turns a view into a toggle button that fades its background between two colors and gives a short
 * wobble when tapped. Both fade animators are built once, on the view's own background drawable.
 * The click listener toggles this button, asks the linked listener to unselect, then plays a
 * counter-clockwise rotation followed by a clockwise one. Selection state lives in the view's
 * isSelected flag.
 */
package com.lorvirio.alarmmobile.android.feature.video.savedclips.dialogs

import android.animation.ValueAnimator
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils

import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.util.AlarmAnimationUtils

class ThumbsButton(private val buttonView: View, selectedColor: Int, unselectedColor: Int) : ThumbsListener {

    private var otherButtonListener: ThumbsListener? = null
    /**
     * Both animators recolor this same drawable, so the fades act on whatever background the view
     * had at construction.
     */
    private val buttonBackground: Drawable = buttonView.background
    private val selectedAnimation: ValueAnimator
    private val unSelectedAnimation: ValueAnimator

    init {
        selectedAnimation = AlarmAnimationUtils.fadeDrawableColorChange(
            unselectedColor,
            selectedColor,
            buttonBackground,
            250,
            PorterDuff.Mode.SRC
        )
        unSelectedAnimation = AlarmAnimationUtils.fadeDrawableColorChange(
            selectedColor,
            unselectedColor,
            buttonBackground,
            250,
            PorterDuff.Mode.SRC
        )

        createOnClickListener()
    }

    val isSelected: Boolean
        get() = buttonView.isSelected

    /**
     * Toggles rather than only selecting: the animation that matches the current state starts
     * before the flag flips, so tapping a selected button deselects it.
     */
    fun setAsSelected() {
        if (buttonView.isSelected) {
            unSelectedAnimation.start()
        } else {
            selectedAnimation.start()
        }
        buttonView.isSelected = !buttonView.isSelected
    }

    fun setOtherButtonListener(otherButtonListener: ThumbsListener?) {
        this.otherButtonListener = otherButtonListener
    }

    /**
     * Acts only when the button is selected, so calling it on an unselected button plays no fade.
     */
    override fun unselect() {
        if (buttonView.isSelected) {
            buttonView.isSelected = false
            unSelectedAnimation.start()
        }
    }

    private fun createOnClickListener() {
        val context = buttonView.context
        buttonView.setOnClickListener {
            setAsSelected()
            otherButtonListener?.unselect()
            val rotatecounterClockwise = AnimationUtils.loadAnimation(context, R.anim.rotate_thumb_counter_clockwise)
            rotatecounterClockwise.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {}
                // The clockwise turn starts only after the first rotation ends, which gives a
                // back-and-forth motion.
                override fun onAnimationEnd(animation: Animation) {
                    val rotateClockwise = AnimationUtils.loadAnimation(context, R.anim.rotate_thumb_clockwise)
                    buttonView.startAnimation(rotateClockwise)
                }

                override fun onAnimationRepeat(animation: Animation) {}
            })

            buttonView.startAnimation(rotatecounterClockwise)
        }
    }
}
