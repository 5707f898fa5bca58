package com.lorvirio.alarmmobile.android.view;

import android.graphics.Point;
import android.view.View;

/**
 * Measure specs that keep a view at an aspect ratio (width / height, 16:9 unless updated): the
 * height follows the width it is given, and when the height is fixed and too small the width
 * shrinks instead.
 */
public class AspectRatioViewDelegate {

    private static final float DEFAULT_ASPECT_RATIO = 16f / 9f;

    private float mAspectRatio = DEFAULT_ASPECT_RATIO;

    public void updateAspectRatio(float aspectRatio) {
        if (aspectRatio > 0) {
            mAspectRatio = aspectRatio;
        }
    }

    public float getAspectRatio() {
        return mAspectRatio;
    }

    /**
     * The exact width (x) and height (y) measure specs to measure the view with.
     */
    public Point onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int height = Math.round(width / mAspectRatio);
        int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
        int maxHeight = View.MeasureSpec.getSize(heightMeasureSpec);
        if (heightMode != View.MeasureSpec.UNSPECIFIED && maxHeight > 0 && height > maxHeight) {
            height = maxHeight;
            width = Math.round(height * mAspectRatio);
        }
        return new Point(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
    }
}
