// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which no registry serves: only the
// members the app calls, written from its callers. A point or offset in pixels.
package com.github.mikephil.charting.utils;

public class MPPointF {

    public float x;
    public float y;

    public MPPointF(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
