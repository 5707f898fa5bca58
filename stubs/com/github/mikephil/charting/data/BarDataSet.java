// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which no registry serves: only the
// members the app calls, written from its callers. Bars with shadow, border, highlight alpha and
// optional gradients (one for the set, or one per bar).
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.model.GradientColor;

import java.util.List;

public class BarDataSet extends DataSet<BarEntry> implements IBarDataSet {

    private int barShadowColor = Color.rgb(215, 215, 215);
    private float barBorderWidth;
    private int barBorderColor = Color.BLACK;
    private int highLightAlpha = 120;
    private GradientColor gradientColor;
    private List<GradientColor> gradientColors;

    /**
     * Unlike the library's BarDataSet, which also counts stacked values per entry here, this only
     * stores the entries and label; stacked bars are not modelled.
     */
    public BarDataSet(List<BarEntry> values, String label) {
        super(values, label);
    }

    @Override
    public int getBarShadowColor() {
        return barShadowColor;
    }

    @Override
    public float getBarBorderWidth() {
        return barBorderWidth;
    }

    public void setBarBorderWidth(float width) {
        barBorderWidth = width;
    }

    @Override
    public int getBarBorderColor() {
        return barBorderColor;
    }

    public void setBarBorderColor(int color) {
        barBorderColor = color;
    }

    @Override
    public int getHighLightAlpha() {
        return highLightAlpha;
    }

    public void setHighLightAlpha(int alpha) {
        highLightAlpha = alpha;
    }

    @Override
    public GradientColor getGradientColor() {
        return gradientColor;
    }

    public void setGradientColor(int startColor, int endColor) {
        gradientColor = new GradientColor(startColor, endColor);
    }

    @Override
    public List<GradientColor> getGradientColors() {
        return gradientColors;
    }

    public void setGradientColors(List<GradientColor> gradientColors) {
        this.gradientColors = gradientColors;
    }

    @Override
    public GradientColor getGradientColor(int index) {
        return gradientColors.get(index % gradientColors.size());
    }
}
