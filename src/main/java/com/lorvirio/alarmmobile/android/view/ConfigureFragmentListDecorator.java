package com.lorvirio.alarmmobile.android.view;

import android.content.Context;

import androidx.core.content.ContextCompat;

/**
 * A ListDividerDecorator that draws the given divider drawable.
 */
public class ConfigureFragmentListDecorator extends ListDividerDecorator {

    public ConfigureFragmentListDecorator(Context context, int dividerDrawableResId) {
        super(ContextCompat.getDrawable(context, dividerDrawableResId));
    }
}
