/*
 * Radio button list layout whose only change from BaseRadioButtonLayout is the gap between button
 * and text, taken from a user engagement dimension.
 */
package com.lorvirio.alarmmobile.android.feature.userengagement.common.view;

import android.content.Context;
import android.util.AttributeSet;

import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.view.BaseRadioButtonLayout;

/**
 * Radio button list layout with the user engagement spacing between button and text.
 */
public class UserEngagementRadioButtonLayout extends BaseRadioButtonLayout
{

    public UserEngagementRadioButtonLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    public int getButtonTextLeftMargin()
    {
        // getDimension returns pixels as a float, and the cast truncates, so 12.75 becomes 12.
        return (int) getResources().getDimension(R.dimen.user_engagement_radio_button_to_text_padding);
    }
}
