/*
 * Presenter for one live-video page, tied to the single camera held in mLastCameraSelected.
 * startVideoStream picks one of four persistent players in the order WebRTC, OESP, RTSP, MJPEG,
 * based on the camera's capabilities, and points mCurrentStream at it. It then asks the view to
 * build a matching surface, and only the matching surface-created callback actually starts a new
 * stream or takes over a handed-off one. Player callbacks arrive through the listener interfaces
 * this class implements and are funnelled into the updateUiStream* methods. Those methods post to
 * the UI handler, flip the shared streaming and connecting flags, and redraw restart, preview,
 * control and two-way-audio UI. Hand-off works in two halves: registerActiveStream persists
 * mCurrentStream into the StreamHandoffHelper, and reinitIfHandingOffStream takes a live player
 * back and restarts from its source. Most entry points silently return until a view is attached
 * with attachView or onBindViewHolder.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.presenter;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Surface;
import android.view.View;

import androidx.annotation.Nullable;

import com.lorvirio.alarmmobile.android.businessobject.DirectStreamResolutionEnum;
import com.lorvirio.alarmmobile.android.feature.video.businessobject.CameraListItemExtensionsKt;
import com.lorvirio.alarmmobile.android.feature.video.businessobject.FullDuplexActionEnum;
import com.lorvirio.alarmmobile.android.feature.video.businessobject.TwoWayAudioType;
import com.lorvirio.alarmmobile.android.feature.video.common.view.VideoViewHolderTypeEnum;
import com.lorvirio.alarmmobile.android.feature.video.doorbell.TwoWayAudioAnalyticsLogger;
import com.lorvirio.alarmmobile.android.feature.video.live.fragment.LiveVideoView;
import com.lorvirio.alarmmobile.android.feature.video.live.fragment.MultipleLiveVideoView;
import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraGroupModel;
import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraMemberModel;
import com.lorvirio.alarmmobile.android.feature.video.live.model.FullDuplexStreamListener;
import com.lorvirio.alarmmobile.android.feature.video.live.model.MjpegStream;
import com.lorvirio.alarmmobile.android.feature.video.live.model.MjpegStreamListener;
import com.lorvirio.alarmmobile.android.feature.video.live.model.PersistentMjpegStreamPlayer;
import com.lorvirio.alarmmobile.android.feature.video.live.model.PersistentStreamPlayer;
import com.lorvirio.alarmmobile.android.feature.video.live.model.PersistentWebRTCStreamPlayer;
import com.lorvirio.alarmmobile.android.feature.video.live.model.RestartLayoutState;
import com.lorvirio.alarmmobile.android.feature.video.live.model.StreamHandoffHelper;
import com.lorvirio.alarmmobile.android.feature.video.live.util.ForcedDelayStreamAnalyticsLogger;
import com.lorvirio.alarmmobile.android.feature.video.live.util.LocalMjpegStreamLogger;
import com.lorvirio.alarmmobile.android.feature.video.live.util.StreamAnalyticsLogger;
import com.lorvirio.alarmmobile.android.feature.video.live.view.ButtonsVisibilityParams;
import com.lorvirio.alarmmobile.android.feature.video.sdm.DeviceTrait;
import com.lorvirio.alarmmobile.android.feature.video.svr.webservice.response.GetOpenEyeStreamPropertiesResponse;
import com.lorvirio.alarmmobile.android.feature.video.webservice.request.EndFullDuplexRequest;
import com.lorvirio.alarmmobile.android.util.ADCAnalyticsUtilsActions;
import com.lorvirio.alarmmobile.android.util.AlarmLogger;
import com.lorvirio.alarmmobile.android.util.Debouncer;
import com.lorvirio.alarmmobile.android.util.DirectStreamRequester;
import com.lorvirio.alarmmobile.android.util.FloatTriplet;
import com.lorvirio.alarmmobile.android.util.FrameRequester;
import com.lorvirio.alarmmobile.android.util.MVPHandler;
import com.lorvirio.alarmmobile.android.util.VideoUtils;
import com.lorvirio.alarmmobile.android.util.collection.AdcMutableTuple;
import com.lorvirio.alarmmobile.android.videostreamer.GStreamerError;
import com.lorvirio.alarmmobile.android.videostreamer.MainThreadHandler;
import com.lorvirio.alarmmobile.android.videostreamer.PushToTalkListener;
import com.lorvirio.alarmmobile.android.videostreamer.RtspStreamProperties;
import com.lorvirio.alarmmobile.android.videostreamer.Stream;
import com.lorvirio.alarmmobile.android.videostreamer.StreamAdapter;
import com.lorvirio.alarmmobile.android.videostreamer.StreamEndpointEnum;
import com.lorvirio.alarmmobile.android.videostreamer.StreamListener;
import com.lorvirio.alarmmobile.android.videostreamer.StreamProxy;
import com.lorvirio.alarmmobile.android.videostreamer.StreamProxyVpnForcedDelay;
import com.lorvirio.alarmmobile.android.videostreamer.StreamProxyVpnForcedDelay2wa;
import com.lorvirio.alarmmobile.android.videostreamer.StreamSource;
import com.lorvirio.alarmmobile.android.videostreamer.openeye.OpenEyeStreamProperties;
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.stream.WebRTCAudioParameters;
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.stream.WebRTCStream;
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.stream.WebRTCStreamListener;
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.stream.WebRTCStreamParameters;
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication;
import com.lorvirio.alarmmobile.android.webservice.listener.BaseModelRequestListener;
import com.lorvirio.alarmmobile.android.webservice.request.SetCameraResolutionRequest;
import com.lorvirio.alarmmobile.android.webservice.response.CameraListItem;
import com.lorvirio.alarmmobile.core.util.BaseLogger;
import com.lorvirio.alarmmobile.core.util.BaseStringUtils;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;

import org.webrtc.EglBase;
import org.webrtc.SessionDescription;
import org.webrtc.SurfaceViewRenderer;
import org.webrtc.VideoSink;

public class LiveVideoPresenterImpl implements LiveVideoPresenter,
                                               MjpegStreamListener, StreamListener, StreamAdapter, PushToTalkListener, MainThreadHandler,
                                               WebRTCStreamListener {
    /**
     * Holds the MAC address and thumbnail URL last resolved by
     * getLiveFrameThumbnailUrlFromCacheOrCreate. The URL is re-read from the camera only when the
     * selected camera's MAC address differs from the stored one.
     */
    private final AdcMutableTuple<String, String> mMacThumbnailUrlPair = new AdcMutableTuple<>("", "");
    /**
     * Set when startVideoStream launches the sign-in activity, so further start attempts return
     * without launching it again. It is cleared by a play click or a failed sign-in, so the next
     * attempt can show it once more.
     */
    private final AtomicBoolean wasGoogleSignInAlreadyShown = new AtomicBoolean(false);
    protected AlarmApplication mAlarmApplication;
    protected MVPHandler mUiThreadHandler;
    private LiveVideoView mLiveVideoView;
    protected CameraMemberModel mLastCameraSelected;
    /**
     * Written from the updateUiStream* runnables and from stopMjpegStream. Read by the autoplay
     * checks, touch handling and updateCameraControlsVisibility to tell an idle page from a live
     * one.
     */
    private AtomicBoolean mIsVideoStreamerStreaming;
    /**
     * True from the start of a connection attempt until a connected, ended or failed update.
     * autoplayVideoIfSupported also sets it before starting, so a second bind does not start
     * another stream.
     */
    private AtomicBoolean mIsVideoStreamerConnecting;
    private boolean mHasSpeaker;
    /**
     * Toggled by fullDuplexButtonClicked and cleared by resetFullDuplexState.
     * showTwoWayAudioUiIfSupported also overwrites it with the stream's microphone state.
     */
    private boolean mIsFullDuplexOn;
    /**
     * Speaker state applied when the two-way audio UI is shown before the stream reports its own
     * state (isStreamActive false).
     */
    protected boolean mShouldPlaySoundByDefault;
    /**
     * Together with the swiping flag below, an input to updateCameraControlsVisibility;
     * setIsPttPushed recomputes visibility whenever it changes.
     */
    private boolean mIsPttPushed;
    private boolean mIsVideoSwiping;
    private boolean mIsVideoZooming;
    /**
     * First value means show the progress bar, second means show the restart button.
     * computeRestartLayoutState maps the pair to a RestartLayoutState, and hasAttemptedToStream
     * reads the first value.
     */
    private AdcMutableTuple<Boolean, Boolean> mShowProgressBarAndRestartButton;
    /**
     * Last x, y and scale from synchronized gestures, sent with the enhance request.
     */
    private FloatTriplet mEnhancedModeParams;
    /**
     * Null until a stream reports an aspect ratio. It is passed to the StreamHandoffHelper when
     * the doorbell fullscreen button is pressed.
     */
    private Float mAspectRatio = null;
    /**
     * Debounced with the camera each time controls are shown or the speaker button is tapped;
     * cancelHideControls cancels it.
     */
    private Debouncer<CameraMemberModel> mControlVisibilityTimer;
    /**
     * Makes the first WebRTC frame or first progress tick show the camera controls only once per
     * stream. updateUiStreamEnded clears it.
     */
    private boolean mHasShownCameraUi;
    /**
     * Kept as a single instance so autoplayVideo can remove a pending start before posting again.
     * It passes keepStreamAlive true, which skips the microphone permission prompt.
     */
    private Runnable mStartAutomaticallyRunnable = new Runnable() {
        @Override
        public void run() {
            startVideoStream(mLastCameraSelected, null, true);
        }
    };

    /**
     * The RTSP, WebRTC and OESP players come from the constructor arguments, while the MJPEG
     * player is always created inside the constructor.
     */
    private final PersistentStreamPlayer mRtspStream;
    private final PersistentMjpegStreamPlayer mMjpegStream;
    private final PersistentWebRTCStreamPlayer mWebRTCStream;
    private final PersistentStreamPlayer mOespStream;
    protected PersistentStreamPlayer mCurrentStream; // references one of the stream players above
    private TwoWayAudioAnalyticsLogger mTwoWayAudioLogger;
    /**
     * Set by the generate and extend WebRTC responses or recovered during hand-off. Talk-back,
     * stop and hand-off registration all return early while it is null or empty.
     */
    private String mNestMediaSessionId;


    /**
     * Collapses rapid speaker taps so that only the last requested state reaches
     * setSpeakerEnabled, 100 ms after the final tap.
     */
    private final Debouncer<Boolean> mSpeakerButtonDebouncer;
    protected final LiveVideoPresenterListener mLiveVideoPresenterListener;

    /**
     * Convenience constructor that creates fresh RTSP, WebRTC and OESP players; only the current
     * stream is supplied by the caller.
     */
    public LiveVideoPresenterImpl(LiveVideoPresenterListener listener, AlarmApplication alarmApplication,
                                  boolean shouldPlaySoundByDefault, Debouncer<CameraMemberModel> controlsVisibilityTimer,
                                  PersistentStreamPlayer currentStream) {
        this(listener, alarmApplication, shouldPlaySoundByDefault, controlsVisibilityTimer, new PersistentStreamPlayer(),
                new PersistentWebRTCStreamPlayer(), new PersistentStreamPlayer(), currentStream);
    }

    public LiveVideoPresenterImpl(LiveVideoPresenterListener listener, AlarmApplication alarmApplication,
                                  boolean shouldPlaySoundByDefault, Debouncer<CameraMemberModel> controlsVisibilityTimer,
                                  PersistentStreamPlayer rtspStream, PersistentWebRTCStreamPlayer webRTCStream,
                                  PersistentStreamPlayer oespStream, PersistentStreamPlayer currentStream) {
        mAlarmApplication = alarmApplication;
        // The application object also serves as the UI-thread handler, so every posted runnable in
        // this class runs through it.
        mUiThreadHandler = mAlarmApplication;
        mLiveVideoPresenterListener = listener;
        mIsVideoStreamerStreaming = new AtomicBoolean(false);
        mIsVideoStreamerConnecting = new AtomicBoolean(false);
        mShouldPlaySoundByDefault = shouldPlaySoundByDefault;
        mShowProgressBarAndRestartButton = new AdcMutableTuple<>(Boolean.FALSE, Boolean.TRUE);
        mEnhancedModeParams = new FloatTriplet();
        mControlVisibilityTimer = controlsVisibilityTimer;
        mRtspStream = rtspStream;
        mMjpegStream = new PersistentMjpegStreamPlayer();
        mWebRTCStream = webRTCStream;
        mOespStream = oespStream;
        mCurrentStream = currentStream;

        // The analytics label is fixed at construction: "Two Way Audio" when the listener is
        // fullscreen, otherwise "Dashboard".
        mTwoWayAudioLogger = new TwoWayAudioAnalyticsLogger("Video", listener.isFullscreen() ? "Two Way Audio" : "Dashboard");

        // When pages auto-start on swipe, the initial state becomes progress bar shown and restart
        // hidden. computeRestartLayoutState then yields Loading instead of NotStarted.
        if (listener.shouldAutoStartWhenSwiping()) {
            mShowProgressBarAndRestartButton.setFirstAndSecond(Boolean.TRUE, Boolean.FALSE);
        }

        // The debounced value is delivered on the UI handler after 100 ms; the scheduled callback
        // does nothing.
        mSpeakerButtonDebouncer = new Debouncer<>(mUiThreadHandler, new Debouncer.DebouncerListener<Boolean>() {
            @Override
            public void onDebounced(Boolean shouldSpeakerEnable) {
                setSpeakerEnabled(shouldSpeakerEnable);
            }

            @Override
            public void onDebounceValueScheduled(Boolean value) {
            }
        }, 100L);
    }

    @Override
    public boolean isHandlingCamera(CameraMemberModel cameraMemberModel) {
        // The null check on mLastCameraSelected must come first, because getSelectedCameraGroup
        // dereferences it to build the group.
        return mLastCameraSelected != null && cameraMemberModel != null && getSelectedCameraGroup().contains(cameraMemberModel);
    }

    @Override
    public LiveVideoPresenterListener getLiveVideoPresenterListener() {
        return mLiveVideoPresenterListener;
    }

    @Override
    public AlarmApplication getAlarmApplication() {
        return mAlarmApplication;
    }

    @Override
    public void hasAttemptedToStream(LiveVideoView view, List<LiveVideoView> visibleSurfaceViews, boolean isTwoWayAudioEnabled) {
        // Shows a loading state only when two-way audio is enabled, no progress bar is already
        // recorded, and this view is not one of the visible surfaces. The lines after it
        // dereference mLastCameraSelected, so a camera must already be bound.
        if (isTwoWayAudioEnabled && !mShowProgressBarAndRestartButton.getFirst() && !visibleSurfaceViews.contains(view)) {
            view.setRestartLayoutState(mLastCameraSelected, RestartLayoutState.Loading.INSTANCE);
            view.hideControlButtons();
        }
        view.updateCameraNameOverlay(mLastCameraSelected.getCameraDescription(), mLiveVideoPresenterListener.shouldDisplayCameraNameOverlay());
        view.setShouldAutoStart(mLastCameraSelected, isTwoWayAudioEnabled);
    }

    @Override
    public void detachSurfaceView(LiveVideoView view) {
        stopVideoPage(view);
    }

    @Override
    public void onPause() {
        // Does nothing without an attached view. Otherwise it resets the full-duplex UI and audio
        // first, then stops the page.
        LiveVideoView view = getView();
        if (view == null) {
            return;
        }
        resetFullDuplexState();

        stopVideoPage(view);
    }

    @Override
    public void onViewDetachedFromWindow() {
        LiveVideoView view = getView();
        if (view == null) {
            return;
        }
        stopVideoPage(view);
    }

    /**
     * Tells the view to stop, then posts the ended state with showRestartButton false. Outside
     * play-all mode that yields NotStarted rather than Stopped.
     */
    private void stopVideoPage(LiveVideoView view) {
        view.stopVideoPage(mLastCameraSelected);
        updateUiStreamEnded(false);
    }

    @Override
    public void showNoStreamingPermissionsText(LiveVideoView view) {
        view.showNoStreamingPermissionsText(mLastCameraSelected);
    }

    @Override
    public void showRetryButton(LiveVideoView view) {
        // Goes through updateUiStreamEndedNoLoadingIcon, which posts the progress and restart pair
        // as (false, true) and shows the Stopped state.
        updateUiStreamEndedNoLoadingIcon();
    }

    @Override
    public void onDestroy() {
        // The view is dropped before the players are stopped. The ended-state runnables posted by
        // each stop then clear the flags and return at their null-view check.
        mLiveVideoView = null;
        resetStream();
    }

    /**
     * Every capability check below that calls this returns false in grid mode. Two-way audio, full
     * duplex, record-now, presets and enhanced mode are therefore single-view only.
     */
    protected boolean isSingleViewMode() {
        return mLiveVideoPresenterListener.isSingleViewMode();
    }

    private boolean isCameraNotNullAndSingleViewMode() {
        return getSelectedCamera() != null && isSingleViewMode();
    }

    private boolean supportsTwoWayAudio() {
        return isCameraNotNullAndSingleViewMode() && getSelectedCamera().supportsTwoWayAudio();
    }

    private boolean supportsFullDuplex() {
        return isCameraNotNullAndSingleViewMode() && getSelectedCamera().supportsFullDuplex();
    }

    private boolean supportsUpstreamAudio() {
        return isCameraNotNullAndSingleViewMode() && getSelectedCamera().supportsUpstreamAudio();
    }

    private boolean supportsDownstreamAudio() {
        return isCameraNotNullAndSingleViewMode() && getSelectedCamera().supportsDownStreamAudio();
    }

    private boolean isNestCamera() {
        return mLastCameraSelected != null && mLastCameraSelected.isNestCamera();
    }

    /**
     * WebRTC is chosen only for cameras where both isNestCamera() and supportsWebRTC() are true,
     * independent of view mode.
     */
    private boolean supportsWebRTC() {
        return mLastCameraSelected != null && mLastCameraSelected.isNestCamera() && mLastCameraSelected.supportsWebRTC();
    }

    private boolean shouldUseOESP() {
        return mLastCameraSelected != null && mLastCameraSelected.shouldUseOESP();
    }

    private boolean shouldDisplayTimestamp() {
        return mLastCameraSelected != null && mLastCameraSelected.shouldDisplayTimestamp();
    }

    private boolean supportsRecordNow() {
        return isCameraNotNullAndSingleViewMode() && getSelectedCamera().getSupportsRecordNow();
    }

    private boolean supportsPanTilt() {
        return isCameraNotNullAndSingleViewMode() && getSelectedCamera().getSupportsPanTilt();
    }

    private boolean supportsEnhancedMode() {
        return getSelectedCamera() != null && isSingleViewMode() && getSelectedCamera().supportsEnhancedMode();
    }

    /**
     * A non-null streamSource carries a handed-off stream that the chosen player adopts; null
     * means the surface callback will build a new stream. Without an attached view nothing
     * happens, and without streaming permission only the no-permission text is shown.
     */
    protected void startVideoStream(CameraMemberModel selectedCamera, @Nullable StreamSource streamSource, boolean keepStreamAlive) {
        LiveVideoView view = getView();
        if (view == null) {
            return;
        }
        if (!hasStreamingPermission()) {
            view.showNoStreamingPermissionsText(selectedCamera);
            return;
        }

        // The camera is stored before the sign-in check, so onGoogleSignInActivitySuccess can
        // restart with it.
        mLastCameraSelected = selectedCamera;

        // We have async google sign in methods, so we need to avoid sending multiple sign in (on video page or host activity)
        if (getSelectedCamera().isNestCamera() && !mAlarmApplication.getGoogleSignInManager().isSignedIntoGoogleAccount()) {
            // Whether or not the activity is launched here, the method returns, and no surface is
            // created until sign-in succeeds.
            if (!wasGoogleSignInAlreadyShown.get()) {
                wasGoogleSignInAlreadyShown.set(true);
                mLiveVideoPresenterListener.startGoogleSignInActivity(getSelectedCamera());
            }
            return;
        }
        // The WebRTC and RTSP branches may stop here for a microphone prompt before any surface
        // exists; the OESP and MJPEG branches never prompt.
        if (supportsWebRTC()) {
            if (streamSource != null) {
                mWebRTCStream.init(streamSource);
            }
            mCurrentStream = mWebRTCStream;
            if (requestMicrophonePermissionIfSupported(keepStreamAlive)) {
                return;
            }
        } else if (shouldUseOESP()) {
            if (streamSource != null) {
                mOespStream.init(streamSource);
            }
            mCurrentStream = mOespStream;
        } else if (selectedCamera.supportsRtspStreaming()) {
            if (streamSource != null) {
                mRtspStream.init(streamSource);
            }
            mCurrentStream = mRtspStream;
            if (requestMicrophonePermissionIfSupported(keepStreamAlive)) {
                return;
            }
        } else if (selectedCamera.supportsMJpegStreaming()) {
            if (streamSource != null) {
                mMjpegStream.init(streamSource);
            }
            mCurrentStream = mMjpegStream;
        } else {
            // With no matching protocol, mCurrentStream keeps its previous player and the view is
            // still asked to create a video view.
            BaseLogger.w("Attempted to start unknown stream type started");
        }
        // The view builds the surface for this protocol. Its created callback (rtsp, mjpeg, oesp
        // or WebRTC) is what starts playback.
        view.createVideoView(mLastCameraSelected, selectedCamera.getStreamProtocol(), supportsEnhancedMode());
    }

    // Requests the microphone permission for cameras with two way audio when the stream is not kept alive
    private boolean requestMicrophonePermissionIfSupported(boolean keepStreamAlive) {
        // Returns true to make startVideoStream stop before creating the surface. The connecting
        // flag is cleared so autoplay is not blocked, and microphonePermissionAllowed later
        // restarts with keepStreamAlive true.
        if (!keepStreamAlive && (supportsTwoWayAudio() || supportsFullDuplex())) {
            setVideoStreamerConnecting(false);
            requestMicPermission();
            return true;
        }
        return false;
    }

    private void resetStream() {
        // All four players are stopped no matter which one is current, and each stop posts its own
        // ended-state update.
        stopMjpegStream();
        stopRtspStream();
        stopWebRTCStream();
        stopOespStream();
    }

    private void startMJpegStream() {
        BaseLogger.d("startMjpegStream");
        // Hand-off path: the existing MJPEG stream is rebound to this presenter and marked
        // connected with controls at once. A new stream is marked connected only later, in
        // onFirstMjpegFrameConsumed.
        if (mMjpegStream.isStreamingDuringHandoff()) {
            BaseLogger.d("mjpeg stream handoff succeeded " + mLastCameraSelected);
            mMjpegStream.setIsBeingHandedOff(false);
            mMjpegStream.bindListener(this);

            onStateConnected(mMjpegStream.getConnectionType());
            updateUiStreamConnected(null, true);
        } else {
            BaseLogger.d("initializing mjpeg stream " + mLastCameraSelected);
            // A new stream uses the resolution the listener picks for auto mode, plus the selected
            // customer id.
            DirectStreamResolutionEnum resolution = mLiveVideoPresenterListener.determineResolutionForAutoMode();
            MjpegStream stream = createVideoStreamer(mAlarmApplication.getSelectedCustomerId(), mLastCameraSelected, resolution);
            mMjpegStream.init(stream);
            mMjpegStream.play();
        }
    }

    private MjpegStream createVideoStreamer(int customerId, CameraMemberModel cameraMemberModel, DirectStreamResolutionEnum resolution) {
        // With direct-streaming permission, a DirectStreamRequester is built with UNKNOWN and the
        // chosen resolution as passed here; otherwise a FrameRequester is used.
        if (hasDirectStreamingPermissions()) {
            String videoResolutions = mAlarmApplication.getSessionInfoAdapter().getVideoResolutions();
            return new DirectStreamRequester(mAlarmApplication, this, new LocalMjpegStreamLogger(), customerId, cameraMemberModel,
                    DirectStreamResolutionEnum.UNKNOWN, videoResolutions, resolution);
        } else {
            return new FrameRequester(mAlarmApplication, this, cameraMemberModel, customerId);
        }
    }

    @Override
    public void retryClicked(CameraMemberModel cameraMemberModel) {
        playVideoButtonClicked(cameraMemberModel);
    }

    @Override
    public BlockingQueue<Bitmap> getVideoFrameStream(CameraMemberModel cameraMemberModel) {
        return mMjpegStream.getVideoFrameStream();
    }

    @Override
    public boolean isLivePlayerTouchEventRelevant(CameraMemberModel cameraMemberModel) {
        // Touch input only matters for a pan-tilt camera that also supports centering, while a
        // stream is live.
        return cameraSupportsPantTiltAndCenter() && isVideoStreamerStreaming();
    }

    private boolean cameraSupportsPantTiltAndCenter() {
        return mLastCameraSelected != null && supportsPanTilt() && mLastCameraSelected.getSupportsCenterCamera();
    }

    @Override
    public void playVideoButtonClicked(CameraMemberModel cameraMemberModel) {
        // Clearing the flag lets a deliberate play click show the sign-in activity again even
        // after an earlier launch.
        wasGoogleSignInAlreadyShown.set(false);
        playVideoButtonClicked();
    }

    private void playVideoButtonClicked() {
        BaseLogger.d("playVideoButtonClicked");
        // Needs both a view and a bound camera. The restart passes keepStreamAlive true, so no
        // microphone prompt is raised.
        if (getView() == null || mLastCameraSelected == null) {
            return;
        }
        mLiveVideoPresenterListener.playButtonClicked();
        startVideoStream(mLastCameraSelected, null, true);
    }

    @Override
    public void onGoogleSignInActivitySuccess(CameraMemberModel cameraMemberModel) {
        // With autoplay enabled this callback does nothing here. The restart happens only when
        // autoplay is off.
        if (mLiveVideoPresenterListener.shouldAutoplayVideo()) {
            return;
        }
        startVideoStream(mLastCameraSelected, null, true);
    }

    @Override
    public void onGoogleSignInActivityFailure(CameraMemberModel cameraMemberModel) {
        wasGoogleSignInAlreadyShown.set(false);
    }

    @Override
    public void onNestConnectivityStatusResponse(CameraMemberModel cameraMemberModel, DeviceTrait.ConnectivityStatusEnum status, boolean inForeground) {
        // Online and in the foreground gives the Stopped state with a restart option. Any other
        // combination goes to the failure UI; for example, ONLINE while in the background marks
        // the camera disabled and shows not-enabled, while OFFLINE shows unable-to-connect.
        if (status == DeviceTrait.ConnectivityStatusEnum.ONLINE && inForeground) {
            updateUiStreamEndedNoLoadingIcon();
        } else {
            updateUiStreamFailure(status);
        }
    }

    @Override
    public void onGenerateWebRTCStreamResponse(CameraMemberModel cameraMemberModel, String sdpAnswer, String mediaSessionId) {
        // Completes the offer/answer exchange begun in onSDPOffer. The answer text is wrapped as
        // an ANSWER description for the WebRTC player.
        mNestMediaSessionId = mediaSessionId;
        mWebRTCStream.setSDPAnswer(new SessionDescription(SessionDescription.Type.ANSWER, sdpAnswer));
    }

    @Override
    public void onExtendWebRTCStreamResponse(final CameraMemberModel cameraMemberModel, final String mediaSessionId) {
        mNestMediaSessionId = mediaSessionId;
    }

    @Override
    public void onNestErrorReceived(final CameraMemberModel cameraMemberModel, final int errorCode) {
        // Handled on the UI thread. Error code 403 shows Stopped. An error before streaming asks
        // for connectivity status, whose response arrives in onNestConnectivityStatusResponse. An
        // error mid-stream shows a toast and Stopped. The WebRTC player is stopped in all three
        // cases.
        post(() -> {
            if (mWebRTCStream == null) {
                return;
            }

            if (errorCode == 403) {
                updateUiStreamEndedNoLoadingIcon();
            } else if (!mWebRTCStream.isStreaming()) {
                doNestConnectivityStatusRequest();
                // Clears the unable-to-connect mark so the connectivity response, not an earlier
                // failure, decides which UI is shown.
                mLastCameraSelected.setUnableToConnect(false);
            } else {
                mLiveVideoPresenterListener.showRequestErrorToast();
                updateUiStreamEndedNoLoadingIcon();
            }
            mWebRTCStream.stop();
        });
    }

    @Override
    public void onNestNoConnection(CameraMemberModel cameraMemberModel) {
        post(() -> {
            BaseLogger.d("onNestNoConnection");
            if (mWebRTCStream == null) {
                return;
            }
            // Shows the Stopped state and then stops the WebRTC player.
            updateUiStreamEndedNoLoadingIcon();
            mWebRTCStream.stop();
        });
    }

    @Override
    public void mjpegSurfaceCreated(CameraMemberModel cameraMemberModel) {
        BaseLogger.d("Presenter: mjpeg surface created");
        startMJpegStream();
    }

    @Override
    public void mjpegSurfaceDestroyed(CameraMemberModel cameraMemberModel) {
        BaseLogger.d("Presenter: mjpeg surface destroyed");
        stopMjpegStream();
    }

    @Override
    public void rtspSurfaceCreated(CameraMemberModel cameraMemberModel) {
        BaseLogger.d("Presenter: rtsp surface created");
        playRtspStream();
    }

    @Override
    public void onWebRTCSurfaceDestroyed(CameraMemberModel camera, SurfaceViewRenderer surfaceViewRenderer) {
        BaseLogger.d("Presenter: webrtc surface destroyed");
        // The renderer is released before the stream stops.
        surfaceViewRenderer.release();
        stopWebRTCStream();
    }

    @Override
    public void onWebRTCSurfaceCreated(CameraMemberModel camera) {
        playWebRTCStream();
    }

    @Override
    public void oespSurfaceCreated(CameraMemberModel cameraMemberModel) {
        initOespStream(cameraMemberModel);
    }

    @Override
    public void oespSurfaceDestroyed(CameraMemberModel cameraMemberModel) {
        stopOespStream();
    }

    @Override
    public void onWebRTCSurfaceFirstFrameRendered(CameraMemberModel camera) {
        // Runs once per stream. The flag is set even when controls are skipped because the speaker
        // is on, so later progress ticks will not show them either.
        if (!mHasShownCameraUi) {
            mHasShownCameraUi = true;
            // Only show the controls here while the speaker is off
            if (!mWebRTCStream.isSpeakerEnabled()) {
                showCameraControlsUi(false);
            }
        }
    }

    private void playWebRTCStream() {
        // A handed-off live stream is rebound. Otherwise a new stream is built only when
        // isNestCamera() is true.
        if (mWebRTCStream != null && mWebRTCStream.isStreamingDuringHandoff()) {
            handleWebRTCStreamHandoff();
        } else if (getSelectedCamera().isNestCamera()) {
            initAndPlayWebRTCStream();
        }
    }

    private void handleWebRTCStreamHandoff() {
        // Rebinds every callback role and the video sink to this presenter and the current view.
        // Connected is then shown with controls.
        mWebRTCStream.setIsBeingHandedOff(false);
        mWebRTCStream.setWebRTCStreamListener(this);
        mWebRTCStream.setStreamListener(this);
        mWebRTCStream.setPushToTalkListener(this);
        mWebRTCStream.setMainThreadHandler(this);
        mWebRTCStream.setVideoSink(getWebRTCVideoSink());
        updateUiStreamConnected(mWebRTCStream.getStreamType(), true);
    }

    private void initAndPlayWebRTCStream() {
        BaseLogger.d(String.format("initAndPlayWebRTCStream for Identifier: %s", getSelectedCamera().toIdentifier()));
        // Connecting is shown before the renderer check. A null EglBase ends in the same failure
        // UI as an offline camera.
        onStateConnecting();

        EglBase eglBase = getWebRTCSurfaceRenderer();
        if (eglBase == null) {
            BaseLogger.e("EglBase is null in initAndPlayWebRTCStream");
            updateUiStreamFailure(DeviceTrait.ConnectivityStatusEnum.OFFLINE);
            return;
        }

        // Audio capabilities come from the single-view checks, so in grid mode the stream is built
        // with downstream, upstream and full duplex all false.
        WebRTCAudioParameters audioParameters = new WebRTCAudioParameters(supportsDownstreamAudio(), supportsUpstreamAudio(),
                supportsFullDuplex(), true);
        // The presenter fills several roles here (stream, push-to-talk and WebRTC listener and
        // main-thread handler), so all callbacks come back to this class.
        WebRTCStreamParameters params = new WebRTCStreamParameters(this, this, this,
                getWebRTCVideoSink(), eglBase, this, mAlarmApplication.getContext(), audioParameters, getSelectedCamera().toIdentifier());
        WebRTCStream webRTCStream = new WebRTCStream(params);
        mWebRTCStream.init(webRTCStream);
        mWebRTCStream.play();
    }

    @Override
    public void rtspSurfaceDestroyed(CameraMemberModel cameraMemberModel) {
        BaseLogger.d("Presenter: rtsp surface destroyed");
        stopRtspStream();
    }

    @Override
    public void doorbellSynchronousSurfaceCreated(CameraMemberModel doorbell) {
        // Doorbell surfaces only log a warning in this presenter.
        BaseLogger.w("Presenter: doorbellSynchronousSurfaceCreated called not on doorbell");
    }

    @Override
    public void doorbellSynchronousSurfaceDestroyed(CameraMemberModel doorbell) {
        BaseLogger.w("Presenter: doorbellSynchronousSurfaceDestroyed called not on doorbell");
    }

    /**
     * Returns null while no view is attached.
     */
    private VideoSink getWebRTCVideoSink() {
        LiveVideoView currentView = getView();
        if (currentView == null) {
            BaseLogger.e("LiveVideoView is null for getWebRTCVideoSink");
            return null;
        }

        return currentView.getWebRTCVideoSink(getSelectedCamera());
    }

    @Nullable
    private EglBase getWebRTCSurfaceRenderer() {
        LiveVideoView currentView = getView();
        if (currentView == null) {
            BaseLogger.e("LiveVideoView is null for getWebRTCSurfaceRenderer");
            return null;
        }

        return currentView.getWebRTCSurfaceRenderer(getSelectedCamera());
    }

    private void playRtspStream() {
        CameraListItem cameraListItem = getSelectedCamera().getCameraListItem();
        String cameraSessionTokenExpirationTimeUtc = cameraListItem.getCameraSessionTokenExpirationTimeUtc();
        // An expired session token stops the start entirely and only notifies the listener.
        if (VideoUtils.INSTANCE.isTokenValid(cameraSessionTokenExpirationTimeUtc)) {
            SetCameraResolutionRequest resolutionRequest = CameraListItemExtensionsKt
                    .getRtspResolutionRequestForCamera(cameraListItem, mAlarmApplication.getContext(),
                            mAlarmApplication.getSelectedCustomerId(),
                            mAlarmApplication.getSessionInfoAdapter().getVideoResolutions());
            // A null request means no resolution change is sent; the stream starts either way.
            if (resolutionRequest != null) {
                mLiveVideoPresenterListener.doCameraResolutionRequest(resolutionRequest);
            }
            initAndPlayRtspStream();
        } else {
            mLiveVideoPresenterListener.onTokenExpired();
        }
    }

    private void initOespStream(CameraMemberModel cameraMemberModel) {
        // Hand-off path: the output goes to the current RTSP surface and connected is shown at
        // once. Otherwise connecting is shown and the stream is built from cached properties when
        // valid, or after a properties request.
        if (mOespStream.isStreamingDuringHandoff()) {
            BaseLogger.d("stream handoff succeeded " + mLastCameraSelected);
            mOespStream.setIsBeingHandedOff(false);
            mOespStream.setOutputSurface(getSurfaceForVideoStream());
            mOespStream.setStreamListener(this);

            updateUiStreamConnected(mOespStream.getStreamType(), true);
        } else {
            onStateConnecting();
            if (mLiveVideoPresenterListener.isOESPValidForCamera(cameraMemberModel)) {
                startStreamFromOpenEyeStreamPropertiesResponse(cameraMemberModel, mLiveVideoPresenterListener.getOpenEyeStreamProperties(cameraMemberModel));
            } else {
                mLiveVideoPresenterListener.doGetOpenEyeStreamPropertiesRequest(cameraMemberModel.getMacAddress(),
                        cameraMemberModel.getDeviceId());
            }
        }
    }

    @Override
    public void startStreamFromOpenEyeStreamPropertiesResponse(
            CameraMemberModel cameraMemberModel,
            GetOpenEyeStreamPropertiesResponse response) {
        // A null response returns without starting, leaving the page in its connecting state.
        if (response == null) {
            return;
        }
        OpenEyeStreamProperties properties = response.toOpenEyeStreamProperties(cameraMemberModel.getCameraListItem());
        // The presenter is passed in three listener roles, and the forced-delay analytics logger
        // is attached.
        Stream stream = StreamProxyVpnForcedDelay.createDirectStreamVpnForcedDelay(mAlarmApplication.getContext(),
                properties, this, this, this,
                new ForcedDelayStreamAnalyticsLogger());
        mOespStream.init(stream);
        mOespStream.play();
    }

    private void initAndPlayRtspStream() {
        BaseLogger.d("initAndPlayRtspStream");
        // The hand-off path redirects output to the new surface. The push-to-talk listener is
        // rebound only when two-way audio is in use.
        if (mRtspStream.isStreamingDuringHandoff()) {
            BaseLogger.d("stream handoff succeeded " + mLastCameraSelected);
            mRtspStream.setIsBeingHandedOff(false);
            mRtspStream.setOutputSurface(getSurfaceForVideoStream());
            mRtspStream.setStreamListener(this);
            if (usingTwoWayAudio()) {
                mRtspStream.setPushToTalkListener(this);
            }

            updateUiStreamConnected(mRtspStream.getStreamType(), true);
        } else {
            BaseLogger.d("initializing stream " + mLastCameraSelected);
            float upstreamVolume = 0;
            boolean useUpstreamAudio = false;
            if (supportsFullDuplex() || supportsTwoWayAudio()) {
                useUpstreamAudio = true;
            }

            onStateConnecting();
            // Cameras without two-way audio or full duplex get a plain direct stream. Others get
            // the two-way-audio proxy.
            if (!supportsTwoWayAudio() && !supportsFullDuplex()) {
                Stream stream = StreamProxy.createDirectStream(mAlarmApplication.getContext(),
                        getSelectedCamera().toStreamProperties(), this, this, new StreamAnalyticsLogger());
                mRtspStream.init(stream);
            } else {
                // In this branch useUpstreamAudio is always true, so the stored upstream speaker
                // volume for this customer and camera is always read; it stays 0 only on the plain
                // path.
                if (useUpstreamAudio) {
                    upstreamVolume = mAlarmApplication.getLocalCameraSettingsManager()
                            .getUpstreamCameraSpeakerVolume(mAlarmApplication.getSelectedCustomerId(),
                                    getSelectedCamera().getCameraListItem());
                }
                RtspStreamProperties properties = getSelectedCamera().toStreamProperties2wa(upstreamVolume,
                        useUpstreamAudio, true);
                Stream stream = StreamProxyVpnForcedDelay2wa.createDirectStreamVpnForcedDelay2wa(mAlarmApplication.getContext(),
                        properties, this, this, this, this,
                        new ForcedDelayStreamAnalyticsLogger());
                mRtspStream.init(stream);
            }

            mRtspStream.play();
        }
    }

    protected void requestMicPermission() {
        LiveVideoView view = getView();
        if (view == null) {
            return;
        }
        // The request code comes from the view, so the permission result can be routed back to it.
        mLiveVideoPresenterListener.requestRecordAudioPermission(view, view.getTwoWayAudioMicPermissionCode());
    }

    private void stopMjpegStream() {
        // The MJPEG stop clears both flags synchronously. The other stops clear them only when the
        // posted ended-state runnable runs.
        mMjpegStream.stop();

        setVideoStreamerStreaming(false);
        setVideoStreamerConnecting(false);

        updateUiStreamEnded(false);
    }

    private void stopRtspStream() {
        mRtspStream.stop();
        updateUiStreamEnded(false);
    }

    private void stopWebRTCStream() {
        mWebRTCStream.stop();
        updateUiStreamEnded(false);
    }

    private void stopOespStream() {
        mOespStream.stop();
        updateUiStreamEnded(false);
    }

    private void doNestConnectivityStatusRequest() {
        if (getSelectedCamera() == null) {
            BaseLogger.e("Invalid state in doNestConnectivityStatusRequest, camera is null");
            return;
        }

        mLiveVideoPresenterListener.doNestConnectivityStatusRequest(getSelectedCamera());
    }

    private void doStopWebRTCStreamRequest() {
        // Logs and returns when either the camera or the media session id is missing, so no stop
        // request goes out without a session.
        if (getSelectedCamera() == null || BaseStringUtils.isNullOrEmpty(mNestMediaSessionId)) {
            BaseLogger.e(String.format("Invalid state in doStopWebRTCStreamRequest, camera: %s, mediaSessionId: %s", getSelectedCamera(), mNestMediaSessionId));
            return;
        }

        mLiveVideoPresenterListener.doStopWebRTCStreamRequest(getSelectedCamera(), mNestMediaSessionId);
    }

    private boolean isVideoStreamerStreaming() {
        return mIsVideoStreamerStreaming.get();
    }

    private void setVideoStreamerStreaming(boolean newValue) {
        mIsVideoStreamerStreaming.set(newValue);
    }

    private boolean isVideoStreamerConnecting() {
        return mIsVideoStreamerConnecting.get();
    }

    private void setVideoStreamerConnecting(boolean newValue) {
        mIsVideoStreamerConnecting.set(newValue);
    }

    @Override
    public void onFragmentVisibilityChanged(boolean isVisible) {
        // Acts only when the page becomes hidden. It then needs a view, a camera and the parent
        // multi-view.
        if (isVisible) {
            return;
        }
        LiveVideoView view = getView();
        MultipleLiveVideoView multipleLiveVideoView = mLiveVideoPresenterListener.getMultipleLiveVideoView();
        if (view == null || mLastCameraSelected == null || multipleLiveVideoView == null) {
            return;
        }
        view.detachSurfaceView();

        // A camera marked unable-to-connect keeps its failure UI instead of a preview image.
        if (!mLastCameraSelected.isUnableToConnect()) {
            view.showCameraDefaultPreviewImage(mLastCameraSelected);
            if (shouldDownloadPreviewImage()) {
                view.showCameraPreviewImage(mLastCameraSelected,
                        mAlarmApplication.getUrlBuilder().getLiveVideoFrameUrl(getLiveFrameThumbnailUrlFromCacheOrCreate()),
                        multipleLiveVideoView);
            }
        }
        view.hideControlButtons();
        // Releases keep-screen-on and hides the two-way audio and doorbell controls while the page
        // is hidden.
        mLiveVideoPresenterListener.keepScreenOn(false);
        showTwoWayAudioUiIfSupported(view, false, false);
        view.showOpenFullScreenDoorbellButton(false);
    }

    private boolean shouldDownloadPreviewImage() {
        // A preview is downloaded only with connectivity and a thumbnail URL.
        return mLiveVideoPresenterListener.hasConnectivity() && mLastCameraSelected.hasLiveVideoFrameThumbnailUrl();
    }

    @Override
    public void onStateConnecting() {
        updateUiStreamConnecting();
    }

    private void showControlsForCamera(LiveVideoView view) {
        view.showLiveViewPlayer(mLastCameraSelected);

        // Record-now and presets buttons depend on single-view capabilities; the grid toggle is
        // always shown.
        if (supportsRecordNow()) {
            view.showRecordNowButton();
        }

        if (supportsPanTilt()) {
            view.showPresetsButton();
        }

        view.showGridViewToggle();

        view.showFullscreenAndMinimizeButtons(
              new ButtonsVisibilityParams.Builder()
                    .setShowOverlayedFullScreenButton(mLiveVideoPresenterListener.showOverlayedFullScreenButton())
                    .setIsFullscreen(mLiveVideoPresenterListener.isFullscreen())
                    .setShowSeasonalContent(mLiveVideoPresenterListener.shouldShowSeasonalOverlay(mLastCameraSelected))
                    .build());

        mLiveVideoPresenterListener.keepScreenOn(true);

        MultipleLiveVideoView multipleLiveVideoView = mLiveVideoPresenterListener.getMultipleLiveVideoView();
        // The auto-hide timer is armed only when the parent exists and its spinner is closed, so
        // controls stay visible while the spinner is open.
        if (multipleLiveVideoView != null && !multipleLiveVideoView.getSpinnerIsOpenState()) {
            mControlVisibilityTimer.debounce(mLastCameraSelected);
        }
    }

    @Override
    public void onStateConnected(final String connectionType) {
        // Posted to the UI thread; only the connection-type label changes.
        mUiThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                LiveVideoView view = getView();
                if (view == null) {
                    return;
                }
                view.showStreamType(mLastCameraSelected, connectionType, true);
            }
        });
    }

    @Override
    public void onStateCantConnect() {
        updateUiStreamFailure(DeviceTrait.ConnectivityStatusEnum.OFFLINE);
    }

    @Override
    public void onStateStreamEnded() {
        updateUiStreamEndedNoLoadingIcon();
    }

    protected void updateUiStreamEndedNoLoadingIcon() {
        // The pair becomes (false, true), so a later computeRestartLayoutState yields NotStarted.
        // The ended update shows Stopped now.
        mUiThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                mShowProgressBarAndRestartButton.setFirstAndSecond(Boolean.FALSE, Boolean.TRUE);
            }
        });
        updateUiStreamEnded(true);
    }

    private CameraMemberModel getSelectedCamera() {
        return mLastCameraSelected;
    }

    @Override
    public CameraGroupModel getSelectedCameraGroup() {
        // Requires a bound camera, since it dereferences mLastCameraSelected.
        return mLastCameraSelected.toCameraGroup();
    }

    @Override
    public void speakerButtonClicked() {
        // The new speaker state is the opposite of the current stream's. It is logged as Unmute or
        // Mute and applied after the debounce; the control timer restarts on every tap.
        if (usingTwoWayAudio() || usingDownstreamAudio()) {
            boolean shouldSpeakerBeEnabled = !mCurrentStream.isSpeakerEnabled();
            ADCAnalyticsUtilsActions.feature("Two Way Audio", "Video Stream", shouldSpeakerBeEnabled ? "Unmute" : "Mute");
            mSpeakerButtonDebouncer.debounce(shouldSpeakerBeEnabled);
        }
        mControlVisibilityTimer.debounce(mLastCameraSelected);
    }

    @Override
    public void pttButtonPushed(boolean shouldRecord) {
        mLiveVideoPresenterListener.pttButtonPushed(shouldRecord);
        // Pressing records upstream audio and releasing switches back to playback. setIsPttPushed
        // then recomputes control visibility.
        if (shouldRecord) {
            ADCAnalyticsUtilsActions.feature("Two Way Audio", "Video Stream", "Hold To Talk Pressed");
            mCurrentStream.record();
        } else {
            ADCAnalyticsUtilsActions.feature("Two Way Audio", "Video Stream", "Hold To Talk Released");
            mCurrentStream.playBack();
        }
        setIsPttPushed(shouldRecord);
    }

    @Override
    public void fullDuplexButtonClicked() {
        // Only acts for full-duplex cameras in single view.
        if (supportsFullDuplex()) {
            mIsFullDuplexOn = !mIsFullDuplexOn;

            // For cameras where isNestCamera() is true, the new state goes out as a talk-back
            // request first.
            if (isNestCamera()) {
                doNestTalkBackRequest(mIsFullDuplexOn);
            }

            logFullDuplexEvent();
            // The first activation on a stream switches the listener's audio to full duplex.
            // Non-Nest cameras also get a start request by device id.
            if (!mCurrentStream.hasFullDuplexStarted()) {
                mLiveVideoPresenterListener.setFullDuplexAudio();
                if (!isNestCamera()) {
                    mLiveVideoPresenterListener.sendStartFullDuplexRequest(getSelectedCamera().getDeviceId());
                }
            }

            // The microphone follows the toggle. Turning on also forces the speaker on, while
            // turning off leaves the speaker as it was.
            mCurrentStream.setMicrophoneEnabled(mIsFullDuplexOn);
            if (mIsFullDuplexOn && !mCurrentStream.isSpeakerEnabled()) {
                mCurrentStream.setSpeakerEnabled(true);
            }
        }
    }

    private void doNestTalkBackRequest(boolean talkBackEnabled) {
        if (getSelectedCamera() == null || BaseStringUtils.isNullOrEmpty(mNestMediaSessionId)) {
            BaseLogger.d(String.format("Error in doNestTalkBackRequest Camera: %s, Nest mediaSessionId: %s", getSelectedCamera(), mNestMediaSessionId));
            return;
        }

        mLiveVideoPresenterListener.doNestTalkBackRequest(talkBackEnabled, getSelectedCamera(), mNestMediaSessionId);
    }

    private void logFullDuplexEvent() {
        // Logged as a talk press when turning on while the RTSP player has not started full
        // duplex. Otherwise it is logged as unmute when turning on or mute when turning off.
        if (mRtspStream != null && !mRtspStream.hasFullDuplexStarted() && mIsFullDuplexOn) {
            mTwoWayAudioLogger.trackMicButtonPressed(FullDuplexActionEnum.TALK_BUTTON_PRESSED);
        } else {
            FullDuplexActionEnum action = (mIsFullDuplexOn ? FullDuplexActionEnum.UNMUTE_BUTTON_PRESSED : FullDuplexActionEnum.MUTE_BUTTON_PRESSED);
            mTwoWayAudioLogger.trackMicButtonPressed(action);
        }
    }

    @Override
    public void microphonePermissionAllowed(boolean allowed) {
        // When autoplay is off, the stream restarts with keepStreamAlive true whatever the answer,
        // so the prompt is not raised again.
        if (mLiveVideoPresenterListener.shouldAutoplayVideo()) {
            return;
        }
        startVideoStream(mLastCameraSelected, null, true);
    }

    @Override
    public void audioFocusChangedAudioFocusLoss() {
        // Goes through setSpeakerEnabled(false), which does nothing unless two-way or downstream
        // audio is in use.
        muteSpeakerIfUsingTwoWayAudio();
    }

    @Override
    public void onFirstMjpegFrameConsumed(CameraMemberModel cameraMemberModel) {
        updateUiStreamConnected(null, true);
    }

    @Override
    public void setSpeakerEnabled(boolean enabled) {
        // Speaker changes reach the stream only when two-way or downstream audio is in use.
        if (usingTwoWayAudio() || usingDownstreamAudio()) {
            mCurrentStream.setSpeakerEnabled(enabled);
        }
    }

    private void muteSpeakerIfUsingTwoWayAudio() {
        setSpeakerEnabled(false);
    }

    @Override
    public Surface getSurfaceForVideoStream() {
        // Requires an attached view.
        return getView().getRtspSurface(mLastCameraSelected);
    }

    @Override
    public void onStreamStart(final StreamSource source) {
        // Connected is shown without controls. Controls appear on the first progress tick or the
        // first WebRTC frame.
        updateUiStreamConnected(source.getStreamType(), false);
    }

    @Override
    public void onStreamStop(StreamSource source) {
        // Ends full duplex for non-Nest RTSP streams and sends the Nest talk-back-off and stop
        // requests. It then resets full-duplex UI and audio and clears the streaming flag.
        sendEndFullDuplexRequest();
        sendNestStopRequests();
        resetFullDuplexState();
        setVideoStreamerStreaming(false);
    }

    private void resetFullDuplexState() {
        // Only full-duplex cameras in single view are reset. Audio is restored through the
        // listener only when the current stream actually started full duplex.
        if (supportsFullDuplex()) {
            LiveVideoView view = getView();
            if (view != null) {
                view.resetFullDuplexUIState();
            }
            mIsFullDuplexOn = false;

            if (mCurrentStream.hasFullDuplexStarted()) {
                // Reset the audio settings that we changed in LiveVideoPresenterListener for full duplex
                mLiveVideoPresenterListener.resetAudio();
            }
        }
    }

    private void sendEndFullDuplexRequest() {
        // Only the RTSP player's full-duplex state is checked, and only for cameras where
        // isNestCamera() is false.
        if (supportsFullDuplex() && mRtspStream.hasFullDuplexStarted() && !isNestCamera()) {
            mLiveVideoPresenterListener.sendEndFullDuplexRequest(getSelectedCamera().getDeviceId());
        }
    }

    private void sendNestStopRequests() {
        // Talk-back is turned off only when two-way audio is in use. Both requests return early
        // without a media session id.
        if (isNestCamera()) {
            if (usingTwoWayAudio()) {
                doNestTalkBackRequest(false);
            }

            doStopWebRTCStreamRequest();
        }
    }

    @Override
    public void onStreamFailedToConnect(StreamSource source) {
        updateUiStreamFailure(DeviceTrait.ConnectivityStatusEnum.OFFLINE);
    }

    @Override
    public void onStreamError(StreamSource source, GStreamerError error) {
        BaseLogger.w(String.format(Locale.US, "onStreamError Identifier: %s Error: %s", source.getIdentifier(), error.toString()));
    }

    @Override
    public void onStreamEnd(StreamSource source) {
        updateUiStreamEndedNoLoadingIcon();
    }

    @Override
    public void onStreamStabilityChanged(StreamSource source, final boolean isStable) {
        // Posted to the UI thread; the slow-connection message is shown while the stream is
        // unstable.
        mUiThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                if (isViewAttached()) {
                    getView().showSlowConnectionMessage(mLastCameraSelected, !isStable);
                }
            }
        });
    }

    @Override
    public void onStreamProgress(StreamSource source, final long timeElapsedSeconds) {
        mUiThreadHandler.post(() -> {
            // The first tick shows controls once. Elapsed seconds are turned into milliseconds for
            // the timestamp overlay; for example, 12 s becomes 12000.
            if (!mHasShownCameraUi) {
                mHasShownCameraUi = true;
                showCameraControlsUi(false);
            }

            if (getView() != null && shouldDisplayTimestamp()) {
                getView().updateOnScreenDateTime(mLastCameraSelected, timeElapsedSeconds * 1000L);
            }
        });
    }

    @Override
    public void onException(StreamSource source, Exception e) {
        BaseLogger.w(e, "Exception caught when attempting to stop stream decoder");
    }

    @Override
    public void onDidReceiveInvalidNalu(int presentationTimestamp) {
        BaseLogger.w("Received invalid Nalu value: " + presentationTimestamp);
    }

    @Override
    public void onStreamAspectRatioChanged(StreamSource source, float aspectRatio) {
        // Stored for fullscreenDoorbellButtonClicked.
        mAspectRatio = aspectRatio;
    }

    private void updateUiStreamConnecting() {
        BaseLogger.d("updateUiStreamConnecting");
        mUiThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                // The flags change even when no view is attached. Only the loading layout, hidden
                // controls and name overlay need the view.
                setVideoStreamerStreaming(false);
                setVideoStreamerConnecting(true);

                if (isViewAttached()) {
                    getView().setRestartLayoutState(mLastCameraSelected, RestartLayoutState.Loading.INSTANCE);
                    getView().hideControlButtons();
                    getView().updateCameraNameOverlay(getSelectedCamera().getCameraDescription(),
                    mLiveVideoPresenterListener.shouldDisplayCameraNameOverlay());
                }
            }
        });
    }

    protected void updateUiStreamConnected(StreamEndpointEnum streamType, boolean showCameraControls) {
        BaseLogger.d("updateUiStreamConnected");
        mUiThreadHandler.post(() -> {
            // Unlike the other updates, the flags are set only while a view is attached. The
            // camera's unable-to-connect mark is cleared and the listener is told the stream
            // connected.
            if (isViewAttached()) {
                setVideoStreamerStreaming(true);
                setVideoStreamerConnecting(false);
                mLastCameraSelected.setUnableToConnect(false);

                mLiveVideoPresenterListener.streamConnected(mLastCameraSelected);

                if (showCameraControls) {
                    showCameraControlsUi(true);
                }

                if (streamType != null) {
                    showStreamType(mLastCameraSelected, streamType.toString(), true);
                }
            }
        });
    }

    /**
     * isHandOff is passed on as isStreamActive. True, from updateUiStreamConnected, copies the
     * live speaker and microphone state; false, from the first frame or tick, applies the
     * defaults.
     */
    private void showCameraControlsUi(boolean isHandOff) {
        LiveVideoView view = getView();
        if (view == null) {
            BaseLogger.i(String.format("LiveVideoView became detached before showing camera controls %s", isHandOff ? "during stream hand-off" : ""));
            return;
        }

        showControlsForCamera(view);
        showTwoWayAudioUiIfSupported(view, true, isHandOff);
        showEnhancedModeUiIfSupported(view);
        if (shouldDisplayTimestamp()) {
            view.setOnScreenCameraName(mLastCameraSelected, mLastCameraSelected.getCameraDescription());
            view.setOnScreenDateTimeVisibility(mLastCameraSelected, View.VISIBLE);
        }
    }

    private void updateUiStreamFailure(final DeviceTrait.ConnectivityStatusEnum connectivityStatusEnum) {
        mUiThreadHandler.post(() -> {
            // Both flags clear before the view check. The rest needs a view and the parent
            // multi-view.
            setVideoStreamerStreaming(false);
            setVideoStreamerConnecting(false);
            LiveVideoView view = getView();
            MultipleLiveVideoView parent = mLiveVideoPresenterListener.getMultipleLiveVideoView();
            if (view == null || parent == null) {
                return;
            }
            view.showCameraDefaultPreviewImage(mLastCameraSelected);
            if (mLastCameraSelected.hasLiveVideoFrameThumbnailUrl()) {
                view.showCameraPreviewImage(mLastCameraSelected,
                        mAlarmApplication.getUrlBuilder().getLiveVideoFrameUrl(getLiveFrameThumbnailUrlFromCacheOrCreate()), parent);
            }

            // ONLINE means the camera is reachable but not streaming, so it is marked disabled and
            // not-enabled is shown. Any other status sets unable-to-connect, which later stops
            // updateUiStreamEnded and onFragmentVisibilityChanged from replacing this UI.
            if (connectivityStatusEnum == DeviceTrait.ConnectivityStatusEnum.ONLINE) {
                mLastCameraSelected.setEnabled(false);
                view.showNotEnabled(mLastCameraSelected);
            } else {
                mLastCameraSelected.setUnableToConnect(true);
                view.showUnableToConnect(mLastCameraSelected);
            }

            view.hideControlButtons();
        });
    }

    private boolean shouldShowPlayAllButton() {
        // Play-all appears only outside single view, and only when the listener allows it.
        return !isSingleViewMode() && mLiveVideoPresenterListener.shouldShowPlayAllButton();
    }

    protected void updateUiStreamEnded(final boolean showRestartButton) {
        mUiThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                // The flags and the once-per-stream controls marker clear before the view check,
                // so a later stream can show controls again.
                setVideoStreamerStreaming(false);
                setVideoStreamerConnecting(false);
                mHasShownCameraUi = false;

                LiveVideoView view = getView();
                if (view == null) {
                    return;
                }

                // Missing permission overrides every other ended-state UI.
                if (!hasStreamingPermission()) {
                    view.showNoStreamingPermissionsText(mLastCameraSelected);
                    return;
                }

                // Unable to connect state overrides anything that showRestartButton
                if (!mLastCameraSelected.isUnableToConnect()) {
                    // Play-all mode hides the restart layout. Otherwise showRestartButton true
                    // gives Stopped and false gives NotStarted.
                    final RestartLayoutState restartLayoutState;
                    if (shouldShowPlayAllButton()) {
                        view.showPlayAllButton(true);
                        restartLayoutState = RestartLayoutState.Hidden.INSTANCE;
                    } else {
                        view.showPlayAllButton(false);
                        restartLayoutState = showRestartButton ? RestartLayoutState.Stopped.INSTANCE : RestartLayoutState.NotStarted.INSTANCE;
                    }
                    view.setRestartLayoutState(mLastCameraSelected, restartLayoutState);
                    view.hideControlButtons();
                    view.updateCameraNameOverlay(mLastCameraSelected.getCameraDescription(),
                            mLiveVideoPresenterListener.shouldDisplayCameraNameOverlay());
                    mLiveVideoPresenterListener.keepScreenOn(false);
                    showTwoWayAudioUiIfSupported(view, false, false);
                    view.showOpenFullScreenDoorbellButton(false);
                    showStreamType(mLastCameraSelected, "", false);
                }

                // The timestamp overlay is hidden even when the unable-to-connect UI is kept.
                if (shouldDisplayTimestamp()) {
                    view.setOnScreenDateTimeVisibility(mLastCameraSelected, View.GONE);
                }
            }
        });
    }

    private void showTwoWayAudioUiIfSupported(LiveVideoView view, boolean shouldShowTwoWayAudio, boolean isStreamActive) {
        // mHasSpeaker is recomputed on every call, including the hide path, and feeds
        // updateCameraControlsVisibility.
        mHasSpeaker = shouldShowTwoWayAudio && (usingTwoWayAudio() || usingDownstreamAudio());
        // Hiding also gives up audio focus through the listener.
        if (!shouldShowTwoWayAudio) {
            view.showTwoWayAudioUi(false);
            mLiveVideoPresenterListener.unregisterAudioFocus();
            return;
        }

        boolean enabled;
        boolean speakerEnabled;
        boolean microphoneEnabled;

        if (usingTwoWayAudio()) {
            updateTWAType();
            // For example, with isStreamActive false and sound on by default: speaker on,
            // microphone off, and mIsFullDuplexOn false. With an active stream, its own speaker
            // and microphone states are kept.
            speakerEnabled = isStreamActive ? mCurrentStream.isSpeakerEnabled() : mShouldPlaySoundByDefault;
            microphoneEnabled = isStreamActive && mCurrentStream.isMicrophoneEnabled();
            if (isStreamActive && mCurrentStream.hasFullDuplexStarted()) {
                mLiveVideoPresenterListener.setFullDuplexAudio();
            }

            mIsFullDuplexOn = microphoneEnabled;

            // The chosen states are written back to the stream, so the UI and the stream agree.
            mCurrentStream.setSpeakerEnabled(speakerEnabled);
            mCurrentStream.setMicrophoneEnabled(microphoneEnabled);

            // An active stream shows separate speaker and microphone views; otherwise the combined
            // two-way audio UI is shown.
            if (isStreamActive) {
                view.showSpeakerView(mCurrentStream.supportsDownstreamAudio(), false);
                view.showMicrophoneView(mCurrentStream.supportsUpstreamAudio());
            } else {
                view.showTwoWayAudioUi(true);
            }
        } else if (usingDownstreamAudio()) {
            // Downstream-only cameras get just the speaker view, with the same default rule as the
            // speaker above.
            enabled = isStreamActive ? mCurrentStream.isSpeakerEnabled() : mShouldPlaySoundByDefault;
            mCurrentStream.setSpeakerEnabled(enabled);
            view.showSpeakerView(mCurrentStream.supportsDownstreamAudio(), false);
        }
    }

    private void showEnhancedModeUiIfSupported(LiveVideoView view) {
        // Hides the enhance progress. The button shows on with the listener's animation colour
        // while in enhanced mode, or off in black otherwise.
        if (supportsEnhancedMode()) {
            view.showEnhanceProgressBar(mLastCameraSelected, false, false);
            if (mLastCameraSelected.isIsInEnhancedMode()) {
                view.showEnhanceButton(null, true, true, mLiveVideoPresenterListener.getEnhancedModeAnimColor());
            } else {
                view.showEnhanceButton(null, false, false, Color.BLACK);
            }
        }
    }

    private boolean usingTwoWayAudio() {
        // Needs the two-way or full-duplex capability and a stream behind the WebRTC or RTSP
        // player. For doorbells, any current stream is enough.
        return getSelectedCamera() != null &&
               (supportsTwoWayAudio() || supportsFullDuplex()) &&
               (!mWebRTCStream.isNull() ||
               !mRtspStream.isNull() ||
               (getSelectedCamera().getCameraListItem().isDoorbellCamera() && !mCurrentStream.isNull()));
    }

    private boolean usingDownstreamAudio() {
        // Excludes two-way audio, so at most one of usingTwoWayAudio and usingDownstreamAudio is
        // true.
        return getSelectedCamera() != null && supportsDownstreamAudio() && !usingTwoWayAudio() && (!mWebRTCStream.isNull() || !mRtspStream.isNull());
    }

    private TwoWayAudioType getTwoWayAudioType() {
        // Full duplex takes precedence when a camera reports both full duplex and push-to-talk.
        if (supportsFullDuplex()) {
            return TwoWayAudioType.FULL_DUPLEX;
        } else if (supportsTwoWayAudio()) {
            return TwoWayAudioType.PUSH_TO_TALK;
        } else {
            return TwoWayAudioType.NONE;
        }
    }

    public void updateTWAType() {
        LiveVideoView view = getView();
        if (view == null) {
            return;
        }
        view.updateTwoWayAudioType(getTwoWayAudioType());
    }

    @Override
    public void onSpeakerEnabled(final boolean enabled) {
        // Posted to the UI thread; both the view and the listener learn the new speaker state.
        mUiThreadHandler.post(() -> {
            LiveVideoView view = getView();
            if (view == null) {
                return;
            }
            view.showSpeakerEnabled(enabled);
            mLiveVideoPresenterListener.onSpeakerEnabled(enabled, getSelectedCamera());
        });
    }

    @Override
    public void onMicrophoneEnabled(boolean enabled) {
        BaseLogger.d("Microphone enabled: " + enabled);
        LiveVideoView view = getView();
        if (view == null) {
            return;
        }
        // The microphone update runs on the calling thread and also passes whether full duplex has
        // started.
        view.showMicrophoneEnabled(enabled, mCurrentStream.hasFullDuplexStarted());
    }

    private String getLiveFrameThumbnailUrlFromCacheOrCreate() {
        if (!mMacThumbnailUrlPair.getFirst().equals(mLastCameraSelected.getMacAddress())) {
            mMacThumbnailUrlPair.setFirstAndSecond(mLastCameraSelected.getMacAddress(), mLastCameraSelected.getLiveVideoFrameThumbnailUrl());
        }
        return mMacThumbnailUrlPair.getSecond();
    }

    @Override
    public void updateRestartLayoutState(CameraMemberModel cameraMemberModel, boolean showProgressBar, boolean showRestartLayout) {
        // Later read by computeRestartLayoutState and hasAttemptedToStream.
        mShowProgressBarAndRestartButton.setFirstAndSecond(showProgressBar, showRestartLayout);
    }

    @Override
    public void onCameraSelected(CameraMemberModel cameraMemberModel, boolean isSwipeScroll) {
        BaseLogger.d("onCameraSelected " + cameraMemberModel.toString());
        if (!hasStreamingPermission() && getView() != null) {
            getView().showNoStreamingPermissionsText(cameraMemberModel);
            return;
        }

        if (mLastCameraSelected == null) {
            return;
        }

        // Only a selection of this presenter's own camera matters. A handed-off stream takes
        // priority, and otherwise a swipe onto an idle page schedules autoplay.
        if (mLastCameraSelected.equals(cameraMemberModel)) {
            if (reinitIfHandingOffStream(cameraMemberModel)) {
                return;
            }

            if (isSwipeScroll && !isVideoStreamerConnecting() && !isVideoStreamerStreaming()) {
                autoplayVideo();
            }
        }
    }

    private boolean reinitIfHandingOffStream(CameraMemberModel cameraMemberModel) {
        // The listener hands back and unregisters any stored player for this camera. Only a live
        // one is used: its media session id is recovered and the stream restarts from its source
        // without a microphone prompt.
        PersistentStreamPlayer persistentStreamPlayer = mLiveVideoPresenterListener.unregisterActiveStream(cameraMemberModel);
        if (persistentStreamPlayer != null && persistentStreamPlayer.isStreaming()) {
            mNestMediaSessionId = mLiveVideoPresenterListener.unregisterNestMediaSessionId(persistentStreamPlayer.getIdentifier());
            startVideoStream(mLastCameraSelected, persistentStreamPlayer.getStreamSource(), true);
            // True tells onCameraSelected to skip autoplay.
            return true;
        }
        return false;
    }

    @Override
    public void onCameraGroupSelected(CameraGroupModel groupModel, boolean isSwipeScroll) {
        // Camera groups, group binding and play-all are only logged by this presenter.
        AlarmLogger.r("this class does not support camera groups");
    }

    @Override
    public void onBindViewHolder(LiveVideoView view, CameraMemberModel cameraMemberModel) {
        attachView(view);
        mLastCameraSelected = cameraMemberModel;
        // When the hand-off helper holds a stream for this camera, only the name overlay is
        // refreshed; the stream is taken over on selection or snap. Otherwise the preview is shown
        // and autoplay is tried.
        if (hasActiveStreamForCamera(cameraMemberModel)) {
            view.updateCameraNameOverlay(getSelectedCamera().getCameraDescription(),
            mLiveVideoPresenterListener.shouldDisplayCameraNameOverlay());
        } else {
            displayPreviewFrame();
            autoplayVideoIfSupported();
        }
    }

    private boolean hasActiveStreamForCamera(CameraMemberModel cameraMemberModel) {
        return mLiveVideoPresenterListener.getStreamHandoffHelper().hasActiveStreamForCamera(cameraMemberModel);
    }

    @Override
    public void onBindViewHolder(LiveVideoView view, CameraGroupModel cameraGroup) {
        AlarmLogger.r("this class does not support camera groups");
    }

    @Override
    public boolean isSpeakerEnabled() {
        // False unless two-way or downstream audio is in use.
        return (usingTwoWayAudio() || usingDownstreamAudio()) && mCurrentStream.isSpeakerEnabled();
    }

    @Override
    public void updateCameraControlsVisibility(CameraMemberModel cameraMemberModel, boolean isSelectedCamera) {
        LiveVideoView view = getView();
        if (view == null) {
            return;
        }

        boolean isStreaming = isVideoStreamerStreaming();
        // Its value reduces to swiping, PTT held, or selected camera. For example, streaming with
        // the selected camera and no swipe or PTT makes it interactive and also talking.
        boolean isInInteractiveState = (isStreaming && !mIsVideoSwiping && (mIsPttPushed || isSelectedCamera))
                || mIsVideoSwiping || mIsPttPushed || isSelectedCamera;
        boolean isTalking = isStreaming && (mIsPttPushed || isSelectedCamera);
        boolean talkBackModeEnabled = mLiveVideoPresenterListener.isTalkBackModeEnabled();

        // -- Show / Hide Speaker View --
        boolean shouldShowSpeakerView = mHasSpeaker && (!isInInteractiveState || !isSpeakerEnabled());
        // Shown when the page has a speaker and is either not interactive or has its speaker off.
        // Animation is skipped while swiping.
        view.showSpeakerView(shouldShowSpeakerView, !mIsVideoSwiping);

        view.showOpenFullScreenDoorbellButton(isStreaming && cameraMemberModel != null
                                              && cameraMemberModel.getCameraListItem().isDoorbellCamera() && isSingleViewMode());

        // In talk-back mode, the overlay and controls updates below are skipped while talking or
        // while controls would show, so talk-back UI keeps them.
        if (!talkBackModeEnabled || !isTalking) {
            mLiveVideoPresenterListener.showGeneralOverlay(!isTalking);
            view.showGeneralOverlay(!isTalking, mLiveVideoPresenterListener.shouldDisplayCameraNameOverlay());
        }

        // -- Show / Hide Camera Controls --
        boolean shouldShowCameraControls = isSelectedCamera && isStreaming;
        if (!talkBackModeEnabled || !shouldShowCameraControls) {
            view.showCameraControlsContainer(shouldShowCameraControls, isStreaming && isInInteractiveState);
        }

        // Item decorations are left unchanged during a swipe.
        if (!mIsVideoSwiping) {
            mLiveVideoPresenterListener.showItemDecoration(!isTalking);
        }
    }

    @Override
    public boolean isVideoStreamerStreaming(CameraMemberModel cameraMemberModel) {
        return isVideoStreamerStreaming();
    }

    @Override
    public void playAllButtonClicked() {
        AlarmLogger.r("this class does not handle this event: playAllButtonClicked");
    }

    @Override
    public void restartStream() {
        playVideoButtonClicked();
    }

    @Override
    public void registerActiveStream(StreamHandoffHelper streamHandoffHelper) {
        FullDuplexStreamListener fullDuplexStreamListener = null;
        // For full-duplex cameras the listener's audio is restored before persisting. Non-Nest
        // cameras also pass an end-full-duplex request inside a FullDuplexStreamListener to
        // persist.
        if (supportsFullDuplex()) {
            if (mCurrentStream.hasFullDuplexStarted()) {
                mLiveVideoPresenterListener.resetAudio();
            }
            if (!isNestCamera()) {
                EndFullDuplexRequest endFullDuplexRequest = new EndFullDuplexRequest(mAlarmApplication.getSelectedCustomerId(),
                        getSelectedCamera().getDeviceId());
                endFullDuplexRequest.setListener(new BaseModelRequestListener<>(endFullDuplexRequest, mAlarmApplication));
                fullDuplexStreamListener = new FullDuplexStreamListener(mAlarmApplication, endFullDuplexRequest);
            }
        }
        PersistentStreamPlayer persistentStreamPlayer = mCurrentStream.persist(mAlarmApplication.getContext(), fullDuplexStreamListener);

        // The media session id is stored with the persisted player before registration, so
        // reinitIfHandingOffStream can recover it.
        registerMediaSessionIdForNestCamera(streamHandoffHelper, persistentStreamPlayer);
        streamHandoffHelper.registerActiveStream(persistentStreamPlayer);
    }

    private void registerMediaSessionIdForNestCamera(StreamHandoffHelper streamHandoffHelper, PersistentStreamPlayer persistentStreamPlayer) {
        if (!isNestCamera() || BaseStringUtils.isNullOrEmpty(mNestMediaSessionId)) {
            return;
        }
        streamHandoffHelper.registerNestMediaSessionId(persistentStreamPlayer, mNestMediaSessionId);
    }

    @Override
    public void onPageSnappedFromStreamHandoff() {
        if (mLastCameraSelected != null) {
            reinitIfHandingOffStream(mLastCameraSelected);
        }
    }

    @Override
    public boolean hasMicrophonePermission() {
        return mLiveVideoPresenterListener.hasRecordAudioPermission();
    }

    @Override
    public void requestMicrophonePermissionWithRationale() {
        requestMicPermission();
    }

    @Override
    public void onScaleChanged(CameraMemberModel cameraMemberModel, boolean isZooming) {
        // Zooming only feeds isZooming. Visibility is recomputed as for the selected camera.
        mIsVideoZooming = isZooming;
        updateCameraControlsVisibility(mLastCameraSelected, true);
    }

    @Override
    public boolean isZooming() {
        return mIsVideoZooming;
    }

    @Override
    public void onVideoPageSwipe(boolean isSwiping) {
        // Recomputed as for the selected camera, with the new swiping state.
        mIsVideoSwiping = isSwiping;
        updateCameraControlsVisibility(mLastCameraSelected, true);
    }

    @Override
    public void displayPreviewFrame() {
        LiveVideoView view = getView();
        MultipleLiveVideoView multipleLiveVideoView = mLiveVideoPresenterListener.getMultipleLiveVideoView();

        // Same preview sequence as the failure UI. However, the restart layout comes from the
        // stored progress and restart pair instead of an unable-to-connect state.
        if (view == null || multipleLiveVideoView == null || mLastCameraSelected == null) {
            return;
        }

        if (!hasStreamingPermission()) {
            view.showNoStreamingPermissionsText(mLastCameraSelected);
            return;
        }

        view.showCameraDefaultPreviewImage(mLastCameraSelected);
        if (shouldDownloadPreviewImage()) {
            view.showCameraPreviewImage(mLastCameraSelected,
                    mAlarmApplication.getUrlBuilder().getLiveVideoFrameUrl(getLiveFrameThumbnailUrlFromCacheOrCreate()), multipleLiveVideoView);
        }
        if (shouldShowPlayAllButton()) {
            view.showPlayAllButton(true);
            view.setRestartLayoutState(mLastCameraSelected, RestartLayoutState.Hidden.INSTANCE);
        } else {
            view.showPlayAllButton(false);
            view.setRestartLayoutState(mLastCameraSelected, computeRestartLayoutState());
        }
        view.hideControlButtons();
        view.updateCameraNameOverlay(getSelectedCamera().getCameraDescription(),
        mLiveVideoPresenterListener.shouldDisplayCameraNameOverlay());
        showStreamType(mLastCameraSelected, "", false);
    }

    @Override
    public void autoplayVideoIfSupported() {
        // Doorbell view types never autoplay here. It also requires a bound camera.
        if (mLastCameraSelected.getViewType() == VideoViewHolderTypeEnum.DOORBELL) {
            return;
        }

        if (!isVideoStreamerConnecting() && !isVideoStreamerStreaming() && mLiveVideoPresenterListener.shouldAutoplayVideo()) {
            // Marked connecting before starting, so a second bind or selection while starting does
            // not begin another stream.
            setVideoStreamerConnecting(true);
            startVideoStream(mLastCameraSelected, null, true);
        }
    }

    private void setIsPttPushed(boolean isPttPushed) {
        mIsPttPushed = isPttPushed;
        updateCameraControlsVisibility(mLastCameraSelected, true);
    }

    private void autoplayVideo() {
        // Removing the pending runnable first leaves at most one delayed start. For example, 3
        // cameras gives 500 ms and 2 cameras gives 0.
        mUiThreadHandler.removeCallbacks(mStartAutomaticallyRunnable);

        // With more than 2 cameras, start half a second later
        mUiThreadHandler.postDelayed(mStartAutomaticallyRunnable, mLiveVideoPresenterListener.getNumberOfCameras() > 2 ? 500L : 0L);
    }

    @Override
    public void cancelHideControls() {
        mControlVisibilityTimer.cancel();
    }

    @Override
    public void onLongPressed(CameraMemberModel cameraMemberModel, int panXAmount, int panYAmount) {
        mLiveVideoPresenterListener.onLongPressed(mLastCameraSelected, panXAmount, panYAmount);
    }

    @Override
    public void onSingleTap(LiveVideoView view, CameraMemberModel cameraMemberModel) {
        // A single tap toggles grid view only with the camera-groups permission.
        if (mLiveVideoPresenterListener.hasMobileCameraGroupsPermission()) {
            gridViewToggleButtonClicked(cameraMemberModel);
        }
    }

    @Override
    public void enhanceButtonClicked(LiveVideoView view) {
        CameraMemberModel selectedCamera = getSelectedCamera();
        final String macAddress = selectedCamera.getMacAddress();
        // The progress bar shows at once. An enhanced camera is un-enhanced; otherwise the
        // enhanced surface is created before the enhance request carries the stored gesture
        // parameters.
        view.showEnhanceProgressBar(selectedCamera, true, true);
        if (selectedCamera.isIsInEnhancedMode()) {
            mLiveVideoPresenterListener.doUnenhanceCameraRequest(macAddress, selectedCamera.getDeviceId());
        } else {
            view.createEnhancedModeSurface(selectedCamera);
            mLiveVideoPresenterListener.doEnhanceCameraRequest(macAddress, selectedCamera.getDeviceId(), getEnhancedModeParams());
        }
    }

    @Override
    public void onSynchronizedScaleOrPositionChanged(LiveVideoView view, CameraMemberModel cameraMemberModel, float x, float y, float scale) {
        // Unsupported cameras and those already enhanced keep the previous parameters and button
        // state.
        if (!supportsEnhancedMode() || mLastCameraSelected.isIsInEnhancedMode()) {
            return;
        }
        setEnhancedModeParams(x, y, scale);
        // Enable the enhance button once the scale score passes the camera's zoom threshold
        float roughScaleScore = (float)(Math.pow(scale, 2) / Math.pow(5, 2)) + 1f;
        // For example, scale 5 gives 25/25 + 1 = 2 and scale 10 gives 100/25 + 1 = 5. The button
        // enables only when the score is strictly above the threshold.
        boolean wasEnhanceButtonEnabled = roughScaleScore > mLastCameraSelected.getEnhancedModeZoomThreshold();


        view.showEnhanceButton(mLastCameraSelected, wasEnhanceButtonEnabled, false, Color.BLACK);
    }

    private void setEnhancedModeParams(float x, float y, float scale) {
        //noinspection SuspiciousNameCombination
        mEnhancedModeParams.setValues(x, y, scale);
    }

    private FloatTriplet getEnhancedModeParams() {
        return mEnhancedModeParams;
    }

    @Override
    public void onTroubleshootClicked(CameraMemberModel cameraMemberModel) {
        mLiveVideoPresenterListener.onTroubleshootClicked(mLastCameraSelected);
    }

    @Override
    public void enhancedModeSurfaceCreated(LiveVideoView view, CameraMemberModel cameraMemberModel) {
        // A live RTSP stream is redirected to the enhanced-mode surface; other players are left as
        // they are.
        if (mRtspStream.isStreaming()) {
            mRtspStream.setOutputSurface(view.getEnhancedModeSurface(mLastCameraSelected));
        }
    }

    @Override
    public void fullscreenButtonClicked() {
        // The stream is persisted before navigating, so the fullscreen page can take it over.
        registerActiveStream(mLiveVideoPresenterListener.getStreamHandoffHelper());
        mLiveVideoPresenterListener.fullscreenButtonClicked(mLastCameraSelected);
    }

    @Override
    public void fullscreenDoorbellButtonClicked() {
        // The stored aspect ratio, still null if none was reported, is registered under the
        // current stream's identifier.
        mLiveVideoPresenterListener.getStreamHandoffHelper().registerAspectRatio(mCurrentStream.getIdentifier(), mAspectRatio);
        mLiveVideoPresenterListener.fullscreenDoorbellButtonClicked(mLastCameraSelected);
    }

    @Override
    public void recordNowButtonClicked() {
        mLiveVideoPresenterListener.recordNowButtonClicked(mLastCameraSelected);
    }

    @Override
    public void presetsButtonClicked() {
        mLiveVideoPresenterListener.presetsButtonClicked(mLastCameraSelected);
    }

    @Override
    public void gridViewToggleButtonClicked(CameraMemberModel cameraMemberModel) {
        mLiveVideoPresenterListener.gridViewToggleButtonClicked(cameraMemberModel);
    }

    @Override
    public void seasonalButtonClicked() {
        LiveVideoView view = getView();
        // Without a view nothing happens. Otherwise a loading state is shown while the overlay
        // data is requested.
        if (view != null) {
            CameraMemberModel selectedCamera = getSelectedCamera();
            final String macAddress = selectedCamera.getMacAddress();
            view.updateSeasonalDataLoading(true);
            mLiveVideoPresenterListener.doSeasonalOverlayDataRequest(macAddress, selectedCamera.getDeviceId());
        }
    }

    @Override
    public boolean viewSupportsTwoWayAudio() {
        return mLiveVideoPresenterListener.viewSupportsTwoWayAudio();
    }

    @Override
    public boolean hasExternalTalkButton() {
        return mLiveVideoPresenterListener.hasExternalTalkButton();
    }

    @Override
    public void showExternalTalkButton(LiveVideoView view, boolean show, TwoWayAudioType twoWayAudioType) {
        mLiveVideoPresenterListener.showExternalTalkButton(view, show, twoWayAudioType);
    }

    @Override
    public void onTalkButtonPushed(boolean shouldRecord) {
        TwoWayAudioType type = getTwoWayAudioType();
        // Push-to-talk maps press and release to record and playback. Full duplex toggles on press
        // only, so a release leaves it as it is.
        switch(type) {
            case NONE:
                break;
            case PUSH_TO_TALK:
                pttButtonPushed(shouldRecord);
                break;
            case FULL_DUPLEX:
                if (shouldRecord) {
                    fullDuplexButtonClicked();
                }
                break;
        }
    }

    @Override
    public void attachView(LiveVideoView view) {
        mLiveVideoView = view;
    }

    @Override
    public void detachView() {
        mLiveVideoView = null;
    }

    private boolean isViewAttached() {
        return mLiveVideoView != null;
    }

    public LiveVideoView getView() {
        return mLiveVideoView;
    }

    protected boolean hasStreamingPermission() {
        return mLiveVideoPresenterListener.hasStreamingPermission();
    }

    private boolean hasDirectStreamingPermissions() {
        return mLiveVideoPresenterListener.hasDirectStreamingPermissions();
    }

    @Override
    public void onSDPOffer(SessionDescription sessionDescription) {
        // Sends the local offer text through the listener. The answer comes back in
        // onGenerateWebRTCStreamResponse.
        mLiveVideoPresenterListener.doGenerateWebRTCStreamRequest(getSelectedCamera(), sessionDescription.description);
    }

    @Override
    public void postDelayed(Runnable runnable, int millis) {
        // These two methods let the WebRTC stream schedule work on the same UI handler as the
        // presenter.
        mUiThreadHandler.postDelayed(runnable, millis);
    }

    @Override
    public void post(Runnable runnable) {
        mUiThreadHandler.post(runnable);
    }

    private RestartLayoutState computeRestartLayoutState() {
        // For example, (true, any) gives Loading, (false, true) gives NotStarted and (false,
        // false) gives Hidden.
        if (mShowProgressBarAndRestartButton.getFirst()) {
            return RestartLayoutState.Loading.INSTANCE;
        } else {
            return mShowProgressBarAndRestartButton.getSecond() ? RestartLayoutState.NotStarted.INSTANCE : RestartLayoutState.Hidden.INSTANCE;
        }
    }

    private void showStreamType(CameraMemberModel selectedCamera, String type, boolean shouldDisplay) {
    }

}
