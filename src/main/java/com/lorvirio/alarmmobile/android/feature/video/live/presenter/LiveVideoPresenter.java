package com.lorvirio.alarmmobile.android.feature.video.live.presenter;

import android.graphics.Bitmap;

import com.lorvirio.alarmmobile.android.feature.video.businessobject.TwoWayAudioType;
import com.lorvirio.alarmmobile.android.feature.video.live.fragment.LiveVideoView;
import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraGroupModel;
import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraMemberModel;
import com.lorvirio.alarmmobile.android.feature.video.live.model.StreamHandoffHelper;
import com.lorvirio.alarmmobile.android.feature.video.live.view.SingleCameraControlsView;
import com.lorvirio.alarmmobile.android.feature.video.sdm.DeviceTrait;
import com.lorvirio.alarmmobile.android.feature.video.svr.webservice.response.GetOpenEyeStreamPropertiesResponse;
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication;

import java.util.List;
import java.util.concurrent.BlockingQueue;

import org.webrtc.SurfaceViewRenderer;

/**
 * Presents business logic behind single member group use cases.
 */
public interface LiveVideoPresenter extends SingleCameraControlsView.SingleCameraControlsViewListener {

    /**
     * On play video button clicked.
     *
     * @param cameraMemberModel The model for a single camera in a group.
     */
    void playVideoButtonClicked(CameraMemberModel cameraMemberModel);

    void detachSurfaceView(LiveVideoView liveVideoView);

    /**
     * On mjpeg surface created.
     * Used to determine when the MJPEG stream should be played.
     */
    void mjpegSurfaceCreated(CameraMemberModel cameraMemberModel);

    /**
     * On mjpeg surface destroyed.
     * Stops the mjpeg stream.
     */
    void mjpegSurfaceDestroyed(CameraMemberModel cameraMemberModel);

    /**
     * On rtsp surface created.
     * Used to determine when the RTSP stream should be played.
     */
    void rtspSurfaceCreated(CameraMemberModel cameraMemberModel);

    /**
     * On WebRTC surface created
     * Used to determine when the WebRTC stream should be played.
     */
    void onWebRTCSurfaceCreated(CameraMemberModel cameraMemberModel);

    /**
     * On WebRTC surface destroyed.
     * Stops the WebRTC stream.
     */
    void onWebRTCSurfaceDestroyed(CameraMemberModel cameraMemberModel, SurfaceViewRenderer surfaceView);

    /**
     * On WebRTC surface first frame rendered.
     *
     * @param cameraMemberModel The model for a single camera in a group.
     */
    void onWebRTCSurfaceFirstFrameRendered(CameraMemberModel cameraMemberModel);

    /**
     * The connectivity status of the device has been received.
     *
     * @param cameraMemberModel current camera the presenter is handling
     * @param connectivityEnum  current connectivity status
     * @param online            true if online false otherwise.
     */
    void onNestConnectivityStatusResponse(CameraMemberModel cameraMemberModel, DeviceTrait.ConnectivityStatusEnum
            connectivityEnum, boolean online);

    /**
     * The WebRTC stream has been generated.
     *
     * @param cameraMemberModel current camera the presenter is handling
     * @param answer            the answer for setRemoteDescription in the WebRTCPlayer
     * @param mediaSessionId    the media session id for WebRTC to start stream.
     */
    void onGenerateWebRTCStreamResponse(CameraMemberModel cameraMemberModel, String answer, String mediaSessionId);

    /**
     * An extend response has been received.
     *
     * @param cameraMemberModel The model for a single camera in a group.
     * @param newExpiration The new expiration time that WebRTC was extended to.
     */
    void onExtendWebRTCStreamResponse(CameraMemberModel cameraMemberModel, String newExpiration);

    /**
     * Error received while querying for device connectivity or streaming video
     *
     * @param cameraMemberModel   the current camera the presenter is handling
     * @param errorTextIdResource String resource message indicating error
     */
    void onNestErrorReceived(CameraMemberModel cameraMemberModel, int errorTextIdResource);

    /**
     * No connection while querying for device connectivity or streaming video
     *
     * @param cameraMemberModel the current camera the presenter is handling
     */
    void onNestNoConnection(CameraMemberModel cameraMemberModel);

    /**
     * On rtsp surface destroyed.
     * Stops the rtsp stream.
     */
    void rtspSurfaceDestroyed(CameraMemberModel cameraMemberModel);

    /**
     * Doorbell synchronous surface created.
     *
     * @param cameraMemberModel the camera currently being presented
     */
    void doorbellSynchronousSurfaceCreated(CameraMemberModel cameraMemberModel);

    /**
     * Doorbell synchronous surface destroyed
     *
     * @param cameraMemberModel the camera currently being presented
     */
    void doorbellSynchronousSurfaceDestroyed(CameraMemberModel cameraMemberModel);

    /**
     * On OESP surface created.
     * Used to determine when the OESP stream should be played.
     *
     * @param cameraMemberModel the camera currently being presented
     */
    void oespSurfaceCreated(CameraMemberModel cameraMemberModel);

    /**
     * On OESP surface destroyed.
     * Stops the OESP stream.
     *
     * @param cameraMemberModel the camera currently being presented
     */
    void oespSurfaceDestroyed(CameraMemberModel cameraMemberModel);

    /**
     * Gets the current camera group being presented.
     *
     * @return Current camera group being presented.
     */
    CameraGroupModel getSelectedCameraGroup();

    void speakerButtonClicked();

    /**
     * On talk button pushed
     *
     * @param isButtonPushedDown Is button pushed down
     */
    void onTalkButtonPushed(boolean isButtonPushedDown);

    /**
     * Called when talk button is pushed on the video screen.
     *
     * @param isButtonPushedDown If button is pressed
     */
    void pttButtonPushed(boolean isButtonPushedDown);

    void fullDuplexButtonClicked();

    /**
     * Relays microphone permission results
     *
     * @param isAllowed If microphone permission level is allowed
     */
    void microphonePermissionAllowed(boolean isAllowed);

    /**
     * On first MJPEG frame consumed.
     *
     * @param cameraMemberModel The model for a single camera in a group.
     */
    void onFirstMjpegFrameConsumed(CameraMemberModel cameraMemberModel);

    /**
     * Called when the retry button is clicked
     *
     * @param cameraMemberModel The model for a single camera in a group.
     */
    void retryClicked(CameraMemberModel cameraMemberModel);

    /**
     * Update restart layout state for player surface views.
     *
     * @param cameraMemberModel The model for a single camera in a group.
     */
    void updateRestartLayoutState(CameraMemberModel cameraMemberModel, boolean shouldHandleRestartLayout, boolean shouldDisplaySurfaceViewImmediately);

    /**
     * Audio focus changed (Audio focus loss)
     */
    void audioFocusChangedAudioFocusLoss();

    /**
     * Play all button clicked.
     */
    void playAllButtonClicked();

    /**
     * Is speaker enabled.
     */
    boolean isSpeakerEnabled();

    /**
     * Set speaker enabled.
     */
    void setSpeakerEnabled(boolean isSpeakerEnabled);

    /**
     * Is zooming.
     */
    boolean isZooming();

    /**
     * on scale changed from the PinchGestureLayout.
     */
    void onScaleChanged(CameraMemberModel cameraMemberModel, boolean enhanceEnabled);

    /**
     * On video page swipe.
     */
    void onVideoPageSwipe(boolean isFlingLeftOrRight);

    /**
     * Display Preview Frame.
     */
    void displayPreviewFrame();

    /**
     * Autoplay video if supported.
     */
    void autoplayVideoIfSupported();

    /**
     * The group presenter ignores this and only logs. Through it, single cameras are reached via
     * onCameraGroupSelected.
     */
    void onCameraSelected(CameraMemberModel cameraMemberModel, boolean reloadAdapter);

    /**
     * The group presenter turns a one-member group that is not a grid view sub-group into
     * onCameraSelected on its delegate. Every other group is forwarded unchanged.
     */
    void onCameraGroupSelected(CameraGroupModel cameraGroupModel, boolean reloadAdapter);

    /**
     * The group presenter passes this to its current delegate only. A delegate created later by
     * onBindViewHolder is not attached by that swap.
     */
    void attachView(LiveVideoView liveVideoView);

    /**
     * The group presenter also sends this only to its current delegate.
     */
    void detachView();

    /**
     * The group presenter ignores this overload and only logs. Binding there must use the
     * CameraGroupModel overload.
     */
    void onBindViewHolder(LiveVideoView liveVideoView, CameraMemberModel cameraMemberModel);

    /**
     * For the group presenter, this is where the delegate is chosen. It switches the view between
     * single and grid mode, picks or creates a single or multi member presenter, and then binds
     * through it.
     */
    void onBindViewHolder(LiveVideoView liveVideoView, CameraGroupModel cameraGroupModel);

    /**
     * Called when the fragment's visibility changes.
     *
     * @param isVisibleToUser true if the fragment is visible to the user.
     */
    void onFragmentVisibilityChanged(boolean isVisibleToUser);

    /**
     * Cancel the timer, if set, to hide video controls, so they stay visible.
     */
    void cancelHideControls();

    /**
     * Enhanced mode surface has been created.
     *
     * @param liveVideoView The view associated with presenter.
     * @param cameraMemberModel The model for a single camera in a group.
     */
    void enhancedModeSurfaceCreated(LiveVideoView liveVideoView, CameraMemberModel cameraMemberModel);

    /**
     * On Long Press.
     *
     * @param cameraMemberModel The model for a single camera in a group.
     * @param motionEventX X location on screen where user long pressed
     * @param motionEventY Y location on screen where user long pressed
     */
    void onLongPressed(CameraMemberModel cameraMemberModel, int motionEventX, int motionEventY);

    /**
     * The group presenter forwards this to its delegate. In contrast, onLivePlayerSingleTap goes
     * to the controls debouncer.
     */
    void onSingleTap(LiveVideoView liveVideoView, CameraMemberModel cameraMemberModel);

    /**
     * Toggles the enhance state.
     *
     * @param liveVideoView The view associated with presenter
     */
    void enhanceButtonClicked(LiveVideoView liveVideoView);

    /**
     * On Scale changed from the PinchGestureLayout.
     *
     * @param cameraMemberModel The model for a single camera in a group.
     */
    void onSynchronizedScaleOrPositionChanged(LiveVideoView videoView, CameraMemberModel cameraMemberModel, float focusX, float focusY, float scaleFactor);

    void onTroubleshootClicked(CameraMemberModel cameraMemberModel);

    void onPause();

    void onViewDetachedFromWindow();

    /**
     * Show no streaming permissions text on a surface view.
     */
    void showNoStreamingPermissionsText(LiveVideoView videoView);

    /**
     * Show retry button.
     *
     * @param videoView The view associated with presenter
     */
    void showRetryButton(LiveVideoView videoView);

    boolean isVideoStreamerStreaming(CameraMemberModel cameraMemberModel);

    /**
     * Restart the stream.
     */
    void restartStream();

    /**
     * Updates the visibility of the camera controls (i.e. Fullscreen, Record Now, Enhance, Presets)
     *
     * @param cameraMemberModel The model for a single camera in a group.
     * @param showCameraControls Flag for whether or not to show the camera controls.
     */
    void updateCameraControlsVisibility(CameraMemberModel cameraMemberModel, boolean showCameraControls);

    boolean viewSupportsTwoWayAudio();

    boolean hasExternalTalkButton();

    void showExternalTalkButton(LiveVideoView videoView, boolean showTalkButton, TwoWayAudioType twoWayAudioType);

    /**
     * Register the streamHandoffHelper.
     *
     * @param streamHandoffHelper helper for the active stream handoff.
     */
    void registerActiveStream(StreamHandoffHelper streamHandoffHelper);

    /**
     * OnPageSnapped from stream Handoff.
     */
    void onPageSnappedFromStreamHandoff();

    BlockingQueue<Bitmap> getVideoFrameStream(CameraMemberModel cameraMemberModel);

    /**
     * Returns true if touch event is relevant for LivePlayer.
     *
     * @param cameraMemberModel Current camera
     */
    boolean isLivePlayerTouchEventRelevant(CameraMemberModel cameraMemberModel);

    boolean hasMicrophonePermission();

    void requestMicrophonePermissionWithRationale();

    /**
     * The group presenter reads this from its outgoing delegate to build a replacement presenter.
     * The group presenter itself returns null here.
     */
    LiveVideoPresenterListener getLiveVideoPresenterListener();

    /**
     * Like the listener getter, this is read from the outgoing delegate during a swap, and the
     * group presenter returns null.
     */
    AlarmApplication getAlarmApplication();

    void onGoogleSignInActivitySuccess(CameraMemberModel cameraMemberModel);

    void onGoogleSignInActivityFailure(CameraMemberModel cameraMemberModel);

    void hasAttemptedToStream(LiveVideoView videoView,List<LiveVideoView> videoViews, boolean isBottomSheetExpand);

    /**
     * Handles a response from the get OESP stream properties call.
     *
     * @param cameraMemberModel The model for a single camera in a group.
     * @param oespProps         The response model from the stream properties request.
     */
    void startStreamFromOpenEyeStreamPropertiesResponse(CameraMemberModel cameraMemberModel, GetOpenEyeStreamPropertiesResponse oespProps);

    /**
     * The group presenter forwards this only to its current delegate. Delegates replaced by
     * earlier binds are not reached.
     */
    void onDestroy();

    /**
     * For the group presenter, the answer comes from whichever delegate the last bind chose.
     */
    boolean isHandlingCamera(CameraMemberModel cameraMemberModel);
}
