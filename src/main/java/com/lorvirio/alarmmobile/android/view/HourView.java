/*
 * Draws a bubble with a clock time over the hour label column while an end time is dragged. Its
 * receiver stores the minutes from each HorizontalBarContainer.HOUR_ACTION broadcast and redraws.
 * onDraw places the bubble with the container's rowForEnd and yForRow, and measures to the same
 * bar height, so the bubble lines up with the dragged edge. The receiver is registered in the
 * constructor and stays registered until unregisterReceiver is called.
 */
package com.lorvirio.alarmmobile.android.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.format.DateFormat;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.util.ScreenUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Lies over the schedule bars: while an end time is dragged in the HorizontalBarContainer, shows
 * that time in a bubble in the hour label column, at the height of the dragged edge. Hidden again
 * when the drag ends (a day of -1).
 */
public class HourView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    /**
     * -1 means hidden.
     */
    private int mMinutes = -1;

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A day of -1, or a missing day extra, hides the bubble.
            boolean dragging = intent.getIntExtra(HorizontalBarContainer.HOUR_ACTION_EXTRA_DAY, -1) != -1;
            mMinutes = dragging ? intent.getIntExtra(HorizontalBarContainer.HOUR_ACTION_EXTRA_INCREMENTS, 0) : -1;
            invalidate();
        }
    };

    public HourView(Context context) {
        super(context);
        mPaint.setTextAlign(Paint.Align.CENTER);
        LocalBroadcastManager.getInstance(context).registerReceiver(mReceiver, new IntentFilter(HorizontalBarContainer.HOUR_ACTION));
    }

    public void unregisterReceiver() {
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mReceiver);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Same height as the bars, so rows computed from getHeight match theirs.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(HorizontalBarContainer.getBarsHeight(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mMinutes < 0) {
            return;
        }
        float y = HorizontalBarContainer.yForRow(HorizontalBarContainer.rowForEnd(mMinutes), getHeight());
        int halfWidth = ScreenUtils.dpToPixels(25);
        int halfHeight = ScreenUtils.dpToPixels(12);
        // In right-to-left layouts the label column is on the right, so the bubble moves there.
        float centerX = getLayoutDirection() == LAYOUT_DIRECTION_RTL ? getWidth() - halfWidth : halfWidth;
        mRect.set(centerX - halfWidth, y - halfHeight, centerX + halfWidth, y + halfHeight);
        mPaint.setColor(ContextCompat.getColor(getContext(), R.color.blue));
        canvas.drawRoundRect(mRect, halfHeight / 2f, halfHeight / 2f, mPaint);

        Calendar calendar = Calendar.getInstance();
        // A midnight end of 1440 sets hour 24; the lenient Calendar rolls this over to 0:00, shown
        // as "0:00" or "12:00 AM".
        calendar.set(Calendar.HOUR_OF_DAY, mMinutes / 60);
        calendar.set(Calendar.MINUTE, mMinutes % 60);
        boolean is24 = DateFormat.is24HourFormat(getContext());
        String text = new SimpleDateFormat(is24 ? "H:mm" : "h:mm a", getResources().getConfiguration().locale).format(calendar.getTime());
        mPaint.setColor(ContextCompat.getColor(getContext(), R.color.white));
        // Smaller text in 12-hour mode leaves room for the AM/PM marker.
        mPaint.setTextSize(ScreenUtils.spToPixels(is24 ? 12 : 10));
        canvas.drawText(text, centerX, y + mPaint.getTextSize() / 3, mPaint);
    }
}
