/*
 * Combines a SeekBar, a TimelineEventsView of recording events, start and end time labels, and
 * gradient edges into one timeline control for a clip. The seek bar works in seconds from the clip
 * start, with its max set to the clip length in seconds by setTimelineEvents. setTimelineEvents
 * should therefore run before progress is set, or positions land on the wrong scale. User drags go
 * to TimelineScrubberListener. Each progress change, from the user or from code, is turned into a
 * pixel offset and checked against the events view for a recording gap. A gap found is reported
 * through onTimelineScrubberGapFound.
 */
package com.lorvirio.alarmmobile.android.feature.video.continuousrecording.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lorvirio.alarmmobile.android.AlarmMobile;
import com.lorvirio.alarmmobile.android.feature.video.continuousrecording.model.ContinuousRecorderState;
import com.lorvirio.alarmmobile.android.feature.video.continuousrecording.webservice.response.ContinuousRecordingEvent;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.util.StringUtils;
import com.lorvirio.alarmmobile.core.util.BaseDateUtils;
import com.lorvirio.alarmmobile.core.util.BaseLogger;

import java.util.Date;
import java.util.List;

public class TimelineScrubber extends RelativeLayout {
    /**
     * Progress values given to these callbacks are seconds from the clip start.
     */
    public interface TimelineScrubberListener {
        void onTimelineScrubberProgressChangedFromUser(int progress);
        void onTimelineScrubberGapFound(ContinuousRecordingEvent recordingEvent);
        void onTimelineScrubberStartTrackingTouch();
        void onTimelineScrubberStopTrackingTouch(int progress);
    }

    private TextView mClipStartDateTextView;
    private TextView mClipEndDateTextView;
    private SeekBar mSeekBar;
    private TimelineEventsView mTimelineEventsView;
    private View mLeftEdgeView;
    private View mRightEdgeView;

    private TimelineScrubberListener mTimelineScrubberListener;

    public TimelineScrubber(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Inflates with this view as the parent, so the layout's children become children of this
        // RelativeLayout.
        View rootView = inflate(getContext(), R.layout.timeline_scrubber_layout, this);

        mClipStartDateTextView = (TextView) rootView.findViewById(R.id.timeline_scrubber_clip_start_date);
        mClipEndDateTextView = (TextView) rootView.findViewById(R.id.timeline_scrubber_clip_end_date);
        mSeekBar = (SeekBar) rootView.findViewById(R.id.timeline_scrubber_seekbar);
        mTimelineEventsView = (TimelineEventsView) rootView.findViewById(R.id.timeline_scrubber_events_view);
        mLeftEdgeView = rootView.findViewById(R.id.timeline_scrubber_left_edge);
        mRightEdgeView = rootView.findViewById(R.id.timeline_scrubber_right_edge);

		// Skipped in the layout editor because setGradient reads the accent color from the
		// application instance.
		if (!isInEditMode()) {
			setGradient(mLeftEdgeView, GradientDrawable.Orientation.LEFT_RIGHT);
			setGradient(mRightEdgeView, GradientDrawable.Orientation.RIGHT_LEFT);
		}

        initListeners();
    }

    private void setGradient(View view, GradientDrawable.Orientation orientation) {
        // Gray is the first color, so with LEFT_RIGHT for the left edge and RIGHT_LEFT for the
        // right edge, both edges are gray on the outside and accent toward the middle.
        int[] gradientColors = {ContextCompat.getColor(getContext(), R.color.medium_gray), AlarmMobile.getApplicationInstance().getBrandingManager().getAccentColor()};
        GradientDrawable gradientDrawable = new GradientDrawable(orientation, gradientColors);
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        view.setBackground(gradientDrawable);
    }

    private void initListeners() {
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                // Only user-driven changes reach the listener, but the gap check below also runs
                // for progress set in code.
                if (b) {
                    if (mTimelineScrubberListener != null) {
                        mTimelineScrubberListener.onTimelineScrubberProgressChangedFromUser(seekBar.getProgress());
                    }
                }

                handleGapsFound(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (mTimelineScrubberListener != null) {
                    mTimelineScrubberListener.onTimelineScrubberStartTrackingTouch();
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mTimelineScrubberListener != null) {
                    mTimelineScrubberListener.onTimelineScrubberStopTrackingTouch(seekBar.getProgress());
                }
            }
        });
    }

    private void handleGapsFound(int progress) {
        // Turns seconds into a pixel offset across the events view, multiplying before dividing to
        // keep integer precision: a width of 600 px, a max of 3600 and a progress of 900 give 600
        // * 900 / 3600 = 150.
        int thumbPosition = mTimelineEventsView.getWidth() * progress / mSeekBar.getMax();
        BaseLogger.d(String.format("onProgressChanged - thumbPos: %d  progress: %d", thumbPosition, progress));

        // Returns the event whose gap covers that x position, or null, in which case nothing is
        // reported.
        ContinuousRecordingEvent recordingEvent = mTimelineEventsView.progressIntersectsWithGap(thumbPosition);
        if (recordingEvent != null) {
            BaseLogger.d(String.format("onProgressChanged - intersects with recording event - start: %s stop: %s", recordingEvent.getParsedStartTimeUtc(), recordingEvent.getParsedStopTimeUtc()));
            if (mTimelineScrubberListener != null) {
                mTimelineScrubberListener.onTimelineScrubberGapFound(recordingEvent);
            }
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // The inner SeekBar is switched too, so a disabled scrubber also ignores drags.
        mSeekBar.setEnabled(enabled);
    }

    public void setTimelineScrubberListener(TimelineScrubberListener timelineScrubberListener) {
        mTimelineScrubberListener = timelineScrubberListener;
    }

    /**
     * Only the labels are set; the seek bar's range is left to setTimelineEvents.
     */
    public void setInitialState(Date clipStartDate, Date clipEndDate) {
        mClipStartDateTextView.setText(StringUtils.getHoursTimeFormatted(getContext(), clipStartDate.getTime(), false));
        mClipEndDateTextView.setText(StringUtils.getHoursTimeFormatted(getContext(), clipEndDate.getTime(), false));

        mClipStartDateTextView.setVisibility(VISIBLE);
        mClipEndDateTextView.setVisibility(VISIBLE);
    }

    public void updateSeekBarProgress(Date progressDate, Date clipStartDate) {
    	setSeekBarScrubberPosition(progressDate, clipStartDate);
	}

	public void setSeekBarScrubberPosition(Date progressDate, Date clipStartDate) {
		// Measured like the max in setTimelineEvents, so the values share one scale; a progress of
		// 10:15 on a clip starting at 10:00 gives 900, which SeekBar clamps to the current max.
		int progress = BaseDateUtils.getDeltaSeconds(progressDate, clipStartDate);
		mSeekBar.setProgress(progress);
	}

    public void setTimelineEvents(ContinuousRecorderState currentState) {
        Date clipStartDate = currentState.getClipStartDate();
        Date clipEndDate = currentState.getClipEndDate();

        int deltaSeconds = BaseDateUtils.getDeltaSeconds(clipEndDate, clipStartDate);

        // An event spanning the whole clip, used only as the range used to filter the device
        // model's events.
        ContinuousRecordingEvent cleanRecordingEvent =
                new ContinuousRecordingEvent(clipStartDate, clipEndDate, null);

        List<ContinuousRecordingEvent> events = currentState.getSelectedContinuousRecordingDeviceModel().getEventsWithinTimelineRange(cleanRecordingEvent);

        BaseLogger.d("Events within range: " + events);

        // The clip start and length in seconds let the events view place each rectangle
        // proportionally across its width.
        mTimelineEventsView.initAndDrawRectangles(events, clipStartDate, deltaSeconds);

        // The edge gradients signal that an earlier or later clip exists.
        mLeftEdgeView.setVisibility(currentState.hasPreviousVideoClip() ? VISIBLE : GONE);
        mRightEdgeView.setVisibility(currentState.hasNextVideoClip() ? VISIBLE : GONE);

        // Setting the max here keeps the seek bar's range equal to the span the events view was
        // drawn with.
        mSeekBar.setMax(deltaSeconds);
    }

    public void seekScrubberOutsideOfGap(ContinuousRecorderState currentState) {
        // Reruns the gap check at the state's current progress without moving the seek bar, so the
        // listener hears of a gap even when progress was not changed.
        handleGapsFound(BaseDateUtils.getDeltaSeconds(currentState.getCurrentProgressDate(), currentState.getClipStartDate()));
    }
}
