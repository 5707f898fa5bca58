/*
 * Scrolls a single child view, Bars, sideways; Bars draws the schedule and handles its touches.
 * loadBarsFromList stores the day lists and the setters store display options, and onMeasure then
 * works out the column width that Bars uses for its own width, its drawing and its hit tests. Bars
 * turns each box's minutes into grid rows with rowForStart and rowForEnd, and into pixels with
 * yForRow, which is the same static math HourView uses to place its bubble. A drag writes the new
 * end time straight into the stored item objects and reports it through local broadcasts, and taps
 * and finished scrolls are reported the same way.
 */
package com.lorvirio.alarmmobile.android.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.HorizontalScrollView;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.ThermostatScheduleTransitionItem;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.util.ScreenUtils;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The scrolling part of the thermostat schedule: one column per day row, each box of the day a
 * coloured block from its start to its end time with its set point. The rows follow the hour grid
 * of ThermostatScheduleView (30dp day header, then 25 rows, 4:00 at the top to 4:00 the next day,
 * so the hours before 4:00 sit at the bottom). A tap on a block asks for the modes screen; dragging
 * the edge below a block moves that block's end time in 15 minute steps.
 */
public class HorizontalBarContainer extends HorizontalScrollView {
    /**
     * Broadcast when a drag starts, at each changed end time, and once more with a day of -1 when
     * the drag ends; HourView listens for it. The increments extra carries the end time in minutes
     * of the day.
     */
    public static final String HOUR_ACTION = "END_TIME";
    public static final String HOUR_ACTION_EXTRA_DAY = "EXTRA_DAY";
    public static final String HOUR_ACTION_EXTRA_BOX = "EXTRA_BOX";
    public static final String HOUR_ACTION_EXTRA_INCREMENTS = "EXTRA_INCREMENTS";
    /**
     * Sent on a tap; its extras use the literal keys "EXTRA_DAY" and "EXTRA_BOX", which equal the
     * public extra constants.
     */
    private static final String ACTION_BAR_CLICKED = "LAUNCH_MODE_FRAGMENT";
    /**
     * Sent once each time a pending scroll from setScrollPosition is applied in onLayout.
     */
    private static final String ACTION_SCROLLED = "TEMP_BARS_SCROLLED";

    private static final int TOP_OFFSET_DP = 30;
    /**
     * Only getBarsHeight uses this; the drawn rows are the measured height minus the header, split
     * in 25, so they stretch if the view gets another height.
     */
    private static final int HOUR_HEIGHT_DP = 24;
    private static final int LABEL_COLUMN_DP = 50;
    /** The grid starts at 4:00. */
    private static final int GRID_START = 240;
    private static final int MINUTES_PER_DAY = 1440;
    private static final int MINUTE_STEP = 15;

    /** Indexed by set point type: custom, away, home, sleep. */
    private static final int[] HEAT_COLORS = {R.color.thermostat_schedule_heat_custom, R.color.thermostat_schedule_heat_away,
            R.color.thermostat_schedule_heat_home, R.color.thermostat_schedule_heat_sleep};
    /**
     * Same index order as HEAT_COLORS, so one set point type picks matching heat and cool shades.
     */
    private static final int[] COOL_COLORS = {R.color.thermostat_schedule_cool_custom, R.color.thermostat_schedule_cool_away,
            R.color.thermostat_schedule_cool_home, R.color.thermostat_schedule_cool_sleep};

    private final Bars mBars;
    /**
     * Outer list is the day rows, inner list a day's boxes in order. Bars mutates the items' end
     * times in place while dragging, so the caller's objects see the change.
     */
    private List<List<ThermostatScheduleTransitionItem>> mDays = new ArrayList<>();
    private boolean mReadOnly;
    private boolean mCold;
    /**
     * A step below 1 shows set points with one decimal; otherwise they are rounded to whole
     * degrees.
     */
    private double mSetpointStep = 1;
    private boolean mSupportsCustomSetpoint;
    /**
     * 1 allows up to five boxes a day, any other value up to three (see boxCount).
     */
    private int mNumberOfSetpoints = 1;
    private int mScheduleType = 1;
    /**
     * -1 means no scroll is waiting for the next layout.
     */
    private int mPendingScroll = -1;

    public HorizontalBarContainer(Context context) {
        super(context);
        setHorizontalScrollBarEnabled(false);
        // the hour labels of the parent stay visible in this column
        setPaddingRelative(ScreenUtils.dpToPixels(LABEL_COLUMN_DP), 0, 0, 0);
        mBars = new Bars(context);
        addView(mBars);
    }

    public void loadBarsFromList(List<List<ThermostatScheduleTransitionItem>> days, boolean readOnly) {
        // A null list is swapped for an empty one, so the size checks in measuring, drawing and
        // touch need no null test.
        mDays = days == null ? new ArrayList<List<ThermostatScheduleTransitionItem>>() : days;
        mReadOnly = readOnly;
        // the bars measure again (their width follows the days), and with them this container
        mBars.requestLayout();
        mBars.invalidate();
    }

    public void setCold(boolean cold) {
        mCold = cold;
        // These setters only redraw: none of them changes the column width, so no new layout is
        // needed.
        mBars.invalidate();
    }

    public void setSetpointStep(double step) {
        mSetpointStep = step;
        mBars.invalidate();
    }

    public void setSupportsCustomSetpoint(boolean supportsCustomSetpoint) {
        mSupportsCustomSetpoint = supportsCustomSetpoint;
        mBars.invalidate();
    }

    /** 0 for two set points a day, 1 for four. */
    public void setNumberOfSetpoints(int numberOfSetpoints) {
        mNumberOfSetpoints = numberOfSetpoints;
        mBars.invalidate();
    }

    /** 0 for weekday and weekend rows, 1 for seven days from Sunday. */
    public void setScheduleType(int scheduleType) {
        mScheduleType = scheduleType;
        mBars.invalidate();
    }

    /** Scrolls there at the next layout, then tells the screen the bars are in place. */
    public void setScrollPosition(int position) {
        // Negative positions are clamped to 0 because -1 marks "nothing pending"; requestLayout
        // makes onLayout run and apply it.
        mPendingScroll = Math.max(0, position);
        requestLayout();
    }

    static int getBarsHeight() {
        // Header plus 25 hour rows: 30 + 25 × 24 = 630dp, each part converted to pixels
        // separately.
        return ScreenUtils.dpToPixels(TOP_OFFSET_DP) + 25 * ScreenUtils.dpToPixels(HOUR_HEIGHT_DP);
    }

    /** The grid row (0..24) of a box ending at the given minute; an end up to 4:00 lies at the bottom. */
    static float rowForEnd(int minutes) {
        // An end of exactly 4:00 belongs to the bottom line. For example, end 240 gives (240 +
        // 1440 − 240) / 60 = row 24, end 360 (6:00) gives row 2, and end 0 (midnight) gives row
        // 20.
        return (minutes <= GRID_START ? minutes + MINUTES_PER_DAY - GRID_START : minutes - GRID_START) / 60f;
    }

    private static float rowForStart(int minutes) {
        // Unlike rowForEnd, a start at exactly 4:00 maps to the top: start 240 gives row 0, and
        // start 0 gives (0 + 1200) / 60 = row 20.
        return (minutes < GRID_START ? minutes + MINUTES_PER_DAY - GRID_START : minutes - GRID_START) / 60f;
    }

    static float yForRow(float row, int height) {
        int top = ScreenUtils.dpToPixels(TOP_OFFSET_DP);
        // Rows split the space below the header evenly. With a height of 630 and a header of 30,
        // each row is 24px, so row 2 lies at 30 + 48 = 78.
        return top + (height - top) / 25f * row;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int available = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        // At least 1 keeps the division from failing when there are no days.
        int days = Math.max(1, mDays.size());
        // two rows share the width; seven scroll, four to a screen
        mBars.mColumnWidth = Math.max(0, days <= 2 ? available / days : available / 4);
        int height = resolveSize(getBarsHeight(), heightMeasureSpec);
        // The child gets the resolved height as an exact size, so Bars and the grid math share the
        // same height.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Scrolling waits for layout so that Bars already has the width of the new days.
        if (mPendingScroll >= 0) {
            scrollTo(mPendingScroll, 0);
            // Cleared before broadcasting, so each request yields one scroll and one broadcast.
            mPendingScroll = -1;
            broadcast(new Intent(ACTION_SCROLLED));
        }
    }

    private void broadcast(Intent intent) {
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
    }

    private int boxCount(List<ThermostatScheduleTransitionItem> boxes) {
        // Items beyond the limit are ignored by drawing and touch. For example, six items with
        // mNumberOfSetpoints 0 give min(6, 3) = 3 boxes.
        return Math.min(boxes.size(), (mNumberOfSetpoints == 1 ? 4 : 2) + 1);
    }

    private int startOf(List<ThermostatScheduleTransitionItem> boxes, int box) {
        // The first box starts at midnight, and each later one at the previous box's end, so boxes
        // tile the day with no gaps.
        return box == 0 ? 0 : boxes.get(box - 1).getEndTime();
    }

    /** The last box always runs to midnight. */
    private int endOf(List<ThermostatScheduleTransitionItem> boxes, int box) {
        // With three boxes, box 2 ends at 1440 whatever its stored end time says.
        return box == boxCount(boxes) - 1 ? MINUTES_PER_DAY : boxes.get(box).getEndTime();
    }

    private String setpointText(ThermostatScheduleTransitionItem item) {
        // A custom set point (type 0) gets an empty label when custom set points are not
        // supported.
        if (item.getSetpointType() == 0 && !mSupportsCustomSetpoint) {
            return "";
        }
        double value = item.getSetpointConvertedDecimal();
        // With step 0.5, 21.5 shows as "21.5" using the default locale's decimal separator; with
        // step 1, Math.round gives "22".
        String text = mSetpointStep < 1 ? String.format(Locale.getDefault(), "%.1f", value) : String.valueOf(Math.round(value));
        return text + "\u00B0";
    }

    /**
     * An inner class, so it reads the container's days, flags and broadcast helper directly.
     */
    private class Bars extends View {
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF mRect = new RectF();
        private final int mTouchSlop;
        /**
         * Written by the container's onMeasure before this view is measured.
         */
        int mColumnWidth;
        /**
         * Touch state set on ACTION_DOWN: the column hit, then either the box whose end edge is
         * dragged or the box tapped. After a down, at most one of the two is 0 or more; -1 means
         * none.
         */
        private int mTouchDay = -1;
        private int mDragBox = -1;
        private int mTapBox = -1;
        private float mDownX;
        private float mDownY;

        Bars(Context context) {
            super(context);
            mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
            mPaint.setTextAlign(Paint.Align.CENTER);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // With no days the width is 0, and touch then returns early because the column width
            // check fails.
            setMeasuredDimension(mColumnWidth * mDays.size(), MeasureSpec.getSize(heightMeasureSpec));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int top = ScreenUtils.dpToPixels(TOP_OFFSET_DP);
            int inset = ScreenUtils.dpToPixels(4);
            mPaint.setTextSize(ScreenUtils.spToPixels(12));
            // getShortWeekdays is indexed by Calendar day numbers 1 to 7, starting on Sunday, so
            // day % 7 + 1 puts Sunday in column 0.
            String[] weekdays = DateFormatSymbols.getInstance(getResources().getConfiguration().locale).getShortWeekdays();
            for (int day = 0; day < mDays.size(); day++) {
                float left = day * mColumnWidth + inset;
                float right = (day + 1) * mColumnWidth - inset;
                float centerX = (left + right) / 2;
                // In the weekday/weekend layout, column 0 is labelled weekday and every other
                // column weekend.
                String name = mScheduleType == 0 ? getContext().getString(day == 0 ? R.string.weekday : R.string.weekend)
                        : weekdays[day % 7 + 1];
                mPaint.setColor(ContextCompat.getColor(getContext(), R.color.ultra_soft_gray));
                // Adding a third of the text size to the header's middle puts the text baseline
                // roughly at its vertical centre.
                canvas.drawText(name, centerX, top / 2f + mPaint.getTextSize() / 3, mPaint);

                List<ThermostatScheduleTransitionItem> boxes = mDays.get(day);
                for (int box = 0; box < boxCount(boxes); box++) {
                    ThermostatScheduleTransitionItem item = boxes.get(box);
                    int start = startOf(boxes, box);
                    int end = endOf(boxes, box);
                    // Types outside 0..3 fall back to index 2, the home colour.
                    int type = item.getSetpointType() >= 0 && item.getSetpointType() <= 3 ? item.getSetpointType() : 2;
                    mPaint.setColor(ContextCompat.getColor(getContext(), (mCold ? COOL_COLORS : HEAT_COLORS)[type]));
                    float labelTop = 0;
                    float labelBottom = 0;
                    // the part from 4:00 on at the top, the part before 4:00 at the bottom
                    if (end > GRID_START) {
                        mRect.set(left, y(rowForStart(Math.max(start, GRID_START))), right, y(rowForEnd(end)));
                        canvas.drawRect(mRect, mPaint);
                        labelTop = mRect.top;
                        labelBottom = mRect.bottom;
                    }
                    if (start < GRID_START) {
                        mRect.set(left, y(rowForStart(start)), right, y(rowForEnd(Math.min(end, GRID_START))));
                        canvas.drawRect(mRect, mPaint);
                        // The label goes in the taller part, so in that example it sits in the
                        // four-row bottom rect; on a tie it stays in the top part.
                        if (mRect.height() > labelBottom - labelTop) {
                            labelTop = mRect.top;
                            labelBottom = mRect.bottom;
                        }
                    }
                    // The set point is drawn only where the part is taller than 1.5 times the text
                    // size.
                    if (labelBottom - labelTop > mPaint.getTextSize() * 1.5f) {
                        mPaint.setColor(ContextCompat.getColor(getContext(), R.color.white));
                        canvas.drawText(setpointText(item), centerX, (labelTop + labelBottom) / 2 + mPaint.getTextSize() / 3, mPaint);
                    }
                    // The last box has no grip because its end is fixed at midnight; read-only
                    // schedules show no grips.
                    if (!mReadOnly && box < boxCount(boxes) - 1) {
                        // a grip on each edge that can be dragged
                        float edge = y(rowForEnd(end));
                        int halfWidth = ScreenUtils.dpToPixels(8);
                        int halfHeight = ScreenUtils.dpToPixels(2);
                        mPaint.setColor(ContextCompat.getColor(getContext(), R.color.white));
                        mRect.set(centerX - halfWidth, edge - halfHeight, centerX + halfWidth, edge + halfHeight);
                        canvas.drawRoundRect(mRect, halfHeight, halfHeight, mPaint);
                    }
                }
            }
        }

        private float y(float row) {
            return yForRow(row, getHeight());
        }

        /** The minute of the day at a height, 4:00 at the top row. */
        private int minuteAt(float y) {
            int top = ScreenUtils.dpToPixels(TOP_OFFSET_DP);
            // The row is clamped to 0..24, so a touch above the grid reads 4:00 and one below it
            // reads 4:00 the next day.
            float row = Math.max(0, Math.min(24, (y - top) / ((getHeight() - top) / 25f)));
            int minutes = Math.round(row * 60) + GRID_START;
            // Row 21 gives 1260 + 240 = 1500, which wraps to 60 (1:00). Row 20 gives exactly 1440,
            // which stays 1440 so it can serve as a midnight end.
            return minutes > MINUTES_PER_DAY ? minutes - MINUTES_PER_DAY : minutes;
        }

        /** The box whose end edge is nearest to the height, within 12dp, or -1. */
        private int findEdge(List<ThermostatScheduleTransitionItem> boxes, float y) {
            int found = -1;
            // Only edges within 12dp count, and because of <= a later box wins a tie. The last box
            // is skipped, matching the grips drawn.
            float best = ScreenUtils.dpToPixels(12);
            for (int box = 0; box < boxCount(boxes) - 1; box++) {
                float distance = Math.abs(y(rowForEnd(endOf(boxes, box))) - y);
                if (distance <= best) {
                    best = distance;
                    found = box;
                }
            }
            return found;
        }

        private int findBox(List<ThermostatScheduleTransitionItem> boxes, float y) {
            // Capped at 1439 so a touch at the midnight line falls in the last box. Since the last
            // box ends at 1440, -1 comes back only for a day with no boxes.
            int minute = Math.min(minuteAt(y), MINUTES_PER_DAY - 1);
            for (int box = 0; box < boxCount(boxes); box++) {
                if (minute < endOf(boxes, box)) {
                    return box;
                }
            }
            return -1;
        }

        private void sendEndTime(int day, int box, int minutes) {
            Intent intent = new Intent(HOUR_ACTION);
            intent.putExtra(HOUR_ACTION_EXTRA_DAY, day);
            intent.putExtra(HOUR_ACTION_EXTRA_BOX, box);
            intent.putExtra(HOUR_ACTION_EXTRA_INCREMENTS, minutes);
            broadcast(intent);
        }

        /** Rounded to 15 minutes, at least 15 minutes after the box starts and before the next box ends. */
        private void moveEdge(float y) {
            List<ThermostatScheduleTransitionItem> boxes = mDays.get(mTouchDay);
            // Snaps to the nearest quarter hour: 487 / 15 ≈ 32.47, which rounds to 32, giving 480.
            int minutes = Math.round(minuteAt(y) / (float) MINUTE_STEP) * MINUTE_STEP;
            int min = startOf(boxes, mDragBox) + MINUTE_STEP;
            // For the second to last box, the next box ends at 1440, so the limit is 1425. If min
            // ends up above max, the clamp below returns min.
            int max = endOf(boxes, mDragBox + 1) - MINUTE_STEP;
            // For a box starting at 360 whose next box ends at 1080, the end stays within
            // 375..1065.
            minutes = Math.max(min, Math.min(max, minutes));
            ThermostatScheduleTransitionItem item = boxes.get(mDragBox);
            // Only a real change redraws and broadcasts; the item itself is updated, so mDays
            // holds the new end time.
            if (minutes != item.getEndTime()) {
                item.setEndTime(minutes);
                invalidate();
                sendEndTime(mTouchDay, mDragBox, minutes);
            }
        }

        private void endDrag() {
            if (mDragBox >= 0) {
                // day -1: the drag is over, nothing to store
                sendEndTime(-1, mDragBox, 0);
            }
            mDragBox = -1;
            mTapBox = -1;
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Returning false leaves these touches to the scroll view.
            if (mReadOnly || mColumnWidth <= 0) {
                return false;
            }
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mDownX = event.getX();
                    mDownY = event.getY();
                    mTouchDay = (int) (event.getX() / mColumnWidth);
                    if (mTouchDay < 0 || mTouchDay >= mDays.size()) {
                        return false;
                    }
                    List<ThermostatScheduleTransitionItem> boxes = mDays.get(mTouchDay);
                    // An edge has priority; a tap target is looked up only when no edge is within
                    // reach.
                    mDragBox = findEdge(boxes, event.getY());
                    mTapBox = mDragBox < 0 ? findBox(boxes, event.getY()) : -1;
                    if (mDragBox >= 0) {
                        // Keeps the scroll view from taking over the gesture while an edge is
                        // dragged.
                        getParent().requestDisallowInterceptTouchEvent(true);
                        // Shows the bubble at the current end time before any move.
                        sendEndTime(mTouchDay, mDragBox, boxes.get(mDragBox).getEndTime());
                    }
                    // A down that hits nothing returns false, so the scroll view handles the
                    // gesture.
                    return mDragBox >= 0 || mTapBox >= 0;
                case MotionEvent.ACTION_MOVE:
                    if (mDragBox >= 0) {
                        moveEdge(event.getY());
                    } else if (Math.abs(event.getX() - mDownX) > mTouchSlop || Math.abs(event.getY() - mDownY) > mTouchSlop) {
                        mTapBox = -1;
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                    if (mDragBox < 0 && mTapBox >= 0) {
                        Intent intent = new Intent(ACTION_BAR_CLICKED);
                        intent.putExtra("EXTRA_DAY", mTouchDay);
                        intent.putExtra("EXTRA_BOX", mTapBox);
                        broadcast(intent);
                        // performClick lets accessibility services see the tap.
                        performClick();
                    }
                    endDrag();
                    return true;
                case MotionEvent.ACTION_CANCEL:
                    // A cancel, for instance when the parent takes the gesture, still ends the
                    // drag, so the bubble is hidden.
                    endDrag();
                    return true;
                default:
                    return true;
            }
        }
    }
}
