/*
 * Styles a text view as a tappable list row: every constructor ends in the three-argument one,
 * which sets padding, vertical centering and click and focus state, so rows built in code or
 * inflated from XML look alike.
 */
package com.lorvirio.alarmmobile.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A tappable list row showing one line of text.
 */
public class AlarmRowView extends AppCompatTextView {

    private static final int ROW_PADDING_DP = 16;

    public AlarmRowView(Context context) {
        this(context, null);
    }

    public AlarmRowView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public AlarmRowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Converts 16 dp to pixels with the display density and truncates, e.g. 32 px at density
        // 2.0.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ROW_PADDING_DP, getResources().getDisplayMetrics());
        // Relative padding puts the start side on the right in right-to-left layouts; it also
        // replaces any padding given in XML.
        setPaddingRelative(padding, padding, padding, padding);
        setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
        setClickable(true);
        setFocusable(true);
    }
}
