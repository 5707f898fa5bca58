/*
 * Recolours the picker's EditText children when it is built and whenever setTextColorValue is
 * called, then invalidates so the new colour is drawn. The colour is stored in mTextColor, so
 * colorChild always applies the latest value.
 */
package com.lorvirio.alarmmobile.android.feature.video.svr.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;

/**
 * A NumberPicker whose numbers are drawn in the given text colour (white by default) so they read
 * on the dark video calendar.
 */
public class ColoredNumberPicker extends NumberPicker {

    private int mTextColor = Color.WHITE;

    public ColoredNumberPicker(Context context) {
        super(context);
        // mTextColor already holds white here, because field initialisers run as soon as the super
        // constructor returns.
        setTextColorValue(mTextColor);
    }

    public ColoredNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextColorValue(mTextColor);
    }

    public ColoredNumberPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTextColorValue(mTextColor);
    }

    public void setTextColorValue(int textColor) {
        mTextColor = textColor;
        // Only direct children are checked, and only the EditText ones are recoloured.
        for (int i = 0; i < getChildCount(); i++) {
            colorChild(getChildAt(i));
        }
        invalidate();
    }

    private void colorChild(View child) {
        if (child instanceof EditText) {
            ((EditText) child).setTextColor(mTextColor);
        }
    }
}
