/*
 * An AppCompatSeekBar whose thumb and progress are tinted at construction with the branding accent
 * color from the application's branding manager.
 */
package com.lorvirio.alarmmobile.android.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import androidx.appcompat.widget.AppCompatSeekBar;

import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication;

/**
 * Seek bar whose thumb and progress are drawn in the branding accent color.
 */
public class BrandedSeekBar extends AppCompatSeekBar {

    public BrandedSeekBar(Context context) {
        super(context);
        applyBranding();
    }

    public BrandedSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyBranding();
    }

    public BrandedSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyBranding();
    }

    private void applyBranding() {
        // In the layout editor the branding lookup is skipped and the default tints stay.
        if (isInEditMode()) {
            return;
        }
        int color = ((AlarmApplication) getContext().getApplicationContext()).getBrandingManager().getAccentColor();
        ColorStateList tint = ColorStateList.valueOf(color);
        // The thumb and progress share one single-color list, so both look the same in every
        // state, including disabled.
        setThumbTintList(tint);
        setProgressTintList(tint);
    }
}
