/*
 * Builds one view per PanicItem and drives the press-and-hold feedback for each. The overload
 * taking a progress bar creates a CountdownAnimator for it, then hands off to the listener-based
 * overload with a listener that tints and fades the bar and label, starts the timer on press and
 * cancels it on release. The listener-based overload inflates each button, attaches its touch
 * handling subject to write permission, and dims the other buttons while one is held. When the
 * timer ends with a full bar, the item last stored on press goes to the
 * PanicProgressBarAnimEndListener, so setPanicProgressBarAnimEndListener must be called before a
 * hold can complete.
 */
package com.lorvirio.alarmmobile.android.util

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat

import com.lorvirio.alarmmobile.android.feature.msa.businessobject.MultiSystemAccessManager
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.permission.LocalPanicWritePermissionChecker
import com.lorvirio.alarmmobile.android.webservice.response.PanicItem
import com.lorvirio.alarmmobile.core.util.BaseBrandingUtils

@Suppress("DEPRECATION")
class LocalPanicHelper(private val context: Context) {

    /**
     * Assigned only when a non-null progress bar is passed, so every start and cancel call checks
     * isInitialized first.
     */
    private lateinit var panicButtonProgressTimer: CountdownAnimator
    /**
     * These four animations are loaded once per helper and reused for every press.
     */
    private val progressBarFadeInAnimation: Animation = AnimationUtils.loadAnimation(context, R.anim.fade_in)
    private val progressBarFadeOutAnimation: Animation = AnimationUtils.loadAnimation(context, R.anim.fade_out)
    private val moveUpTextAnimation: Animation = AnimationUtils.loadAnimation(context, R.anim.move_up)
    private val moveDownTextAnimation: Animation = AnimationUtils.loadAnimation(context, R.anim.move_down)

    /**
     * Overwritten on each ACTION_DOWN and read in the timer's onEnd, so a completed hold reports
     * the most recently pressed item.
     */
    private lateinit var lastTouchedPanicItem: PanicItem
    /**
     * Read in onEnd when the bar fills; if it was never set, that read throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var panicProgressBarAnimEndListener: PanicProgressBarAnimEndListener


    fun buildPanicButtonViews(panicItems: ArrayList<PanicItem>,
                              progressBar: ProgressBar?,
                              pressToInitiateText: TextView?): ArrayList<View> {

        // If a progress bar is provided, create a timer for generating the progress.
        if (progressBar != null) {
            // Each call with a progress bar replaces any earlier timer, and the helper then drives
            // only the newest bar.
            buildPanicProgressTimer(progressBar, context)
        }

        // Write permission is checked once here, when the views are built, and not again on each
        // touch.
        return buildPanicButtonViews(panicItems, object : PanicTouchActionListener {

            override fun onActionDown(panicItem: PanicItem) {
                lastTouchedPanicItem = panicItem
                progressBar?.apply {
                    val progressDrawable = getProgressDrawable()
                    val lastTouchedColor = lastTouchedPanicItem.getColor(progressBar.context)
                    // ADD blends the pressed item's color into the progress drawable, so the bar
                    // takes the color of the button being held.
                    progressDrawable.colorFilter = PorterDuffColorFilter(lastTouchedColor, PorterDuff.Mode.ADD)

                    startAnimation(progressBarFadeInAnimation)
                }
                progressBar?.startAnimation(progressBarFadeInAnimation)
                // Without a progress bar there is no timer, so the press only animates the label.
                if (::panicButtonProgressTimer.isInitialized) panicButtonProgressTimer.start()
                pressToInitiateText?.startAnimation(moveUpTextAnimation)
            }

            override fun onActionUp() {
                progressBar?.startAnimation(progressBarFadeOutAnimation)
                pressToInitiateText?.startAnimation(moveDownTextAnimation)
                if (::panicButtonProgressTimer.isInitialized) panicButtonProgressTimer.cancel()
            }
        }, MultiSystemAccessManager().hasSufficientPermissions(LocalPanicWritePermissionChecker()))
    }

    /**
     * With a null listener no button gets a touch handler, though every button is still built and
     * returned.
     */
    fun buildPanicButtonViews(panicItems: ArrayList<PanicItem>,
                              listener: LocalPanicHelper.PanicTouchActionListener?,
                              hasWritePermission: Boolean): ArrayList<View> {
        val panicButtonViews = ArrayList<View>()
        // Resolved once and shared by every button's pressed and unpressed transitions.
        val whiteColor = ContextCompat.getColor(context, R.color.white)

        for (i in panicItems.indices) {
            val panicItem = panicItems[i]
            // Inflated with no parent, so the layout's root params only take effect once the
            // caller adds the view to a container.
            val panicButton = LayoutInflater.from(context).inflate(R.layout.panic_icon_button, null) as LinearLayout

            panicButton.contentDescription = (panicItem.panicDescription + "\n"
                    + context.getString(R.string.accessibility_panic_button_instruction))

            val panicButtonColor = panicItem.getColor(context)

            val buttonIconView = panicButton.findViewById<View>(R.id.panic_button_icon) as ImageView
            buttonIconView.setImageResource(panicItem.panicTypeEnum.iconResourceId)

            BaseBrandingUtils.setImageViewTint(buttonIconView, panicButtonColor)

            val text = panicButton.findViewById<View>(R.id.panic_button_label_text) as TextView
            text.text = panicItem.panicDescription

            val circleBackgroundLayout = panicButton.findViewById<View>(R.id.icon_container) as FrameLayout
            val buttonDrawable = circleBackgroundLayout.background

            // Without write permission, only items whose panicClassId is 2 get a touch handler;
            // the rest are still added but ignore touches.
            if (!hasWritePermission && panicItem.panicClassId != 2) {
                // Do nothing here because we don't want to attach a touch listener when
                // the user does not have write access to local panics.
            } else {
                listener?.apply {
                    circleBackgroundLayout.setOnTouchListener(View.OnTouchListener { _, event ->
                        val action = event.action
                        // Masking drops the pointer-index bits so that DOWN, UP and CANCEL match
                        // even when the event carries a pointer index.
                        when (action and MotionEvent.ACTION_MASK) {
                            MotionEvent.ACTION_DOWN -> {
                                // Disable parent's scroll so it doesn't steal the event.
                                panicButton.requestDisallowInterceptTouchEvent(true)
                                this.onActionDown(panicItem)
                                changePanicButtonToPressedState(buttonIconView, buttonDrawable, panicButtonColor, whiteColor)
                                // The list is still being filled at build time, but touches arrive
                                // only after the method returns, so by then index i lines up with
                                // both panicButtonViews and panicItems.
                                activateDeactivateOtherPanicButtons(context, false, panicButtonViews, panicItems, i)
                            }
                            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                                panicButton.requestDisallowInterceptTouchEvent(false)
                                this.onActionUp()
                                changePanicButtonToUnPressedState(buttonIconView, buttonDrawable, panicButtonColor, whiteColor)
                                activateDeactivateOtherPanicButtons(context, true, panicButtonViews, panicItems, i)
                            }
                        }
                        // Returning true consumes DOWN, which keeps the later UP or CANCEL coming
                        // to this view so the hold can be released.
                        true
                    })
                }
            }

            panicButtonViews.add(panicButton)
        }

        return panicButtonViews
    }

    private fun buildPanicProgressTimer(progressBar: ProgressBar, context: Context) {

        panicButtonProgressTimer = CountdownAnimator(2000, 10, progressBar.max,
                DecelerateInterpolator(), progressBar.context)

        panicButtonProgressTimer.setListener(object : ProgressListener {
            override fun onProgress(percent: Float) {
                // percent is treated as a fraction of the full run, e.g. 0.5 with a max of 100
                // sets the progress to 50.
                progressBar.progress = (percent * progressBar.max).toInt()
            }

            override fun onStart() {
                progressBar.announceForAccessibility(context.getString(R.string.accessibility_announce_initiating_panic_alarm))
            }

            override fun onCancel() {
                progressBar.announceForAccessibility(context.getString(R.string.accessibility_announce_cancelling_panic_alarm))
            }

            override fun onEnd() {
                // Only a bar that reached max counts as a completed hold; an end with a partly
                // filled bar does nothing.
                if (progressBar.progress == progressBar.max) {
                    panicProgressBarAnimEndListener.onPanicProgressBarAnimFinished(lastTouchedPanicItem)
                }
            }
        })
    }

    fun setPanicProgressBarAnimEndListener(listener: LocalPanicHelper.PanicProgressBarAnimEndListener) {
        panicProgressBarAnimEndListener = listener
    }

    private fun activateDeactivateOtherPanicButtons(context: Context,
                                                    becomingActive: Boolean,
                                                    panicButtons: ArrayList<View>,
                                                    panicItems: ArrayList<PanicItem>,
                                                    currentItemIndex: Int) {
        // Every button except the pressed one fades its icon to gray and partly fades out on
        // press, then goes back to its own color and fades in on release.
        for (i in panicButtons.indices) {
            if (currentItemIndex != i) {
                val iconView = panicButtons[i].findViewById<View>(R.id.panic_button_icon) as ImageView
                val animationDuration = 250

                val panicItem = panicItems[i]
                val iconColorStart = panicItem.getColor(context)
                val iconColorEnd = ContextCompat.getColor(context, R.color.gray)

                val colorAnimation: ValueAnimator
                val fade: Animation
                if (becomingActive) {
                    colorAnimation = AlarmAnimationUtils.fadeImageColorChange(iconColorEnd,
                            iconColorStart,
                            iconView,
                            animationDuration)
                    fade = AnimationUtils.loadAnimation(context, R.anim.partial_fade_in)
                } else {
                    colorAnimation = AlarmAnimationUtils.fadeImageColorChange(iconColorStart,
                            iconColorEnd,
                            iconView,
                            animationDuration)
                    fade = AnimationUtils.loadAnimation(context, R.anim.partial_fade_out)
                }
                colorAnimation.start()
                panicButtons[i].startAnimation(fade)
            }
        }
    }

    /**
     * Over 200 ms the icon goes from the item color to white while the background goes from white
     * to the item color; MULTIPLY by white leaves the drawable unchanged, so the tint starts from
     * the plain background.
     */
    private fun changePanicButtonToPressedState(iconView: ImageView, background: Drawable, panicButtonColor: Int, white: Int) {

        AlarmAnimationUtils.fadeImageColorChange(panicButtonColor, white, iconView, 200).start()
        AlarmAnimationUtils.fadeDrawableColorChange(white, panicButtonColor, background, 200, PorterDuff.Mode.MULTIPLY).start()
    }

    /**
     * Runs the pressed transition in reverse over the same 200 ms, bringing the icon back to the
     * item color and the background back to white.
     */
    private fun changePanicButtonToUnPressedState(iconView: ImageView, background: Drawable, panicButtonColor: Int, white: Int) {

        AlarmAnimationUtils.fadeImageColorChange(white, panicButtonColor, iconView, 200).start()
        AlarmAnimationUtils.fadeDrawableColorChange(panicButtonColor, white, background, 200, PorterDuff.Mode.MULTIPLY).start()
    }

    /**
     * Declared as a member extension, so it can only be called where a LocalPanicHelper is the
     * receiver in scope.
     */
    @ColorInt
    fun PanicItem.getColor(context: Context): Int {
        return ContextCompat.getColor(context, panicTypeEnum.colorResourceId)
    }

    interface PanicTouchActionListener {
        fun onActionDown(panicItem: PanicItem)

        fun onActionUp()
    }

    /**
     * A listener for when a user holds down one of the icon buttons long enough that it unlocks
     * the option to engage.
     */
    interface PanicProgressBarAnimEndListener {
        fun onPanicProgressBarAnimFinished(panicItem: PanicItem)
    }

    companion object
}
