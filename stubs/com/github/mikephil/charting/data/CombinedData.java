// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which no registry serves: only the
// members the app calls, written from its callers. Bar data and line data shown in one chart.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

public class CombinedData extends ChartData<IDataSet<? extends Entry>> {

    private BarData barData;
    private LineData lineData;

    public void setData(BarData data) {
        barData = data;
        calcMinMax();
    }

    public void setData(LineData data) {
        lineData = data;
        calcMinMax();
    }

    public BarData getBarData() {
        return barData;
    }

    public LineData getLineData() {
        return lineData;
    }

    @Override
    public List<ChartData<?>> getAllData() {
        // Bars come first here, so with both set data index 0 means bars; the library's
        // CombinedData lists line data before bar data.
        List<ChartData<?>> parts = new ArrayList<>();
        if (barData != null) {
            parts.add(barData);
        }
        if (lineData != null) {
            parts.add(lineData);
        }
        return parts;
    }

    @Override
    public List<IDataSet<? extends Entry>> getDataSets() {
        List<IDataSet<? extends Entry>> sets = new ArrayList<>();
        for (ChartData<?> part : getAllData()) {
            sets.addAll(part.getDataSets());
        }
        return sets;
    }

    @Override
    public int getDataSetCount() {
        return getDataSets().size();
    }

    @Override
    public void notifyDataChanged() {
        for (ChartData<?> part : getAllData()) {
            part.notifyDataChanged();
        }
        calcMinMax();
    }
}
