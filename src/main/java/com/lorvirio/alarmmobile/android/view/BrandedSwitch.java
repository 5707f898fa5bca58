package com.lorvirio.alarmmobile.android.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.MotionEvent;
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

    private boolean mUserTriggered;

    /**
     * True while a check change comes from the user's touch or click rather than from setChecked in
     * code, so change listeners can tell the two apart.
     */
    public boolean isUserTriggered() {
        return mUserTriggered;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mUserTriggered = true;
        boolean handled = super.onTouchEvent(event);
        mUserTriggered = false;
        return handled;
    }

    @Override
    public boolean performClick() {
        mUserTriggered = true;
        boolean handled = super.performClick();
        mUserTriggered = false;
        return handled;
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
