/*
 * Grows a hidden view from one pixel to its natural height. The constructor measures the view at
 * its parent's exact width with unlimited height to find the target, then shrinks it and makes it
 * visible. Each frame sets the height in proportion to the interpolated time, and the final frame
 * switches to WRAP_CONTENT so later content changes still fit.
 */
package com.lorvirio.alarmmobile.android.animation;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Transformation;

public class ExpandAnimation extends AlarmAnimation {

	private int targetHeight;
	private View viewToExpand;

	public ExpandAnimation(View view, float expandSpeed) {
		viewToExpand = view;
		// The parent must already be laid out, since its measured width fixes the width used to
		// find the height.
		view.measure(View.MeasureSpec.makeMeasureSpec(((View) view.getParent()).getMeasuredWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		targetHeight = view.getMeasuredHeight();

		// Prepare the View for the animation
		view.getLayoutParams().height = 1;
		// The height was set to one pixel just before this, so the view becomes visible already
		// collapsed.
		view.setVisibility(View.VISIBLE);

		// Set duration
		this.setDuration(AlarmAnimation.getSlideAnimationDuration(targetHeight, view, expandSpeed));
		// After the measure above, the view's measured height equals targetHeight, so the cap uses
		// the full expanded size.
		this.restrictDuration(getMaxAnimationDuration(view));
		this.setInterpolator(new AccelerateDecelerateInterpolator());
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		viewToExpand.getLayoutParams().height = interpolatedTime == 1 ? ViewGroup.LayoutParams.WRAP_CONTENT : (int) (targetHeight * interpolatedTime);
		viewToExpand.requestLayout();
	}

    @Override
    protected int getMaxAnimationDurationOnScreen() {
        return 300;
    }
}
