package com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.dropdownsetting;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSpinner;

/**
 * Spinner that also reports its popup closing without a new choice (as nothing selected), so the
 * row can hide it again.
 */
public class DropdownSettingSpinner extends AppCompatSpinner {
    private boolean mIsPopupOpen;

    public DropdownSettingSpinner(Context context) {
        super(context);
    }

    public DropdownSettingSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean performClick() {
        mIsPopupOpen = true;
        return super.performClick();
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // The window gets its focus back when the popup closes.
        if (mIsPopupOpen && hasWindowFocus) {
            mIsPopupOpen = false;
            if (getOnItemSelectedListener() != null) {
                getOnItemSelectedListener().onNothingSelected(this);
            }
        }
    }
}
