/*
 * A TabLayout that, at construction, uses the branding accent color from the application's
 * branding manager for its selected-tab indicator and its selected tab text.
 */
package com.lorvirio.alarmmobile.android.view;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.tabs.TabLayout;
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication;

/**
 * Tab layout whose indicator and selected tab text use the branding accent color.
 */
public class BrandedTabLayout extends TabLayout {

    public BrandedTabLayout(Context context) {
        super(context);
        applyBranding();
    }

    public BrandedTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyBranding();
    }

    public BrandedTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyBranding();
    }

    private void applyBranding() {
        // In the layout editor the branding lookup is skipped and the default colors stay.
        if (isInEditMode()) {
            return;
        }
        int color = ((AlarmApplication) getContext().getApplicationContext()).getBrandingManager().getAccentColor();
        setSelectedTabIndicatorColor(color);
        // Only the selected color changes: the normal color is the current list's default. If no
        // text color list is set, the tab text keeps its defaults.
        if (getTabTextColors() != null) {
            setTabTextColors(getTabTextColors().getDefaultColor(), color);
        }
    }
}
