/*
 * An AppCompatSpinner whose background, including its drop-down arrow, is tinted at construction
 * with the branding accent color from the application's branding manager.
 */
package com.lorvirio.alarmmobile.android.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.core.view.ViewCompat;

import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication;

/**
 * Spinner whose background arrow is tinted with the branding accent color.
 */
public class BrandedSpinner extends AppCompatSpinner {

    public BrandedSpinner(Context context) {
        super(context);
        applyBranding();
    }

    public BrandedSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyBranding();
    }

    public BrandedSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyBranding();
    }

    private void applyBranding() {
        // In the layout editor the branding lookup is skipped and the default tint stays.
        if (isInEditMode()) {
            return;
        }
        int color = ((AlarmApplication) getContext().getApplicationContext()).getBrandingManager().getAccentColor();
        // This is a single-color list, so the tint does not change with pressed or focused state.
        ViewCompat.setBackgroundTintList(this, ColorStateList.valueOf(color));
    }
}
