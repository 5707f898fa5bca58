/*
 * Slide-up panel for choosing a moment inside the span of stored recordings, using a day wheel
 * counted backwards from the last recording plus a time picker. setCurrentSelectedDate must come
 * first: it stores the first and last recording times and the truncation period, fills the day
 * wheel, positions both pickers and attaches change listeners that pull a choice on either edge
 * day back inside the span. The Done button turns the picker values into a Date for
 * OnSVRDateSelectedListener and then hides the panel. toggle and close drive the slide animations
 * unless they have been switched off, and then they change nothing.
 */
package com.lorvirio.alarmmobile.android.feature.video.svr.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TimePicker;

import com.lorvirio.alarmmobile.android.AlarmMobile;
import com.lorvirio.alarmmobile.android.databinding.SvrCalendarLayoutBinding;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.util.AlarmDateUtils;
import com.lorvirio.alarmmobile.android.util.StringUtils;
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication;
import com.lorvirio.alarmmobile.core.util.BaseDateUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import org.apache.commons.lang3.tuple.ImmutablePair;

public class SVRCalendarLayout extends FrameLayout {

    protected Animation mShakeAnimation;

    protected OnSVRDateSelectedListener mOnSVRDateSelectedListener;

    private OnCalendarClosedListener mOnCalendarClosedListener;

    /**
     * Set true when the gap message's slide-away starts and false when it ends, so a second slide
     * is not started on top of a running one.
     */
    protected boolean mDateSelectedInRecordingGapMessageIsVisible;

    /**
     * Once set, toggle, close and the Done button's hide all do nothing, and nothing in this class
     * sets it back to false.
     */
    private boolean mShowHideCalendarAnimationsDisabled;

    /**
     * Sum of the message's top and bottom margins, added to its height so the slide moves it fully
     * out of its slot.
     */
    private int mRecordingGapErrorMessageVerticalMargin;

    /**
     * Tracks the intended state, not the current visibility: hide sets it false at once, while the
     * view becomes GONE only when the slide-out ends.
     */
    private boolean mVisible;

    private Date mCurrentSelectedDate;

    private Date mFirstRecordDate;

    private Date mLastRecordDate;

    /**
     * Highest day-wheel value, in days back from the last recording; it equals the days between
     * the first and last recordings unless capped at 365.
     */
    private int mDateRange;

    /**
     * Seconds cut from the end of the last recording's time when clamping selections on day 0.
     */
    private int mTruncateTimelineInSeconds;

    protected SvrCalendarLayoutBinding binding;

    public String getRecordingGapErrorMessage() {
        return null;
    }



    public interface OnCalendarClosedListener {
        void onCalendarClosed();
    }

    public SVRCalendarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    protected void init() {
        binding = SvrCalendarLayoutBinding.inflate(LayoutInflater.from(getContext()), this, true);

        // Branding is skipped in the layout editor preview, where isInEditMode is true, so the
        // application cast runs only at run time.
        if (!isInEditMode()) {
            binding.svrCalendarTitle.setTextColor(getAlarmApplication().getBrandingManager()
                    .getAccentColor());
        }

        // Switching off saving from the parent keeps the hierarchy's save and restore pass away
        // from the pickers, while their own saving stays enabled.
        binding.svrCalendarDatePicker.setSaveFromParentEnabled(false);
        binding.svrCalendarDatePicker.setSaveEnabled(true);
        binding.svrCalendarTimePicker.setSaveFromParentEnabled(false);
        binding.svrCalendarTimePicker.setSaveEnabled(true);

        // Blocks focus for every child inside each picker.
        binding.svrCalendarDatePicker.setDescendantFocusability(TimePicker.FOCUS_BLOCK_DESCENDANTS);
        binding.svrCalendarTimePicker.setDescendantFocusability(TimePicker.FOCUS_BLOCK_DESCENDANTS);


        initDoneButton();
        // The cast needs the message layout's parent to give it margin layout params; otherwise it
        // throws ClassCastException.
        MarginLayoutParams params =
                (MarginLayoutParams) binding.ccrDateSelectedInRecordingGapErrorMessageLayout
                        .getLayoutParams();
        mRecordingGapErrorMessageVerticalMargin = params.topMargin + params.bottomMargin;
        mShakeAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.shake);
    }

    protected AlarmApplication getAlarmApplication() {
        return (AlarmApplication) getContext().getApplicationContext();
    }

    private void initDoneButton() {
        if (!isInEditMode()) {
            binding.svrCalendarDoneButton.setTextColor(
                ((AlarmMobile) getContext().getApplicationContext()).getBrandingManager()
                    .getAccentColor());
        }

        // The date is reported before hide runs, so the date listener hears of the selection
        // before OnCalendarClosedListener fires.
        binding.svrCalendarDoneButton.setOnClickListener(v -> {
            calendarDoneButtonClicked();
            hide();
        });
    }

    protected void calendarDoneButtonClicked() {
            dateSelectedListenerOnDateSelected();
    }

    /**
     * Reads the pickers through getDateFromPickers, which needs setCurrentSelectedDate to have run
     * first; with no listener set, nothing is read.
     */
    protected void dateSelectedListenerOnDateSelected() {
    	if (mOnSVRDateSelectedListener != null) {
    		mOnSVRDateSelectedListener.onDateSelected(getDateFromPickers());
        }
    }

    public void disableShowHideCalendarAnimations() {
        mShowHideCalendarAnimationsDisabled = true;
    }

    /**
     * Returns the new shown state, or false with nothing changed when animations are disabled.
     */
    public boolean toggle() {
        if (mShowHideCalendarAnimationsDisabled) {
            return false;
        }

        if (mVisible) {
            hide();
        } else {
            setVisibility(View.VISIBLE);
            Animation slideInAnimation = AnimationUtils.loadAnimation(getContext(), R.anim
                    .slide_in_from_bottom);
            startAnimation(slideInAnimation);
            mVisible = true;
        }

        return mVisible;
    }

    /**
     * OnCalendarClosedListener is called right after the slide-out starts, before the view is
     * actually GONE.
     */
    private void hide() {
        if (mShowHideCalendarAnimationsDisabled) {
            return;
        }

        Animation slideOutAnimation = AnimationUtils.loadAnimation(getContext(), R.anim
                .slide_out_from_bottom);
        slideOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        startAnimation(slideOutAnimation);
        mVisible = false;

        if (mOnCalendarClosedListener != null) {
            mOnCalendarClosedListener.onCalendarClosed();
        }
    }

    /**
     * Unlike toggle, this only ever hides and acts only while shown, so the closed listener is not
     * told twice.
     */
    public void close() {
        if (mShowHideCalendarAnimationsDisabled) {
            return;
        }

        if (mVisible) {
            hide();
        }
    }

    public void setOnSVRDateSelectedListener(OnSVRDateSelectedListener listener) {
    	this.mOnSVRDateSelectedListener = listener;
    }

    public void setOnCalendarClosedListener(OnCalendarClosedListener listener) {
        mOnCalendarClosedListener = listener;
    }

    /**
     * Each call rebuilds the day wheel, repositions both pickers and re-registers the change
     * listeners, replacing the earlier ones; a null currentSelectedDate starts one hour before the
     * last recording.
     */
    public void setCurrentSelectedDate(Date currentSelectedDate, Date firstRecordTime,
                                       Date lastRecordTime, int truncateTimeLineInSeconds,
                                       boolean limitQueryRange) {
        mCurrentSelectedDate = currentSelectedDate;
        mFirstRecordDate = firstRecordTime;
        mLastRecordDate = lastRecordTime;
        mTruncateTimelineInSeconds = truncateTimeLineInSeconds;
        initCalendarMenu(limitQueryRange);
    }

    /**
     * The wheel value counts days back from the last recording. Example: last recording 10 March
     * 14:30, wheel 2 and time 09:15 give 8 March 09:15 with seconds zeroed, in the unit's time
     * zone.
     */
    public Date getDateFromPickers() {
        Calendar calendar = getUnitLocaleCalendar();
        calendar.setTime(mLastRecordDate);
        calendar.add(Calendar.DAY_OF_YEAR, binding.svrCalendarDatePicker.getValue() * -1); // count days ago
        calendar.set(Calendar.HOUR_OF_DAY, binding.svrCalendarTimePicker.getHour());
        calendar.set(Calendar.MINUTE, binding.svrCalendarTimePicker.getMinute());
        calendar.set(Calendar.SECOND, 0);

        return calendar.getTime();
    }

    private void initCalendarMenu(boolean limitQueryRange) {
        updateCalendarPickers(true, limitQueryRange);

        binding.svrCalendarDatePicker.setOnValueChangedListener((picker, oldVal, newVal) -> {
            hideDateSelectedInRecordingGapMessageIfVisible();
            scrollBackIfOutsideBounds(newVal, binding.svrCalendarTimePicker.getHour(), binding.svrCalendarTimePicker.getMinute());
        });

        binding.svrCalendarTimePicker.setOnTimeChangedListener((view, hourOfDay, minute) -> {
            hideDateSelectedInRecordingGapMessageIfVisible();
            scrollBackIfOutsideBounds(binding.svrCalendarDatePicker.getValue(), hourOfDay, minute);
        });
    }

    /**
     * Only the two edge days are clamped. On day 0 the upper bound is the last recording time
     * minus the truncation period. On the oldest wheel day the lower bound is the first recording
     * time, checked only when that day holds the first recording, since a 365-day cap can stop the
     * wheel short of it. Hours are compared first, and minutes only when the hours tie.
     */
    private void scrollBackIfOutsideBounds(int dateValue, int hour, int minute) {
        Calendar calendar = getUnitLocaleCalendar();

        if (dateValue == 0) {
            // check max
            calendar.setTime(mLastRecordDate);
            // Example: last recording 14:30 and truncation 90 s give 14:28; a picked 15:00 becomes
            // 14:28, and a picked 14:40 keeps its hour and gets minute 28.
            ImmutablePair<Integer, Integer> time =
                    truncateTimelineIfNecessary(calendar.get(Calendar.HOUR_OF_DAY),
                            calendar.get(Calendar.MINUTE));
            if (time.left < hour) {
                binding.svrCalendarTimePicker.setHour(time.left);
                binding.svrCalendarTimePicker.setMinute(time.right);
            } else if (time.left == hour && time.right < minute) {
                binding.svrCalendarTimePicker.setMinute(time.right);
            }
        } else if (dateValue == mDateRange
                && AlarmDateUtils.sameDay(getDateFromPickers(), mFirstRecordDate)) {
            // check min
            calendar.setTime(mFirstRecordDate);
            final int hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
            final int minutes = calendar.get(Calendar.MINUTE);
            if (hourOfDay > hour) {
                binding.svrCalendarTimePicker.setHour(hourOfDay);
                binding.svrCalendarTimePicker.setMinute(minutes);
            } else if (hourOfDay == hour && minutes > minute) {
                binding.svrCalendarTimePicker.setMinute(minutes);
            }
        }
    }

    /**
     * Subtracts the truncation period from the given time,
     * rounding leftover seconds up to a whole minute.
     */
    private ImmutablePair<Integer, Integer> truncateTimelineIfNecessary(int hour, int minute) {
        // Example: 3700 s gives 1 hour with 100 s left; 100 s is not a whole number of minutes, so
        // 1 minute rounds up to 2, and 14:30 becomes 13:28.
        int hoursToTruncate = mTruncateTimelineInSeconds / 3600;
        int remainingSecondsAfterHourTruncation = mTruncateTimelineInSeconds % 3600;
        boolean roundedUp = remainingSecondsAfterHourTruncation % 60 != 0;
        int minsToTruncate = remainingSecondsAfterHourTruncation % 3600 / 60;
        if (roundedUp) {
            minsToTruncate += 1;
        }

        // Floored at zero, so a truncation longer than the time of day gives 00:00: 00:10 less
        // 1800 s yields 00:00, never a time on the previous day.
        int totalMinutes = Math.max(0, (hour - hoursToTruncate) * 60 + minute - minsToTruncate);
        Integer truncatedHour = totalMinutes / 60;
        Integer truncatedMin = totalMinutes % 60;

        return new ImmutablePair<>(truncatedHour, truncatedMin);
    }

    /**
     * Slides the gap message up by its height plus margins over 250 ms and hides it at the end; it
     * acts only while the message is shown and no slide is running.
     */
    private void hideDateSelectedInRecordingGapMessageIfVisible() {
        if (!mDateSelectedInRecordingGapMessageIsVisible
                && binding.ccrDateSelectedInRecordingGapErrorMessageLayout.getVisibility() ==
                View.VISIBLE) {
            TranslateAnimation animation = new TranslateAnimation(
                    0.0f, 0.0f, 0.0f,
                    -binding.ccrDateSelectedInRecordingGapErrorMessageLayout.getHeight() -
                            mRecordingGapErrorMessageVerticalMargin);
            animation.setDuration(250);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    mDateSelectedInRecordingGapMessageIsVisible = true;
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mDateSelectedInRecordingGapMessageIsVisible = false;
                    binding.ccrDateSelectedInRecordingGapErrorMessageLayout.setVisibility(GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            binding.ccrDateSelectedInRecordingGapErrorMessageLayout.startAnimation(animation);
            // The same animation instance also drives the timeline scale container, so both move
            // up together.
            binding.ccrTimelineScaleContainer.startAnimation(animation);
        }
    }

    private Calendar getUnitLocaleCalendar() {
        return GregorianCalendar.getInstance(AlarmDateUtils.getTimeZone());
    }

    private void updateCalendarPickers(boolean initialUpdate, boolean limitQueryRange) {
        // The day span is counted in the unit's time zone, like the picker labels and times.
        Calendar endCalendar = getUnitLocaleCalendar();
        endCalendar.setTime(mLastRecordDate);
        Calendar startCalendar = getUnitLocaleCalendar();
        startCalendar.setTime(mFirstRecordDate);
        int daysBetween = BaseDateUtils.daysBetween(startCalendar, endCalendar);
        // Example: recordings spanning 400 days with limitQueryRange give a wheel of 0 to 365, so
        // the oldest wheel day falls after the first recording's day.
        if (daysBetween > 365 && limitQueryRange) {
            daysBetween = 365;
        }
        mDateRange = daysBetween;

        // Clear the displayed values before changing the range so they never mismatch the new bounds.
        binding.svrCalendarDatePicker.setDisplayedValues(null);
        binding.svrCalendarDatePicker.setMinValue(0);
        binding.svrCalendarDatePicker.setMaxValue(daysBetween);
        binding.svrCalendarDatePicker.setWrapSelectorWheel(false);
        // One label per wheel value from 0 to daysBetween, hence daysBetween + 1 entries.
        binding.svrCalendarDatePicker.setDisplayedValues(getArrayForDays(daysBetween + 1));


        Calendar calendar = getUnitLocaleCalendar();
        calendar.setTime(mLastRecordDate);
        // With no selection yet, this starts one hour before the last recording; the minute picker
        // keeps whatever it held.
        if (initialUpdate && mCurrentSelectedDate == null) {
            calendar.add(Calendar.HOUR_OF_DAY, -1);
            binding.svrCalendarTimePicker.setHour(calendar.get(Calendar.HOUR_OF_DAY));
            // the hour rolled back into the previous day
            if (calendar.get(Calendar.HOUR_OF_DAY) == 23) {
                // Example: a last recording at 00:20 rolls back to 23:20 the day before, so the
                // wheel moves to day 1.
                binding.svrCalendarDatePicker.setValue(1);
            }
            mCurrentSelectedDate = calendar.getTime();
        } else {
            if (mCurrentSelectedDate == null) {
                mCurrentSelectedDate = calendar.getTime();
            }

            // set the current date
            if (mCurrentSelectedDate.before(mFirstRecordDate) || mCurrentSelectedDate.after
                    (mLastRecordDate)) {
                // A selection outside the recordings snaps to the nearer end, either the first or
                // the last recording time.
                calendar = getUnitLocaleCalendar();
                Date time = mCurrentSelectedDate.before(mFirstRecordDate) ? mFirstRecordDate :
                        mLastRecordDate;
                calendar.setTime(time);
                mCurrentSelectedDate = calendar.getTime();
                // The day goes first, so the time listeners clamp against the new day.
                binding.svrCalendarDatePicker.setValue(time == mFirstRecordDate ? mDateRange : 0);
                binding.svrCalendarTimePicker.setHour(calendar.get(Calendar.HOUR_OF_DAY));
                binding.svrCalendarTimePicker.setMinute(calendar.get(Calendar.MINUTE));
                // Re-clamps for the truncation period, which the raw last-recording time does not
                // account for.
                scrollBackIfOutsideBounds(binding.svrCalendarDatePicker.getValue(),
                        calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
            } else {
                // set the current time and date
                Calendar selectedCalendar = getUnitLocaleCalendar();
                selectedCalendar.setTime(mCurrentSelectedDate);

                binding.svrCalendarTimePicker.setHour(selectedCalendar.get(Calendar.HOUR_OF_DAY));
                binding.svrCalendarTimePicker.setMinute(selectedCalendar.get(Calendar.MINUTE));
                // The wheel value is the number of days from the selected date to the last
                // recording; 7 March against 10 March gives 3.
                binding.svrCalendarDatePicker.setValue(
                        BaseDateUtils.daysBetween(selectedCalendar, calendar));
            }
        }
    }

    /**
     * Index 0 is the last recording's day and shows the today string when that day is today; each
     * later index is one day earlier. In the today branch the calendar still holds the current
     * time, which is on that same day, so stepping back from it gives the same dates.
     */
    private String[] getArrayForDays(int numberOfDays) {
        String[] days = new String[numberOfDays];
        Calendar calendar = getUnitLocaleCalendar();

        if (AlarmDateUtils.sameDay(calendar.getTime(), mLastRecordDate)) {
            days[0] = getResources().getString(R.string.time_frame_today);
        } else {
            calendar.setTime(mLastRecordDate);
            days[0] = StringUtils.getSavedClipDatePickerFormatted(getContext(), calendar.getTime().getTime());
        }

        // Example: 3 days with the last recording today give the today label, then yesterday's
        // formatted date, then the date of the day before.
        for (int i = 1; i < numberOfDays; i++) {
            calendar.add(Calendar.DAY_OF_MONTH, -1);
            days[i] = "" + StringUtils.getSavedClipDatePickerFormatted(getContext(), calendar.getTimeInMillis());
        }

        return days;
    }

}
