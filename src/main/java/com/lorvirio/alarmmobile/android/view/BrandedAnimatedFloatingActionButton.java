/*
 * A FloatingActionButton tinted at construction with the action button color from the
 * application's branding manager. It also scales up from zero to full size whenever its visibility
 * goes from anything else to VISIBLE.
 */
package com.lorvirio.alarmmobile.android.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication;

/**
 * Floating action button in the branding action color that grows in when it becomes visible.
 */
public class BrandedAnimatedFloatingActionButton extends FloatingActionButton {

    private static final long GROW_DURATION_MS = 200;

    public BrandedAnimatedFloatingActionButton(Context context) {
        super(context);
        applyBranding();
    }

    public BrandedAnimatedFloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyBranding();
    }

    public BrandedAnimatedFloatingActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyBranding();
    }

    private void applyBranding() {
        // In the layout editor the branding lookup is skipped and the default tint stays.
        if (isInEditMode()) {
            return;
        }
        // The application context must be an AlarmApplication, or this cast throws.
        int color = ((AlarmApplication) getContext().getApplicationContext()).getBrandingManager().getActionButtonColor();
        setBackgroundTintList(ColorStateList.valueOf(color));
    }

    @Override
    public void setVisibility(int visibility) {
        // The old visibility must be read before super changes it. Setting VISIBLE while already
        // visible does not restart the animation.
        boolean growing = visibility == VISIBLE && getVisibility() != VISIBLE;
        super.setVisibility(visibility);
        if (growing) {
            // Scale is reset to zero so each grow starts from nothing, even if an earlier grow was
            // cut short.
            setScaleX(0f);
            setScaleY(0f);
            animate().scaleX(1f).scaleY(1f).setDuration(GROW_DURATION_MS).start();
        }
    }
}
