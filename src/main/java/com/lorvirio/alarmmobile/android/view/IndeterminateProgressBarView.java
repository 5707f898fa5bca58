package com.lorvirio.alarmmobile.android.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ProgressBar;

import androidx.core.graphics.ColorUtils;

/**
 * The thin running bar under a toolbar or card header that shows a request in progress. It keeps
 * its place in the layout while hidden.
 */
public class IndeterminateProgressBarView extends ProgressBar {

    private static final int LIGHT_VERSION_ALPHA = 0x80;

    public IndeterminateProgressBarView(Context context) {
        this(context, null);
    }

    public IndeterminateProgressBarView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    public IndeterminateProgressBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setIndeterminate(true);
        setVisibility(INVISIBLE);
    }

    /**
     * Shows the bar running; the light version is drawn half transparent, for light backgrounds
     * and for refreshes the user did not ask for.
     */
    public void startAnimation(boolean lightVersion) {
        TypedValue value = new TypedValue();
        getContext().getTheme().resolveAttribute(androidx.appcompat.R.attr.colorAccent, value, true);
        int color = lightVersion ? ColorUtils.setAlphaComponent(value.data, LIGHT_VERSION_ALPHA) : value.data;
        setIndeterminateTintList(ColorStateList.valueOf(color));
        setVisibility(VISIBLE);
    }

    public void stopAnimation() {
        setVisibility(INVISIBLE);
    }

    public boolean isAnimating() {
        return getVisibility() == VISIBLE;
    }
}
