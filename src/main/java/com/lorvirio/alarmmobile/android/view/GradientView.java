/*
 * A horizontal hue bar with a white ring marking the current hue. onSizeChanged lays out the bar
 * and its gradient from the view size, and onDraw places the ring at the hue's share of the bar
 * width. onTouchEvent maps a touch x back to a hue, stores it as a fully saturated, full-value
 * color and notifies the listener. setColor only moves the ring and does not notify. The bar is
 * empty until the first size change, so touches before layout are refused.
 */
package com.lorvirio.alarmmobile.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.lorvirio.alarmmobile.android.util.ScreenUtils;

/**
 * A color picker: a bar of all hues at full saturation, with a ring on the chosen one. Touching or
 * dragging along the bar chooses a color and tells the listener.
 */
public class GradientView extends View {

    public interface OnColorChangedListener {
        void onColorChanged(GradientView view, int color);
    }

    /**
     * The null positions spread these seven stops evenly, with red at both ends, so each sixth of
     * the bar spans 60 degrees. That matches the hue = share * 360 mapping used for drawing and
     * touches.
     */
    private static final int[] HUES = {Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA, Color.RED};

    private final Paint mBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mBar = new RectF();
    /**
     * Also sets the bar's height and its inset from each side, so the ring centered at either end
     * stays inside the view.
     */
    private final float mRingRadius = ScreenUtils.dpToPixels(12);
    private OnColorChangedListener mListener;
    /**
     * Hue in degrees from 0 to 360, kept apart from mColor so the ring can sit at the right end
     * (360) even though that color is the same red as 0.
     */
    private float mHue;
    /**
     * setColor stores the color as given, with its own saturation and value, while touches store
     * full saturation and value.
     */
    private int mColor = Color.RED;

    public GradientView(Context context) {
        this(context, null);
    }

    public GradientView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GradientView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mRingPaint.setStyle(Paint.Style.STROKE);
        mRingPaint.setStrokeWidth(ScreenUtils.dpToPixels(3));
        mRingPaint.setColor(Color.WHITE);
    }

    public void setOnColorChangedListener(OnColorChangedListener listener) {
        mListener = listener;
    }

    /**
     * Moves the ring to the hue of the color.
     */
    public void setColor(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        mHue = hsv[0];
        mColor = color;
        invalidate();
    }

    public int getColor() {
        return mColor;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height fits the ring's diameter plus its stroke and the padding: a 12 dp radius and
        // a 3 dp stroke give 27 dp plus padding. The width is whatever the parent offers.
        int height = (int) (mRingRadius * 2 + getPaddingTop() + getPaddingBottom() + mRingPaint.getStrokeWidth());
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float barHeight = mRingRadius;
        float centerY = h / 2f;
        // The bar's ends sit one ring radius in from the padding, so the ring at hue 0 or 360 is
        // not cut off. The bar is one radius tall, half the ring's diameter.
        mBar.set(getPaddingLeft() + mRingRadius, centerY - barHeight / 2, w - getPaddingRight() - mRingRadius, centerY + barHeight / 2);
        // The shader uses the bar's coordinates, so it is rebuilt on every size change.
        mBarPaint.setShader(new LinearGradient(mBar.left, 0, mBar.right, 0, HUES, null, Shader.TileMode.CLAMP));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRoundRect(mBar, mBar.height() / 2, mBar.height() / 2, mBarPaint);
        // For example, on a 300 px bar starting at 20 px, hue 120 puts the ring at 20 + 120 / 360
        // * 300 = 120 px.
        float x = mBar.left + mHue / 360f * mBar.width();
        canvas.drawCircle(x, mBar.centerY(), mRingRadius, mRingPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Before the first layout the bar has zero width, and the share below would divide by it.
        if (!isEnabled() || mBar.width() <= 0) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Stops a scrolling parent from taking over the drag once it starts.
                getParent().requestDisallowInterceptTouchEvent(true);
                // fall through: the touched hue is chosen at once
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // Clamped to 0..1, so dragging past either end pins the hue. With the bar from 20
                // to 320 px, x = 170 gives share 0.5 and hue 180, while x = 400 gives share 1 and
                // hue 360.
                float share = Math.max(0f, Math.min(1f, (event.getX() - mBar.left) / mBar.width()));
                mHue = share * 360f;
                // Hue 360 is passed as 0, the same red. mHue itself stays 360, so the ring stays
                // at the right end.
                mColor = Color.HSVToColor(new float[]{mHue == 360f ? 0f : mHue, 1f, 1f});
                invalidate();
                if (mListener != null) {
                    mListener.onColorChanged(this, mColor);
                }
                return true;
            default:
                // Cancel and other actions leave the color unchanged and get the default handling.
                return super.onTouchEvent(event);
        }
    }
}
