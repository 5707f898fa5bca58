// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which no registry serves: only the
// members the app calls, written from its callers. An axis: its range (set, or taken from the
// data), labels, grid and axis lines, and limit lines.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.List;

public abstract class AxisBase extends ComponentBase {

    private boolean drawAxisLine = true;
    private boolean drawGridLines = true;
    private boolean drawGridLinesBehindData = true;
    private boolean drawLabels = true;
    private boolean drawLimitLinesBehindData;
    private boolean centerAxisLabels;
    private boolean forceLabels;
    private int labelCount = 6;
    private float granularity = 1f;
    private ValueFormatter valueFormatter = new ValueFormatter() { };
    private final List<LimitLine> limitLines = new ArrayList<>();
    private boolean customAxisMin;
    private boolean customAxisMax;
    /** The range in use: the set minimum and maximum, or those computed from the data. */
    public float mAxisMinimum;
    public float mAxisMaximum;

    public boolean isDrawAxisLineEnabled() {
        return drawAxisLine;
    }

    public void setDrawAxisLine(boolean enabled) {
        drawAxisLine = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public boolean isDrawGridLinesBehindDataEnabled() {
        return drawGridLinesBehindData;
    }

    public void setDrawGridLinesBehindData(boolean enabled) {
        drawGridLinesBehindData = enabled;
    }

    public boolean isDrawLabelsEnabled() {
        return drawLabels;
    }

    public void setDrawLabels(boolean enabled) {
        drawLabels = enabled;
    }

    public boolean isDrawLimitLinesBehindDataEnabled() {
        return drawLimitLinesBehindData;
    }

    public void setDrawLimitLinesBehindData(boolean enabled) {
        drawLimitLinesBehindData = enabled;
    }

    public void setCenterAxisLabels(boolean enabled) {
        centerAxisLabels = enabled;
    }

    public int getLabelCount() {
        return labelCount;
    }

    public void setLabelCount(int count) {
        labelCount = Math.max(2, Math.min(25, count));
        forceLabels = false;
    }

    /** With force, exactly count labels are spread evenly from the minimum to the maximum. */
    public void setLabelCount(int count, boolean force) {
        setLabelCount(count);
        forceLabels = force;
    }

    public float getGranularity() {
        return granularity;
    }

    public void setGranularity(float granularity) {
        this.granularity = granularity;
    }

    public ValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        valueFormatter = formatter;
    }

    public void addLimitLine(LimitLine line) {
        limitLines.add(line);
    }

    public void removeLimitLine(LimitLine line) {
        limitLines.remove(line);
    }

    public void removeAllLimitLines() {
        limitLines.clear();
    }

    public List<LimitLine> getLimitLines() {
        return limitLines;
    }

    public float getAxisMinimum() {
        return mAxisMinimum;
    }

    public void setAxisMinimum(float min) {
        customAxisMin = true;
        mAxisMinimum = min;
    }

    public float getAxisMaximum() {
        return mAxisMaximum;
    }

    public void setAxisMaximum(float max) {
        customAxisMax = true;
        mAxisMaximum = max;
    }

    /** Sets the range in use from the data bounds, where no minimum or maximum was set. */
    public void calculate(float dataMin, float dataMax) {
        float min = customAxisMin ? mAxisMinimum : dataMin;
        float max = customAxisMax ? mAxisMaximum : dataMax;
        if (max - min == 0f) {
            if (!customAxisMax) {
                max += 1f;
            }
            if (!customAxisMin && max - min == 0f) {
                min -= 1f;
            }
        }
        mAxisMinimum = min;
        mAxisMaximum = max;
    }

    /** Label positions over the visible part [from, to] of the axis. */
    public float[] computeLabelPositions(float from, float to) {
        float range = to - from;
        List<Float> positions = new ArrayList<>();
        float step;
        if (forceLabels) {
            step = range / (labelCount - 1);
            for (int i = 0; i < labelCount; i++) {
                positions.add(from + i * step);
            }
        } else {
            step = niceInterval(range / labelCount);
            if (step > 0f) {
                for (double v = Math.ceil(from / step) * step; v <= to + step * 1e-4; v += step) {
                    positions.add((float) v + 0f);
                }
            }
        }
        if (centerAxisLabels && positions.size() > 1) {
            // Each label moves to the middle of the interval that follows its position.
            positions.remove(positions.size() - 1);
            for (int i = 0; i < positions.size(); i++) {
                positions.set(i, positions.get(i) + step / 2f);
            }
        }
        float[] result = new float[positions.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = positions.get(i);
        }
        return result;
    }

    /** Rounds a raw interval up to 1, 2 or 5 times a power of ten, and to the granularity. */
    private float niceInterval(float raw) {
        if (raw <= 0f || Float.isNaN(raw) || Float.isInfinite(raw)) {
            return 0f;
        }
        double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
        double residual = raw / magnitude;
        double slack = 1e-4;
        double nice = residual > 5 + slack ? 10 : residual > 2 + slack ? 5 : residual > 1 + slack ? 2 : 1;
        return (float) Math.max(nice * magnitude, granularity);
    }
}
