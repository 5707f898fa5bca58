/*
 * Drives a looping fade pulse on one or more target views, and can fade a companion view out while
 * pulsing and back in when the pulse winds down. Each target gets a SinglePulseAnimation that
 * chains AlphaAnimations through end listeners, so the loop lasts only as long as those listeners
 * keep starting the next step. Each fade view gets a SingleFadeAnimation. The inner constructors
 * read the outer speed and scale flags, so those flags must be set before the inner objects are
 * built. start() runs every pulse and fades every fade view out, and a pulse that stops cleanly
 * fades them back in.
 */
package com.lorvirio.alarmmobile.android.util;

import android.os.Handler;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import java.util.ArrayList;

/**
 * Class to control and perform a  pulsing animation on a view.
 * 
 */
public class ProgressPulseAnimation
{
    /**
     * One entry per pulsed view; the array constructor can add several, the other constructors add
     * exactly one.
     */
    private ArrayList<SinglePulseAnimation> mPulseAnimations = new ArrayList<SinglePulseAnimation>();
    /**
     * Views dimmed alongside the pulse; left empty by the single-view and array constructors, so
     * start() fades nothing for them.
     */
    private ArrayList<SingleFadeAnimation> mFadeAnimations = new ArrayList<SingleFadeAnimation>();

    /**
     * Read when each pulse is built: when false the shrink and grow durations are never set and
     * those steps are never started; the array constructor leaves it false.
     */
    private boolean mShouldDoScaleAnimation;
    /**
     * Picks a 400 ms base step instead of 750 ms; only the four-argument constructor can set it,
     * so every other constructor uses 750 ms.
     */
    private boolean mShouldPulseFast;

    /**
     * Define an animated view, but do not do any other animation (like fading)
     * 
     * @param target the view to be animated
     */
    public ProgressPulseAnimation(View target)
    {
        mShouldDoScaleAnimation = true;
        mPulseAnimations.add(new SinglePulseAnimation(target));
    }

    /**
     * Define an animated view and a faded view. 
     * 
     * @param view - the view to be animated
     * @param fadeView - the view to be faded
     */
    public ProgressPulseAnimation(View view, View fadeView)
    {
        mShouldDoScaleAnimation = true;
        mPulseAnimations.add(new SinglePulseAnimation(view));
        mFadeAnimations.add(new SingleFadeAnimation(fadeView));
    }

    public ProgressPulseAnimation(View view, View fadeView, boolean shouldPulseFast, boolean shouldScale)
    {
        // Both flags are assigned before the animations are constructed because the inner
        // constructors read them to choose durations; e.g. shouldPulseFast true gives the
        // full-range fades 800 ms instead of 1500 ms.
        mShouldPulseFast = shouldPulseFast;
        mShouldDoScaleAnimation = shouldScale;
        
        mPulseAnimations.add(new SinglePulseAnimation(view));
        mFadeAnimations.add(new SingleFadeAnimation(fadeView));
    }

    /**
     * Pulses every target with no scaling and no fade views, since mShouldDoScaleAnimation stays
     * false here.
     */
    public ProgressPulseAnimation(View[] targets)
    {
        for (View target : targets)
        {
            mPulseAnimations.add(new SinglePulseAnimation(target));
        }
    }

    /**
     * Begin pulsing the views.  This can be done at any time.
     */
    public void start()
    {
        for (SinglePulseAnimation pulses : mPulseAnimations)
        {
            pulses.start();
        }
        // Fade views drop to 0.2 alpha and stay there through fill-after until a pulse exits its
        // loop.
        for (SingleFadeAnimation fades : mFadeAnimations)
        {
            fades.fadeOut();
        }
    }

    /**
     * Only pulses are stopped; fade views are restored by doSingleFadeIn when a pulse leaves
     * through its end fade, which happens only with finishCurrentCycle true; with false the pulse
     * is cancelled at once and fade views stay dimmed.
     */
    public void stop(boolean finishCurrentCycle)
    {
        for (SinglePulseAnimation pulses : mPulseAnimations)
        {
            pulses.stop(finishCurrentCycle);
        }
    }

    /**
     * Call to pulse the view then stop it some time later.
     * Animation begin is not instantaneous.
     * 
     * @param seconds
     */
    public void startForXSeconds(float seconds)
    {
        // The Handler binds to the calling thread's Looper, so this must run on a thread that has
        // one; stop(true) lets the current cycle end with its final fade. Example: 2.5 seconds
        // becomes a 2500 ms delay.
        start();

        // use a delay and then stop
        new Handler().postDelayed(new Runnable()
        {
            public void run()
            {
                stop(true);
            }
        }, (long) (seconds * 1000));

    }

    /**
     * Called from a pulse's end listener when it exits its loop, bringing every fade view from 0.2
     * back to full alpha; with several pulses it runs once per pulse that winds down.
     */
    private void doSingleFadeIn()
    {
        for (SingleFadeAnimation fades : mFadeAnimations)
        {
            fades.fadeIn();
        }
    }

    /**
     * A matching fade-out and fade-in pair for one view, each lasting twice the base step (1500 ms
     * normally); fill-after keeps the view dimmed between the two.
     */
    private class SingleFadeAnimation
    {
        private View mmTarget;

        private AlphaAnimation mmFadeOut, mmFadeIn;

        public SingleFadeAnimation(View view)
        {
            mmTarget = view;
            
            mmFadeOut = new AlphaAnimation(1f, .2f);
            mmFadeIn = new AlphaAnimation(.2f, 1f);

            mmFadeOut.setDuration((mShouldPulseFast ? 400 : 750) * 2);
            mmFadeOut.setFillAfter(true);
            mmFadeIn.setDuration((mShouldPulseFast ? 400 : 750) * 2);
            mmFadeIn.setFillAfter(true);
        }

        public void fadeOut()
        {
            mmTarget.startAnimation(mmFadeOut);
        }

        public void fadeIn()
        {
            mmTarget.startAnimation(mmFadeIn);
        }
    }

    /**
     * Per-view chain: fadeStart dims from full alpha, then fadeIn and fadeOut alternate between
     * 0.2 and 0.6 while mmAnimating is true; once it is false, the next end of fadeStart or
     * fadeOut plays fadeEnd back to full alpha, then optionally shrink and grow.
     */
    private class SinglePulseAnimation
    {
        private View mmTarget;

        private AlphaAnimation mmFadeStart, mmFadeEnd, mmFadeOut, mmFadeIn;

        private ScaleAnimation mmShrink, mmGrow;

        /**
         * True while the loop should continue; stop clears it so the loop exits through fadeEnd at
         * its next 0.2 point.
         */
        private boolean mmAnimating;

        /**
         * Set only by stop(false); the fadeStart, fadeOut and fadeIn listeners check it, so the
         * chain halts without the end fade.
         */
        private boolean mmInterrupted;

        public SinglePulseAnimation(View target)
        {
            mmTarget = target;

            // animations are chained through listeners

            mmFadeStart = new AlphaAnimation(1f, .2f);
            mmFadeOut = new AlphaAnimation(.6f, .2f);
            mmFadeIn = new AlphaAnimation(.2f, .6f);
            mmFadeEnd = new AlphaAnimation(.2f, 1f);
            // Scales to 80% about the view's centre (pivot 0.5, 0.5 relative to itself); mmGrow
            // reverses it.
            mmShrink = new ScaleAnimation(1f, .8f, 1f, .8f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
            mmGrow = new ScaleAnimation(.8f, 1f, .8f, 1f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);

            mmAnimating = false;

            mmInterrupted = false;

            // Full-range fades take twice the base step so every phase moves alpha at the same
            // rate: 0.8 over 1500 ms matches 0.4 over 750 ms.
            mmFadeStart.setDuration((mShouldPulseFast ? 400 : 750) * 2);

            mmFadeOut.setDuration(mShouldPulseFast ? 400 : 750);
            mmFadeIn.setDuration(mShouldPulseFast ? 400 : 750);

            mmFadeEnd.setDuration((mShouldPulseFast ? 400 : 750) * 2);

            if (mShouldDoScaleAnimation)
            {
                mmShrink.setDuration(mShouldPulseFast ? 400 : 750);
                mmGrow.setDuration(mShouldPulseFast ? 400 : 750);
            }
            
            // Shared by fadeStart and fadeOut because both end at 0.2 alpha; this is the one point
            // where the loop either continues into fadeIn or exits into fadeEnd.
            Animation.AnimationListener fadeStartListener = new Animation.AnimationListener()
            {

                public void onAnimationEnd(Animation animation)
                {
                    // if we're not stopping, fade in
                    if (!mmInterrupted)
                    {
                        if (mmAnimating)
                            mmTarget.startAnimation(mmFadeIn);
                        else
                        {
                            mmTarget.startAnimation(mmFadeEnd);

                            // Fade views come back only on this clean exit path.
                            doSingleFadeIn();
                        }
                    }
                }

                public void onAnimationRepeat(Animation animation)
                {
                }

                public void onAnimationStart(Animation animation)
                {
                }

            };

            mmFadeStart.setAnimationListener(fadeStartListener);
            mmFadeOut.setAnimationListener(fadeStartListener);

            // when fade in completes, fade out
            mmFadeIn.setAnimationListener(new Animation.AnimationListener()
            {
                public void onAnimationEnd(Animation animation)
                {
                    if (!mmInterrupted)
                        mmTarget.startAnimation(mmFadeOut);
                }

                public void onAnimationRepeat(Animation animation)
                {
                }

                public void onAnimationStart(Animation animation)
                {
                }
            });

            // when the final fade completes, shrink the image
            mmFadeEnd.setAnimationListener(new Animation.AnimationListener()
            {
                public void onAnimationEnd(Animation animation)
                {
                    // Scaling runs once, after the final fade, not on each loop.
                    if (mShouldDoScaleAnimation)
                    {
                        mmTarget.startAnimation(mmShrink);
                    }
                }

                public void onAnimationRepeat(Animation animation)
                {
                }

                public void onAnimationStart(Animation animation)
                {
                }
            });

            // when we're completely shrunk, grow back large
            mmShrink.setAnimationListener(new Animation.AnimationListener()
            {
                public void onAnimationEnd(Animation animation)
                {
                    if (mShouldDoScaleAnimation)
                    {
                        mmTarget.startAnimation(mmGrow);
                    }
                }

                public void onAnimationRepeat(Animation animation)
                {
                }

                public void onAnimationStart(Animation animation)
                {
                }
            });
        }

        /**
         * Begin pulsing the views.
         */
        public void start()
        {
            // Prevents starting a second chain on a loop that is already running, and a target
            // that is not visible never starts.
            if (!mmAnimating && mmTarget.getVisibility() == View.VISIBLE)
            {
                mmAnimating = true;
                // Cleared so that an earlier stop(false) no longer blocks the listeners.
                mmInterrupted = false;

                mmTarget.startAnimation(mmFadeStart);
            }
        }

        public void stop(boolean finishCurrentCycle)
        {
            // With finishCurrentCycle true this is the only change, so the running step completes
            // and the listeners route to fadeEnd.
            mmAnimating = false;

            // clear current animation
            if (!finishCurrentCycle)
            {
                // Set before the cancel so any end callback the cancel raises finds it set and
                // chains nothing further.
                mmInterrupted = true;

                if (mmTarget.getAnimation() != null)
                    mmTarget.getAnimation().cancel();

                mmTarget.clearAnimation();
            }
        }

    }
}
