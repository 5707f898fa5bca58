/*
 * Contract between the continuous recording view and its presenter. The view forwards taps,
 * spinner picks, timeline drags, calendar picks, surface events and visibility changes. The
 * presenter, which is also the stream listener, turns them into client requests and playback
 * changes. setInitialArguments only affects the first playback type if it is called before the
 * device list is handled.
 */
package com.lorvirio.alarmmobile.android.feature.video.continuousrecording.presenter;

import com.lorvirio.alarmmobile.android.feature.video.businessobject.ContinuousVideoDeviceEnum;
import com.lorvirio.alarmmobile.android.feature.video.continuousrecording.model.ContinuousRecordingPlaybackType;
import com.lorvirio.alarmmobile.android.feature.video.continuousrecording.model.TimelineScaleEnum;
import com.lorvirio.alarmmobile.android.feature.video.continuousrecording.ui.fragment.ContinuousRecordingView;
import com.lorvirio.alarmmobile.android.feature.video.continuousrecording.webservice.response.ContinuousRecordingEvent;
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenter;
import com.lorvirio.alarmmobile.android.videostreamer.StreamListener;

import org.apache.commons.lang3.tuple.ImmutablePair;

import java.util.Date;

/**
 * Plays a camera's continuous (cloud or SD card) recording from the time picked on the timeline
 * scrubber or the calendar, and moves it between the tab and the full screen view.
 */
public interface ContinuousRecordingPresenter extends AlarmPresenter<ContinuousRecordingView, ContinuousRecordingClient>, StreamListener {
    /**
     * Either argument may be null, which leaves the current play date or the start type unchanged.
     */
    void setInitialArguments(Date selectedPlayDate, ContinuousVideoDeviceEnum videoStreamType);

    void playPauseButtonClicked();

    void surfaceReady();

    void onSurfaceDestroyed();

    void cameraSelected(int position);

    void onSpinnerItemSelected(ContinuousRecordingView view, int position);

    boolean shouldShowFullscreenSpinner(ContinuousRecordingView view);

    void maximizeMinimizeScreenButtonClicked(ContinuousRecordingView view);

    void playbackSpeedButtonClicked();

    void playbackTypeSelected(ContinuousRecordingPlaybackType playbackType);

    void timelineScaleSelected(TimelineScaleEnum scale);

    void dateSelected(Date date);

    /**
     * Returns the start and stop of the recording gap containing the date. Returns null when the
     * date is in no gap, when the date is null or when there are no devices.
     */
    ImmutablePair<Date, Date> findAnyRecordingGapIntersection(Date date);

    void calendarButtonClicked();

    /**
     * progress counts seconds from the clip start. Only the shown position moves; the stream is
     * left alone until the touch ends.
     */
    void timelineProgressChangedFromUser(int progress);

    void timelineStartTrackingTouch();

    /**
     * Seeks to the released position, or to the end of a gap if it lands in one. Playback then
     * starts unless the end of the latest recording was reached.
     */
    void timelineStopTrackingTouch(int progress);

    /**
     * Playback that reaches a gap continues at the gap's end, but only when that end lies ahead of
     * the current position.
     */
    void timelineGapFound(ContinuousRecordingEvent gap);

    /**
     * Jumps ten seconds forward or back from the current position.
     */
    void jumpButtonClicked(boolean forward);

    void clipButtonClicked(boolean next);

    void goLiveButtonClicked();

    void settingsMenuButtonClicked();

    void onCreateOptionsMenu();

    void fragmentVisibilityChanged(boolean visible);

    void onSingleTapConfirmed();
}
