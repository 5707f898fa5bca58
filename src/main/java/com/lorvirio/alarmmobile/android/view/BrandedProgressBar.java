/*
 * A ProgressBar tinted at construction with the branding color from the application's branding
 * manager, not the accent color the other branded widgets use.
 */
package com.lorvirio.alarmmobile.android.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication;

/**
 * Progress bar drawn in the branding color.
 */
public class BrandedProgressBar extends ProgressBar {

    public BrandedProgressBar(Context context) {
        super(context);
        applyBranding();
    }

    public BrandedProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyBranding();
    }

    public BrandedProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyBranding();
    }

    private void applyBranding() {
        // In the layout editor the branding lookup is skipped and the default tint stays.
        if (isInEditMode()) {
            return;
        }
        int color = ((AlarmApplication) getContext().getApplicationContext()).getBrandingManager().getBrandingColor();
        ColorStateList tint = ColorStateList.valueOf(color);
        // The indeterminate and progress forms share one tint, so the bar looks the same whichever
        // mode it is in.
        setIndeterminateTintList(tint);
        setProgressTintList(tint);
    }
}
