/*
 * Builds a row of PASSCODE_LENGTH dots once, at construction. updatePasscodeDots gives every dot a
 * new oval background ringed in the theme's primary text colour, and fills the first filledDots of
 * them. resetPasscodeDots empties them all.
 */
package com.lorvirio.alarmmobile.android.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.lorvirio.alarmmobile.android.util.ScreenUtils;

/**
 * One dot per passcode digit; the dots of the digits typed so far are filled.
 */
public class PasscodeDotsView extends LinearLayout {

    private final View[] mDots = new View[PasscodeKeypadView.PASSCODE_LENGTH];
    private final int mColor;

    public PasscodeDotsView(Context context) {
        this(context, null);
    }

    public PasscodeDotsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.textColorPrimary, value, true);
        // A resource reference is resolved with getColor; otherwise the attribute holds the colour
        // value itself.
        mColor = value.resourceId != 0 ? context.getColor(value.resourceId) : value.data;
        int size = ScreenUtils.dpToPixels(14);
        int margin = ScreenUtils.dpToPixels(8);
        for (int i = 0; i < mDots.length; i++) {
            mDots[i] = new View(context);
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(margin, margin, margin, margin);
            addView(mDots[i], params);
        }
        resetPasscodeDots();
    }

    public void updatePasscodeDots(int filledDots) {
        for (int i = 0; i < mDots.length; i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setStroke(ScreenUtils.dpToPixels(2), mColor);
            // Colour 0 is transparent, so unfilled dots show only the ring. A count of 0 or below
            // fills none, and one of at least the dot count fills all of them.
            dot.setColor(i < filledDots ? mColor : 0);
            mDots[i].setBackground(dot);
        }
    }

    public void resetPasscodeDots() {
        updatePasscodeDots(0);
    }
}
