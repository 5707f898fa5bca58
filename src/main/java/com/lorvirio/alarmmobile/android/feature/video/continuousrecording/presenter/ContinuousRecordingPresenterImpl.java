/*
 * Drives continuous recording playback for one screen. It asks the client for the device list,
 * then for the recorded events of the visible clip, then, for cloud recording, for a stream
 * address. The stream is opened only once the view reports its surface ready. Camera, position,
 * clip window, speed and streamer state all live in one ContinuousRecorderState. That state is
 * passed through a presenter mailbox between the tab and full screen, so the other screen resumes
 * where this one stopped. Stream callbacks post their work through the application before touching
 * the state. Jumps, clip steps, calendar picks and scrubber releases all move playback through
 * seekTo.
 */
package com.lorvirio.alarmmobile.android.feature.video.continuousrecording.presenter;

import android.os.Bundle;

import com.lorvirio.alarmmobile.android.feature.msa.businessobject.IMultiSystemAccessManager;
import com.lorvirio.alarmmobile.android.feature.video.businessobject.ContinuousVideoDeviceEnum;
import com.lorvirio.alarmmobile.android.feature.video.continuousrecording.model.ContinuousRecorderState;
import com.lorvirio.alarmmobile.android.feature.video.continuousrecording.model.ContinuousRecordingPlaybackType;
import com.lorvirio.alarmmobile.android.feature.video.continuousrecording.model.ContinuousRecordingStateEnum;
import com.lorvirio.alarmmobile.android.feature.video.continuousrecording.model.TimelineScaleEnum;
import com.lorvirio.alarmmobile.android.feature.video.continuousrecording.ui.fragment.ContinuousRecordingView;
import com.lorvirio.alarmmobile.android.feature.video.continuousrecording.webservice.response.ContinuousRecordingEvent;
import com.lorvirio.alarmmobile.android.feature.video.continuousrecording.webservice.response.GetContinuousRecordingDeviceListResponse;
import com.lorvirio.alarmmobile.android.feature.video.continuousrecording.webservice.response.GetContinuousRecordingEventsResponse;
import com.lorvirio.alarmmobile.android.feature.video.continuousrecording.webservice.response.GetContinuousRecordingStreamResponse;
import com.lorvirio.alarmmobile.android.feature.video.continuousrecording.webservice.response.SDCardRecordingProperties;
import com.lorvirio.alarmmobile.android.feature.video.live.util.ForcedDelayStreamAnalyticsLogger;
import com.lorvirio.alarmmobile.android.permission.GetCloudRecordingDevicesPermissionChecker;
import com.lorvirio.alarmmobile.android.permission.GetSDCardRecordingDevicesPermissionChecker;
import com.lorvirio.alarmmobile.android.presenter.video.BaseVideoPresenterMvp;
import com.lorvirio.alarmmobile.android.util.PresenterCache;
import com.lorvirio.alarmmobile.android.util.PresenterMailboxDelegate;
import com.lorvirio.alarmmobile.android.videostreamer.GStreamerError;
import com.lorvirio.alarmmobile.android.videostreamer.Identifier;
import com.lorvirio.alarmmobile.android.videostreamer.MainThreadHandler;
import com.lorvirio.alarmmobile.android.videostreamer.Stream;
import com.lorvirio.alarmmobile.android.videostreamer.StreamProperties;
import com.lorvirio.alarmmobile.android.videostreamer.StreamProxyVpnForcedDelay;
import com.lorvirio.alarmmobile.android.videostreamer.StreamSource;
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication;
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse;
import com.lorvirio.alarmmobile.android.webservice.response.CameraListItem;
import com.lorvirio.alarmmobile.core.util.BaseLogger;
import com.lorvirio.alarmmobile.core.util.BaseStringUtils;

import org.apache.commons.lang3.tuple.ImmutablePair;

import java.util.Date;

/**
 * Also acts as the MainThreadHandler given to the stream; its posts are forwarded to the
 * application.
 */
public class ContinuousRecordingPresenterImpl extends BaseVideoPresenterMvp<ContinuousRecordingView, ContinuousRecordingClient> implements ContinuousRecordingPresenter, MainThreadHandler {

    /**
     * Mailbox key: the state is stored under it when handing off and taken back under it in
     * onStart.
     */
    public static final String CONTINUOUS_RECORDING_HANDOFF = "CONTINUOUS_RECORDING_HANDOFF";
    /**
     * Used as plus or minus 10 seconds, that is 10,000 ms, by jumpButtonClicked.
     */
    private static final int JUMP_SECONDS = 10;

    /**
     * Shared with the other screen during a handoff. onStart replaces it with the returned object.
     */
    private ContinuousRecorderState mState;
    /**
     * NONE means no launch preference. Only CLOUD_RECORDING or ONBOARD change the first selected
     * playback type.
     */
    private ContinuousVideoDeviceEnum mInitialStreamType = ContinuousVideoDeviceEnum.NONE;
    /**
     * The open stream, or null. stopStream and a failed connect both clear it.
     */
    private Stream mStream;
    /**
     * Properties of the stream to open once the surface is ready.
     */
    private StreamProperties mPendingStreamProperties;
    /**
     * While the user drags the scrubber, progress callbacks and gap skips are ignored, so they
     * don't move the position under the finger.
     */
    private boolean mIsTrackingTouch;
    /**
     * Set from the maximize/minimize click until onStart. While it is set, onStop, onDestroyView
     * and hiding leave the stream and state alone, because the other screen now owns them.
     */
    private boolean mIsHandedOff;
    private boolean mOverlayVisible = true;

    public ContinuousRecordingPresenterImpl(AlarmApplication alarmApplication, IMultiSystemAccessManager multiSystemAccessManager, ContinuousRecorderState handedOffState) {
        super(alarmApplication, multiSystemAccessManager);
        // A handed-off state keeps the other screen's camera, position and player state. Otherwise
        // a fresh state is used.
        mState = handedOffState != null ? handedOffState : new ContinuousRecorderState();
    }

    @Override
    protected ContinuousRecordingClient createClient() {
        return new ContinuousRecordingClientImpl(mAlarmApplication, mAlarmApplication.getRequestProcessor(), this);
    }

    private boolean hasCloudPermission() {
        return hasSufficientPermissions(new GetCloudRecordingDevicesPermissionChecker());
    }

    private boolean hasSDCardPermission() {
        return hasSufficientPermissions(new GetSDCardRecordingDevicesPermissionChecker());
    }

    @Override
    public void setInitialArguments(Date selectedPlayDate, ContinuousVideoDeviceEnum videoStreamType) {
        if (selectedPlayDate != null) {
            mState.setCurrentProgressDate(selectedPlayDate);
        }
        if (videoStreamType != null) {
            mInitialStreamType = videoStreamType;
        }
    }

    @Override
    public void onViewCreated() {
        ContinuousRecordingView view = getView();
        if (view == null) {
            return;
        }
        if (!view.isLandscape()) {
            view.showBottomSpacer();
        }
        if (!hasViewChangeVideoSettingsPermission()) {
            view.disableSettingsButton();
        }
        // With neither permission there is nothing the user may list, so no request is made.
        if (!hasCloudPermission() && !hasSDCardPermission()) {
            view.showNoStreamPermissionsView();
        } else if (mState.hasDeviceList()) {
            showDevices();
        } else {
            view.showLoadingView();
            requestDeviceList();
        }
    }

    private void requestDeviceList() {
        if (getClient() != null) {
            // The exclude flags are the negated permissions. Without the cloud permission, for
            // example, the first flag is true.
            getClient().getContinuousRecordingDeviceList(!hasCloudPermission(), !hasSDCardPermission());
        }
    }

    private void requestEvents() {
        // Events need a selected camera and a clip window. Until the clip start exists no request
        // is sent.
        if (getClient() != null && mState.hasDevices() && mState.getClipStartDate() != null) {
            getClient().getContinuousRecordingEvents(mState.getSelectedCamera().getDeviceId(), mState.getClipStartDate(), mState.getClipEndDate(),
                    !hasCloudPermission(), !hasSDCardPermission());
        }
    }

    @Override
    public <T extends BaseResponse> void onUpdate(final T news, final Bundle extras) {
        if (news instanceof GetContinuousRecordingDeviceListResponse) {
            // A new list replaces the devices. The camera to show is picked before anything is
            // drawn.
            mState.setDevices(((GetContinuousRecordingDeviceListResponse) news).getContinuousRecordingDeviceList());
            selectInitialDevice();
            showDevices();
        } else if (news instanceof GetContinuousRecordingEventsResponse) {
            GetContinuousRecordingEventsResponse response = (GetContinuousRecordingEventsResponse) news;
            // On an error the backend message is shown and the events already held are kept.
            if (response.hasError()) {
                if (getView() != null) {
                    getView().showErrorFromBackend(response.getError());
                }
                return;
            }
            // Events that arrive when there are no devices are dropped.
            if (mState.hasDevices()) {
                mState.setEvents(response);
                updateTimeline();
            }
        } else if (news instanceof GetContinuousRecordingStreamResponse) {
            handleStreamResponse((GetContinuousRecordingStreamResponse) news);
        }
    }

    private void selectInitialDevice() {
        if (!mState.hasDevices()) {
            return;
        }
        CameraListItem firstCamera = mState.getSelectedCamera();
        // The view looks up the last chosen continuous camera, with the currently selected
        // camera's MAC passed in. With no view or no camera the lookup is skipped.
        String lastMac = getView() != null && firstCamera != null ? getView().getLastSelectedContinuousCameraMac(firstCamera.getMacAddress()) : null;
        // If no device matches the saved MAC, the current position is selected again.
        if (!mState.selectDeviceByMac(lastMac)) {
            mState.selectDevice(mState.getSelectedDevicePosition());
        }
        // A launch for a kind of recording (from a notification or the dashboard) opens that kind.
        ContinuousRecordingPlaybackType initialType = mInitialStreamType == ContinuousVideoDeviceEnum.CLOUD_RECORDING ? ContinuousRecordingPlaybackType.CLOUD_RECORDING
                : mInitialStreamType == ContinuousVideoDeviceEnum.ONBOARD ? ContinuousRecordingPlaybackType.SD_CARD_RECORDING : null;
        // The launch type is applied only if the chosen device supports it. Otherwise the state's
        // own type is kept.
        if (initialType != null && mState.getSelectedContinuousRecordingDeviceModel().getDevice().supportsPlaybackType(initialType)) {
            mState.setSelectedPlaybackType(initialType);
        }
        // The play date starts at the current progress date, which setInitialArguments may have
        // set.
        mState.setSelectedPlayDate(mState.getCurrentProgressDate());
    }

    private void showDevices() {
        ContinuousRecordingView view = getView();
        if (view == null) {
            return;
        }
        if (!mState.hasDevices()) {
            view.showNoCamerasView();
            return;
        }
        view.initContinuousRecording();
        view.setCameraList(mState.getCameraNames(), mState.getSelectedDevicePosition());
        view.updateCameraSpinnerOverlayOnVideo(mState.getCameraNames());
        view.setCameraSpinnerOverlayOnVideoSelection(mState.getSelectedDevicePosition());
        view.updateTimelineScrubberPlaybackTypeOptions(mState.getSelectedContinuousRecordingDeviceModel().getDevice().getSupportedPlaybackTypes(), false);
        view.setSpeedButtonState(mState.getPlaybackSpeed());
        // A device with no supported playback types has nothing to play, so the timeline is
        // disabled.
        if (mState.getSelectedContinuousRecordingDeviceModel().getDevice().getSupportedPlaybackTypes().isEmpty()) {
            view.disableTimelineView();
        }
        updateTimeline();
        requestEvents();
        // A CONNECTING state left by a camera switch or by a handoff from the other screen reopens
        // the stream here.
        if (mState.getStreamerState() == ContinuousRecordingStateEnum.CONNECTING) {
            startStream();
        }
    }

    private void updateTimeline() {
        ContinuousRecordingView view = getView();
        // Nothing is drawn until a clip window exists. Scrubber, events, progress and controls are
        // all redrawn together.
        if (view != null && mState.hasDevices() && mState.getClipStartDate() != null) {
            view.updateTimelineScrubberInitialState(mState);
            view.updateTimelineEvents(mState);
            view.updatePlaybackProgress(mState);
            view.updateView(mState);
        }
    }

    private void updateView() {
        // Refreshes only the controls, not the timeline events, for state changes that don't move
        // the clip.
        if (getView() != null && mState.hasDevices()) {
            getView().updateView(mState);
        }
    }

    @Override
    public void playPauseButtonClicked() {
        if (!mState.hasDevices()) {
            return;
        }
        // Pausing closes the stream entirely. The next start reopens it at the current progress
        // date.
        if (mState.isStreamActive()) {
            stopStream();
            mState.setStreamerState(ContinuousRecordingStateEnum.PAUSED);
            setScaleGestureDetectorEnabled(false);
            updateView();
        } else {
            // After playback ran past the latest recording, the play date is cleared and the
            // timeline and events are refreshed before the stream restarts.
            if (mState.getStreamerState() == ContinuousRecordingStateEnum.REACHED_END_OF_LATEST_RECORDING) {
                mState.setSelectedPlayDate(null);
                updateTimeline();
                requestEvents();
            }
            startStream();
        }
    }

    /**
     * Cloud recording is asked for where to stream from; SD card recording is read from the camera
     * at an address built here.
     */
    private void startStream() {
        // CONNECTING is set first. handleStreamResponse and surfaceReady only go on in this state,
        // so a stop or switch before they run makes their results drop.
        mState.setStreamerState(ContinuousRecordingStateEnum.CONNECTING);
        // Playback always begins at the current progress position.
        mState.setSelectedPlayDate(mState.getCurrentProgressDate());
        CameraListItem camera = mState.getSelectedCamera();
        Identifier identifier = new Identifier(camera.getMacAddress(), "ContinuousRecording");
        if (mState.getSelectedPlaybackType() == ContinuousRecordingPlaybackType.SD_CARD_RECORDING) {
            SDCardRecordingProperties properties = mState.getSelectedContinuousRecordingDeviceModel().getDevice().getSDCardRecordingProperties();
            Date tokenExpiration = BaseStringUtils.parseGmtXmlDate(properties.getSessionTokenExpirationTimeUtc());
            // An SD card session token past its expiry ends the attempt with STOPPED, and the
            // device list is asked for again. A token whose expiry can't be parsed is treated as
            // unexpired.
            if (tokenExpiration != null && tokenExpiration.before(new Date())) {
                mState.setStreamerState(ContinuousRecordingStateEnum.STOPPED);
                if (getView() != null) {
                    getView().showInvalidSessionTokenView(mState);
                }
                requestDeviceList();
                return;
            }
            // The properties carry the play date and speed. They wait in mPendingStreamProperties
            // until surfaceReady, and initSurface asks the view to prepare the surface.
            mPendingStreamProperties = properties.buildRtspStreamProperties(mState.getSelectedPlayDate(), mState.getPlaybackSpeed(), identifier);
            initSurface();
        } else if (getClient() != null) {
            // For cloud recording the server is asked for a stream from the play date up to the
            // latest recording date. handleStreamResponse takes it from there.
            getClient().getContinuousRecordingStream(camera.getDeviceId(), mState.getSelectedPlayDate(), mState.getLatestRecordingDate());
        }
        updateView();
    }

    private void handleStreamResponse(GetContinuousRecordingStreamResponse response) {
        // A reply that arrives after playback left CONNECTING, for example after a pause, is not
        // played. If it carries a token, that stream is ended on the server.
        if (mState.getStreamerState() != ContinuousRecordingStateEnum.CONNECTING) {
            if (!response.hasError() && response.getToken() != null && !response.getToken().isEmpty() && getClient() != null && mState.hasDevices()) {
                getClient().endContinuousRecordingStream(mState.getSelectedCamera().getDeviceId(), ContinuousVideoDeviceEnum.CLOUD_RECORDING,
                        response.getToken(), response.getAppId());
            }
            return;
        }
        // Without an endpoint there is nothing to open, so the attempt is treated like an error.
        if (response.hasError() || response.getRtspStreamEndpoint() == null) {
            mState.setStreamerState(ContinuousRecordingStateEnum.STOPPED);
            updateView();
            if (getView() != null) {
                getView().showRtspError();
            }
            return;
        }
        // The token and app id are kept so stopStream can end this stream later.
        mState.setCloudStream(response.getToken(), response.getAppId());
        mPendingStreamProperties = response.getRtspStreamEndpoint().toContinuousRecordingStreamProperties(
                new Identifier(mState.getSelectedCamera().getMacAddress(), "ContinuousRecording"));
        initSurface();
    }

    private void initSurface() {
        if (getView() != null) {
            getView().initContinuousRecording();
        }
    }

    @Override
    public void surfaceReady() {
        ContinuousRecordingView view = getView();
        // Opens only while properties are pending and the state is still CONNECTING. Any older
        // stream is stopped first, so one plays at a time.
        if (view != null && mPendingStreamProperties != null && mState.getStreamerState() == ContinuousRecordingStateEnum.CONNECTING) {
            if (mStream != null) {
                mStream.stop();
            }
            mStream = StreamProxyVpnForcedDelay.createDirectStreamVpnForcedDelay(mAlarmApplication.getContext(), mPendingStreamProperties, this, view, this, new ForcedDelayStreamAnalyticsLogger());
            // Cleared so a later surface callback does not open the same stream again.
            mPendingStreamProperties = null;
            mStream.play();
        }
    }

    @Override
    public void onSurfaceDestroyed() {
        // Without its surface the stream is stopped, and the state becomes STOPPED.
        if (mState.isStreamActive()) {
            stopStream();
            mState.setStreamerState(ContinuousRecordingStateEnum.STOPPED);
        }
    }

    /**
     * Stops the running stream, keeping where it was so the next start resumes there, and ends a
     * cloud stream on the server.
     */
    private void stopStream() {
        if (mStream != null) {
            mStream.stop();
            mStream = null;
        }
        // An empty token means no cloud stream is open. Clearing it after the end request keeps
        // the same token from being ended twice.
        if (!mState.getCloudStreamToken().isEmpty() && getClient() != null && mState.hasDevices()) {
            getClient().endContinuousRecordingStream(mState.getSelectedCamera().getDeviceId(), ContinuousVideoDeviceEnum.CLOUD_RECORDING,
                    mState.getCloudStreamToken(), mState.getCloudStreamAppId());
            mState.setCloudStream("", "");
        }
    }

    /**
     * Moves playback to a date: the clip and its gaps follow, and a playing stream restarts there.
     */
    private void seekTo(Date date) {
        // The old clip start is read before moving, so a change of clip can be detected
        // afterwards.
        Date clipStart = mState.getClipStartDate();
        boolean wasActive = mState.isStreamActive();
        if (wasActive) {
            stopStream();
        }
        // A date past the latest recording clamps to it and does not restart the stream. For
        // example, a 10 s forward jump with 4 s of recording left lands on the latest recording
        // and becomes REACHED_END_OF_LATEST_RECORDING.
        if (date.after(mState.getLatestRecordingDate())) {
            mState.setCurrentProgressDate(mState.getLatestRecordingDate());
            mState.setStreamerState(ContinuousRecordingStateEnum.REACHED_END_OF_LATEST_RECORDING);
            setScaleGestureDetectorEnabled(false);
            updateTimeline();
            return;
        }
        mState.setSelectedPlayDate(date);
        updateTimeline();
        // Events are refetched only when the clip start changed. A seek within the same clip keeps
        // the events it has.
        if (clipStart == null || !clipStart.equals(mState.getClipStartDate())) {
            requestEvents();
        }
        // Only a stream that was running restarts; a paused one just moves its position.
        if (wasActive) {
            startStream();
        }
    }

    @Override
    public void cameraSelected(int position) {
        // Ignores a repeat pick of the current camera and positions past the end of the list.
        if (!mState.hasDevices() || position == mState.getSelectedDevicePosition() || position >= mState.getDeviceCount()) {
            return;
        }
        boolean wasActive = mState.isStreamActive();
        // The old camera's stream, and its cloud session, are ended before switching.
        stopStream();
        mState.selectDevice(position);
        // CONNECTING makes showDevices reopen the stream on the new camera. READY leaves it idle.
        mState.setStreamerState(wasActive ? ContinuousRecordingStateEnum.CONNECTING : ContinuousRecordingStateEnum.READY);
        // The new camera starts at the same moment the old one had reached.
        mState.setSelectedPlayDate(mState.getCurrentProgressDate());
        ContinuousRecordingView view = getView();
        if (view != null) {
            view.setLastContinuousCameraSelected(mState.getSelectedCamera().getMacAddress());
            view.resetFixedAspectRatioScaleAndPosition();
            view.setCameraSpinnerOverlayOnVideoSelection(position);
        }
        showDevices();
    }

    @Override
    public void onSpinnerItemSelected(ContinuousRecordingView view, int position) {
        cameraSelected(position);
    }

    @Override
    public boolean shouldShowFullscreenSpinner(ContinuousRecordingView view) {
        // The spinner over the video is only for landscape full screen with at least two cameras.
        return view.isLandscapeFullscreen() && mState.getDeviceCount() > 1;
    }

    @Override
    public void maximizeMinimizeScreenButtonClicked(ContinuousRecordingView view) {
        // The stream is closed here. If it was running the state is left CONNECTING, so the other
        // screen's showDevices reopens it.
        boolean wasActive = mState.isStreamActive();
        stopStream();
        if (mState.hasDevices()) {
            mState.setSelectedPlayDate(mState.getCurrentProgressDate());
        }
        mState.setStreamerState(wasActive ? ContinuousRecordingStateEnum.CONNECTING : ContinuousRecordingStateEnum.PAUSED);
        // The state goes to the other screen; this presenter leaves it alone until it comes back.
        mIsHandedOff = true;
        // The state object itself goes into the mailbox under CONTINUOUS_RECORDING_HANDOFF for the
        // other screen to take.
        PresenterMailboxDelegate<ContinuousRecorderState> mailbox = createMailboxDelegate(CONTINUOUS_RECORDING_HANDOFF, mState);
        // In landscape full screen the same button minimizes; otherwise it opens the full screen
        // view with the mailbox.
        if (view.isLandscapeFullscreen()) {
            view.minimizeView();
        } else {
            view.startFullscreenView(mailbox);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Only a return from a handoff needs work here.
        if (!mIsHandedOff) {
            return;
        }
        mIsHandedOff = false;
        // The other screen's state, if it left one, replaces this one, so camera and position
        // carry back.
        ContinuousRecorderState returnedState = new PresenterMailboxDelegate<ContinuousRecorderState>(CONTINUOUS_RECORDING_HANDOFF).takeMailboxItem(PresenterCache.getInstance());
        if (returnedState != null) {
            mState = returnedState;
        }
        // Redrawing also reopens the stream if the returned state is CONNECTING.
        if (mState.hasDeviceList()) {
            showDevices();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Leaving the screen pauses playback, except during a handoff, when the other screen owns
        // the stream.
        if (!mIsHandedOff && mState.isStreamActive()) {
            stopStream();
            mState.setStreamerState(ContinuousRecordingStateEnum.PAUSED);
            updateView();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // During a handoff the stream was already stopped and the state belongs to the other
        // screen.
        if (!mIsHandedOff) {
            stopStream();
        }
    }

    @Override
    public void playbackSpeedButtonClicked() {
        if (!mState.hasDevices()) {
            return;
        }
        if (getView() != null) {
            // selectNextPlaybackSpeed advances the speed and returns it for the button.
            getView().setSpeedButtonState(mState.selectNextPlaybackSpeed());
        }
        if (mState.isStreamActive()) {
            // SD card stream properties are built with the speed, so a running stream is reopened
            // at its current position through seekTo.
            seekTo(mState.getCurrentProgressDate());
        }
    }

    @Override
    public void playbackTypeSelected(ContinuousRecordingPlaybackType playbackType) {
        if (!mState.hasDevices() || playbackType == mState.getSelectedPlaybackType()) {
            return;
        }
        mState.setSelectedPlaybackType(playbackType);
        if (getView() != null) {
            // The speed button and scrubber options are refreshed from the state after the type
            // change.
            getView().setSpeedButtonState(mState.getPlaybackSpeed());
            getView().updateTimelineScrubberPlaybackTypeOptions(mState.getSelectedContinuousRecordingDeviceModel().getDevice().getSupportedPlaybackTypes(), true);
        }
        // Seeking to the current position restarts a running stream on the new source.
        seekTo(mState.getCurrentProgressDate());
    }

    @Override
    public void timelineScaleSelected(TimelineScaleEnum scale) {
        if (!mState.hasDevices()) {
            return;
        }
        mState.setTimelineScale(scale);
        // Events are always refetched here, unlike seekTo, which first checks whether the clip
        // start moved.
        updateTimeline();
        requestEvents();
    }

    @Override
    public void dateSelected(Date date) {
        // The calendar closes and the scrubber sheet opens even when the date is null.
        if (getView() != null) {
            getView().collapseCalendarBottomSheet();
            getView().expandTimelineScrubberBottomSheet();
        }
        if (mState.hasDevices() && date != null) {
            seekTo(date);
        }
    }

    @Override
    public ImmutablePair<Date, Date> findAnyRecordingGapIntersection(Date date) {
        // Returns null when there are no devices or no date, as well as when no gap is found.
        ContinuousRecordingEvent gap = mState.hasDevices() && date != null ? mState.findGapAt(date) : null;
        return gap != null ? new ImmutablePair<>(gap.getParsedStartTimeUtc(), gap.getParsedStopTimeUtc()) : null;
    }

    @Override
    public void calendarButtonClicked() {
        if (getView() != null && mState.hasDevices()) {
            getView().collapseTimelineScrubberBottomSheet();
            // The calendar is preselected from the state's current position.
            getView().setSelectedCalendarDate(mState);
        }
    }

    @Override
    public void timelineProgressChangedFromUser(int progress) {
        if (mState.getClipStartDate() != null) {
            // With a clip starting at time t, progress 90 shows t plus 90,000 ms. Multiplying by
            // 1000L keeps the product in long.
            mState.setCurrentProgressDate(new Date(mState.getClipStartDate().getTime() + progress * 1000L));
            if (getView() != null) {
                getView().updatePlaybackProgress(mState);
            }
        }
    }

    @Override
    public void timelineStartTrackingTouch() {
        mIsTrackingTouch = true;
    }

    @Override
    public void timelineStopTrackingTouch(int progress) {
        mIsTrackingTouch = false;
        if (!mState.hasDevices() || mState.getClipStartDate() == null) {
            return;
        }
        // Same conversion as while dragging: seconds from the clip start, in milliseconds.
        Date date = new Date(mState.getClipStartDate().getTime() + progress * 1000L);
        ContinuousRecordingEvent gap = mState.findGapAt(date);
        // A release inside a gap seeks to the gap's end, since nothing is recorded there.
        seekTo(gap != null ? gap.getParsedStopTimeUtc() : date);
        // Releasing the scrubber also starts a stopped or paused stream, unless the seek reached
        // the end of the latest recording.
        if (!mState.isStreamActive() && mState.getStreamerState() != ContinuousRecordingStateEnum.REACHED_END_OF_LATEST_RECORDING) {
            startStream();
        }
    }

    /**
     * Playback never stays in a gap: it goes on at the end of the gap.
     */
    @Override
    public void timelineGapFound(ContinuousRecordingEvent gap) {
        // Ignored during a drag so the position isn't pulled away from the finger. A gap with no
        // parsed stop time is also ignored.
        if (mIsTrackingTouch || gap.getParsedStopTimeUtc() == null || !mState.hasDevices()) {
            return;
        }
        // Only a gap ending after the current position is skipped, so the position never moves
        // backward here.
        if (gap.getParsedStopTimeUtc().after(mState.getCurrentProgressDate())) {
            seekTo(gap.getParsedStopTimeUtc());
        }
    }

    @Override
    public void jumpButtonClicked(boolean forward) {
        if (mState.hasDevices() && mState.getCurrentProgressDate() != null) {
            // Forward from time t gives t plus 10,000 ms, back gives t minus 10,000 ms. seekTo
            // clamps a date past the latest recording.
            seekTo(new Date(mState.getCurrentProgressDate().getTime() + (forward ? JUMP_SECONDS : -JUMP_SECONDS) * 1000L));
        }
    }

    @Override
    public void clipButtonClicked(boolean next) {
        // Requires the state to report a clip in the requested direction.
        if (!mState.hasDevices() || mState.getClipStartDate() == null || (next ? !mState.hasNextVideoClip() : !mState.hasPreviousVideoClip())) {
            return;
        }
        // Steps one whole scale span. With DAY, the new date is the clip start plus or minus
        // 86,400,000 ms, and playback moves there.
        long span = mState.getTimelineScale().getSpanInMs();
        seekTo(new Date(mState.getClipStartDate().getTime() + (next ? span : -span)));
    }

    @Override
    public void goLiveButtonClicked() {
        ContinuousRecordingView view = getView();
        if (view == null || !mState.hasDevices()) {
            return;
        }
        // The recording stream, and any cloud session, is ended before leaving for live.
        stopStream();
        mState.setStreamerState(ContinuousRecordingStateEnum.STOPPED);
        CameraListItem camera = mState.getSelectedCamera();
        // SD card maps to ONBOARD and anything else to CLOUD_RECORDING. The live screen is handed
        // this as a string, along with the camera MAC and enabled flag.
        ContinuousVideoDeviceEnum deviceType = mState.getSelectedPlaybackType() == ContinuousRecordingPlaybackType.SD_CARD_RECORDING
                ? ContinuousVideoDeviceEnum.ONBOARD : ContinuousVideoDeviceEnum.CLOUD_RECORDING;
        view.setLastLiveCameraSelected(camera.getMacAddress(), deviceType.getStringValue(), camera.getEnabled());
        if (view.isLandscapeFullscreen()) {
            view.goToLiveLandscapeFullscreen();
        } else {
            view.goToLiveTab();
        }
    }

    @Override
    public void settingsMenuButtonClicked() {
        // The permission is checked here too, not only when onViewCreated disables the button.
        if (getView() != null && hasViewChangeVideoSettingsPermission()) {
            getView().startCameraSettingsView();
        }
    }

    @Override
    public void onCreateOptionsMenu() {
        if (getView() != null && mState.hasDevices()) {
            // The menu's camera list is rebuilt from the state each time the menu is created.
            getView().setCameraList(mState.getCameraNames(), mState.getSelectedDevicePosition());
        }
    }

    @Override
    public void fragmentVisibilityChanged(boolean visible) {
        ContinuousRecordingView view = getView();
        // Only hiding matters. During a handoff the state belongs to the other screen, so it is
        // left as is.
        if (visible || mIsHandedOff || view == null) {
            return;
        }
        if (mState.isStreamActive()) {
            stopStream();
            mState.setStreamerState(ContinuousRecordingStateEnum.PAUSED);
            setScaleGestureDetectorEnabled(false);
            updateView();
        }
        // The surface is detached and the zoom reset so the video starts unzoomed when shown
        // again.
        view.detachSurfaceView();
        view.resetFixedAspectRatioScaleAndPosition();
    }

    /**
     * A tap shows or hides the buttons over the video; while zoomed in they stay hidden.
     */
    @Override
    public void onSingleTapConfirmed() {
        ContinuousRecordingView view = getView();
        // Taps on the loading view are ignored.
        if (view == null || view.isOnLoadingView()) {
            return;
        }
        // The overlay toggles, but a zoom above 1 forces it hidden. At 2x zoom every tap hides it,
        // whatever it showed before.
        mOverlayVisible = !mOverlayVisible && view.getVideoZoomScaleFactor() <= 1f;
        if (mOverlayVisible) {
            view.showVideoOverlayButtons(true, true);
        } else {
            view.hideVideoOverlayButtons(false);
        }
        // The bottom sheets fade with the overlay, told whether the timeline sheet is expanded.
        view.fadeBottomSheetsInOrOut(mOverlayVisible, view.timelineBottomSheetIsExpanded());
    }

    private void setScaleGestureDetectorEnabled(boolean enabled) {
        if (getView() != null) {
            getView().setScaleGestureDetectorEnabled(enabled);
        }
    }

    @Override
    public void onStreamStart(final StreamSource stream) {
        // State changes go through the application's post, as in the other stream callbacks that
        // change state.
        mAlarmApplication.post(() -> {
            // Only a stream still CONNECTING becomes PLAYING. A start reported after a pause or
            // stop leaves the state alone.
            if (mState.getStreamerState() == ContinuousRecordingStateEnum.CONNECTING) {
                mState.setStreamerState(ContinuousRecordingStateEnum.PLAYING);
                setScaleGestureDetectorEnabled(true);
                updateView();
            }
        });
    }

    @Override
    public void onStreamProgress(StreamSource streamSource, final long timeInSeconds) {
        mAlarmApplication.post(() -> {
            // Progress is dropped unless playing, during a drag, or when negative.
            if (mState.getStreamerState() != ContinuousRecordingStateEnum.PLAYING || mIsTrackingTouch || timeInSeconds < 0) {
                return;
            }
            // The state turns the stream time in seconds into the current position.
            mState.streamProgressChanged(timeInSeconds);
            if (mState.isProgressOutsideOfClip()) {
                // Playback ran into the next clip: the timeline moves along with it.
                mState.updateClip();
                updateTimeline();
                requestEvents();
            } else if (getView() != null) {
                getView().updatePlaybackProgress(mState);
                getView().seekScrubberOutsideOfGap(mState);
            }
        });
    }

    @Override
    public void onStreamStop(StreamSource stream) {
        // Only logs. Whoever stopped the stream has already set the state.
        BaseLogger.d("onStreamStop - state: " + mState.getStreamerState());
    }

    @Override
    public void onStreamFailedToConnect(StreamSource stream) {
        mAlarmApplication.post(() -> {
            // The failed stream is dropped, so a later stopStream doesn't stop it again.
            mStream = null;
            mState.setStreamerState(ContinuousRecordingStateEnum.STOPPED);
            setScaleGestureDetectorEnabled(false);
            if (getView() == null) {
                return;
            }
            updateView();
            // SD card failures show the camera-not-responding view; cloud failures show the RTSP
            // error.
            if (mState.getSelectedPlaybackType() == ContinuousRecordingPlaybackType.SD_CARD_RECORDING) {
                getView().showCameraNotRespondingView(mState);
            } else {
                getView().showRtspError();
            }
        });
    }

    @Override
    public void onStreamEnd(StreamSource stream) {
        mAlarmApplication.post(() -> {
            // The stream ending means playback caught up with the latest recording. The next play
            // press clears the play date before restarting.
            if (mState.isStreamActive()) {
                stopStream();
                mState.setStreamerState(ContinuousRecordingStateEnum.REACHED_END_OF_LATEST_RECORDING);
                setScaleGestureDetectorEnabled(false);
                updateView();
            }
        });
    }

    @Override
    public void onStreamError(StreamSource stream, GStreamerError error) {
        // Only logs. Failed connects and stream ends have their own callbacks, which change the
        // state.
        BaseLogger.w("onStreamError " + stream.getIdentifier() + " " + error);
    }

    @Override
    public void onStreamStabilityChanged(StreamSource stream, boolean isStable) {
        // no-op
    }

    @Override
    public void onException(StreamSource stream, Exception e) {
        // Only logged; playback state is not changed.
        BaseLogger.w(e, "Exception caught when attempting to stop stream decoder");
    }

    @Override
    public void onDidReceiveInvalidNalu(int nalu) {
        // Only logged; the stream keeps running.
        BaseLogger.w("Received invalid Nalu value: " + nalu);
    }

    @Override
    public void onStreamAspectRatioChanged(StreamSource stream, float aspectRatio) {
        // no-op
    }

    @Override
    public void post(Runnable runnable) {
        // MainThreadHandler side: the stream's posts are forwarded to the application.
        mAlarmApplication.post(runnable);
    }

    @Override
    public void postDelayed(Runnable runnable, int delayMillis) {
        // Delayed posts are forwarded to the application in the same way.
        mAlarmApplication.postDelayed(runnable, delayMillis);
    }
}
