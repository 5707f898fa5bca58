/*
 * Runs one page of a live video pager. The constructor creates a group presenter for the page and
 * attaches this holder to it. Player callbacks, touches and button clicks are passed on to that
 * presenter. The presenter calls back the LiveVideoView methods here to drive the group video
 * player, the single-camera controls, the two-way audio view, the enhance toggle and the doorbell
 * fullscreen button. The constructor's steps must run in their current order because later steps
 * read fields set by earlier ones. The microphone permission result comes back through the request
 * code this holder exposes to the presenter.
 */
package com.lorvirio.alarmmobile.android.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.view.Surface;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvirio.alarmmobile.android.activity.BaseActivity;
import com.lorvirio.alarmmobile.android.feature.video.businessobject.StreamProtocolEnum;
import com.lorvirio.alarmmobile.android.feature.video.businessobject.TwoWayAudioType;
import com.lorvirio.alarmmobile.android.feature.video.common.view.VideoViewHolderTypeEnum;
import com.lorvirio.alarmmobile.android.feature.video.doorbell.ui.PushTalkImageButton;
import com.lorvirio.alarmmobile.android.feature.video.live.fragment.LiveVideoView;
import com.lorvirio.alarmmobile.android.feature.video.live.fragment.MultipleLiveVideoView;
import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraGroupModel;
import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraMemberModel;
import com.lorvirio.alarmmobile.android.feature.video.live.model.RestartLayoutState;
import com.lorvirio.alarmmobile.android.feature.video.live.presenter.LiveVideoGroupPresenter;
import com.lorvirio.alarmmobile.android.feature.video.live.presenter.LiveVideoGroupPresenterImpl;
import com.lorvirio.alarmmobile.android.feature.video.live.presenter.MultipleLiveVideoPresenter;
import com.lorvirio.alarmmobile.android.feature.video.live.view.ButtonsVisibilityParams;
import com.lorvirio.alarmmobile.android.feature.video.live.view.CompositeVideoPlayerView;
import com.lorvirio.alarmmobile.android.feature.video.live.view.SingleCameraControlsView;
import com.lorvirio.alarmmobile.android.feature.video.live.view.SingleCameraControlsViewImpl;
import com.lorvirio.alarmmobile.android.feature.video.live.view.VideoPlayerGroupView;
import com.lorvirio.alarmmobile.android.listener.PermissionsDelegate;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.util.ADCAnalyticsUtilsActions;
import com.lorvirio.alarmmobile.android.util.AccessibilityExtensionsKt;
import com.lorvirio.alarmmobile.android.util.ImageUrl;
import com.lorvirio.alarmmobile.android.util.MVPHandler;
import com.lorvirio.alarmmobile.android.view.TwoWayAudioView;
import com.lorvirio.alarmmobile.android.view.TwoWayAudioViewImpl;
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication;
import com.lorvirio.alarmmobile.core.util.BaseBrandingUtils;
import com.lorvirio.alarmmobile.core.util.BaseLogger;

import java.util.List;
import java.util.concurrent.BlockingQueue;

import org.webrtc.EglBase;
import org.webrtc.SurfaceViewRenderer;
import org.webrtc.VideoSink;

/**
 * Acts as the presenter's view and also as the listener for the player, the two-way audio view and
 * the camera controls, so most methods either forward an event to the presenter or apply a
 * presenter command to one widget.
 */
public class VideoPageViewHolder extends RecyclerView.ViewHolder
        implements LiveVideoView,
        CompositeVideoPlayerView.LivePlayerViewEventListener,
        TwoWayAudioView.TwoWayAudioViewEventListener,
        SingleCameraControlsView.SingleCameraControlsViewListener {

    // Request code used for the two-way audio microphone permission
    private static final int TWA_MICROPHONE_PERMISSIONS_REQUEST_CODE = 7000;

    /**
     * Built in initTWA, which must run after the presenter exists because it asks the presenter
     * whether an external talk button is used.
     */
    private TwoWayAudioView mTwoWayAudioView;
    private View mPlayAllButton;
    private SingleCameraControlsView mSingleCameraControlsView;
    private LiveVideoGroupPresenter mVideoPresenter;

    private VideoPlayerGroupView mVideoPlayer;

    private View mOpenDoorbellFullScreenView;
    private View mEnhanceToggleButton;
    /**
     * Set to true only by initVideoPlayer when the transparent background is chosen;
     * showNoStreamingPermissionsText later passes it to the player.
     */
    private boolean mComingFromHomeADT = false;
    /**
     * Read once from the fragment at construction and returned by isInFullscreenMode, so a
     * fullscreen change made after this holder is built is not reflected here.
     */
    private final boolean mIsInFullScreenMode;
    /**
     * Read only by hasPermission, so that method works once the constructor has finished.
     */
    private final PermissionsDelegate mPermissionsDelegate;

    VideoPageViewHolder(View view, MultipleLiveVideoPresenter liveVideoFragment, AlarmApplication application, boolean isCurrentOrientationLandscape,
                        VideoViewHolderTypeEnum viewHolderType, boolean comingFromHomeADT, PermissionsDelegate permissionsDelegate)  {

        // Must come first because it sets itemView, which initVideoPlayer and the other init steps
        // read.
        super (view);

        // Runs before the presenter is created so that mVideoPlayer already exists when the
        // presenter is attached and starts issuing commands.
        initVideoPlayer(comingFromHomeADT);

        // Must precede initTWA, which calls getPresenter().hasExternalTalkButton() and would fail
        // on a null presenter.
        initVideoPresenter(liveVideoFragment, application, isCurrentOrientationLandscape, viewHolderType);

        initRestartAllButton(view);

        // The fragment decides whether a fullscreen button may appear inside the video frame; the
        // controls view receives that choice once and keeps it.
        initCameraControls(view, liveVideoFragment.initFullscreenButtonInsideVideoFrame());

        initTWA(view);

        initOpenFullScreenDoorbellView(view);

        mIsInFullScreenMode = liveVideoFragment.isFullscreen();

        initEnhancedModeView(view);

        mPermissionsDelegate = permissionsDelegate;
    }

    /**
     * Detaches the player surface for this member and then hides the two-way audio controls, so no
     * audio UI stays on a page whose video has stopped.
     */
    @Override
    public void stopVideoPage(CameraMemberModel memberModel){
        mVideoPlayer.detachSurfaceView(memberModel);
        showTwoWayAudioUi(false);
    }

    public void detachViewVideo() {
        getPresenter().detachView();
    }

    public void destroyVideo(){
        getPresenter().onDestroy();
    }

    @Override
    public void onVideoPageSwipe(boolean isVideoFragmentOnTop) {
        getPresenter().onVideoPageSwipe(isVideoFragmentOnTop);
    }

    public boolean isZooming() {
        return getPresenter().isZooming();
    }

    @Override
    public void displayPreviewFrame() {
        getPresenter().displayPreviewFrame();
    }

    @Override
    public void autoplayVideoIfSupported() {
        getPresenter().autoplayVideoIfSupported();
    }

    public void onFragmentVisibilityChanged(boolean visible) {
        getPresenter().onFragmentVisibilityChanged(visible);
    }

    @Override
    public void showSpeakerView(boolean isLandscape, boolean isInFullScreen) {
        mTwoWayAudioView.showSpeakerView(isLandscape, isInFullScreen);
    }

    /**
     * Shows the name overlay only when both flags are true; for example, landscape true with
     * isPortraitAtVideoCard false hides it.
     */
    @Override
    public void showGeneralOverlay(boolean isLandscape, boolean isPortraitAtVideoCard) {
        mSingleCameraControlsView.updateCameraNameOverlayVisibility(isLandscape && isPortraitAtVideoCard);
    }

    @Override
    public void showCameraControlsContainer(boolean isPortrait, boolean isInFullScreen) {
        mSingleCameraControlsView.showCameraControlsContainer(isPortrait, isInFullScreen);
    }

    @Override
    public LiveVideoGroupPresenter getPresenter() {
        return mVideoPresenter;
    }

    @Override
    public void switchToGridView(boolean landscape, CameraGroupModel cameraGroupModel) {

        mVideoPlayer.switchToGridView(landscape, cameraGroupModel);

    }

    @Override
    public void onPause() {
        getPresenter().onPause();
    }

    @Override
    public void onViewDetachedFromWindow() {
        getPresenter().onViewDetachedFromWindow();
    }

    @Override
    public void hasAttemptedToStream(List<LiveVideoView> videoViews, boolean isSwitchingOrientations) {
        getPresenter().hasAttemptedToStream(this, videoViews, isSwitchingOrientations);
    }

    @Override
    public void detachSurfaceView() {
        getPresenter().detachSurfaceView(this);
    }

    /**
     * Sets the toggle's visibility from show, then restyles the icon; enhancedShown becomes
     * updateEnhanceButton's enabled flag, so the HD label is hidden when it is true.
     */
    @Override
    public void showEnhanceButton(CameraMemberModel cameraMemberModel, boolean show, boolean enhancedShown, int cameraGroupIndex) {
        mEnhanceToggleButton.setVisibility(show ? View.VISIBLE : View.GONE);
        updateEnhanceButton(enhancedShown, cameraGroupIndex);
    }

    /**
     * Uses INVISIBLE rather than GONE, so the progress bar and icon swap places without changing
     * the toggle's layout size. While an animation runs, the toggle is disabled and gestures on
     * that camera's player are blocked; onEnhanceAnimationEnd re-enables the toggle.
     */
    @Override
    public void showEnhanceProgressBar(CameraMemberModel cameraMemberModel, boolean shouldShowProgressBar, boolean animationInProgress) {
        View enhanceToggleProgressBar = mEnhanceToggleButton.findViewById(R.id.enhance_toggle_progress_bar);
        View enhanceToggleButton = mEnhanceToggleButton.findViewById(R.id.enhance_toggle_icon);
        enhanceToggleProgressBar.setVisibility(shouldShowProgressBar ? View.VISIBLE : View.INVISIBLE);
        enhanceToggleButton.setVisibility(shouldShowProgressBar ? View.INVISIBLE : View.VISIBLE);
        mEnhanceToggleButton.setEnabled(!animationInProgress);
        mVideoPlayer.blockGesturesOnVideoPlayer(cameraMemberModel, animationInProgress);
    }

    /**
     * Tints the icon through the branding helper using cameraGroupIndex, and shows the HD text
     * only when enabled is false. The TalkBack action text is the same in both states.
     */
    private void updateEnhanceButton(boolean enabled, int cameraGroupIndex) {
        ImageView enhanceToggleButton = (ImageView) mEnhanceToggleButton.findViewById(R.id.enhance_toggle_icon);
        View hdLabel = mEnhanceToggleButton.findViewById(R.id.enhanced_toggle_text);
        BaseBrandingUtils.setImageViewTint(enhanceToggleButton, cameraGroupIndex);
        hdLabel.setVisibility(enabled ? View.GONE : View.VISIBLE);
        AccessibilityExtensionsKt.setTalkBackActionDescription(enhanceToggleButton, itemView.getContext().getString(R.string.accessibility_card_turn_on_hd));
    }

    /**
     * Always refreshes the toggle. The player is asked to show the enhanced view only when show is
     * true; false changes only the label.
     */
    private void showEnhancedModeView(CameraMemberModel cameraMemberModel, boolean show, int cameraGroupIndex) {
        updateEnhanceButton(show, cameraGroupIndex);
        if (show) {
            mVideoPlayer.showEnhancedModeView(cameraMemberModel, cameraGroupIndex);
        }
    }

    @Override
    public void createEnhancedModeSurface(CameraMemberModel cameraMemberModel) {
        mVideoPlayer.createEnhancedModeSurface(cameraMemberModel);
    }

    @Override
    public Surface getEnhancedModeSurface(CameraMemberModel cameraMemberModel) {
        return mVideoPlayer.getEnhancedModeSurface(cameraMemberModel);
    }

    /**
     * With a valid response and an animation due, the toggle ends disabled, gestures are blocked,
     * the HD label is hidden and the enhanced view is shown until the animation ends. With an
     * invalid response, the toggle is hidden and the enhanced view is left alone.
     */
    @Override
    public void updateEnhancedModeView(CameraMemberModel cameraMemberModel, boolean isValidResponse, int cameraGroupIndex) {
        // Asked first because the answer both disables the toggle and decides whether the enhanced
        // view is shown below.
        boolean shouldPerformEnhanceAnimation = mVideoPlayer.shouldPerformEnhanceAnimation(cameraMemberModel);
        showEnhanceProgressBar(cameraMemberModel, false, shouldPerformEnhanceAnimation);
        showEnhanceButton(cameraMemberModel, isValidResponse, isValidResponse, cameraGroupIndex);
        if (isValidResponse && shouldPerformEnhanceAnimation) {
            showEnhancedModeView(cameraMemberModel, true, cameraGroupIndex);
        }
    }

    /**
     * Always hides the progress bar, re-enables the toggle and unblocks gestures. The toggle is
     * hidden and the HD label restored only when enhancement is supported; otherwise the toggle's
     * visibility is left as it was.
     */
    @Override
    public void updateUnenhancedModeView(CameraMemberModel cameraMemberModel, boolean isEnhancementSupported) {
        showEnhanceProgressBar(cameraMemberModel, false, false);
        if (isEnhancementSupported) {
            showEnhanceButton(cameraMemberModel, false, false, Color.BLACK);
            showEnhancedModeView(cameraMemberModel, false, Color.BLACK);
        }
    }

    /**
     * Called from the constructor, so an override in a subclass runs before that subclass's own
     * fields are initialized. A true flag selects a transparent background and sets
     * mComingFromHomeADT; false selects black and leaves that field false.
     */
    protected void initVideoPlayer(boolean isFromRichArmingAndDisarmingView) {
        mVideoPlayer = (VideoPlayerGroupView) itemView.findViewById(R.id.video_live_player);
        mVideoPlayer.setLivePlayerViewEventListener(this);
        if (isFromRichArmingAndDisarmingView) {
            mVideoPlayer.setVideoBackgroundColor(R.color.transparent);
            mComingFromHomeADT = true;
        } else {
            mVideoPlayer.setVideoBackgroundColor(R.color.black);
        }
    }

    private void initVideoPresenter(MultipleLiveVideoPresenter liveVideoFragment, AlarmApplication application,  boolean isCurrentOrientationLandscape, VideoViewHolderTypeEnum viewHolderType) {
        // The application is passed twice, once as the application and once as the MVPHandler that
        // the presenter uses as its WebRTC handler, so the application type must also be an
        // MVPHandler.
        mVideoPresenter = createLiveVideoPresenter(liveVideoFragment, application, isCurrentOrientationLandscape, application, viewHolderType);
        // Binds this holder as the presenter's view so presenter commands reach the widgets here.
        mVideoPresenter.attachView(this);

    }

    /**
     * Factory kept overridable so a subclass can supply another presenter; it runs during
     * construction, before the camera controls and the two-way audio view exist.
     */
    protected LiveVideoGroupPresenter createLiveVideoPresenter(MultipleLiveVideoPresenter liveVideoFragment,
                                                      AlarmApplication application,
                                                      boolean isCurrentOrientationLandscape,
                                                      MVPHandler webRTCHandler,
                                                      VideoViewHolderTypeEnum viewHolderType) {
        return new LiveVideoGroupPresenterImpl(liveVideoFragment, application, isCurrentOrientationLandscape, webRTCHandler, viewHolderType);
    }

    private void initTWA(View view) {
        // Stays null when the presenter reports an external talk button, and the two-way audio
        // view is built without an in-frame push-to-talk button.
        PushTalkImageButton pushTalkImageButton = null;
        if (!getPresenter().hasExternalTalkButton()) {
            pushTalkImageButton = view.findViewById(R.id.twa_button_horizontal);
        }
        View underlay = view.findViewById(R.id.video_twa_mute_button);
        LinearLayout bottomOverlay = view.findViewById(R.id.video_bottom_overlay);
        mTwoWayAudioView = new TwoWayAudioViewImpl(this, bottomOverlay, pushTalkImageButton, underlay, itemView.getContext());
    }

    /**
     * Suppresses the lint check named FindViewByIdDetector for this lookup.
     */
    @SuppressLint("FindViewByIdDetector")
    private void initOpenFullScreenDoorbellView(View view) {
        mOpenDoorbellFullScreenView = view.findViewById(R.id.doorbell_button);
        // The lambda reads mVideoPresenter at click time, not when the listener is set.
        mOpenDoorbellFullScreenView.setOnClickListener((aView) -> mVideoPresenter.fullscreenDoorbellButtonClicked());
    }

    private void initEnhancedModeView(View view) {
        mEnhanceToggleButton = view.findViewById(R.id.enhance_toggle);
        mEnhanceToggleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops clicks while the toggle is disabled, which showEnhanceProgressBar does
                // during an enhance animation, so the presenter never sees a second toggle
                // mid-animation.
                if (v.isEnabled()) {
                    getPresenter().enhanceButtonClicked(VideoPageViewHolder.this);
                }
            }
        });
    }

    private void initRestartAllButton(View view) {

        mPlayAllButton = view.findViewById(R.id.live_video_play_all_glyph);
        mPlayAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().playAllButtonClicked();
            }
        });
    }

    private void initCameraControls(View view, boolean canShowFullscreenBtn) {
        mSingleCameraControlsView = new SingleCameraControlsViewImpl(view, this, canShowFullscreenBtn);
    }

    @Override
    public void onBindViewHolder(CameraGroupModel cameraGroupModel) {
        getPresenter().onBindViewHolder(this, cameraGroupModel);
    }

    /**
     * The presenter is told the user interacted only when the user did and the single member can
     * connect; for example, a tap on a camera marked unable to connect passes false.
     */
    public void setCameraItem(CameraGroupModel cameraGroupModel, boolean userInteracted) {
        getPresenter().onCameraGroupSelected(cameraGroupModel, userInteracted && !cameraGroupModel.getSingleMember().isUnableToConnect());
    }

    @Override
    public void showLiveViewPlayer(CameraMemberModel cameraMemberModel) {
        // Sets the card's accessibility description from the camera's description before the
        // player is shown.
        itemView.setContentDescription(itemView.getContext().getString(R.string.accessibility_card_camera_name, cameraMemberModel.getCameraDescription()));
        mVideoPlayer.showLiveVideoPlayer(cameraMemberModel);
    }

    @Override
    public void showFullscreenAndMinimizeButtons(ButtonsVisibilityParams btnParams) {
        mSingleCameraControlsView.showFullscreenAndMinimizeButtons(btnParams);
    }

    @Override
    public void updateCameraNameOverlay(String cameraName, boolean showFullscreenOnlyButton) {
        mSingleCameraControlsView.updateCameraNameOverlay(cameraName,showFullscreenOnlyButton);
    }

    @Override
    public void showUnableToConnect(CameraMemberModel cameraMemberModel) {
        mVideoPlayer.showUnableToConnect(cameraMemberModel);
    }

    @Override
    public void showNotEnabled(CameraMemberModel cameraMemberModel) {
        mVideoPlayer.showNotEnabled(cameraMemberModel);
    }

    @Override
    public void setShouldAutoStart(CameraMemberModel cameraMemberModel, boolean shouldAutoStart) {
        // Maps one flag to two arguments: true gives (true, false) and false gives (false, true).
        getPresenter().updateRestartLayoutState(cameraMemberModel, shouldAutoStart, !shouldAutoStart);
    }

    @Override
    public void setRestartLayoutState(CameraMemberModel cameraMemberModel, RestartLayoutState state) {
        // Updates the player's overlay first, then the accessibility text, which is compared
        // against the singleton state instances.
        mVideoPlayer.updateRestartLayoutState(cameraMemberModel, state);
        final Context context = itemView.getContext();
        final boolean isStarted = state.equals(RestartLayoutState.Loading.INSTANCE);
        // Stopped and NotStarted both leave a play button on screen, so TalkBack gets a play
        // action; Loading and any other state remove it.
        final boolean shouldShowRestart = state.equals(RestartLayoutState.Stopped.INSTANCE) || state.equals(RestartLayoutState.NotStarted.INSTANCE);
        // The Loading state gets the starting-video wording; every other state gets the plain
        // camera-name wording.
        itemView.setContentDescription(
                context.getString(isStarted
                        ? R.string.accessibility_card_camera_name_starting_video
                        : R.string.accessibility_card_camera_name, cameraMemberModel.getCameraDescription()));
        if (shouldShowRestart) {
            AccessibilityExtensionsKt.setTalkBackActionDescription(itemView, context.getString(R.string.accessibility_play_video));
        } else {
            AccessibilityExtensionsKt.removeTalkBackActionDescription(itemView);
        }
    }

    @Override
    public void showPresetsButton() {
        mSingleCameraControlsView.showPresetsButton();
    }

    @Override
    public void showGridViewToggle() {
        mSingleCameraControlsView.showGridViewToggle();
    }

    @Override
    public void showRecordNowButton() {
        mSingleCameraControlsView.showRecordNowButton();
    }

    @Override
    public void showTwoWayAudioUi(boolean showUi) {
        mTwoWayAudioView.showTwoWayAudioUi(showUi);
    }

    @Override
    public void showMicrophoneView(boolean showIcon) {
        mTwoWayAudioView.showMicrophoneView(showIcon);
    }

    @Override
    public void createVideoView(CameraMemberModel cameraMemberModel, StreamProtocolEnum streamProtocol, boolean isLiveStreamLandscape) {
        // A SurfaceView is used only for non-WebRTC streams on cameras that are not doorbells. For
        // example, a non-WebRTC camera that is not a doorbell gives true, while any WebRTC stream
        // or any doorbell camera gives false.
        boolean isUsingSurfaceView = streamProtocol != StreamProtocolEnum.WEBRTC && !cameraMemberModel.getCameraListItem().isDoorbellCamera();

        mVideoPlayer.createVideoView(cameraMemberModel, streamProtocol, isUsingSurfaceView, isLiveStreamLandscape);
    }

    @Override
    public Surface getRtspSurface(CameraMemberModel cameraMemberModel) {
        return mVideoPlayer.getRtspSurface(cameraMemberModel);
    }

    @Override
    public VideoSink getWebRTCVideoSink(CameraMemberModel cameraMemberModel) {
        return mVideoPlayer.getWebRTCVideoSink(cameraMemberModel);
    }

    @Override
    public EglBase getWebRTCSurfaceRenderer(CameraMemberModel cameraMemberModel) {
        // Returns the EGL context that the player holds for this member's WebRTC renderer.
        return mVideoPlayer.getWebRTCSurfaceRenderer(cameraMemberModel);
    }

    @Override
    public void showSlowConnectionMessage(CameraMemberModel cameraMemberModel, boolean shouldShowSlowConnectionText) {
        mVideoPlayer.showSlowConnectionMessage(cameraMemberModel, shouldShowSlowConnectionText);
    }

    @Override
    public void showNoStreamingPermissionsText(CameraMemberModel cameraMemberModel) {
        // The not-supported message uses the permissions string and the background flag saved by
        // initVideoPlayer.
        mVideoPlayer.showNotSupported(cameraMemberModel, R.string.streaming_insufficient_permissions, mComingFromHomeADT);
    }

    /**
     * Hides the camera controls and the enhance toggle, and calls showSpeakerView with both flags
     * false so the speaker view matches portrait, non-fullscreen placement.
     */
    @Override
    public void hideControlButtons() {
        mSingleCameraControlsView.setCameraControlsVisibility(View.GONE);
        mEnhanceToggleButton.setVisibility(View.GONE);
        showSpeakerView(false, false);
    }

    @Override
    public void showCameraPreviewImage(CameraMemberModel cameraMemberModel, ImageUrl imageUrl, MultipleLiveVideoView cameraPreviewImageObserver) {
        // Cleared first so a stale frame never shows while the new image loads. If the player has
        // no image view for this member, the method stops after clearing.
        mVideoPlayer.clearPreviewImage(cameraMemberModel);
        ImageView imageView = mVideoPlayer.getPreviewImageView(cameraMemberModel);
        if (imageView == null) {
            return;
        }
        // The observer must be a Fragment or this cast throws. The load ties to that fragment,
        // shows the darkened placeholder first, then cross-fades in the darkened download.
        imageUrl.downloadDrawableWith((Fragment) cameraPreviewImageObserver)
                .placeholder(R.drawable.video_card_default_camera_preview_darken)
                .crossFade()
                .darken()
                .into(imageView);
    }

    @Override
    public void showCameraDefaultPreviewImage(CameraMemberModel cameraMemberModel) {
        mVideoPlayer.clearPreviewImage(cameraMemberModel);
    }

    @Override
    public boolean isLivePlayerTouchEventRelevant(CameraMemberModel cameraMemberModel) {
        // A touch counts only when the presenter accepts it for this member and the camera
        // controls are currently visible.
        return getPresenter().isLivePlayerTouchEventRelevant(cameraMemberModel) && areCameraControlsVisible();
    }

    private boolean areCameraControlsVisible() {
        return mSingleCameraControlsView.areCameraControlsVisible();
    }

    @Override
    public void onLongPressed(CameraMemberModel cameraMemberModel, int totalCount, int currentIndex) {
        getPresenter().onLongPressed(cameraMemberModel, totalCount, currentIndex);
    }

    @Override
    public void onLivePlayerSingleTap(CameraMemberModel cameraMemberModel) {
        getPresenter().onLivePlayerSingleTap(cameraMemberModel);
    }

    @Override
    public void onScaleChanged(CameraMemberModel cameraMemberModel, float scaleFactor) {
        // Reduces the scale to a zoomed flag by exact comparison: 1.0 gives false and 1.5 gives
        // true.
        getPresenter().onScaleChanged(cameraMemberModel, scaleFactor != 1);
    }

    @Override
    public void onSynchronizedScaleOrPositionChanged(CameraMemberModel cameraMemberModel, float transformedScale, float transformedX, float transformedY) {
        getPresenter().onSynchronizedScaleOrPositionChanged(this, cameraMemberModel, transformedScale, transformedX, transformedY);
    }

    @Override
    public void enhancedModeSurfaceCreated(CameraMemberModel cameraMemberModel) {
        getPresenter().enhancedModeSurfaceCreated(this, cameraMemberModel);
    }

    @Override
    public void onEnhanceAnimationEnd(CameraMemberModel cameraMemberModel) {
        // Pairs with showEnhanceProgressBar, which disabled the toggle while the animation ran.
        mEnhanceToggleButton.setEnabled(true);
    }

    @Override
    public void onSingleTap(CameraMemberModel cameraMemberModel) {
        getPresenter().onSingleTap(this, cameraMemberModel);
    }

    @Override
    public boolean isInFullscreenMode() {
        return mIsInFullScreenMode;
    }

    @Override
    public void onRestartButtonClicked(CameraMemberModel cameraMemberModel) {
        // Records an analytics event before the presenter restarts the stream.
        ADCAnalyticsUtilsActions.feature("Video", "Dashboard", "View Live Video");
        getPresenter().playVideoButtonClicked(cameraMemberModel);
    }

    @Override
    public void onMjpegSurfaceCreated(CameraMemberModel cameraMemberModel) {
        getPresenter().mjpegSurfaceCreated(cameraMemberModel);
    }

    @Override
    public void onMjpegSurfaceDestroyed(CameraMemberModel cameraMemberModel) {
        getPresenter().mjpegSurfaceDestroyed(cameraMemberModel);
    }

    /**
     * The presenter owns this queue; the player takes decoded frames from it to draw the MJPEG
     * stream.
     */
    @Override
    public BlockingQueue<Bitmap> getVideoFrameStream(CameraMemberModel cameraMemberModel) {
        return getPresenter().getVideoFrameStream(cameraMemberModel);
    }

    @Override
    public void onRtspSurfaceCreated(CameraMemberModel cameraMemberModel) {
        getPresenter().rtspSurfaceCreated(cameraMemberModel);
    }

    @Override
    public void onRtspSurfaceDestroyed(CameraMemberModel cameraMemberModel) {
        getPresenter().rtspSurfaceDestroyed(cameraMemberModel);
    }

    @Override
    public void onSynchronousSurfaceCreated(CameraMemberModel cameraMemberModel) {
        // Synchronous surface events are sent to the doorbell-specific presenter methods.
        getPresenter().doorbellSynchronousSurfaceCreated(cameraMemberModel);
    }

    @Override
    public void onSynchronousSurfaceDestroyed(CameraMemberModel cameraMemberModel) {
        getPresenter().doorbellSynchronousSurfaceDestroyed(cameraMemberModel);
    }

    @Override
    public void onWebRTCSurfaceDestroyed(CameraMemberModel cameraMemberModel, SurfaceViewRenderer renderer) {
        getPresenter().onWebRTCSurfaceDestroyed(cameraMemberModel, renderer);
    }

    @Override
    public void onWebRTCSurfaceCreated(CameraMemberModel cameraMemberModel) {
        getPresenter().onWebRTCSurfaceCreated(cameraMemberModel);
    }

    @Override
    public void onWebRTCSurfaceFirstFrameRendered(CameraMemberModel cameraMemberModel) {
        getPresenter().onWebRTCSurfaceFirstFrameRendered(cameraMemberModel);
    }

    @Override
    public void onFirstMjpegFrameConsumed(CameraMemberModel cameraMemberModel) {
        getPresenter().onFirstMjpegFrameConsumed(cameraMemberModel);
    }

    @Override
    public void onOespSurfaceCreated(CameraMemberModel cameraMemberModel) {
        getPresenter().oespSurfaceCreated(cameraMemberModel);
    }

    @Override
    public void onOespSurfaceDestroyed(CameraMemberModel cameraMemberModel) {
        getPresenter().oespSurfaceDestroyed(cameraMemberModel);
    }

    @Override
    public void onTroubleshootClicked(CameraMemberModel cameraMemberModel) {
        getPresenter().onTroubleshootClicked(cameraMemberModel);
    }

    @Override
    public void onRetryClicked(CameraMemberModel cameraMemberModel) {
        getPresenter().retryClicked(cameraMemberModel);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the two-way audio code is handled; any other request code is ignored here.
        switch (requestCode) {
            case TWA_MICROPHONE_PERMISSIONS_REQUEST_CODE:
                // Checks the RECORD_AUDIO entry in the result arrays; the outcome is logged and
                // passed to the presenter whether granted or not.
                boolean permissionGranted = BaseActivity.didGrantPermission(permissions, grantResults, Manifest.permission.RECORD_AUDIO);
                if (permissionGranted) {
                    BaseLogger.d("Permission granted");
                } else {
                    BaseLogger.d("Permission not granted");
                }
                getPresenter().microphonePermissionAllowed(permissionGranted);
                break;
            default:
                break;
        }
    }

    @Override
    public void showExternalTalkButton(boolean show, TwoWayAudioType twoWayAudioType) {
        getPresenter().showExternalTalkButton(this, show, twoWayAudioType);
    }

    public void onExternalTalkButtonPushed(boolean down, View v) {
        // Without permission, only a press requests it; the matching release just returns, and
        // neither reaches the audio view or the presenter. For example, pressing the button before
        // granting access shows the request, and releasing it does nothing.
        if (!hasMicrophonePermission()) {
            if (down) {
                requestMicrophonePermissionWithRationale();
            }
            return;
        }
        // The audio view is updated before the presenter, so the button state changes before
        // talking starts or stops.
        mTwoWayAudioView.showExternalTalkButtonClicked(down, v);
        getPresenter().onTalkButtonPushed(down);
    }

    @Override
    public void onPushToTalkButtonPushed(boolean down) {
        getPresenter().pttButtonPushed(down);
    }

    @Override
    public void onFullDuplexButtonClicked() {
        getPresenter().fullDuplexButtonClicked();
    }

    @Override
    public boolean hasMicrophonePermission() {
        return getPresenter().hasMicrophonePermission();
    }

    @Override
    public void requestMicrophonePermissionWithRationale() {
        getPresenter().requestMicrophonePermissionWithRationale();
    }

    @Override
    public void resetFullDuplexUIState() {
        mTwoWayAudioView.resetFullDuplexUIState();
    }

    @Override
    public void speakerButtonClicked() {
        getPresenter().speakerButtonClicked();
    }

    @Override
    public void updateTwoWayAudioType(TwoWayAudioType twoWayAudioType) {
        mTwoWayAudioView.updateTWAType(twoWayAudioType);
    }

    @Override
    public boolean viewSupportsTwoWayAudio() {
        return getPresenter().viewSupportsTwoWayAudio();
    }

    @Override
    public void showSpeakerEnabled(boolean enabled) {
        mTwoWayAudioView.showSpeakerEnabled(enabled);
    }

    @Override
    public void showMicrophoneEnabled(boolean enabled, boolean shouldUpdateImageView) {
        mTwoWayAudioView.showMicrophoneEnabled(enabled, shouldUpdateImageView);
    }

    @Override
    public void cancelHideControls() {
        getPresenter().cancelHideControls();
    }

    @Override
    public void showPlayAllButton(boolean show) {
        // View.post runs the change on the UI thread after the queued work, so this may be called
        // off the main thread.
        mPlayAllButton.post(() -> mPlayAllButton.setVisibility(show ? View.VISIBLE : View.GONE));
    }

    @Override
    public void restartStream() {
        getPresenter().restartStream();
    }

    @Override
    public void showStreamType(CameraMemberModel cameraMemberModel, String streamTypeMsg, boolean show) {
        mVideoPlayer.showStreamType(cameraMemberModel, streamTypeMsg, show);
    }

    @Override
    public void fullscreenButtonClicked() {
        getPresenter().fullscreenButtonClicked();
    }

    @Override
    public void fullscreenDoorbellButtonClicked() {
        getPresenter().fullscreenDoorbellButtonClicked();
    }

    @Override
    public void recordNowButtonClicked() {
        getPresenter().recordNowButtonClicked();
    }

    @Override
    public void presetsButtonClicked() {
        getPresenter().presetsButtonClicked();
    }

    @Override
    public void gridViewToggleButtonClicked(CameraMemberModel cameraMemberModel) {
        getPresenter().gridViewToggleButtonClicked(cameraMemberModel);
    }

    @Override
    public void seasonalButtonClicked() {
        getPresenter().seasonalButtonClicked();
    }

    @Override
    public void updateSeasonalDataLoading(boolean isLoading) {
        mSingleCameraControlsView.updateSeasonalLoading(isLoading);
    }

    @Override
    public void updateOnScreenDateTime(CameraMemberModel cameraMemberModel, Long lastCheckIn) {
        mVideoPlayer.updateOnScreenDateTime(cameraMemberModel, lastCheckIn);
    }

    @Override
    public void setOnScreenDateTimeVisibility(CameraMemberModel cameraMemberModel, int visibility) {
        mVideoPlayer.setOnScreenDateTimeVisibility(cameraMemberModel, visibility);
    }

    @Override
    public void setOnScreenCameraName(CameraMemberModel cameraMemberModel, String name) {
        mVideoPlayer.setOnScreenCameraName(cameraMemberModel, name);
    }

    @Override
    public boolean hasPermission(String permission) {
        return mPermissionsDelegate.hasPermission(permission);
    }

    @Override
    public void showOpenFullScreenDoorbellButton(boolean show) {
        mOpenDoorbellFullScreenView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setHasGridViewToggle(boolean hasGridViewToggle) {
        mSingleCameraControlsView.setHasGridViewToggle(hasGridViewToggle);
    }

    @Override
    public Point getGridCellSize() {
        return null;
    }

    @Override
    public int getTwoWayAudioMicPermissionCode() {
        // Exposed so the presenter requests the microphone with the same code that
        // onRequestPermissionsResult matches.
        return TWA_MICROPHONE_PERMISSIONS_REQUEST_CODE;
    }
}
