/*
 * Contract for one page of the water usage chart. The caller fills in the bars, their colors and
 * the average lines (a flat line or a line of per-bar averages), sets the axis options, and fills
 * up to three detail rows for the selected bar. The primary row has no hide method, while the
 * secondary and tertiary rows do. Only the tertiary row takes a click listener.
 */
package com.lorvirio.alarmmobile.android.feature.water.ui.view;

import android.view.View;

import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.lorvirio.alarmmobile.android.feature.water.businessobject.VolumeUnitsEnum;
import com.lorvirio.alarmmobile.android.feature.water.ui.chart.XAxisOptions;
import com.lorvirio.alarmmobile.android.feature.water.ui.chart.YAxisOptions;

import java.util.List;

/**
 * A page of the water usage chart: the bars, the average lines and the details of the selected
 * bar (usage, average, water alert).
 */
public interface WaterUsageChartPageView {

    void setDataRangeDescription(long startDate, long endDate, int flags);

    void showPrimaryUsageInstanceDetails(int value, int color, VolumeUnitsEnum units, int description);

    void showSecondaryUsageInstanceDetails(int value, int color, VolumeUnitsEnum units, int description);

    void hideSecondaryUsageInstanceDetails();

    void showTertiaryUsageInstanceDetails(int waterUsageAlertGlyph, int tintColor, int description, int chevron);

    void hideTertiaryUsageInstanceDetails();

    void setTertiaryUsageInstanceDetailsClickListener(View.OnClickListener clickListener);

    void setBarChartData(List<? extends BarEntry> entries);

    void deselectSelectedChartValues();

    void setBarChartDataColors(List<Integer> colors);

    void setSelectedBarColor(int position, int color);

    void showFlatAverageLine(int value, int color);

    void hideFlatAverageLine();

    void setAveragePerBarLineChartData(List<? extends Entry> entries, int color);

    void setChartAxisOptions(XAxisOptions xAxisOptions, YAxisOptions yAxisOptions);

    /**
     * isAnyBarHighlighted, getLowestVisibleX and getHighestVisibleX report the chart's current
     * selection and the x range now on screen. The x values come back as ints.
     */
    boolean isAnyBarHighlighted();

    int getLowestVisibleX();

    int getHighestVisibleX();
}
