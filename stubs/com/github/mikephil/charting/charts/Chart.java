// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which no registry serves: only the
// members the app calls, written from its callers. The base of all charts: holds the data, the
// renderer that draws it, the highlighted values and the marker shown at them.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.renderer.DataRenderer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public abstract class Chart<T extends ChartData<?>> extends View {

    protected T mData;
    protected final ChartAnimator mAnimator = new ChartAnimator();
    protected final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    protected DataRenderer mRenderer;
    protected Highlight[] mIndicesToHighlight;
    protected IMarker mMarker;
    protected OnChartValueSelectedListener mSelectionListener;
    protected OnChartGestureListener mGestureListener;
    protected boolean mTouchEnabled = true;
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private String noDataText = "No chart data available.";
    private final Paint noDataPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float extraTopOffset;
    private float extraBottomOffset;

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        noDataPaint.setColor(Color.rgb(247, 189, 51));
        noDataPaint.setTextAlign(Paint.Align.CENTER);
        noDataPaint.setTextSize(Utils.convertDpToPixel(12f));
        setWillNotDraw(false);
    }

    public T getData() {
        return mData;
    }

    public void setData(T data) {
        mData = data;
        notifyDataSetChanged();
    }

    /** Call after the data changed: recomputes bounds and buffers, then redraws. */
    public void notifyDataSetChanged() {
        if (mData != null) {
            mData.notifyDataChanged();
        }
        if (mRenderer != null) {
            mRenderer.initBuffers();
        }
        invalidate();
    }

    public ChartAnimator getAnimator() {
        return mAnimator;
    }

    public ViewPortHandler getViewPortHandler() {
        return mViewPortHandler;
    }

    public DataRenderer getRenderer() {
        return mRenderer;
    }

    public void setRenderer(DataRenderer renderer) {
        mRenderer = renderer;
        if (mData != null) {
            renderer.initBuffers();
        }
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    /** In dp. */
    public float getExtraTopOffset() {
        return extraTopOffset;
    }

    public void setExtraTopOffset(float offset) {
        extraTopOffset = offset;
    }

    /** In dp. */
    public float getExtraBottomOffset() {
        return extraBottomOffset;
    }

    public void setExtraBottomOffset(float offset) {
        extraBottomOffset = offset;
    }

    public IMarker getMarker() {
        return mMarker;
    }

    public void setMarker(IMarker marker) {
        mMarker = marker;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        mSelectionListener = listener;
    }

    public OnChartGestureListener getOnChartGestureListener() {
        return mGestureListener;
    }

    public void setOnChartGestureListener(OnChartGestureListener listener) {
        mGestureListener = listener;
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    /** The highlighted values, or null while nothing is highlighted. */
    public Highlight[] getHighlighted() {
        return mIndicesToHighlight;
    }

    /** Highlights these values (null or empty clears), without telling the selection listener. */
    public void highlightValues(Highlight[] highs) {
        mIndicesToHighlight = highs == null || highs.length == 0 ? null : highs;
        invalidate();
    }

    /** Highlights the entry closest to x in the given data set; a negative index clears. */
    public void highlightValue(float x, int dataSetIndex) {
        if (mData == null || dataSetIndex < 0 || dataSetIndex >= mData.getDataSetCount()) {
            highlightValues(null);
            return;
        }
        Highlight h = new Highlight(x, Float.NaN, dataSetIndex);
        Entry e = mData.getEntryForHighlight(h);
        highlightValues(e == null ? null : new Highlight[]{new Highlight(e.getX(), e.getY(), dataSetIndex)});
    }

    /** A touch selection: highlights h (or clears when h is null or already the highlight) and tells the listener. */
    protected void highlightByTouch(Highlight h) {
        Entry e = null;
        if (h != null && !(mIndicesToHighlight != null && mIndicesToHighlight.length == 1 && h.equalTo(mIndicesToHighlight[0]))) {
            e = mData.getEntryForHighlight(h);
        }
        if (e == null) {
            mIndicesToHighlight = null;
            if (mSelectionListener != null) {
                mSelectionListener.onNothingSelected();
            }
        } else {
            mIndicesToHighlight = new Highlight[]{h};
            if (mSelectionListener != null) {
                mSelectionListener.onValueSelected(e, h);
            }
        }
        invalidate();
    }

    /** Like the library's charts: 50 dp each way unless the layout gives a size (wrap content takes 50 dp, or less when less fits). */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) Utils.convertDpToPixel(50f);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    protected boolean hasData() {
        return mData != null && mData.getEntryCount() > 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!hasData()) {
            if (noDataText != null && !noDataText.isEmpty()) {
                canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, noDataPaint);
            }
        }
    }

    /** Draws the marker at each highlighted entry, at the pixel position the chart gives it. */
    protected void drawMarkers(Canvas canvas) {
        if (mMarker == null || mIndicesToHighlight == null) {
            return;
        }
        for (Highlight h : mIndicesToHighlight) {
            Entry e = mData.getEntryForHighlight(h);
            if (e == null) {
                continue;
            }
            float[] pos = getMarkerPosition(e, h);
            if (!mViewPortHandler.isInBounds(pos[0], pos[1])) {
                continue;
            }
            mMarker.refreshContent(e, h);
            mMarker.draw(canvas, pos[0], pos[1]);
        }
    }

    protected abstract float[] getMarkerPosition(Entry e, Highlight h);
}
