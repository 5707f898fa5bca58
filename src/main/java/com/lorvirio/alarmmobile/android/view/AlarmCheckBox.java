/*
 * Passes each of the three standard view constructors straight to AppCompatCheckBox and adds no
 * behavior of its own, so it can be declared in layouts or built in code like any check box.
 */
package com.lorvirio.alarmmobile.android.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

/**
 * Check box of the app, styled by the theme.
 */
public class AlarmCheckBox extends AppCompatCheckBox {

    public AlarmCheckBox(Context context) {
        super(context);
    }

    public AlarmCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AlarmCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
