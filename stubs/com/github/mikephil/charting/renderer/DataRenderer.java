// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which no registry serves: only the
// members the app calls, written from its callers. Draws a chart's data, its highlights, and
// the values and icons of its entries.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.ChartInterface;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;

public abstract class DataRenderer {

    protected ChartAnimator mAnimator;
    protected ViewPortHandler mViewPortHandler;
    protected Paint mRenderPaint;
    protected Paint mHighlightPaint;
    protected Paint mValuePaint;
    private final DecimalFormat valueFormat = new DecimalFormat("#.#");

    public DataRenderer(ChartAnimator animator, ViewPortHandler viewPortHandler) {
        mAnimator = animator;
        mViewPortHandler = viewPortHandler;
        mRenderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mRenderPaint.setStyle(Paint.Style.FILL);
        mHighlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mHighlightPaint.setStyle(Paint.Style.STROKE);
        mHighlightPaint.setStrokeWidth(Utils.convertDpToPixel(0.5f));
        mValuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mValuePaint.setColor(Color.DKGRAY);
        mValuePaint.setTextAlign(Paint.Align.CENTER);
        mValuePaint.setTextSize(Utils.convertDpToPixel(9f));
    }

    /** Prepares per-data-set buffers for the data now in the chart. */
    public abstract void initBuffers();

    public abstract void drawData(Canvas c);

    /** Highlights here belong to this renderer's data. */
    public abstract void drawHighlighted(Canvas c, Highlight[] indices);

    public abstract void drawValues(Canvas c);

    /** Writes each entry's value above (or, with above false, inside) its point, and draws its icon. */
    protected void drawValuesAndIcons(Canvas c, ChartInterface chart, IDataSet<? extends Entry> set, boolean above) {
        // Values show when this one set has fewer entries than the limit, with no allowance for
        // zoom; MPAndroidChart counts all entries in the chart's data and multiplies the limit by
        // the viewport's x scale.
        boolean drawValues = set.isDrawValuesEnabled() && set.getEntryCount() < chart.getMaxVisibleCount();
        if (!drawValues && !set.isDrawIconsEnabled()) {
            return;
        }
        Transformer trans = chart.getTransformer(set.getAxisDependency());
        MPPointF iconsOffset = set.getIconsOffset();
        float valueGap = Utils.convertDpToPixel(4f);
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            float x = trans.valueToPixelX(e.getX());
            float y = trans.valueToPixelY(e.getY() * mAnimator.getPhaseY());
            if (!mViewPortHandler.isInBoundsLeft(x) || !mViewPortHandler.isInBoundsRight(x)) {
                continue;
            }
            if (drawValues) {
                float textY = above ? y - valueGap : y + valueGap + mValuePaint.getTextSize();
                // Text uses the fixed #.# format and this paint's dark gray and size, ignoring the
                // set's value formatter, text color and text size, which MPAndroidChart applies
                // per set.
                c.drawText(valueFormat.format(e.getY()), x, textY, mValuePaint);
            }
            Drawable icon = e.getIcon();
            if (set.isDrawIconsEnabled() && icon != null) {
                int w = icon.getIntrinsicWidth();
                int h = icon.getIntrinsicHeight();
                int left = (int) (x + iconsOffset.x - w / 2f);
                int top = (int) (y + iconsOffset.y - h / 2f);
                icon.setBounds(left, top, left + w, top + h);
                icon.draw(c);
            }
        }
    }
}
