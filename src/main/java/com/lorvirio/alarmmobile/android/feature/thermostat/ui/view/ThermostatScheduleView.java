/*
 * Draws a 24-hour schedule grid behind a bar container and an hour view, and forwards schedule
 * settings and data to the bar container. The bar container and hour view are created once in
 * init. onDraw then paints time labels followed by 25 evenly spaced horizontal lines, both using
 * the same shared Paint. X positions are mirrored for right-to-left layouts. setReadOnly only
 * stores a flag that setResponse reads, so it must be called before setResponse to affect the
 * loaded bars.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.ThermostatScheduleTransitionItem;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.util.ScreenUtils;
import com.lorvirio.alarmmobile.android.view.HorizontalBarContainer;
import com.lorvirio.alarmmobile.android.view.HourView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * The Customized View that displays the rectangles of Schedule points.
 */
public class ThermostatScheduleView extends RelativeLayout {
    private final Context mContext;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private HorizontalBarContainer mHorizontalBarContainer;
    private HourView mHourView;
    private boolean mReadOnly;

    public ThermostatScheduleView(Context context, AttributeSet attrs) {
        super(context, attrs);

        mContext = context;
        init(context);
    }

    public void setReadOnly(boolean readOnly) {
        mReadOnly = readOnly;
    }

    public void setResponse(List<List<ThermostatScheduleTransitionItem>> response) {
        mHorizontalBarContainer.loadBarsFromList(response, mReadOnly);
    }

    private void init(Context context) {
        // ViewGroups skip onDraw by default; without this the grid and labels would not be
        // painted.
        setWillNotDraw(false);

        if (mHorizontalBarContainer == null) {
            // Added before the hour view, so the hour view draws above the bars. addView gives the
            // container RelativeLayout params, which is why the cast works; only the width is
            // changed, to fill the parent.
            mHorizontalBarContainer = new HorizontalBarContainer(context);
            this.addView(mHorizontalBarContainer);
            LayoutParams params = (LayoutParams) mHorizontalBarContainer.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            mHorizontalBarContainer.setLayoutParams(params);

            mHourView = new HourView(getContext());
            addView(mHourView);
        }


    }

    /**
     * Releases the hour view's receiver for the owner; does nothing if init has not created the
     * hour view.
     */
    public void unregisterReceivers() {
        if (null != mHourView) {
            mHourView.unregisterReceiver();
        }
    }

    public int getScrolledX() {
        return mHorizontalBarContainer.getScrollX();
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);

        drawTimeTexts(canvas);

        drawBackgroundLines(canvas);
    }

    @Override
    protected synchronized void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Re-applies the size RelativeLayout measured, so the view keeps exactly the size the
        // specs and children produced.
        final int width = getMeasuredWidth();
        final int height = getMeasuredHeight();
        setMeasuredDimension(width, height);
    }

    @Override
    public boolean isLayoutRtl() {
        return getLayoutDirection() == LAYOUT_DIRECTION_RTL;
    }

    /**
     * Each row's y is topOffset plus i twenty-fifths of (measured height minus bottomOffset). For
     * example, with 1000 px left after the bottom offset, rows are 40 px apart and row 4 sits 160
     * px below the top offset. Every fourth row is a 2 dp line starting 50 dp in from the label
     * side; the rest are 1 dp lines starting 70 dp in. In RTL the lines start at x 0 and stop the
     * same distance short of the right edge.
     */
    private void drawBackgroundLines(Canvas canvas) {
        mPaint.setColor(ContextCompat.getColor(mContext, R.color.ultra_soft_gray));
        mPaint.setStrokeWidth(ScreenUtils.dpToPixels(2));
        int topOffset = ScreenUtils.dpToPixels(30);
        int bottomOffset = ScreenUtils.dpToPixels(30);

        int height = getHeight();
        float startX = isLayoutRtl() ? 0 : ScreenUtils.dpToPixels(50);
        float stopX = isLayoutRtl() ? getMeasuredWidth() - ScreenUtils.dpToPixels(50) : getMeasuredWidth();

        float startY = topOffset;
        float stopY = startY;
        canvas.drawLine(startX, startY, stopX, stopY, mPaint);

        for (int i = 0; i < 24 + 1; i++) {
            if (i % 4 == 0) {
                // draw thick gray lines
                mPaint.setColor(ContextCompat.getColor(mContext, R.color.ultra_soft_gray));
                mPaint.setStrokeWidth(ScreenUtils.dpToPixels(2));
                startX = isLayoutRtl() ? 0 : ScreenUtils.dpToPixels(50);
                stopX = isLayoutRtl() ? getMeasuredWidth() - ScreenUtils.dpToPixels(50) : getMeasuredWidth();
                startY = topOffset + ((getMeasuredHeight() - bottomOffset) / 25f * i);
                stopY = topOffset + ((getMeasuredHeight() - bottomOffset) / 25f * i);
                canvas.drawLine(startX, startY, stopX, stopY, mPaint);

            } else {
                // draw thin gray lines
                mPaint.setColor(ContextCompat.getColor(mContext, R.color.ultra_soft_gray));
                mPaint.setStrokeWidth(ScreenUtils.dpToPixels(1));
                startX = isLayoutRtl() ? 0 : ScreenUtils.dpToPixels(70);
                stopX = isLayoutRtl() ? getMeasuredWidth() - ScreenUtils.dpToPixels(70) : getMeasuredWidth();

                startY = topOffset + ((getMeasuredHeight() - bottomOffset) / 25f * i);
                stopY = topOffset + ((getMeasuredHeight() - bottomOffset) / 25f * i);
                canvas.drawLine(startX, startY, stopX, stopY, mPaint);

            }
        }
    }

    /**
     * Labels every fourth row, i = 0 to 24, with hour i + 4 at the same y as that row's thick
     * line, centered 25 dp from the leading edge, with any AM/PM suffix 15 dp lower.
     */
    private void drawTimeTexts(Canvas canvas) {
        // set up the color info for the text
        mPaint.setColor(ContextCompat.getColor(mContext, R.color.ultra_soft_gray));
        mPaint.setTextSize(ScreenUtils.spToPixels(12));
        mPaint.setTextAlign(Paint.Align.CENTER);

        int topOffset = ScreenUtils.dpToPixels(30);
        int bottomOffset = ScreenUtils.dpToPixels(30);
        int height = getHeight();

        boolean is24 = DateFormat.is24HourFormat(getContext());
        boolean isAM = false;

        for (int i = 0; i < 24 + 1; i++) {
            if (i % 4 == 0) {
                // isAM is true for hours 12 to 23, and true selects the PM suffix. For example, i
                // = 8 gives hour 12, printed as 12:00 PM in 12-hour mode; i = 20 gives hour 24,
                // which falls outside that range and gets AM.
                if (i + 4 >= 12 && (i + 4 < 24)) {
                    isAM = true;
                } else {
                    isAM = false;
                }
                String timeText = convertTimeBlockToString(i + 4, is24);

                float startX = isLayoutRtl() ? getMeasuredWidth() - ScreenUtils.dpToPixels(25) : ScreenUtils.dpToPixels(25);
                float startY = topOffset + ((getMeasuredHeight() - bottomOffset) / 25f * i);
                canvas.drawText(timeText, startX, startY, mPaint);

                if (!is24) {
                    String amText = isAM ? "PM" : "AM";
                    canvas.drawText(amText, startX, startY + ScreenUtils.dpToPixels(15), mPaint);
                }
            }
        }


    }

    /**
     * Hours past 23 roll over because GregorianCalendar is lenient by default: hour 24 formats as
     * 0:00 in 24-hour mode or 12:00 in 12-hour mode, and hour 28 as 4:00. Only hour and minutes
     * are printed, in the configuration locale.
     */
    private String convertTimeBlockToString(int hour, boolean is24) {
        GregorianCalendar gregorianCalendar = (GregorianCalendar) GregorianCalendar.getInstance();
        gregorianCalendar.set(Calendar.HOUR_OF_DAY, hour);
        gregorianCalendar.set(Calendar.MINUTE, 0);
        gregorianCalendar.set(Calendar.SECOND, 0);
        SimpleDateFormat simpleDateFormat =
                is24 ? new SimpleDateFormat("H:mm", getResources().getConfiguration().locale) :
                        new SimpleDateFormat("h:mm", getResources().getConfiguration().locale);

        return simpleDateFormat.format(gregorianCalendar.getTime());
    }

    public void setCold(boolean isCold) {
        mHorizontalBarContainer.setCold(isCold);
    }

    public void setSetpointStep(double step) {
        mHorizontalBarContainer.setSetpointStep(step);
    }

    public void setSupportsCustomSetpoint(boolean enabled) {
        mHorizontalBarContainer.setSupportsCustomSetpoint(enabled);
    }

    public void setNumberOfSetpoints(int numSetpoints) {
        mHorizontalBarContainer.setNumberOfSetpoints(numSetpoints);
    }

    public void setScheduleType(int scheduleType) {
        mHorizontalBarContainer.setScheduleType(scheduleType);
    }

    public void setScroll(int position) {
        mHorizontalBarContainer.setScrollPosition(position);
    }

    /**
     * Same value as getScrolledX: the bar container's horizontal scroll offset.
     */
    public int getScrollPosition() {
        return mHorizontalBarContainer.getScrollX();
    }
}
