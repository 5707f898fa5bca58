/*
 * Shrinks a view's layout height from its measured height down to zero over the animation, then
 * hides the view with GONE on the last frame. The duration comes from the height and a speed in
 * millis per density-independent pixel, capped by the base class's 250 ms screen-scaled limit; for
 * example, 300 px at density 2 and speed 1.5 gives 225 ms.
 */
package com.lorvirio.alarmmobile.android.animation;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Transformation;

public class CollapseAnimation extends AlarmAnimation {

	private int mInitialHeight;
	private View mViewToCollapse;

	public CollapseAnimation(View view) {
		this(view, 1.5f);
	}

	public CollapseAnimation(View view, float collapseSpeed) {

		mViewToCollapse = view;
		// Read once here, so the view must already be measured; an unmeasured view gives 0 and the
		// animation changes nothing.
		mInitialHeight = view.getMeasuredHeight();
		this.setDuration(AlarmAnimation.getSlideAnimationDuration(mInitialHeight, view, collapseSpeed));
		// If the view lies below the screen the cap is 0, so the collapse finishes at once.
		this.restrictDuration(getMaxAnimationDuration(view));
		this.setInterpolator(new AccelerateDecelerateInterpolator());
	}


	@Override
	public boolean willChangeBounds() {
		return true;
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {

		// The last frame hides the view rather than setting height 0, and the layout height keeps
		// the last value set on an earlier frame.
		if (interpolatedTime == 1) {
			mViewToCollapse.setVisibility(View.GONE);
		}
		else {
			final ViewGroup.LayoutParams layoutParams = mViewToCollapse.getLayoutParams();
			layoutParams.height = mInitialHeight - (int) (mInitialHeight * interpolatedTime);
			mViewToCollapse.requestLayout();
		}
	}

    @Override
    protected int getMaxAnimationDurationOnScreen() {
        return 250;
    }
}
