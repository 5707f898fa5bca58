/*
 * Tints a radio button's circle with the branding accent color from the application's branding
 * manager while checked, and with the text color otherwise. The tint is set once, at construction.
 */
package com.lorvirio.alarmmobile.android.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.core.widget.CompoundButtonCompat;

import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication;

/**
 * Radio button whose circle shows the branding accent color when checked.
 */
public class BrandedRadioButton extends AppCompatRadioButton {

    public BrandedRadioButton(Context context) {
        super(context);
        applyBranding();
    }

    public BrandedRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyBranding();
    }

    public BrandedRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyBranding();
    }

    private void applyBranding() {
        // In the layout editor the branding lookup is skipped and the default tint stays.
        if (isInEditMode()) {
            return;
        }
        int color = ((AlarmApplication) getContext().getApplicationContext()).getBrandingManager().getAccentColor();
        // States are matched in order, and the first match wins. The empty set comes last and
        // matches any state, so it serves as the unchecked fallback.
        int[][] states = {{android.R.attr.state_checked}, {}};
        // The unchecked tint is the text color at construction; later text color changes do not
        // update it.
        int unchecked = getCurrentTextColor();
        CompoundButtonCompat.setButtonTintList(this, new ColorStateList(states, new int[]{color, unchecked}));
    }
}
