/*
 * Slides a dropdown menu in or out over a half-transparent shadow overlay, rotating an optional
 * glyph and keeping the toggle buttons unclickable for the 500 ms animation. mAnimating stops runs
 * from overlapping. mShowing chooses the slide and rotation direction and changes only in the
 * Handler callback after each animation. hide closes everything at once and skips that guard. An
 * mAnimationDirection of 1 slides to and from the bottom; any other value uses the top.
 */
package com.lorvirio.alarmmobile.android.util;

import android.os.Handler;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;

import java.util.ArrayList;
import java.util.Collections;

public class SlidingDropdownAnimationHelper
{

	/**
	 * True only after a show finishes; a finished hide animation or hide() sets it back to false.
	 */
	private boolean mShowing;
	/**
	 * Set at the start of performAnimation and cleared at the end of its posted callback; calls
	 * made while it is true are ignored.
	 */
	private boolean mAnimating;

	private View mDropdownMenu;
    private View mShadowOverlay;

    private Handler mHandler;

    private View mToggleButtonGlyph;
    private ArrayList<View> mToggleButtons;

    /**
     * 1 means bottom-anchored; any other value, including the default 0, means top-anchored.
     */
    private int mAnimationDirection;
    
    public SlidingDropdownAnimationHelper(final View dropdownMenu,
										  final View shadowOverlay,
										  final View toggleButtons,
                                          final View toggleButtonGlyph)
    {
        // Passes direction 0, the top-anchored slide and rotation.
        this(dropdownMenu, shadowOverlay, toggleButtons, toggleButtonGlyph, 0);
    }

    public SlidingDropdownAnimationHelper(final View dropdownMenu, 
                                          final View shadowOverlay, 
                                          final View toggleButtons,
                                          final View toggleButtonGlyph,
                                          final int animationDirection)
    {
        this(dropdownMenu, shadowOverlay, new View[]{ toggleButtons }, toggleButtonGlyph, animationDirection);
    }

    public SlidingDropdownAnimationHelper(final View dropdownMenu, 
                                          final View shadowOverlay, 
                                          final View[] toggleButtons,
                                          final View toggleButtonGlyph,
                                          final int animationDirection)
    {
    	mDropdownMenu = dropdownMenu;
    	mShadowOverlay = shadowOverlay;
    	mToggleButtons = new ArrayList<>();
        // The list is always created here, since both other constructors chain to this one.
        Collections.addAll(mToggleButtons, toggleButtons);
        mToggleButtonGlyph = toggleButtonGlyph;
        mAnimationDirection = animationDirection;
        mShowing = false;
        mAnimating = false;
        mHandler = new Handler();
    }

	/**
	 * Shows or hides the dropdown menu, unless an animation is already running.
	 */
	public void performAnimation()
	{
		// A call made while an animation is running is dropped, not queued.
		if (mAnimating == false)
		{
			mAnimating = true;

            // Blocks the buttons themselves as well, until the callback below fires.
            toggleButtons(false);

			if (mShowing)
			{
				// mShowing is still true here, so getSlideAnimation returns the outward slide.
				final Animation slideFadeOut = getSlideAnimation();
				// 500 ms matches the callback delay below; changing one without the other lets the
				// state disagree with what is on screen.
				slideFadeOut.setDuration(500);

				// Fades the overlay from 0.5 to 0 alpha, and fillAfter keeps it transparent
				// afterwards.
				final Animation shadowOverlayOut = new AlphaAnimation(0.5f, 0.0f);
				shadowOverlayOut.setDuration(500);
				shadowOverlayOut.setFillAfter(true);

				mDropdownMenu.startAnimation(slideFadeOut);
                mShadowOverlay.startAnimation(shadowOverlayOut);

                if (mToggleButtonGlyph != null) {
                    final Animation rotateGlyph = getRotateAnimation();
                    rotateGlyph.setDuration(500);
                    rotateGlyph.setFillAfter(true);
                    mToggleButtonGlyph.startAnimation(rotateGlyph);
                }

                mHandler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        // Visibility and clickability change only here, after the slide, so the
                        // menu stays drawn while it slides away.
                        mShowing = false;
                        mDropdownMenu.setVisibility(View.INVISIBLE);
                        mDropdownMenu.setClickable(false);
						mShadowOverlay.setVisibility(View.INVISIBLE);
						mShadowOverlay.setClickable(false);

                        toggleButtons(true);

                        // Cleared last, so the next toggle is allowed only after the state has
                        // settled.
                        mAnimating = false;
					}
                }, 500);
			}
			else
			{
                // mShowing is still false here, so this is the inward slide.
                final Animation slideFadeIn = getSlideAnimation();
                slideFadeIn.setDuration(500);
				final Animation shadowOverlayIn = new AlphaAnimation(0.0f, 0.5f);
				shadowOverlayIn.setDuration(500);
				shadowOverlayIn.setFillAfter(true);

				mDropdownMenu.startAnimation(slideFadeIn);
                // Made visible in the same call that starts the slide, so the menu first appears
                // already offset by the animation.
                mDropdownMenu.setVisibility(View.VISIBLE);
				mShadowOverlay.startAnimation(shadowOverlayIn);
				mShadowOverlay.setVisibility(View.VISIBLE);
				// The overlay becomes clickable at once, but the menu only once the callback runs.
				mShadowOverlay.setClickable(true);

                if (mToggleButtonGlyph != null) {
                    final Animation rotateGlyph = getRotateAnimation();
                    rotateGlyph.setDuration(500);
                    rotateGlyph.setFillAfter(true);
                    mToggleButtonGlyph.startAnimation(rotateGlyph);
                }

                mHandler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
						// The menu counts as showing only after its slide has finished.
						mShowing = true;
						mDropdownMenu.setClickable(true);

                        toggleButtons(true);

                        mAnimating = false;
					}
                }, 500);
			}
		}
	}
	
	public boolean isDropdownShowing()
	{
		// Still false during a show until its callback runs.
		return mShowing;
	}
	
	public void hide()
	{
        // Closes immediately. It neither checks nor clears mAnimating, and a callback already
        // posted by a running animation still fires later.
        mDropdownMenu.setVisibility(View.INVISIBLE);
        mDropdownMenu.setClickable(false);

		// A zero-length alpha from 0 to 0 with fillAfter replaces any earlier fill and leaves the
		// overlay transparent.
		final Animation shadowOverlayOut = new AlphaAnimation(0.0f, 0.0f);
		shadowOverlayOut.setDuration(0);
		shadowOverlayOut.setFillAfter(true);
		mShadowOverlay.startAnimation(shadowOverlayOut);
		mShadowOverlay.setVisibility(View.INVISIBLE);
		mShadowOverlay.setClickable(false);

        if (mToggleButtonGlyph != null) {
            // The rotation is chosen from mShowing before it is cleared below. When the menu was
            // showing, the glyph lands at the closed angle: 360 for the top direction, 0 for the
            // bottom.
            final Animation rotateGlyph = getRotateAnimation();
            rotateGlyph.setDuration(0);
            rotateGlyph.setFillAfter(true);
            mToggleButtonGlyph.startAnimation(rotateGlyph);
        }

		mShowing = false;

        toggleButtons(true);
	}

    private void toggleButtons(final boolean newValue) {
        // Sets every button in the list to the same clickable state.
        for (final View button : mToggleButtons) {
            button.setClickable(newValue);
        }
    }

    private Animation getSlideAnimation() {
        // Distances are fractions of the menu's own height. Example: closing with the top
        // direction moves the Y offset from 0 to -1, up by its full height.
        if (mAnimationDirection != 1) {
            if (mShowing) {
                // To top
                return new TranslateAnimation(
                        Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
            }
            else {
                // From top
                return new TranslateAnimation(
                        Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, -1, Animation.RELATIVE_TO_SELF, 0);
            }
        }
        else {
            // The bottom variants mirror the top ones, using +1 in place of -1, so the menu slides
            // down out of view.
            if (mShowing) {
                // To bottom
                return new TranslateAnimation(
                        Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);
            }
            else {
                // From bottom
                return new TranslateAnimation(
                        Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
            }
        }
    }

    private Animation getRotateAnimation() {
        // Closing turns the glyph 180 to 360 for the top direction and 180 to 0 for the bottom,
        // and opening reverses these. Each close therefore starts at the angle where the matching
        // open ended.
        if (mAnimationDirection != 1) {
            if (mShowing) {
                return new RotateAnimation(
                        180,
                        360,
                        Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
            }
            else {
                return new RotateAnimation(
                        360,
                        180,
                        Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
            }
        }
        else {
            if (mShowing) {
                return new RotateAnimation(
                        180,
                        0,
                        Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
            }
            else {
                return new RotateAnimation(
                        0,
                        180,
                        Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
            }
        }
    }
}
