// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which no registry serves: only the
// members the app calls, written from its callers. Draws a CombinedChart through one renderer per
// kind of data it holds, in the chart's draw order.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class CombinedChartRenderer extends DataRenderer {

    protected List<DataRenderer> mRenderers = new ArrayList<>();
    protected WeakReference<Chart> mChart;

    public CombinedChartRenderer(CombinedChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = new WeakReference<>(chart);
        createRenderers();
    }

    /** Builds the renderers for the data the chart holds now. */
    public void createRenderers() {
        mRenderers.clear();
        CombinedChart chart = (CombinedChart) mChart.get();
        if (chart == null) {
            return;
        }
        // Only BAR and LINE entries of the draw order get a renderer here, so CANDLE, BUBBLE and
        // SCATTER data draw nothing; MPAndroidChart builds a renderer for each of those as well.
        for (CombinedChart.DrawOrder order : chart.getDrawOrder()) {
            if (order == CombinedChart.DrawOrder.BAR && chart.getBarData() != null) {
                mRenderers.add(new BarChartRenderer(chart, mAnimator, mViewPortHandler));
            } else if (order == CombinedChart.DrawOrder.LINE && chart.getLineData() != null) {
                mRenderers.add(new LineChartRenderer(chart, mAnimator, mViewPortHandler));
            }
        }
    }

    @Override
    public void initBuffers() {
        for (DataRenderer renderer : mRenderers) {
            renderer.initBuffers();
        }
    }

    @Override
    public void drawData(Canvas c) {
        for (DataRenderer renderer : mRenderers) {
            renderer.drawData(c);
        }
    }

    /** Hands each renderer the highlights that point into its part of the combined data. */
    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        Chart chart = mChart.get();
        if (chart == null || !(chart.getData() instanceof CombinedData)) {
            return;
        }
        CombinedData data = (CombinedData) chart.getData();
        List<ChartData<?>> parts = data.getAllData();
        for (DataRenderer renderer : mRenderers) {
            ChartData<?> part = null;
            if (renderer instanceof BarChartRenderer) {
                part = data.getBarData();
            } else if (renderer instanceof LineChartRenderer) {
                part = data.getLineData();
            }
            int dataIndex = parts.indexOf(part);
            List<Highlight> own = new ArrayList<>();
            for (Highlight h : indices) {
                // A highlight with data index -1 passes this check only when this renderer's part
                // is missing from the combined data, since indexOf then also gives -1;
                // MPAndroidChart hands highlights with index -1 to every renderer.
                if (h.getDataIndex() == dataIndex) {
                    own.add(h);
                }
            }
            renderer.drawHighlighted(c, own.toArray(new Highlight[0]));
        }
    }

    @Override
    public void drawValues(Canvas c) {
        for (DataRenderer renderer : mRenderers) {
            renderer.drawValues(c);
        }
    }
}
