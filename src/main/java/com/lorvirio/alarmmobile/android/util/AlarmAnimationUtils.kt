/*
 * Static helpers, callable from Java through @JvmStatic, for colour fades, height changes,
 * rotations and alpha fades, plus a check of the device animator scale. The two colour fades build
 * and return an ArgbEvaluator-driven ValueAnimator without starting it, so the caller must start
 * it. animateHeight starts its own animator. The rotate and fade helpers use view Animations,
 * which change only how the view is drawn, not its properties.
 */
package com.lorvirio.alarmmobile.android.util

import android.animation.Animator
import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.provider.Settings
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.ImageView
import com.lorvirio.alarmmobile.core.util.BaseBrandingUtils

object AlarmAnimationUtils {

    @JvmStatic
    fun areAnimatorAnimationsTurnedOffOnDevice(context: Context): Boolean {
        // Defaults to 1 when the setting is unset.
        val animatorDurationScale = Settings.Global.getFloat(
            context.contentResolver,
            Settings.Global.ANIMATOR_DURATION_SCALE, 1f
        )
        // Only a scale of exactly 0 counts as off; for example, a scale of 0.5 returns false.
        return animatorDurationScale == 0f
    }

    @JvmStatic
    fun fadeImageColorChange(colorFrom: Int, colorTo: Int, imageView: ImageView, duration: Int): ValueAnimator {
        val valueAnimator = ValueAnimator()
        valueAnimator.setIntValues(colorFrom, colorTo)
        valueAnimator.setEvaluator(ArgbEvaluator())
        // Each frame retints the image with the colour interpolated between the two endpoints.
        valueAnimator.addUpdateListener { valueAnimator -> BaseBrandingUtils.setImageViewTint(imageView, valueAnimator.animatedValue as Int) }
        valueAnimator.duration = duration.toLong()
        return valueAnimator
    }

    @JvmStatic
    fun fadeDrawableColorChange(
        colorFrom: Int,
        colorTo: Int,
        drawable: Drawable,
        duration: Int,
        porterDuffMode: PorterDuff.Mode
    ): ValueAnimator {
        val valueAnimator = ValueAnimator()
        valueAnimator.setIntValues(colorFrom, colorTo)
        valueAnimator.setEvaluator(ArgbEvaluator())
        // A new colour filter is built and applied to the given drawable on every frame.
        valueAnimator.addUpdateListener { valueAnimator ->  drawable.setColorFilter(
            PorterDuffColorFilter(
                valueAnimator.animatedValue as Int,
                porterDuffMode
            )
        ) }
        valueAnimator.duration = duration.toLong()
        return valueAnimator
    }

    @JvmStatic
    fun animateHeight(
        view: View,
        duration: Long,
        height: Int
    ) {
        animateHeight(view, duration, height, null)
    }
    
    @JvmStatic
    fun animateHeight(
        view: View,
        duration: Long,
        height: Int,
        listener: Animator.AnimatorListener?
    ) {
        // Starts from the height stored in the layout params, so with 0 and a target of 300 the
        // view grows 0 to 300 over the duration.
        val valueAnimator = ValueAnimator.ofInt(view.layoutParams.height, height)
        valueAnimator.addUpdateListener {
            view.layoutParams.height = it.animatedValue as Int
            // Changing the params field in place does not relayout on its own, so each frame
            // requests a layout.
            view.requestLayout()
        }

        if (listener != null) {
            valueAnimator.addListener(listener)
        }

        valueAnimator.duration = duration
        valueAnimator.start()
    }

    @JvmStatic
    fun rotate180Degrees(view: View, duration: Long, fillAfter: Boolean, listener: Animation.AnimationListener?) {
        // Pivots 0.5 relative to itself on both axes, so the view turns around its centre.
        val animation = RotateAnimation(
                0f, 180f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f)
        animation.duration = duration
        // When true, the view stays drawn upside down after the animation ends; otherwise it snaps
        // back.
        animation.fillAfter = fillAfter
        if (listener != null) {
            animation.setAnimationListener(listener)
        }
        // Assigned rather than started, so it runs when the view is next drawn.
        view.animation = animation
    }

    @JvmStatic
    fun fadeInOrFadeOut(view: View, duration: Long, fadeIn: Boolean, listener: Animation.AnimationListener?) {
        val alphaAnimation = if (fadeIn) {
            AlphaAnimation(0.0f, 1.0f)
        } else {
            AlphaAnimation(1.0f, 0.0f)
        }

        alphaAnimation.duration = duration
        // A null listener is accepted and means no callbacks.
        alphaAnimation.setAnimationListener(listener)
        // fillAfter is left unset, so after a fade-out the view is drawn fully opaque again unless
        // the listener hides it.
        view.startAnimation(alphaAnimation)
    }
}
