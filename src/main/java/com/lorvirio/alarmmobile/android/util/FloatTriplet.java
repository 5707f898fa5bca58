package com.lorvirio.alarmmobile.android.util;

/**
 * Three floats that can be set again, such as the center x, center y and zoom of an enhanced
 * video view. All start at 0.
 */
public class FloatTriplet extends Triplet<Float, Float, Float> {

    public FloatTriplet() {
        super(0f, 0f, 0f);
    }

    public void setValues(float left, float middle, float right) {
        mLeft = left;
        mMiddle = middle;
        mRight = right;
    }
}
