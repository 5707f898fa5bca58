// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which no registry serves: only the
// members the app calls, written from its callers. A line through its entries, straight or
// smoothed, with optional circles and highlight lines.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.List;

public class LineDataSet extends DataSet<Entry> {

    public enum Mode {
        LINEAR,
        HORIZONTAL_BEZIER
    }

    private float lineWidth = 1f;
    private Mode mode = Mode.LINEAR;
    private boolean drawCircles = true;
    private boolean drawHorizontalHighlightIndicator = true;
    private boolean drawVerticalHighlightIndicator = true;
    private int highLightColor = Color.DKGRAY;

    public LineDataSet(List<Entry> values, String label) {
        super(values, label);
    }

    /** In dp. */
    public float getLineWidth() {
        return lineWidth;
    }

    public void setLineWidth(float width) {
        lineWidth = width;
    }

    public Mode getMode() {
        return mode;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public boolean isDrawCirclesEnabled() {
        return drawCircles;
    }

    public void setDrawCircles(boolean enabled) {
        drawCircles = enabled;
    }

    public boolean isHorizontalHighlightIndicatorEnabled() {
        return drawHorizontalHighlightIndicator;
    }

    public void setDrawHorizontalHighlightIndicator(boolean enabled) {
        drawHorizontalHighlightIndicator = enabled;
    }

    public boolean isVerticalHighlightIndicatorEnabled() {
        return drawVerticalHighlightIndicator;
    }

    public void setDrawVerticalHighlightIndicator(boolean enabled) {
        drawVerticalHighlightIndicator = enabled;
    }

    public int getHighLightColor() {
        return highLightColor;
    }
}
