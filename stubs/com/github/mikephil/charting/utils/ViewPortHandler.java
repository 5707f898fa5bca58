// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which no registry serves: only the
// members the app calls, written from its callers. The chart's content area in pixels,
// and how far the data is scaled and moved in it.
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

public class ViewPortHandler {

    /** Half a pixel of tolerance, so bars exactly on an edge still count as inside. */
    private static final float EDGE_TOLERANCE = 0.5f;

    private final RectF contentRect = new RectF();
    private float chartWidth;
    private float chartHeight;
    private float scaleX = 1f;
    private float transX;
    private float transY;

    public void setChartDimens(float width, float height) {
        chartWidth = width;
        chartHeight = height;
    }

    public void restrainViewPort(float offsetLeft, float offsetTop, float offsetRight, float offsetBottom) {
        contentRect.set(offsetLeft, offsetTop, Math.max(offsetLeft, chartWidth - offsetRight),
                Math.max(offsetTop, chartHeight - offsetBottom));
    }

    /** Set by the chart when it lays out: scaleX is the full x range over the visible one, transX <= 0. */
    public void setScaleAndTranslation(float scaleX, float transX, float transY) {
        this.scaleX = scaleX;
        this.transX = transX;
        this.transY = transY;
    }

    public RectF getContentRect() {
        return contentRect;
    }

    public float getChartWidth() {
        return chartWidth;
    }

    public float getChartHeight() {
        return chartHeight;
    }

    public float contentLeft() {
        return contentRect.left;
    }

    public float contentTop() {
        return contentRect.top;
    }

    public float contentRight() {
        return contentRect.right;
    }

    public float contentBottom() {
        return contentRect.bottom;
    }

    public float contentWidth() {
        return contentRect.width();
    }

    public float contentHeight() {
        return contentRect.height();
    }

    public float getScaleX() {
        return scaleX;
    }

    public float getTransX() {
        return transX;
    }

    public float getTransY() {
        return transY;
    }

    public boolean isInBoundsLeft(float x) {
        return x >= contentRect.left - EDGE_TOLERANCE;
    }

    public boolean isInBoundsRight(float x) {
        return x <= contentRect.right + EDGE_TOLERANCE;
    }

    public boolean isInBoundsTop(float y) {
        return y >= contentRect.top - EDGE_TOLERANCE;
    }

    public boolean isInBoundsBottom(float y) {
        return y <= contentRect.bottom + EDGE_TOLERANCE;
    }

    public boolean isInBounds(float x, float y) {
        return isInBoundsLeft(x) && isInBoundsRight(x) && isInBoundsTop(y) && isInBoundsBottom(y);
    }
}
