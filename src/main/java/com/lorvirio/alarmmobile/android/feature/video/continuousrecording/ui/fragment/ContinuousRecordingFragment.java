/*
 * Shows a camera's continuous recording as the view half of an MVP pair. Every button, scrubber,
 * calendar, list and gesture event here becomes a call on the presenter, and the presenter answers
 * through the ContinuousRecordingView methods below, passing in a ContinuousRecorderState for
 * updates. Video starts when initContinuousRecording adds a fresh SynchronousSurfaceView. Its
 * surfaceCreated callback tells the presenter the surface is ready, after which the presenter can
 * call getSurfaceForVideoStream. The visibility of the timeline scrubber container is the only
 * record of whether the timeline sheet is expanded, and mPlaybackTypes keeps the same order as the
 * rows of the playback-type list.
 */
package com.lorvirio.alarmmobile.android.feature.video.continuousrecording.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.ScaleGestureDetector;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lorvirio.alarmmobile.android.AlarmMobile;
import com.lorvirio.alarmmobile.android.activity.LandscapeFullscreenActivity;
import com.lorvirio.alarmmobile.android.databinding.ContinuousStreamingControlsLayoutBinding;
import com.lorvirio.alarmmobile.android.feature.common.view.SynchronousSurfaceView;
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.MultiSystemAccessManager;
import com.lorvirio.alarmmobile.android.feature.video.businessobject.ContinuousVideoDeviceEnum;
import com.lorvirio.alarmmobile.android.feature.video.common.listener.VideoDoubleTapListener;
import com.lorvirio.alarmmobile.android.feature.video.common.listener.VideoGestureListener;
import com.lorvirio.alarmmobile.android.feature.video.common.listener.VideoScaleListener;
import com.lorvirio.alarmmobile.android.feature.video.common.view.VideoPlayerContainer;
import com.lorvirio.alarmmobile.android.feature.video.continuousrecording.model.ContinuousRecorderState;
import com.lorvirio.alarmmobile.android.feature.video.continuousrecording.model.ContinuousRecordingPlaybackType;
import com.lorvirio.alarmmobile.android.feature.video.continuousrecording.model.TimelineScaleEnum;
import com.lorvirio.alarmmobile.android.feature.video.continuousrecording.presenter.ContinuousRecordingClient;
import com.lorvirio.alarmmobile.android.feature.video.continuousrecording.presenter.ContinuousRecordingPresenter;
import com.lorvirio.alarmmobile.android.feature.video.continuousrecording.presenter.ContinuousRecordingPresenterImpl;
import com.lorvirio.alarmmobile.android.feature.video.continuousrecording.view.ContinuousRecordingCalendarLayout;
import com.lorvirio.alarmmobile.android.feature.video.continuousrecording.view.PlayPauseButtonBindingExtensionsKt;
import com.lorvirio.alarmmobile.android.feature.video.continuousrecording.view.TimelineScrubber;
import com.lorvirio.alarmmobile.android.feature.video.continuousrecording.webservice.response.ContinuousRecordingEvent;
import com.lorvirio.alarmmobile.android.feature.video.svr.view.OnSVRDateSelectedListener;
import com.lorvirio.alarmmobile.android.fragment.AlarmMvpFragment;
import com.lorvirio.alarmmobile.android.fragment.BaseVideoFragmentMvp;
import com.lorvirio.alarmmobile.android.fragment.VideoFragmentMvp;
import com.lorvirio.alarmmobile.android.fragment.VideoSettingsFragment;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.util.PresenterCache;
import com.lorvirio.alarmmobile.android.util.PresenterMailboxDelegate;
import com.lorvirio.alarmmobile.android.util.StringUtils;
import com.lorvirio.alarmmobile.android.view.DynamicAspectRatioFrameLayout;
import com.lorvirio.alarmmobile.android.webservice.response.SupportedPlaybackSpeed;

import org.apache.commons.lang3.tuple.ImmutablePair;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The continuous recording (24/7) tab: the video of the selected camera's cloud or SD card
 * recording over a timeline scrubber that shows the gaps of the clip on screen, with a calendar to
 * pick the date and time to play from.
 */
public class ContinuousRecordingFragment extends BaseVideoFragmentMvp<ContinuousRecordingClient, ContinuousRecordingView, ContinuousRecordingPresenter>
        implements ContinuousRecordingView, SynchronousSurfaceView.SurfaceListener {
    /**
     * Argument keys that newInstance writes and onCreateView reads back; the two sides must use
     * the same key.
     */
    private static final String SELECTED_PLAY_DATE = "SELECTED_PLAY_DATE";
    private static final String VIDEO_STREAM_TYPE = "VIDEO_STREAM_TYPE";
    private static final String EXTRA_SHOW_BACK_ARROW = "EXTRA_SHOW_BACK_ARROW";

    /**
     * Holds the text that replaces the video: no cameras, no permission, camera not responding, or
     * expired session. initContinuousRecording, updateView and showLoadingView hide it.
     */
    protected TextView mSVRMessageText;
    /**
     * Binding over the controls subview; it holds the playback buttons, the timeline scrubber and
     * the playback-type list.
     */
    private ContinuousStreamingControlsLayoutBinding mControls;
    /**
     * Its visibility decides what the calendar button does: a visible calendar is closed locally,
     * a hidden one is requested from the presenter.
     */
    private ContinuousRecordingCalendarLayout mCalendar;
    private VideoPlayerContainer mVideoPlayerContainer;
    /**
     * The gesture listeners scale and move this layout. Its X scale is reported as the zoom
     * factor, and it is reset each time a surface is created.
     */
    private DynamicAspectRatioFrameLayout mFixedAspectRatioLayout;
    /**
     * Its only child is the current surface view. It is emptied by detachSurfaceView and
     * showMessage and refilled by initContinuousRecording.
     */
    private ViewGroup mVideoFrame;
    private View mProgressBar;
    private View mFullscreenButton;
    /**
     * isOnLoadingView reads its visibility, and fadeBottomSheetsInOrOut animates its alpha.
     */
    private View mBottomSheetParent;
    private View mBottomSpacer;
    /**
     * Null until initContinuousRecording runs and again after onDestroyView, so
     * getSurfaceForVideoStream may only be called between the two.
     */
    private SynchronousSurfaceView mVideoView;
    /**
     * Row i of the playback-type list shows the label of entry i here, so a click position indexes
     * this list directly. Its size decides whether the list is shown at all.
     */
    private final List<ContinuousRecordingPlaybackType> mPlaybackTypes = new ArrayList<>();

    /**
     * Date and stream type go in as Serializable and are cast back in onCreateView. A null for
     * either is stored and later handed to the presenter unchanged.
     */
    public static ContinuousRecordingFragment newInstance(Date selectedPlayDate, ContinuousVideoDeviceEnum videoStreamType, boolean showBackArrow) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(SELECTED_PLAY_DATE, selectedPlayDate);
        bundle.putSerializable(VIDEO_STREAM_TYPE, videoStreamType);
        bundle.putBoolean(EXTRA_SHOW_BACK_ARROW, showBackArrow);
        ContinuousRecordingFragment fragment = new ContinuousRecordingFragment();
        fragment.setArguments(bundle);
        fragment.removePresenterFromCacheIfPresent();
        return fragment;
    }

    /**
     * Static and read from the application instance rather than the fragment's context, so it does
     * not need an attached fragment.
     */
    public static String getTitle() {
        return AlarmMobile.getApplicationInstance().getString(R.string.video_continuous_recording);
    }

    @Override
    public ContinuousRecordingPresenter createPresenter() {
        // Stays null unless the arguments carry a mailbox under the handoff key. In that case the
        // presenter starts from the state held in the presenter cache. startFullscreenView is
        // where this fragment packs a mailbox delegate into extras.
        ContinuousRecorderState handedOffState = null;
        PresenterMailboxDelegate<ContinuousRecorderState> mailbox = getMailboxDelegate(getArguments(), ContinuousRecordingPresenterImpl.CONTINUOUS_RECORDING_HANDOFF);
        if (mailbox != null) {
            handedOffState = mailbox.takeMailboxItem(PresenterCache.getInstance());
        }
        return new ContinuousRecordingPresenterImpl(getAlarmApplication(), new MultiSystemAccessManager(), handedOffState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class's returned view is ignored; this fragment inflates its own layout.
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.continuous_recording_fragment, container, false);
        mSVRMessageText = view.findViewById(R.id.continuous_recording_message_text);
        mVideoPlayerContainer = view.findViewById(R.id.continuous_recording_video_player_container);
        mFixedAspectRatioLayout = view.findViewById(R.id.continuous_recording_fixed_aspect_ratio_layout);
        mVideoFrame = view.findViewById(R.id.continuous_recording_frame);
        mProgressBar = view.findViewById(R.id.continuous_recording_progress_bar);
        mFullscreenButton = view.findViewById(R.id.continuous_recording_fullscreen_button);
        mBottomSheetParent = view.findViewById(R.id.bottom_sheet_parent);
        mBottomSpacer = view.findViewById(R.id.continuous_recording_bottom_spacer);
        mCalendar = view.findViewById(R.id.continuous_recording_calendar);
        mControls = ContinuousStreamingControlsLayoutBinding.bind(view.findViewById(R.id.continuous_recording_controls));

        // isLandscapeFullscreen returns false in this class, so the button is shown here unless a
        // subclass overrides that check.
        mFullscreenButton.setVisibility(isLandscapeFullscreen() ? View.GONE : View.VISIBLE);
        mFullscreenButton.setOnClickListener(v -> getPresenter().maximizeMinimizeScreenButtonClicked(this));
        // Both init methods dereference mControls and mCalendar, so they must run after the
        // lookups above.
        initControls();
        initCalendar();

        // Only on a first creation: when the view is rebuilt from saved state, the initial date
        // and stream type are not pushed to the presenter again.
        if (savedInstanceState == null && getArguments() != null) {
            getPresenter().setInitialArguments((Date) getArguments().getSerializable(SELECTED_PLAY_DATE),
                    (ContinuousVideoDeviceEnum) getArguments().getSerializable(VIDEO_STREAM_TYPE));
        }
        return view;
    }

    private void initControls() {
        // Each control maps to one presenter call. For the jump and clip buttons, false means
        // backward or previous and true means forward or next.
        mControls.timelineScrubberPlayPauseButton.getRoot().setOnClickListener(v -> getPresenter().playPauseButtonClicked());
        mControls.timelineScrubberBackwardJumpButton.setOnClickListener(v -> getPresenter().jumpButtonClicked(false));
        mControls.timelineScrubberForwardJumpButton.setOnClickListener(v -> getPresenter().jumpButtonClicked(true));
        mControls.timelineScrubberPreviousClipButton.setOnClickListener(v -> getPresenter().clipButtonClicked(false));
        mControls.timelineScrubberNextClipButton.setOnClickListener(v -> getPresenter().clipButtonClicked(true));
        mControls.timelineScrubberGoLiveButton.setOnClickListener(v -> getPresenter().goLiveButtonClicked());
        mControls.timelineScrubberPlaybackSpeedSelectorButton.setOnClickListener(v -> getPresenter().playbackSpeedButtonClicked());
        // Closing is done here without the presenter. Opening is left to the presenter, and
        // setSelectedCalendarDate is the view method that fills the calendar and opens it.
        mControls.timelineScrubberCalendarSelectorButton.setOnClickListener(v -> {
            if (mCalendar.getVisibility() == View.VISIBLE) {
                collapseCalendarBottomSheet();
            } else {
                getPresenter().calendarButtonClicked();
            }
        });
        // Toggles by the scrubber container's visibility, the same test
        // timelineBottomSheetIsExpanded uses.
        mControls.timelineScrubberTab.setOnClickListener(v -> {
            if (timelineBottomSheetIsExpanded()) {
                collapseTimelineScrubberBottomSheet();
            } else {
                expandTimelineScrubberBottomSheet();
            }
        });
        // The position is safe as an index only while the adapter and mPlaybackTypes are rebuilt
        // together in updateTimelineScrubberPlaybackTypeOptions.
        mControls.continuousPlaybackTypeListView.setOnItemClickListener((parent, itemView, position, id) ->
                getPresenter().playbackTypeSelected(mPlaybackTypes.get(position)));
        // Start and stop tracking bracket a user drag, and stop carries the final progress. Gap
        // findings arrive as the recording event the scrubber detected.
        mControls.timelineScrubberContainer.setTimelineScrubberListener(new TimelineScrubber.TimelineScrubberListener() {
            @Override
            public void onTimelineScrubberProgressChangedFromUser(int progress) {
                getPresenter().timelineProgressChangedFromUser(progress);
            }

            @Override
            public void onTimelineScrubberGapFound(ContinuousRecordingEvent recordingEvent) {
                getPresenter().timelineGapFound(recordingEvent);
            }

            @Override
            public void onTimelineScrubberStartTrackingTouch() {
                getPresenter().timelineStartTrackingTouch();
            }

            @Override
            public void onTimelineScrubberStopTrackingTouch(int progress) {
                getPresenter().timelineStopTrackingTouch(progress);
            }
        });
    }

    private void initCalendar() {
        // Scale and date choices go to the presenter. findAnyRecordingGapIntersection is a query
        // the calendar makes, answered by the presenter with a pair of dates.
        mCalendar.setTimelineScaleListener(scale -> getPresenter().timelineScaleSelected(scale));
        mCalendar.setOnSVRDateSelectedListener(new OnSVRDateSelectedListener() {
            @Override
            public void onDateSelected(Date date) {
                getPresenter().dateSelected(date);
            }

            @Override
            public ImmutablePair<Date, Date> findAnyRecordingGapIntersection(Date date) {
                return getPresenter().findAnyRecordingGapIntersection(date);
            }
        });
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
        // Adds the settings cog with id 1. disableSettingsButton later drops the fragment's whole
        // options menu, cog included.
        initializeMenuGlyphButton(menu, 1, R.string.settings, R.string.video_settings, R.drawable.icn_cog,
                view -> getPresenter().settingsMenuButtonClicked());
        getAlarmActivity().updateForFragmentProperties(this);
        getPresenter().onCreateOptionsMenu();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mVideoView = null;
    }

    // region Video
    @Override
    public void initContinuousRecording() {
        // Each call builds a new surface view and replaces whatever the frame held. The listener
        // is attached before the view joins the frame, so its surface callbacks reach this
        // fragment.
        mSVRMessageText.setVisibility(View.GONE);
        mBottomSheetParent.setVisibility(View.VISIBLE);
        mVideoView = new SynchronousSurfaceView(getContext());
        mVideoView.setSurfaceListener(this);
        mVideoFrame.removeAllViews();
        mVideoFrame.addView(mVideoView);
        setGestureDetectors();
    }

    private void setGestureDetectors() {
        // One double-tap listener is shared by the scale and gesture listeners. A confirmed single
        // tap is forwarded to the presenter and returns false.
        VideoDoubleTapListener doubleTapListener = new VideoDoubleTapListener(mFixedAspectRatioLayout);
        doubleTapListener.setOnSingleTapConfirmedListener((view, event) -> {
            getPresenter().onSingleTapConfirmed();
            return false;
        });
        mVideoPlayerContainer.setDoubleTapListener(doubleTapListener);
        mVideoPlayerContainer.setScaleGestureDetector(new ScaleGestureDetector(getContext(),
                new VideoScaleListener(mFixedAspectRatioLayout, mVideoPlayerContainer, doubleTapListener)));
        mVideoPlayerContainer.setGestureDetector(new GestureDetector(getContext(),
                new VideoGestureListener(mFixedAspectRatioLayout, mVideoPlayerContainer, doubleTapListener)));
    }

    @Override
    public Surface getSurfaceForVideoStream() {
        // Throws if called while mVideoView is null, before initContinuousRecording or after
        // onDestroyView.
        return mVideoView.getSurface();
    }

    @Override
    public void surfaceCreated() {
        // The presenter is told first. The zoom is then reset, so a new surface always starts
        // unscaled and centred.
        getPresenter().surfaceReady();
        resetFixedAspectRatioScaleAndPosition();
    }

    @Override
    public void surfaceDestroyed() {
        getPresenter().onSurfaceDestroyed();
    }

    @Override
    public void detachSurfaceView() {
        // Removes the surface view from the frame but keeps the mVideoView reference.
        mVideoFrame.removeAllViews();
    }

    @Override
    public void resetFixedAspectRatioScaleAndPosition() {
        mFixedAspectRatioLayout.resetScaleAndPosition();
    }

    @Override
    public void setScaleGestureDetectorEnabled(boolean isEnabled) {
        mVideoPlayerContainer.setScaleGestureDetectorEnabled(isEnabled);
    }

    @Override
    public float getVideoZoomScaleFactor() {
        // Only the X scale is read as the zoom; the Y scale is not consulted.
        return mFixedAspectRatioLayout.getScaleX();
    }
    // endregion

    // region States
    @Override
    public void updateView(ContinuousRecorderState currentState) {
        // The spinner shows only in the CONNECTING streamer state. Previous and next are disabled
        // and their icons dimmed to 0.4 alpha when the state has no such clip. The scrubber is
        // re-enabled, undoing disableTimelineView.
        mProgressBar.setVisibility(currentState.getStreamerState() == com.lorvirio.alarmmobile.android.feature.video.continuousrecording.model.ContinuousRecordingStateEnum.CONNECTING ? View.VISIBLE : View.GONE);
        mSVRMessageText.setVisibility(View.GONE);
        PlayPauseButtonBindingExtensionsKt.update(mControls.timelineScrubberPlayPauseButton, currentState.getStreamerState());
        mControls.timelineScrubberPreviousClipButton.setEnabled(currentState.hasPreviousVideoClip());
        mControls.timelineScrubberPreviousClipButtonIcon.setAlpha(currentState.hasPreviousVideoClip() ? 1f : 0.4f);
        mControls.timelineScrubberNextClipButton.setEnabled(currentState.hasNextVideoClip());
        mControls.timelineScrubberNextClipButtonIcon.setAlpha(currentState.hasNextVideoClip() ? 1f : 0.4f);
        mControls.timelineScrubberContainer.setEnabled(true);
    }

    @Override
    public void updateTimelineScrubberInitialState(ContinuousRecorderState currentState) {
        // Sets the scrubber's range to the clip's start and end dates.
        mControls.timelineScrubberContainer.setInitialState(currentState.getClipStartDate(), currentState.getClipEndDate());
    }

    @Override
    public void updateTimelineEvents(ContinuousRecorderState currentState) {
        mControls.timelineScrubberContainer.setTimelineEvents(currentState);
    }

    @Override
    public void updatePlaybackProgress(ContinuousRecorderState currentState) {
        // Must not be null, since its getTime is read below. The scrubber position is placed
        // relative to the clip start; the time label and the medium date label both follow the
        // device locale.
        Date progress = currentState.getCurrentProgressDate();
        mControls.timelineScrubberContainer.updateSeekBarProgress(progress, currentState.getClipStartDate());
        mControls.timelineScrubberPlaybackTime.setText(StringUtils.getHoursTimeFormatted(getContext(), progress.getTime(), true));
        mControls.timelineScrubberPlaybackDate.setText(android.text.format.DateFormat.getMediumDateFormat(getContext()).format(progress));
    }

    @Override
    public void seekScrubberOutsideOfGap(ContinuousRecorderState currentState) {
        mControls.timelineScrubberContainer.seekScrubberOutsideOfGap(currentState);
    }

    @Override
    public void disableTimelineView() {
        mControls.timelineScrubberContainer.setEnabled(false);
    }

    @Override
    public void setSpeedButtonState(SupportedPlaybackSpeed speed) {
        // The label comes straight from the speed's getDisplayString.
        mControls.timelineScrubberPlaybackSpeedSelectorButtonText.setText(speed.getDisplayString());
    }

    @Override
    public void updateTimelineScrubberPlaybackTypeOptions(ArrayList<ContinuousRecordingPlaybackType> availablePlaybackTypes, boolean updateTimeline) {
        // Replaced wholesale, never merged. For example, [CLOUD, SD_CARD] becomes the two rows
        // cloud and SD card in that order. Any type other than SD_CARD is labelled as cloud.
        mPlaybackTypes.clear();
        mPlaybackTypes.addAll(availablePlaybackTypes);
        List<String> names = new ArrayList<>();
        for (ContinuousRecordingPlaybackType type : availablePlaybackTypes) {
            names.add(getString(type == ContinuousRecordingPlaybackType.SD_CARD_RECORDING ? R.string.continuous_recording_sd_card : R.string.continuous_recording_cloud));
        }
        mControls.continuousPlaybackTypeListView.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, names));
        // A single kind of recording leaves nothing to choose.
        int listVisibility = availablePlaybackTypes.size() > 1 && timelineBottomSheetIsExpanded() ? View.VISIBLE : View.GONE;
        // With only one type, or with the timeline collapsed, the list and its divider stay
        // hidden.
        mControls.continuousPlaybackTypeListView.setVisibility(listVisibility);
        mControls.timelineScrubberTabAndPlaybackTypeListDivider.setVisibility(listVisibility);
        // Only a redraw of the scrubber; its data is not reset.
        if (updateTimeline) {
            mControls.timelineScrubberContainer.invalidate();
        }
    }

    @Override
    public void showLoadingView() {
        // Hides the bottom sheet, which isOnLoadingView relies on.
        mProgressBar.setVisibility(View.VISIBLE);
        mSVRMessageText.setVisibility(View.GONE);
        mBottomSheetParent.setVisibility(View.GONE);
        mFullscreenButton.setVisibility(View.GONE);
    }

    @Override
    public boolean isOnLoadingView() {
        // Separates this full loading view from the CONNECTING spinner of updateView. After
        // initContinuousRecording the bottom sheet is visible, so a spinner shown then returns
        // false.
        return mProgressBar.getVisibility() == View.VISIBLE && mBottomSheetParent.getVisibility() != View.VISIBLE;
    }

    private void showMessage(int messageResId) {
        mProgressBar.setVisibility(View.GONE);
        mSVRMessageText.setText(messageResId);
        mSVRMessageText.setVisibility(View.VISIBLE);
        // The surface view is removed, so video stays hidden until initContinuousRecording adds a
        // new one.
        mVideoFrame.removeAllViews();
    }

    @Override
    public void showNoCamerasView() {
        // No cameras and no permission also hide the controls and the fullscreen button.
        // Camera-not-responding and expired-session messages leave both as they were.
        showMessage(R.string.continuous_recording_no_cameras);
        mBottomSheetParent.setVisibility(View.GONE);
        mFullscreenButton.setVisibility(View.GONE);
    }

    @Override
    public void showNoStreamPermissionsView() {
        showMessage(R.string.svr_insufficient_permissions);
        mBottomSheetParent.setVisibility(View.GONE);
        mFullscreenButton.setVisibility(View.GONE);
    }

    @Override
    public void showCameraNotRespondingView(ContinuousRecorderState currentState) {
        showMessage(R.string.continuous_recording_camera_not_responding);
    }

    @Override
    public void showInvalidSessionTokenView(ContinuousRecorderState currentState) {
        showMessage(R.string.continuous_recording_session_expired);
    }

    @Override
    public void showRtspError() {
        // Both errors appear as toasts, leaving the video area and the controls untouched.
        showToastFromBackground(R.string.continuous_recording_stream_error);
    }

    @Override
    public void showErrorFromBackend(String message) {
        showToastFromBackground(message);
    }
    // endregion

    // region Bottom sheets
    @Override
    public void setSelectedCalendarDate(ContinuousRecorderState currentState) {
        // The earliest selectable date falls back to the clip start when no earliest recording
        // date is known; the latest recording date is the upper bound.
        mCalendar.setCurrentSelectedDate(currentState.getCurrentProgressDate(), currentState.getEarliestRecordingDate() != null
                ? currentState.getEarliestRecordingDate() : currentState.getClipStartDate(), currentState.getLatestRecordingDate(), 0, false);
        mCalendar.setSelectedTimelineScale(currentState.getTimelineScale());
        // toggle would close an open calendar, so it is called only when the calendar is hidden.
        if (mCalendar.getVisibility() != View.VISIBLE) {
            mCalendar.toggle();
        }
    }

    @Override
    public void collapseCalendarBottomSheet() {
        mCalendar.close();
    }

    @Override
    public void collapseTimelineScrubberBottomSheet() {
        // Hides the list and divider along with the scrubber, leaving only the tab.
        // timelineBottomSheetIsExpanded then returns false.
        mControls.continuousPlaybackTypeListView.setVisibility(View.GONE);
        mControls.timelineScrubberTabAndPlaybackTypeListDivider.setVisibility(View.GONE);
        mControls.timelineScrubberContainer.setVisibility(View.GONE);
    }

    @Override
    public void expandTimelineScrubberBottomSheet() {
        mControls.timelineScrubberContainer.setVisibility(View.VISIBLE);
        // Uses the same more-than-one-type rule as updateTimelineScrubberPlaybackTypeOptions, so
        // expanding never shows a one-row list.
        int listVisibility = mPlaybackTypes.size() > 1 ? View.VISIBLE : View.GONE;
        mControls.continuousPlaybackTypeListView.setVisibility(listVisibility);
        mControls.timelineScrubberTabAndPlaybackTypeListDivider.setVisibility(listVisibility);
    }

    @Override
    public boolean timelineBottomSheetIsExpanded() {
        return mControls.timelineScrubberContainer.getVisibility() == View.VISIBLE;
    }

    @Override
    public void fadeBottomSheetsInOrOut(boolean fadeIn, boolean showListAndCalendar) {
        // Only alpha is animated over 250 ms. Visibilities are unchanged, so the sheets keep their
        // place in the layout.
        mBottomSheetParent.animate().alpha(fadeIn ? 1f : 0f).setDuration(250).start();
        // Without showListAndCalendar, the calendar is closed and the list hidden whether fading
        // in or out. The scrubber itself is left as it is.
        if (!showListAndCalendar) {
            collapseCalendarBottomSheet();
            mControls.continuousPlaybackTypeListView.setVisibility(View.GONE);
            mControls.timelineScrubberTabAndPlaybackTypeListDivider.setVisibility(View.GONE);
        }
    }

    @Override
    public void showBottomSpacer() {
        mBottomSpacer.setVisibility(View.VISIBLE);
    }
    // endregion

    // region Overlay
    @Override
    public void showVideoOverlayButtons(boolean shouldShowAllContents, boolean isOnContinuousTab) {
        // A running animation on the fullscreen button is cleared before its visibility is set.
        // The button shows only off landscape fullscreen and on the continuous tab.
        clearFullscreenAnimations();
        showFullscreenButtons(shouldShowAllContents);
        if (!isLandscapeFullscreen() && isOnContinuousTab) {
            mFullscreenButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideVideoOverlayButtons(boolean shouldShowAllContents) {
        clearFullscreenAnimations();
        // true keeps the other overlay contents through showFullscreenButtons(false); false hides
        // them all.
        if (shouldShowAllContents) {
            showFullscreenButtons(false);
        } else {
            hideFullscreenButtons();
        }
        if (!isLandscapeFullscreen()) {
            mFullscreenButton.setVisibility(View.GONE);
        }
    }

    /**
     * Only the fullscreen screen has buttons over the video besides the fullscreen button.
     */
    public void showFullscreenButtons(boolean shouldShowAllContents) {
    }

    public void hideFullscreenButtons() {
    }

    public void clearFullscreenAnimations() {
        // Touches only the fullscreen button, the one animated view in this class.
        mFullscreenButton.clearAnimation();
    }

    public void startFullscreenAnimationsIfVisible(Animation animationToStart) {
        // A hidden button is not animated, so an animation cannot bring it back into view.
        if (mFullscreenButton.getVisibility() == View.VISIBLE) {
            mFullscreenButton.startAnimation(animationToStart);
        }
    }

    /**
     * This view keeps no camera spinner over the video, so both spinner calls are ignored.
     */
    @Override
    public void setCameraSpinnerOverlayOnVideoSelection(int position) {
    }

    @Override
    public void updateCameraSpinnerOverlayOnVideo(List<String> updatedCameraList) {
    }
    // endregion

    // region Cameras and navigation
    @Override
    public void setCameraList(List<String> cameraList, int indexOfSelectedCamera) {
        // Hands the camera names and the selected index to the base class's swipe spinner.
        setCameraItems(cameraList, indexOfSelectedCamera);
    }

    @Override
    public void onItemSelected(int position, boolean isSwipe, boolean isClicked) {
        // Only the position reaches the presenter; whether it came from a swipe or a click does
        // not change the handling.
        getPresenter().cameraSelected(position);
    }

    @Override
    public boolean hasFragmentActionBarSpinner() {
        // With two or more cameras the action bar shows the spinner; with one camera it shows the
        // title instead, since hasTitle is its negation.
        return getListForSwipeSpinner().size() > 1;
    }

    @Override
    public boolean hasTitle() {
        return !hasFragmentActionBarSpinner();
    }

    @Override
    public int getTitleResource() {
        return R.string.video_continuous_recording;
    }

    @Override
    public void setLastContinuousCameraSelected(String cameraMacAddress) {
        // Stored per selected customer id, so each customer keeps its own last camera.
        getAlarmApplication().getLocalCameraSettingsManager().setLastContinuousCameraSelectedMac(getAlarmApplication().getSelectedCustomerId(), cameraMacAddress);
    }

    @Override
    public String getLastSelectedContinuousCameraMac(String cameraMacAddress) {
        String lastMac = getAlarmApplication().getLocalCameraSettingsManager().getLastContinuousCameraSelectedMac(getAlarmApplication().getSelectedCustomerId(), cameraMacAddress);
        // Falls back to the given MAC when nothing is stored. For example, nothing stored and "X"
        // passed in returns "X".
        return lastMac != null ? lastMac : cameraMacAddress;
    }

    /**
     * The live tab shows only cameras the user may watch live, so only those are remembered.
     */
    @Override
    public void setLastLiveCameraSelected(String cameraMac, String deviceType, boolean hasVideoEntitlement) {
        if (hasVideoEntitlement) {
            getAlarmApplication().getLocalCameraSettingsManager().setLastLiveCameraSelectedMac(getAlarmApplication().getSelectedCustomerId(), cameraMac);
        }
    }

    @Override
    public void goToLiveTab() {
        // The broadcast goes out first with its fixed action and extra. The parent is switched
        // only if it is a VideoFragmentMvp; otherwise the broadcast is the only effect.
        Intent intent = new Intent("CONTINUOUS_TO_LIVE");
        intent.putExtra("PLAY_SELECTED_CONTINUOUS_CAMERA_IN_LIVE", true);
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
        Fragment parent = getParentFragment();
        if (parent instanceof VideoFragmentMvp) {
            ((VideoFragmentMvp) parent).goToLiveTab();
        }
    }

    @Override
    public void goToLiveLandscapeFullscreen() {
        // Live fullscreen starts with null extras; continuous fullscreen below passes the
        // presenter's mailbox in extras instead.
        startActivity(LandscapeFullscreenActivity.getLandscapeFullscreenActivityIntent(getContext(), new LandscapeFullscreenActivity.LiveLazyFragmentInitializer(), null, true, false));
    }

    @Override
    public void startFullscreenView(PresenterMailboxDelegate mailboxDelegate) {
        // The bundle carries the mailbox delegate so the fullscreen continuous fragment can pick
        // up this presenter's state in its createPresenter.
        Bundle extras = AlarmMvpFragment.initMailboxDelegateBundle(mailboxDelegate);
        startActivity(LandscapeFullscreenActivity.getLandscapeFullscreenActivityIntent(getContext(), new LandscapeFullscreenActivity.ContinuousLazyFragmentInitializer(), extras, true, false));
    }

    @Override
    public void minimizeView() {
    }

    @Override
    public void startCameraSettingsView() {
        startNewFragment(new VideoSettingsFragment(), true);
    }

    @Override
    public void disableSettingsButton() {
        // Withdraws all of this fragment's menu items, including the settings cog added in
        // onCreateOptionsMenu.
        setHasOptionsMenu(false);
    }

    @Override
    public boolean isLandscape() {
        // Reports the device orientation, unlike isLandscapeFullscreen, which is fixed to false
        // here.
        return getResources().getConfiguration().orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE;
    }

    @Override
    public boolean isLandscapeFullscreen() {
        return false;
    }

    @Override
    protected void onFragmentVisibilityChanged(boolean isVisible) {
        super.onFragmentVisibilityChanged(isVisible);
        // The presenter is told after the base class has handled the change.
        getPresenter().fragmentVisibilityChanged(isVisible);
    }
    // endregion
}
