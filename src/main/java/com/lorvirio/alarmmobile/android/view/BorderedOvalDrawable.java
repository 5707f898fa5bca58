/*
 * Draws an oval that fills the drawable's bounds: first a translucent fill in the given color,
 * then a 2 dp outline in the full color on top. setAlpha and setColorFilter change both paints
 * together and then redraw.
 */
package com.lorvirio.alarmmobile.android.view;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import androidx.core.graphics.ColorUtils;

import com.lorvirio.alarmmobile.android.util.ScreenUtils;

/**
 * An oval filled with a translucent shade of the color and outlined in the color itself, as a
 * geofence is drawn over a map.
 */
public class BorderedOvalDrawable extends Drawable {

    /**
     * Fill alpha out of 0xFF, about a quarter opacity, at full drawable alpha.
     */
    private static final int FILL_ALPHA = 0x40;

    private final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();

    public BorderedOvalDrawable(int color) {
        mFillPaint.setStyle(Paint.Style.FILL);
        mFillPaint.setColor(ColorUtils.setAlphaComponent(color, FILL_ALPHA));
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(ScreenUtils.dpToPixels(2));
        mBorderPaint.setColor(color);
    }

    @Override
    public void draw(Canvas canvas) {
        // The stroke is centered on the oval's edge, so an inset of half its width keeps the whole
        // outline inside the bounds instead of clipped at them.
        float inset = mBorderPaint.getStrokeWidth() / 2;
        mOval.set(getBounds());
        mOval.inset(inset, inset);
        canvas.drawOval(mOval, mFillPaint);
        canvas.drawOval(mOval, mBorderPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        // The fill keeps its ratio to the border: at alpha 255 the fill gets 0x40 (64), and at 128
        // it gets 128 * 64 / 255 = 32 by integer division.
        mFillPaint.setAlpha(alpha * FILL_ALPHA / 0xFF);
        mBorderPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mFillPaint.setColorFilter(colorFilter);
        mBorderPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Translucent because the fill is partly transparent and the oval leaves the corners of
        // its bounds empty.
        return PixelFormat.TRANSLUCENT;
    }
}
