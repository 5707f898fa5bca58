/*
 * Toggles a view between collapsed and expanded using the app's collapse and expand animations. It
 * rotates an optional glyph to match and keeps the toggle buttons unclickable while the animation
 * runs. performAnimation reads mExpanded to choose the direction, but the flag flips only in a
 * Handler callback posted for the animation's duration, and that callback also re-enables the
 * buttons. When both a positive from-height and a positive to-height are given, the view's layout
 * height is resized with a ValueAnimator instead, and mExpanded is left unchanged. The last view
 * animation is kept so that cancelAndResetLastAnimation can stop it.
 */
package com.lorvirio.alarmmobile.android.util;

import android.animation.ValueAnimator;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.lorvirio.alarmmobile.android.animation.AlarmAnimation;
import com.lorvirio.alarmmobile.android.animation.CollapseAnimation;
import com.lorvirio.alarmmobile.android.animation.ExpandAnimation;

import java.util.ArrayList;
import java.util.Collections;

public class SlideUpDownAnimationHelper
{
    /**
     * Created on the constructing thread's looper; runs every end-of-animation callback.
     */
    private final Handler mHandler;
    /**
     * Becomes true only after an expand finishes, or when set directly or forced by a from-height
     * to zero call.
     */
    private boolean mExpanded;
    private final View mTarget;
    private ImageView mToggleButtonGlyph;
    /**
     * Stays null with the target-only constructor, and toggleButtons then does nothing.
     */
    private ArrayList<View> mToggleButtons;

    private Animation.AnimationListener mOpenListener;
    private Animation.AnimationListener mCloseListener;

    // Saved for later reset so that we can stop animations from outside
    private AlarmAnimation mLastAnimation;

    /**
     * Leaves the glyph and the button list null, so no glyph rotates and no button is touched.
     */
    public SlideUpDownAnimationHelper(final View target)
    {
        mTarget = target;
        mExpanded = false;
        mHandler = new Handler();
    }

    public SlideUpDownAnimationHelper(final View target,
                                      final View mToggleButton,
                                      final ImageView toggleButtonGlyph)
    {
        this(target, new View[] { mToggleButton }, toggleButtonGlyph);
    }

    public SlideUpDownAnimationHelper(final View target,
                                      final View[] toggleButtons,
                                      final ImageView toggleButtonGlyph)
    {
        mTarget = target;
        mToggleButtons = new ArrayList<>();
        // Copies the array's elements into the list, so later changes to the caller's array are
        // not seen.
        Collections.addAll(mToggleButtons, toggleButtons);
        mToggleButtonGlyph = toggleButtonGlyph;
        mExpanded = false;
        mHandler = new Handler();
    }

    public void updateToggleButtonGlyph(final ImageView toggleButtonGlyph)
    {
        mToggleButtonGlyph = toggleButtonGlyph;
    }

    public void performAnimation()
    {
        this.performAnimation(1.5f);
    }

    public void performAnimation(final float maxDuration)
    {
        // -1 for both heights fails both height tests, so the plain toggle runs.
        performAnimation(maxDuration, -1, -1);
    }

    public void performAnimation(final int fromHeight, final int toHeight)
    {
        this.performAnimation(1.5f, fromHeight, toHeight);
    }

    public void performAnimation(final float maxDuration, final int fromHeight, final int toHeight)
    {
        // The buttons stay unclickable until the callback for whichever branch runs is posted and
        // fires, which blocks a second toggle during the animation.
        toggleButtons(false);

        // Built on every call, even when expanding, because its duration drives the glyph rotation
        // in the collapse and resize paths.
        final CollapseAnimation closeAnimation = new CollapseAnimation(mTarget, maxDuration);
        final long closeDuration = closeAnimation.getDuration();

        // A from height with a zero to height means we are probably open
        if (fromHeight > 0 && toHeight == 0)
        {
            mExpanded = true;
        }

        if (mExpanded)
        {
            // If we have specified both from and to, animate between each
            // Otherwise animate to closed
            if (toHeight > 0 && fromHeight > 0)
            {
                rotateGlyphClockwise(closeDuration);

                final ValueAnimator animator = ValueAnimator.ofInt(fromHeight, toHeight);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
                {
                    @Override
                    public void onAnimationUpdate(final ValueAnimator updatedAnimator)
                    {
                        // Writing the height back through setLayoutParams makes the view lay out
                        // again on every frame.
                        final int value = (int) updatedAnimator.getAnimatedValue();
                        final ViewGroup.LayoutParams layoutParams = mTarget.getLayoutParams();
                        layoutParams.height = value;
                        mTarget.setLayoutParams(layoutParams);
                    }
                });
                // The duration comes from the height difference, 150 for 300 to 150, with a fixed
                // 1.5f instead of the maxDuration argument.
                animator.setDuration(AlarmAnimation.getSlideAnimationDuration(fromHeight - toHeight, mTarget, 1.5f));
                animator.setInterpolator(new AccelerateDecelerateInterpolator());
                animator.start();

                // Uses the resize's own duration, not closeDuration, to re-enable the buttons.
                mHandler.postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        toggleButtons(true);
                    }
                }, animator.getDuration());
            }
            else
            {
                if (mCloseListener != null)
                {
                    // Set before startAnimation so that the listener also receives the start
                    // event.
                    closeAnimation.setAnimationListener(mCloseListener);
                }

                mTarget.startAnimation(closeAnimation);
                rotateGlyphCounterClockwise(closeDuration);

                mHandler.postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // The flag flips only here, so isExpanded stays true for the whole
                        // collapse.
                        mExpanded = false;
                        toggleButtons(true);
                    }
                }, closeDuration);
            }

            // Stored in the resize path as well, where this animation never starts, so
            // cancelAndResetLastAnimation skips it through its hasStarted check.
            mLastAnimation = closeAnimation;
        }
        else
        {
            // Its duration sets both the glyph rotation and the delay of the callback, so visuals
            // and state finish together.
            final ExpandAnimation expandAnimation = new ExpandAnimation(mTarget, maxDuration);
            final long openDuration = expandAnimation.getDuration();

            if (mOpenListener != null)
            {
                expandAnimation.setAnimationListener(mOpenListener);
            }

            mTarget.startAnimation(expandAnimation);

            rotateGlyphClockwise(openDuration);

            mHandler.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    // Marks the view expanded only once the expand has finished.
                    mExpanded = true;
                    toggleButtons(true);
                }
            }, openDuration);

            mLastAnimation = expandAnimation;
        }
    }

    /**
     * Turns the glyph from 180 to 360 degrees about its centre. fillAfter holds the final angle
     * after the animation ends. Nothing happens when no glyph was given.
     */
    private void rotateGlyphCounterClockwise(final long duration)
    {
        if (mToggleButtonGlyph != null)
        {
            final Animation rotateGlyph =
                new RotateAnimation(180,
                                    360,
                                    Animation.RELATIVE_TO_SELF, 0.5f,
                                    Animation.RELATIVE_TO_SELF, 0.5f);

            rotateGlyph.setDuration(duration);
            rotateGlyph.setFillAfter(true);
            mToggleButtonGlyph.startAnimation(rotateGlyph);
        }
    }

    /**
     * The reverse turn, 360 to 180, used when expanding and when resizing; it ends at the angle
     * that the counter-clockwise turn starts from.
     */
    private void rotateGlyphClockwise(final long duration)
    {
        if (mToggleButtonGlyph != null)
        {
            final Animation rotateGlyph =
                new RotateAnimation(360,
                                    180,
                                    Animation.RELATIVE_TO_SELF, 0.5f,
                                    Animation.RELATIVE_TO_SELF, 0.5f);

            rotateGlyph.setDuration(duration);
            rotateGlyph.setFillAfter(true);
            mToggleButtonGlyph.startAnimation(rotateGlyph);
        }
    }

    /**
     * Only the expand path of performAnimation attaches this listener.
     */
    public void setOpenAnimationListener(final Animation.AnimationListener listener)
    {
        mOpenListener = listener;
    }

    /**
     * Only the plain collapse path attaches this listener; the resize path does not.
     */
    public void setCloseAnimationListener(final Animation.AnimationListener listener)
    {
        mCloseListener = listener;
    }

    public boolean isExpanded()
    {
        return mExpanded;
    }

    public void setExpanded(final boolean expanded)
    {
        // Changes no view or glyph; it only affects the direction chosen by the next
        // performAnimation.
        mExpanded = expanded;
    }

    private void toggleButtons(final boolean newValue)
    {
        if (mToggleButtons != null)
        {
            for (final View button : mToggleButtons)
            {
                button.setClickable(newValue);
            }
        }
    }

    /**
     * Builds a collapse animation only to borrow its duration, then turns the glyph back without
     * animating the target or changing mExpanded.
     */
    public void rotateToStartGlyph()
    {
        final CollapseAnimation closeAnimation = new CollapseAnimation(mTarget, 1.5f);
        rotateGlyphCounterClockwise(closeAnimation.getDuration());
    }

    public void cancelAndResetLastAnimation()
    {
        // Acts only on an animation that has started and not ended, and reset returns it to its
        // initial state. Callbacks already posted to mHandler are not removed, so the flag and
        // buttons still change when they fire.
        if (mLastAnimation != null && mLastAnimation.hasStarted() && !mLastAnimation.hasEnded())
        {
            mLastAnimation.cancel();
            mLastAnimation.reset();
        }
    }
}
