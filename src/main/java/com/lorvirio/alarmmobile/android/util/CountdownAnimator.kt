/*
 * Drives a countdown that reports progress from 0 to 1 to a ProgressListener. At construction it
 * picks one backend, a ValueAnimator or an AsyncCountDownTimer, depending on whether the device
 * check reports animator animations turned off. Only the chosen backend is built, so one of
 * valueAnimator and timer stays null for the object's lifetime. On the animator path the callbacks
 * are attached only in setListener, so that call has to come before start to receive any events.
 * start and cancel just forward to whichever backend exists.
 */
package com.lorvirio.alarmmobile.android.util

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.content.Context

class CountdownAnimator(
    durationMillis: Long,
    intervalMillis: Long,
    private val valueAnimatorMax: Int,
    interpolator: TimeInterpolator,
    context: Context,
) {

    /**
     * This is read once at construction and every method branches on it, so a device setting
     * changed later does not switch backends for an existing instance.
     */
    private val useValueAnimator: Boolean = !AlarmAnimationUtils.areAnimatorAnimationsTurnedOffOnDevice(context)
    private var valueAnimator: ValueAnimator? = null
    private var timer: AsyncCountDownTimer? = null
    private var listener: ProgressListener? = null

    init {
        if (useValueAnimator) {
            // The animator produces integers from 0 to valueAnimatorMax, and setListener divides
            // by the same max, so a larger max gives finer progress steps.
            valueAnimator = ValueAnimator.ofInt(0, valueAnimatorMax)
            valueAnimator?.duration = durationMillis
            valueAnimator?.interpolator = interpolator
        } else {
            timer = AsyncCountDownTimer(durationMillis, intervalMillis)
            timer?.setListener(listener)
        }
    }

    fun setListener(listener: ProgressListener?) {
        this.listener = listener

        if (useValueAnimator) {
            // Both listener kinds are cleared first so that repeated setListener calls replace the
            // callbacks on the shared animator instead of stacking duplicates.
            valueAnimator?.removeAllUpdateListeners()
            valueAnimator?.removeAllListeners()
            valueAnimator?.addUpdateListener {
                val progressInt: Int = it.animatedValue as Int
                // For example, with valueAnimatorMax 1000, an animated value of 250 reports 0.25f.
                // valueAnimatorMax must be positive for this ratio to stay within 0..1.
                val progress: Float = progressInt.toFloat() / valueAnimatorMax.toFloat()
                listener?.onProgress(progress)
            }
            valueAnimator?.addListener(object : AnimatorListenerAdapter() {
                // Each listener object has its own flag, which is reset on every start, so a
                // restart after a cancel reports its end normally again.
                private var cancelled = false

                override fun onAnimationStart(animation: Animator) {
                    cancelled = false
                    listener?.onStart()
                }

                override fun onAnimationCancel(animation: Animator) {
                    cancelled = true
                    listener?.onCancel()
                }

                // ValueAnimator also calls onAnimationEnd after cancel(): as with the timer, a
                // cancelled countdown neither reports 1f nor ends.
                override fun onAnimationEnd(animation: Animator) {
                    if (!cancelled) {
                        listener?.onProgress(1f)
                        listener?.onEnd()
                    }
                }
            })
        } else {
            timer?.setListener(listener)
        }
    }

    fun start() {
        if (useValueAnimator) {
            valueAnimator?.start()
        } else {
            timer?.start()
        }
    }

    fun cancel() {
        if (useValueAnimator) {
            valueAnimator?.cancel()
        } else {
            timer?.cancel()
        }
    }

}
