package com.lorvirio.alarmmobile.android.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.graphics.ColorUtils;

import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication;

/**
 * Switch whose thumb and track show the branding accent color when on.
 */
public class BrandedSwitch extends SwitchCompat {

    public BrandedSwitch(Context context) {
        super(context);
        applyBranding();
    }

    public BrandedSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyBranding();
    }

    public BrandedSwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyBranding();
    }

    private void applyBranding() {
        if (isInEditMode()) {
            return;
        }
        int color = ((AlarmApplication) getContext().getApplicationContext()).getBrandingManager().getAccentColor();
        int[][] states = {{android.R.attr.state_checked}, {}};
        setThumbTintList(new ColorStateList(states, new int[]{color, 0xFFF1F1F1}));
        setTrackTintList(new ColorStateList(states, new int[]{ColorUtils.setAlphaComponent(color, 0x80), 0x42000000}));
    }
}
