/*
 * Builds its four children in code: a title, a timeline SeekBar, an SVRButtonsView and an
 * SVRCalendarLayout that starts hidden. It is the listener for both the buttons and the calendar.
 * update brings the presenter's state in, while button clicks and timeline releases go out through
 * SVRControlsListener, and visibility changes are reported through notifyVisibility. A Handler on
 * the main thread holds at most one pending fade, because scheduleHide removes the old one before
 * posting.
 */
package com.lorvirio.alarmmobile.android.feature.video.svr.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lorvirio.alarmmobile.android.feature.video.svr.model.SVRScale;
import com.lorvirio.alarmmobile.android.feature.video.svr.model.SVRState;
import com.lorvirio.alarmmobile.android.webservice.response.SupportedPlaybackSpeed;

import java.util.ArrayList;
import java.util.Date;

/**
 * The controls over a video recorder (SVR) playback: the camera title, a timeline to pick the
 * moment to play from, the play/speed/scale/calendar/full screen buttons and the calendar. While
 * the recording plays, the controls fade out a few seconds after they were shown.
 */
public class SVRControlsView extends LinearLayout implements SVRButtonsView.SvrButtonListener, OnSVRDateSelectedListener {

    /**
     * While playing, the controls stay 5 s after they were last shown or used.
     */
    private static final long HIDE_DELAY_MS = 5000;
    /**
     * Fading in and fading out both take 0.3 s.
     */
    private static final long FADE_DURATION_MS = 300;

    /**
     * Told what the user did with the controls.
     */
    public interface SVRControlsListener {
        void onSpeedSelected(int speed);

        void onScaleSelected(SVRScale scale);

        void onPlayButtonClicked();

        void onDateSelected(Date date);

        void onControlsVisibilityChanged(boolean visible);

        void onFullscreenButtonClicked();
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mHideRunnable = this::fadeOut;
    private final TextView mTitle;
    private final SeekBar mTimeline;
    private final SVRButtonsView mButtons;
    private final SVRCalendarLayout mCalendar;

    private SVRControlsListener mListener;
    private SVRState mState = SVRState.INITIALIZING;
    private SVRScale mScale = SVRScale.HOUR;
    /**
     * Start of the timeline, whose progress counts seconds after it. Until update gives a start
     * date it is null, and releasing the timeline then selects nothing.
     */
    private Date mMinDate;
    /**
     * Stays at 1 until update gives the playing speed; the speed button cycles on from it.
     */
    private int mCurrentSpeed = 1;
    private ArrayList<SupportedPlaybackSpeed> mAvailableSpeeds = new ArrayList<>();

    public SVRControlsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        mTitle = new TextView(context);
        mTitle.setGravity(Gravity.CENTER_HORIZONTAL);
        addView(mTitle, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mTimeline = new SeekBar(context);
        mTimeline.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Holding the thumb cancels the fade, so the controls stay while the user drags.
                mHandler.removeCallbacks(mHideRunnable);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mMinDate != null) {
                    // Progress counts seconds from mMinDate: with a start of 10:00:00, progress 90
                    // selects 10:01:30.
                    onDateSelected(new Date(mMinDate.getTime() + seekBar.getProgress() * 1000L));
                }
                // The fade is rescheduled after every release, whatever the state.
                scheduleHide();
            }
        });
        addView(mTimeline, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mButtons = new SVRButtonsView(context, null);
        mButtons.setSvrButtonListener(this);
        addView(mButtons, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mCalendar = new SVRCalendarLayout(context, null);
        mCalendar.setOnSVRDateSelectedListener(this);
        mCalendar.setVisibility(GONE);
        addView(mCalendar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setListener(SVRControlsListener listener) {
        mListener = listener;
    }

    /**
     * Shows what is playing: the state, the speed it plays at, the timeline window with the moment
     * shown, and the speeds to pick from.
     */
    public void update(SVRState state, int currentPlaybackSpeed, SVRScale scale, Date minDate, Date maxDate, Date selectedDate,
                       Date displayDate, ArrayList<SupportedPlaybackSpeed> availableSpeeds) {
        mState = state;
        // A null scale falls back to HOUR, and null speeds to an empty list, in which case the
        // speed button does nothing.
        mScale = scale != null ? scale : SVRScale.HOUR;
        mAvailableSpeeds = availableSpeeds != null ? availableSpeeds : new ArrayList<>();
        mCurrentSpeed = currentPlaybackSpeed;

        mMinDate = minDate;
        if (minDate != null && maxDate != null) {
            // Max is the span in whole seconds, floored at 0 so that an end before the start gives
            // an empty timeline: 10:00 to 11:00 gives 3600.
            mTimeline.setMax((int) Math.max(0, (maxDate.getTime() - minDate.getTime()) / 1000));
            // The displayed moment wins over the selected one. A moment before the start is
            // floored to 0, which puts the thumb at the left end.
            Date shown = displayDate != null ? displayDate : selectedDate;
            if (shown != null) {
                mTimeline.setProgress((int) Math.max(0, (shown.getTime() - minDate.getTime()) / 1000));
            }
        }

        mButtons.setPlayingState(state);
        mButtons.setScaleButtonState(mScale);
        mButtons.setSpeedButtonState(mCurrentSpeed);
        // The buttons are disabled only while initializing.
        mButtons.setEnabled(state != SVRState.INITIALIZING);

        // Only PLAYING starts the fade countdown; any other state cancels it, so the controls stay
        // shown.
        if (state == SVRState.PLAYING) {
            scheduleHide();
        } else {
            mHandler.removeCallbacks(mHideRunnable);
        }
    }

    /**
     * Sets the calendar to the recorded span and the moment selected.
     */
    public void setSelectedCalendarDate(Date minDate, Date maxDate, Date selectedDate, int datesAvailable) {
        if (minDate == null || maxDate == null) {
            return;
        }
        // With no selected date, the calendar opens on the end of the recorded span.
        mCalendar.setCurrentSelectedDate(selectedDate != null ? selectedDate : maxDate, minDate, maxDate, 0, datesAvailable > 0);
    }

    public void show() {
        // Any pending fade is cancelled first. The fade-in and the visible report happen only when
        // the view was not already visible, so repeated calls report once. While playing, the
        // countdown starts again.
        mHandler.removeCallbacks(mHideRunnable);
        if (getVisibility() != VISIBLE) {
            setVisibility(VISIBLE);
            AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
            fadeIn.setDuration(FADE_DURATION_MS);
            startAnimation(fadeIn);
            notifyVisibility(true);
        }
        if (mState == SVRState.PLAYING) {
            scheduleHide();
        }
    }

    public void hideWithoutFade() {
        // Cancels the pending fade and any running animation, and reports the change only if the
        // view was not already gone.
        mHandler.removeCallbacks(mHideRunnable);
        clearAnimation();
        if (getVisibility() != GONE) {
            setVisibility(GONE);
            notifyVisibility(false);
        }
    }

    private void scheduleHide() {
        mHandler.removeCallbacks(mHideRunnable);
        mHandler.postDelayed(mHideRunnable, HIDE_DELAY_MS);
    }

    private void fadeOut() {
        // Runs from the handler; a view that is no longer visible is left as it is.
        if (getVisibility() != VISIBLE) {
            return;
        }
        AlphaAnimation fadeOut = new AlphaAnimation(1f, 0f);
        fadeOut.setDuration(FADE_DURATION_MS);
        fadeOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Until the fade ends, the view still counts as VISIBLE, even though the listener
                // was told it is hidden.
                setVisibility(GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        startAnimation(fadeOut);
        // The calendar is closed and its button unselected when the fade starts, so neither is
        // still open when the controls come back.
        mCalendar.close();
        mButtons.setCalendarButtonSelected(false);
        notifyVisibility(false);
    }

    private void notifyVisibility(boolean visible) {
        if (mListener != null) {
            mListener.onControlsVisibilityChanged(visible);
        }
    }

    @Override
    public void onPlayButtonClicked() {
        if (mListener != null) {
            mListener.onPlayButtonClicked();
        }
    }

    /**
     * Moves on to the next available speed, back to the first after the last.
     */
    @Override
    public void onSpeedButtonClicked() {
        if (mAvailableSpeeds.isEmpty()) {
            return;
        }
        // When the current speed is not in the list, next stays 0 and the first speed is picked.
        // With speeds 1, 2 and 4 and current 4, the next index is (2+1)%3=0, so the speed goes to
        // 1.
        int next = 0;
        for (int i = 0; i < mAvailableSpeeds.size(); i++) {
            if (mAvailableSpeeds.get(i).getValue() == mCurrentSpeed) {
                next = (i + 1) % mAvailableSpeeds.size();
                break;
            }
        }
        mCurrentSpeed = mAvailableSpeeds.get(next).getValue();
        mButtons.setSpeedButtonState(mCurrentSpeed);
        if (mListener != null) {
            mListener.onSpeedSelected(mCurrentSpeed);
        }
    }

    /**
     * Moves on to the next timeline scale (hour, day, week, then hour again).
     */
    @Override
    public void onScaleButtonClicked() {
        SVRScale[] scales = SVRScale.values();
        // The modulo wraps over the enum's declared order, so any scale added to SVRScale joins
        // the cycle.
        mScale = scales[(mScale.ordinal() + 1) % scales.length];
        mButtons.setScaleButtonState(mScale);
        if (mListener != null) {
            mListener.onScaleSelected(mScale);
        }
    }

    @Override
    public void onCalendarButtonClicked() {
        // toggle reports whether the calendar is now open. Opening it cancels the fade so it stays
        // while the user picks a date. Closing it does not restart the countdown; the next show,
        // release or update while playing does.
        boolean open = mCalendar.toggle();
        mButtons.setCalendarButtonSelected(open);
        if (open) {
            mHandler.removeCallbacks(mHideRunnable);
        }
    }

    @Override
    public void onFullscreenButtonClicked() {
        if (mListener != null) {
            mListener.onFullscreenButtonClicked();
        }
    }

    @Override
    public void onDateSelected(Date date) {
        // Reached both from the calendar and from a timeline release; either way the calendar
        // button is unselected before the date is passed on.
        mButtons.setCalendarButtonSelected(false);
        if (mListener != null) {
            mListener.onDateSelected(date);
        }
    }
}
