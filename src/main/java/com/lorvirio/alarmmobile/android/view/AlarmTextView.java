package com.lorvirio.alarmmobile.android.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Base text view of the app. Subclasses that return true from shouldApplyColor get the color of
 * getTextColor applied when they are created and when they are attached.
 */
public class AlarmTextView extends AppCompatTextView {

    public AlarmTextView(Context context) {
        this(context, null);
    }

    public AlarmTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public AlarmTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyColor();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        applyColor();
    }

    protected int getTextColor() {
        return getCurrentTextColor();
    }

    protected boolean shouldApplyColor() {
        return false;
    }

    public void applyColor() {
        if (!isInEditMode() && shouldApplyColor()) {
            setTextColor(getTextColor());
        }
    }
}
