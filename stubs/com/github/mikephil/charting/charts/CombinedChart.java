// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which no registry serves: only the
// members the app calls, written from its callers. A chart drawing bar and line data together,
// in its draw order (bars first, so lines show on top).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BubbleData;
import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.ScatterData;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.interfaces.dataprovider.CandleDataProvider;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.renderer.CombinedChartRenderer;

public class CombinedChart extends BarLineChartBase<CombinedData>
        implements BarDataProvider, LineDataProvider, CandleDataProvider {

    public enum DrawOrder {
        BAR, BUBBLE, LINE, CANDLE, SCATTER
    }

    private final DrawOrder[] drawOrder = {DrawOrder.BAR, DrawOrder.BUBBLE, DrawOrder.LINE, DrawOrder.CANDLE, DrawOrder.SCATTER};

    public CombinedChart(Context context) {
        this(context, null, 0);
    }

    public CombinedChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CombinedChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mRenderer = new CombinedChartRenderer(this, mAnimator, mViewPortHandler);
    }

    public DrawOrder[] getDrawOrder() {
        return drawOrder;
    }

    /** The renderers follow the kinds of data present, so they are rebuilt with the data. */
    @Override
    public void notifyDataSetChanged() {
        if (mRenderer instanceof CombinedChartRenderer) {
            ((CombinedChartRenderer) mRenderer).createRenderers();
        }
        super.notifyDataSetChanged();
    }

    @Override
    public BarData getBarData() {
        return mData == null ? null : mData.getBarData();
    }

    @Override
    public LineData getLineData() {
        return mData == null ? null : mData.getLineData();
    }

    /** CombinedData holds no candle, scatter or bubble data here. */
    @Override
    public CandleData getCandleData() {
        return null;
    }

    public ScatterData getScatterData() {
        return null;
    }

    public BubbleData getBubbleData() {
        return null;
    }

    @Override
    public boolean isDrawBarShadowEnabled() {
        return false;
    }

    @Override
    protected float getXRangePadding() {
        BarData barData = getBarData();
        return barData == null ? 0f : barData.getBarWidth() / 2f;
    }

    @Override
    protected boolean isYRangeFromZero() {
        return getBarData() != null;
    }
}
