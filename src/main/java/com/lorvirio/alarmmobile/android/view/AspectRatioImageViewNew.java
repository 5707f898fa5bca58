/*
 * Lets AppCompatImageView measure as usual, then keeps the measured width and replaces the height
 * with one scaled from the drawable's intrinsic size, ignoring the height spec.
 */
package com.lorvirio.alarmmobile.android.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view that takes the width it is given and the height that keeps its image's aspect ratio.
 */
public class AspectRatioImageViewNew extends AppCompatImageView {

    public AspectRatioImageViewNew(Context context) {
        super(context);
    }

    public AspectRatioImageViewNew(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AspectRatioImageViewNew(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Drawable drawable = getDrawable();
        // Without a drawable, or with one that has no intrinsic size, the normal measurement
        // stands, which also avoids dividing by zero.
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        int width = getMeasuredWidth();
        // Integer arithmetic truncates: a 1080px width with a 400x300 image gives 1080 * 300 / 400
        // = 810px.
        setMeasuredDimension(width, width * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth());
    }
}
