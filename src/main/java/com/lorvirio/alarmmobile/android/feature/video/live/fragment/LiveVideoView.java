/*
 * Declares the calls a live video view must support so its LiveVideoGroupPresenter can drive it.
 * Most calls take a CameraMemberModel to target one camera within the group bound by
 * onBindViewHolder. The view supplies rendering targets for RTSP, enhanced mode and WebRTC
 * streams. It also exposes the overlay, control button, two-way audio and permission operations
 * that the presenter uses to update each camera's screen.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.fragment;

import android.view.Surface;

import com.lorvirio.alarmmobile.android.feature.video.businessobject.StreamProtocolEnum;
import com.lorvirio.alarmmobile.android.feature.video.businessobject.TwoWayAudioType;
import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraGroupModel;
import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraMemberModel;
import com.lorvirio.alarmmobile.android.feature.video.live.model.RestartLayoutState;
import com.lorvirio.alarmmobile.android.feature.video.live.presenter.LiveVideoGroupPresenter;
import com.lorvirio.alarmmobile.android.feature.video.live.view.ButtonsVisibilityParams;
import com.lorvirio.alarmmobile.android.feature.video.live.view.CameraEnhanceView;
import com.lorvirio.alarmmobile.android.util.ImageUrl;

import java.util.List;

import org.webrtc.EglBase;
import org.webrtc.VideoSink;

public interface LiveVideoView extends CameraEnhanceView {

    LiveVideoGroupPresenter getPresenter();

    /**
     * Binds a camera group. Later per-camera calls name a member of that group.
     */
    void onBindViewHolder(final CameraGroupModel model);

    void setOnScreenCameraName(final CameraMemberModel cameraMember,
                               final String cameraName);

    void updateOnScreenDateTime(final CameraMemberModel cameraMember,
                                final Long dateTimeSeconds);

    void setOnScreenDateTimeVisibility(final CameraMemberModel cameraMember,
                                       final int visibility);

    void showUnableToConnect(final CameraMemberModel cameraMember);

    void showNoStreamingPermissionsText(final CameraMemberModel cameraMember);

    void showLiveViewPlayer(final CameraMemberModel cameraMember);

    void showCameraDefaultPreviewImage(final CameraMemberModel cameraMember);

    /**
     * The requesting MultipleLiveVideoView is passed along with the image URL for the given
     * camera.
     */
    void showCameraPreviewImage(final CameraMemberModel cameraMember,
                                final ImageUrl imageUrl,
                                final MultipleLiveVideoView requestingView);

    void onViewDetachedFromWindow();

    void onPause();

    void setShouldAutoStart(final CameraMemberModel cameraMember,
                            final boolean shouldAutoStart);

    void autoplayVideoIfSupported();

    void stopVideoPage(final CameraMemberModel cameraMember);

    /**
     * Creates the enhanced mode surface, which getEnhancedModeSurface later returns for the same
     * camera.
     */
    void createEnhancedModeSurface(final CameraMemberModel cameraMember);

    void showEnhanceProgressBar(final CameraMemberModel cameraMember, final boolean shouldShowProgressBar, final boolean animationInProgress);

    /**
     * Each surface getter returns the drawing target for one camera's enhanced mode or RTSP
     * stream.
     */
    Surface getEnhancedModeSurface(final CameraMemberModel cameraMember);

    Surface getRtspSurface(final CameraMemberModel cameraMember);

    void setHasGridViewToggle(boolean hasGridViewToggle);

    void showGridViewToggle();

    /**
     * The stream protocol picks the kind of video view to build. The flag says whether controls
     * appear at once.
     */
    void createVideoView(final CameraMemberModel model,
                         final StreamProtocolEnum streamProtocol,
                         final boolean showControlsImmediately);

    void switchToGridView(final boolean togglePlayPause,
                          final CameraGroupModel newGroup);

    void showRecordNowButton();

    void showPresetsButton();

    void showFullscreenAndMinimizeButtons(final ButtonsVisibilityParams buttonsVisibilityParams);

    void setRestartLayoutState(final CameraMemberModel cameraMember,
                               final RestartLayoutState restartLayoutState);

    /**
     * FullscreenLiveCameraFragment calls this on the visible view when resuming after the system
     * destroyed it.
     */
    void restartStream();

    void showStreamType(final CameraMemberModel cameraMember,
                        final String cameraUid,
                        final boolean createSurfaceView);

    void showMicrophoneEnabled(final boolean isMuted,
                               final boolean fromExternalTrigger);

    void showTwoWayAudioUi(final boolean isTwoWayAudioBeingUsed);

    void showSpeakerEnabled(final boolean enableSpeaker);

    void showMicrophoneView(final boolean isMicrophoneEnabled);

    void updateTwoWayAudioType(final TwoWayAudioType twoWayAudioType);

    void showSpeakerView(final boolean isTwoWayAudioBeingUsed,
                         final boolean isGestureOverByUser);

    void showNotEnabled(final CameraMemberModel cameraMember);

    void showOpenFullScreenDoorbellButton(final boolean isDoorbell);

    void displayPreviewFrame();

    /**
     * Together with the two methods below, this handles runtime permissions; the microphone
     * permission for two-way audio has its own request code.
     */
    boolean hasPermission(final String permission);

    void onRequestPermissionsResult(final int requestCode,
                                    final String[] permissions,
                                    final int[] grantResults);

    int getTwoWayAudioMicPermissionCode();

    void cancelHideControls();

    void showPlayAllButton(final boolean isVisible);

    /**
     * FullscreenLiveCameraFragment treats the first value as whether the overlay should show. It
     * uses the second to decide whether the grid toggle appears.
     */
    void showGeneralOverlay(final boolean isGestureOverByUser,
                            final boolean isPlaying);

    void hideControlButtons();

    // Called when view pager / grid is swiped
    void onVideoPageSwipe(boolean end);

    void showSlowConnectionMessage(final CameraMemberModel cameraMember,
                                   final boolean showSlowConnection);

    void updateSeasonalDataLoading(final boolean isLoadingPreset);

    void resetFullDuplexUIState();

    void detachSurfaceView();

    void showCameraControlsContainer(final boolean showCameraControlsContainer,
                                     final boolean animateOverlay);

    void updateCameraNameOverlay(final String cameraNameUpdate,
                                 final boolean cameraUnavailable);

    /**
     * WebRTC streams take a camera's EGL context and video sink from these two methods.
     */
    EglBase getWebRTCSurfaceRenderer(final CameraMemberModel cameraMember);

    VideoSink getWebRTCVideoSink(final CameraMemberModel cameraMember);

    /**
     * Marks whether streaming has been tried, for a list of views at once.
     */
    void hasAttemptedToStream(final List<LiveVideoView> videoViews,
                              final boolean hasAttemptedToStream);
}
