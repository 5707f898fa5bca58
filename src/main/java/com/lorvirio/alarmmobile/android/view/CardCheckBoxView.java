package com.lorvirio.alarmmobile.android.view;

import android.content.Context;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatCheckBox;

/**
 * A check box option of a card overlay (for example an arming option).
 */
public class CardCheckBoxView extends LinearLayout {

    private final AppCompatCheckBox mCheckBox;

    public CardCheckBoxView(Context context) {
        super(context);
        mCheckBox = new AppCompatCheckBox(context);
        addView(mCheckBox, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * The listener is set after the state, so setting the state does not report a change.
     */
    public void update(String text, boolean isChecked, CompoundButton.OnCheckedChangeListener listener) {
        mCheckBox.setOnCheckedChangeListener(null);
        mCheckBox.setText(text);
        mCheckBox.setChecked(isChecked);
        mCheckBox.setOnCheckedChangeListener(listener);
    }
}
