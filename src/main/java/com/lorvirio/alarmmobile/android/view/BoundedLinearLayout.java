/*
 * Caps the width a LinearLayout measures itself with by shrinking the width spec before the normal
 * LinearLayout measuring runs. setMaxWidth changes the cap and requests a new layout.
 */
package com.lorvirio.alarmmobile.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.lorvirio.alarmmobile.android.util.ScreenUtils;

/**
 * Linear layout no wider than its maximum width, so forms stay readable on tablets.
 */
public class BoundedLinearLayout extends LinearLayout {

    private int mMaxWidth = ScreenUtils.dpToPixels(600);

    public BoundedLinearLayout(Context context) {
        super(context);
    }

    public BoundedLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BoundedLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMaxWidth(int maxWidth) {
        mMaxWidth = maxWidth;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // A cap of zero or less turns the bound off. The spec's mode is kept: with a 1200 px cap,
        // a 900 px spec is left alone, while a 1400 px spec becomes 1200 px in the same mode.
        if (mMaxWidth > 0 && width > mMaxWidth) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(mMaxWidth, MeasureSpec.getMode(widthMeasureSpec));
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
