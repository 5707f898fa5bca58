/*
 * Mirrors its image horizontally while its resolved layout direction is right-to-left and
 * unmirrors it for left-to-right.
 */
package com.lorvirio.alarmmobile.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image that is mirrored in right-to-left layouts, e.g. chevrons and arrows.
 */
public class RtlImageView extends AppCompatImageView {

    public RtlImageView(Context context) {
        super(context);
    }

    public RtlImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RtlImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onRtlPropertiesChanged(int layoutDirection) {
        super.onRtlPropertiesChanged(layoutDirection);
        // A scale of -1 flips the drawing about its pivot; setting 1 otherwise undoes an earlier
        // flip, and any scaleX set elsewhere is overwritten here.
        setScaleX(layoutDirection == View.LAYOUT_DIRECTION_RTL ? -1f : 1f);
    }
}
