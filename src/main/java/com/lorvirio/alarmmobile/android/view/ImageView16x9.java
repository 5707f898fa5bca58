/*
 * Measures like an ImageView, then keeps the width and replaces the height with width × 9 / 16,
 * ignoring the height spec. Integer division truncates: 320px gives 180px, and 100px gives 56px.
 */
package com.lorvirio.alarmmobile.android.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view that is always 16:9, its height following its width (a video preview).
 */
public class ImageView16x9 extends AppCompatImageView {

    public ImageView16x9(Context context) {
        super(context);
    }

    public ImageView16x9(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageView16x9(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        setMeasuredDimension(width, width * 9 / 16);
    }
}
