/*
 * Hosts one camera's live video inside a FrameLayout that stacks a 16:9 player container, an
 * overlay wrapper for errors, troubleshooting, restart and preview images, and a pan-tilt click
 * target. createVideoView builds a player surface for the stream protocol, tags it SURFACE_TAG so
 * later calls find it by tag, and attaches tap, long-press, pinch and pan detectors that report
 * through the registered LivePlayerViewEventListener. Surface lifecycle callbacks from the inner
 * binder classes are forwarded to that listener together with the camera given at construction.
 * Enhanced mode adds a second surface under the active one and moves the active surface listener
 * to it once created. It then reveals that surface with a clip animation and promotes it to
 * SURFACE_TAG.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.TextureView;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lorvirio.alarmmobile.android.feature.common.view.SynchronousSurfaceView;
import com.lorvirio.alarmmobile.android.feature.video.businessobject.StreamProtocolEnum;
import com.lorvirio.alarmmobile.android.feature.video.common.listener.OnPositionChangedListener;
import com.lorvirio.alarmmobile.android.feature.video.common.listener.OnScaleChangedListener;
import com.lorvirio.alarmmobile.android.feature.video.common.listener.VideoDoubleTapListener;
import com.lorvirio.alarmmobile.android.feature.video.common.listener.VideoGestureListener;
import com.lorvirio.alarmmobile.android.feature.video.common.listener.VideoScaleListener;
import com.lorvirio.alarmmobile.android.feature.video.common.view.OpenEyeStreamViewHelpers;
import com.lorvirio.alarmmobile.android.feature.video.common.view.VideoPlayerContainer16x9;
import com.lorvirio.alarmmobile.android.feature.video.common.view.VideoViewHolderTypeEnum;
import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraMemberModel;
import com.lorvirio.alarmmobile.android.feature.video.live.model.LiveVideoWrapperConfig;
import com.lorvirio.alarmmobile.android.feature.video.live.model.RestartLayoutState;
import com.lorvirio.alarmmobile.android.feature.video.live.model.TroubleshootLayoutConfig;
import com.lorvirio.alarmmobile.android.feature.video.live.view.binding.LiveVideoOverlayWrapper;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.util.VideoUtils;
import com.lorvirio.alarmmobile.android.util.ViewUtils;
import com.lorvirio.alarmmobile.android.videostreamer.mjpeg.DynamicFrameSizeHolder;
import com.lorvirio.alarmmobile.android.videostreamer.mjpeg.VideoPlayerView;
import com.lorvirio.alarmmobile.android.tv.view.VideoPlayerTextureView;
import com.lorvirio.alarmmobile.core.util.BaseLogger;
import com.lorvirio.alarmmobile.core.util.BaseVersionUtils;

import org.webrtc.EglBase;
import org.webrtc.SurfaceViewRenderer;
import org.webrtc.VideoSink;

/**
 * Acts as its own first-frame and overlay click listener, so MJPEG first frames and overlay button
 * clicks arrive here and are forwarded to mLivePlayerTouchListener.
 */
public class CompositeVideoPlayerViewImpl extends FrameLayout implements CompositeVideoPlayerView,
        VideoPlayerView.OnFirstFrameConsumedListener, LiveVideoOverlayWrapper.OnClickListener {
    // Debug view for the stream type; it is never created, so it stays null
    private TextView mStreamTypeDebug;

    /**
     * Pan-tilt tap indicator drawn above the video; its size is used to centre it on a long-press
     * point.
     */
    private ImageView mPanTiltClickTargetView;
    /**
     * Camera passed to every listener callback; set only by the four-argument constructor.
     */
    private CameraMemberModel mCamera;
    private VideoPlayerContainer16x9 mVideoPlayerContainer;
    private boolean mIsCompact;
    /**
     * Receiver for player events; most callbacks check it for null first, and
     * setLivePlayerViewEventListener can replace it.
     */
    private CompositeVideoPlayerView.LivePlayerViewEventListener mLivePlayerTouchListener;
    private LiveVideoOverlayWrapper mBindingHolder;
    /**
     * Shared by every texture-based MJPEG player this view creates; MJpegSurfaceBinder writes the
     * grid cell size into it when a surface becomes available.
     */
    private final DynamicFrameSizeHolder mDynamicFrameSizeHolder = new DynamicFrameSizeHolder();
    /**
     * Index at which player surfaces are added to the container. Index 0 puts a new surface
     * beneath existing children, which keeps the enhanced surface under the active one until the
     * reveal finishes.
     */
    private static int CURRENT_PLAYER_INDEX = 0;
    private int mGridPosition;

    /**
     * True from the start of a click-target animation until its hide runnable runs about 2000 ms
     * later; it blocks overlapping animations.
     */
    private boolean mAnimatingTapToCenter;

    /**
     * Inflation constructor: it does not call init, so the container, overlays and click target
     * exist only when the four-argument constructor is used.
     */
    public CompositeVideoPlayerViewImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Stores camera, listener and compact flag before init, because initBindings reads the camera
     * and the compact flag. A null isCompact throws NullPointerException when unboxed.
     */
    public CompositeVideoPlayerViewImpl(Context context, CameraMemberModel camera,
                                        CompositeVideoPlayerView.LivePlayerViewEventListener livePlayerTouchInterface, Boolean isCompact) {
        this(context, null);
        mCamera = camera;
        mLivePlayerTouchListener = livePlayerTouchInterface;
        mIsCompact = isCompact;
        init();
    }

    /**
     * Order matters: the overlay wrapper and the click target must exist before addChildViews adds
     * their views.
     */
    private void init() {
        mVideoPlayerContainer = new VideoPlayerContainer16x9(getContext());

        // We need to add an empty view as a place holder so the children can be
        // inserted at the correct indices
        mVideoPlayerContainer.addView(new FrameLayout(getContext()));
        initBindings();
        initPanTiltClickView();
        addChildViews();
    }

    /**
     * Builds the overlay wrapper with this view as both its parent and its click listener; the
     * doorbell flag comes from the camera's view type.
     */
    private void initBindings() {
        boolean isDoorbellCam = mCamera.getViewType() == VideoViewHolderTypeEnum.DOORBELL;

        LiveVideoWrapperConfig wrapperConfig = new LiveVideoWrapperConfig(mIsCompact, mCamera.getCameraDescription(),
                isDoorbellCam);

        mBindingHolder = new LiveVideoOverlayWrapper(this, this, wrapperConfig);
    }

    private void initPanTiltClickView() {
        mPanTiltClickTargetView = new ImageView(getContext());
        mPanTiltClickTargetView.setImageResource(R.drawable.icon_video_click_target);
        mPanTiltClickTargetView.setVisibility(View.INVISIBLE);

        // The view is laid out while invisible so its width and height are non-zero,
        // then set to gone once the layout has happened.
        mPanTiltClickTargetView.post(new Runnable() {
            @Override
            public void run() {
                mPanTiltClickTargetView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Fixed z-order: video container at the bottom, overlays above it, click target on top.
     */
    private void addChildViews() {
        addView(mVideoPlayerContainer, 0, newFrameParam(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        addView(mBindingHolder.rootView(), 1, newFrameParam(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        addView(mPanTiltClickTargetView, 2, newFrameParam(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        addStreamTypeViewDebug();
    }

    private FrameLayout.LayoutParams newFrameParam(int w, int h, int gravity) {
        return new FrameLayout.LayoutParams(w, h, gravity);
    }

    private boolean isLivePlayerEventListenerRegistered() {
        return mLivePlayerTouchListener != null;
    }

    /**
     * Overlay button callbacks forward the stored camera to the listener and do nothing if no
     * listener is registered.
     */
    @Override
    public void onTroubleshootClicked() {
        if (isLivePlayerEventListenerRegistered()) {
            mLivePlayerTouchListener.onTroubleshootClicked(mCamera);
        }
    }

    @Override
    public void onRetryClicked() {
        if (isLivePlayerEventListenerRegistered()) {
            mLivePlayerTouchListener.onRetryClicked(mCamera);
        }
    }

    /**
     * Besides the restart request, reports a scale of 1.0 so the listener treats the view as
     * unzoomed.
     */
    @Override
    public void onRestartClicked() {
        if (isLivePlayerEventListenerRegistered()) {
            mLivePlayerTouchListener.onRestartButtonClicked(mCamera);
            // Reset the zoom level
            mLivePlayerTouchListener.onScaleChanged(mCamera, 1.0f);
        }
    }

    /**
     * Timeline: fade in to 75% alpha over 500 ms, hold until 1500 ms, fade out over 500 ms, then
     * at 2000 ms hide the view and clear the guard. setFillAfter keeps each end alpha in place
     * between steps. The Handler binds to the calling thread's looper, so this must run on a
     * looper thread such as the UI thread.
     */
    private void doTapToCenterAnimation() {
        if (mAnimatingTapToCenter) {
            // Ignore taps while the previous animation is still running
            return;
        }
        mAnimatingTapToCenter = true;

        final Handler handler = new Handler();
        Animation fadeIn = new AlphaAnimation(0.0f, 0.75f);
        fadeIn.setDuration(500);
        fadeIn.setFillAfter(true);

        final Animation fadeOutAnimation = new AlphaAnimation(0.75f, 0.0f);
        fadeOutAnimation.setDuration(500);
        fadeOutAnimation.setFillAfter(true);

        // The view was GONE, so it is made visible as the fade starts so the animation can be
        // drawn.
        mPanTiltClickTargetView.startAnimation(fadeIn);
        mPanTiltClickTargetView.setVisibility(View.VISIBLE);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPanTiltClickTargetView.startAnimation(fadeOutAnimation);
            }
        }, 1500);
        Runnable hideAnimationRunnable = new Runnable() {
            @Override
            public void run() {
                mPanTiltClickTargetView.setVisibility(View.GONE);
                mAnimatingTapToCenter = false;
            }
        };
        handler.postDelayed(hideAnimationRunnable, 2000);
    }

    /**
     * Always the overlay wrapper's preview image, never the player surface.
     */
    private ImageView getPreviewOverlay() {
        return mBindingHolder.previewOverlay();
    }

    /**
     * Formats the time with the resources' configured locale and pushes it to the on-screen text;
     * nothing is shown when no tagged player exists.
     */
    @Override
    public void updateOnScreenDateTime(CameraMemberModel camera, Long newTime) {
        SynchronousSurfaceView mVideoView = getSynchronousSurfaceView();
        String dateTime = OpenEyeStreamViewHelpers.getOnScreenDateTime(newTime, getContext().getResources().getConfiguration().locale);
        if (mVideoView != null) {
            mVideoView.updateOnScreenDateTime(dateTime);
        }
    }

    @Override
    public void setOnScreenDateTimeVisibility(CameraMemberModel camera, int visibility) {
        SynchronousSurfaceView surfaceView = getSynchronousSurfaceView();
        if (surfaceView != null) {
            surfaceView.setOnScreenDateTimeVisibility(visibility);
        }
    }

    @Override
    public void setOnScreenCameraName(CameraMemberModel camera, String cameraName) {
        SynchronousSurfaceView surfaceView = getSynchronousSurfaceView();
        if (surfaceView != null) {
            surfaceView.setOnScreenCameraName(cameraName);
        }
    }

    @Override
    public void setLivePlayerViewEventListener(LivePlayerViewEventListener livePlayerViewEventListener) {
        mLivePlayerTouchListener = livePlayerViewEventListener;
    }

    /**
     * Takes a color resource id, not a color value.
     */
    @Override
    public void setVideoBackgroundColor(int colorResId) {
        int bgColor = ContextCompat.getColor(getContext(), colorResId);
        mVideoPlayerContainer.setBackgroundColor(bgColor);
    }

    /**
     * Hides overlays and info views, then shows the player. WebRTC streams show the container
     * directly; other streams make the preview visible and pass the container and the preview to
     * ViewUtils.crossfadeViews. Pinch zoom is re-enabled in both cases, undoing
     * updateRestartLayoutState.
     */
    @Override
    public void showLiveVideoPlayer(CameraMemberModel camera) {
        mBindingHolder.hideOverlays();
        mBindingHolder.hideInfoViews();

        if (camera.supportsWebRTC()) {
            mVideoPlayerContainer.setVisibility(View.VISIBLE);
        } else {
            mBindingHolder.previewOverlay().setVisibility(View.VISIBLE);

            ViewUtils.crossfadeViews(mVideoPlayerContainer, mBindingHolder.previewOverlay(),
                    GONE, 800, true);
        }

        mVideoPlayerContainer.setScaleGestureDetectorEnabled(true);
    }

    /**
     * Pinch zoom stays disabled while the restart layout is shown, until showLiveVideoPlayer runs
     * again.
     */
    @Override
    public void updateRestartLayoutState(CameraMemberModel camera, RestartLayoutState state) {
        mBindingHolder.updateRestartLayout(state);
        mVideoPlayerContainer.setScaleGestureDetectorEnabled(false);
    }

    @Override
    public ImageView getPreviewImageView(CameraMemberModel camera) {
        return getPreviewOverlay();
    }

    /**
     * Reveals the enhanced mode surface by clipping away the current surface, then
     * removes the current surface and makes the enhanced mode surface the primary one.
     *
     * @param camera Camera that is being played.
     */
    @Override
    public void showEnhancedModeView(CameraMemberModel camera, int bgColor) {
        // inactiveSurface is the currently tagged player and enhancedModeView is the one added by
        // createEnhancedModeSurface; either lookup can be null, for example before enhanced mode
        // starts.
        final SynchronousSurfaceView inactiveSurface = getSynchronousSurfaceView();

        SynchronousSurfaceView enhancedModeView = getEnhancedModeView();

        // Without both surfaces there is nothing to reveal, so only the gesture block is lifted.
        if (inactiveSurface != null && enhancedModeView != null) {
            AnimatorListenerAdapter animatorListener = new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Runs after the 3000 ms reveal. The old surface is removed before the
                    // enhanced one takes SURFACE_TAG, so the tag lookup then finds a single
                    // player.
                    mVideoPlayerContainer.removeView(inactiveSurface);

                    mLivePlayerTouchListener.onEnhanceAnimationEnd(mCamera);

                    blockGesturesOnVideoPlayer(mCamera, false);

                    FrameLayout enhacedModeView = getEnhancedModeView();
                    if (enhacedModeView == null) {
                        // Don't do anything if the view is gone.
                        return;
                    }

                    // Retagging makes the enhanced surface the one getVideoPlayerView and
                    // getSynchronousSurfaceView return, and getEnhancedModeView returns null from
                    // then on.
                    enhacedModeView.setTag("SURFACE_TAG");

                    // Gesture detectors are rebuilt so zoom, pan and taps act on the promoted
                    // surface.
                    setGestureDetectors(enhacedModeView);
                }
            };

            doEnhancedModeAnimation(inactiveSurface, bgColor, animatorListener);
        } else {
            blockGesturesOnVideoPlayer(mCamera, false);
        }
    }

    /**
     * Animates a left edge from 0 to this view's full measured width over 3000 ms. The inactive
     * surface's texture view is clipped to the right of that edge, so the surface beneath shows on
     * the left.
     */
    private void doEnhancedModeAnimation(final SynchronousSurfaceView inactiveSurface, final int bgColor,
                                         AnimatorListenerAdapter animatorListener) {
        int width = getMeasuredWidth(), height = getMeasuredHeight();
        // The surface's current zoom; clip bounds are in unscaled view coordinates.
        float scale = inactiveSurface.getScaleX();

        // The parent rect trails the clipped surface rect by the scrubber width,
        // which is divided by the surface scale.
        final Rect activeRect = new Rect(0, 0, width, height);
        final Rect parentRect = new Rect(0, 0, width, height);

        // This background shows through the gap between the two clip rects and forms the scrubber
        // line.
        inactiveSurface.setBackgroundColor(bgColor);

        ValueAnimator animation = ValueAnimator.ofInt(width, 0);
        // Divided by scale so the line is about 5 screen pixels wide at any zoom. Example: scale
        // 2.0 gives (int) 2.5 = 2 view pixels.
        final int scrubberRectWidth = (int) (5.0f / scale);
        animation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // Example with width 1000 and scrubber width 2: at animated value 600 the texture
                // clip starts at 400 and the parent clip at 398, so pixels 398 and 399 show
                // bgColor.
                int animateX = (int) valueAnimator.getAnimatedValue();
                // Clip to the current reveal location
                activeRect.left = width - animateX;
                parentRect.left = width - animateX - scrubberRectWidth;
                inactiveSurface.getTextureView().setClipBounds(activeRect);
                inactiveSurface.setClipBounds(parentRect);
            }
        });

        animation.addListener(animatorListener);
        animation.setDuration(3000);
        animation.start();
    }

    /**
     * Adds the enhanced mode surface at the player index without removing the surface
     * that is currently displayed.
     *
     * @param camera Camera that is being played.
     */
    @Override
    public void createEnhancedModeSurface(CameraMemberModel camera) {
        // The second argument is the compact flag, passed as true for the enhanced surface.
        final SynchronousSurfaceView backgroundPlayer = new SynchronousSurfaceView(getContext(), true);

        // The separate tag keeps this surface out of getVideoPlayerView until showEnhancedModeView
        // promotes it.
        backgroundPlayer.setTag("ENHANCED_MODE_SURFACE_TAG");

        backgroundPlayer.setSurfaceListener(new SynchronousSurfaceView.SurfaceListener() {
            @Override
            public void surfaceCreated() {
                // Once the enhanced surface exists, the listener is told first. Then the active
                // surface listener is taken from the tagged player and handed to the enhanced
                // surface. This assumes a tagged SynchronousSurfaceView is still present.
                mLivePlayerTouchListener.enhancedModeSurfaceCreated(mCamera);

                // Move the active surface listener from the current player to the enhanced mode player
                SynchronousSurfaceView foregroundPlayer = getSynchronousSurfaceView();

                SynchronousSurfaceView.SurfaceListener activeListener = foregroundPlayer.getSurfaceListener();

                foregroundPlayer.removeSurfaceListener();

                backgroundPlayer.setSurfaceListener(activeListener);
            }

            @Override
            public void surfaceDestroyed() {
            }
        });

        // Added at index 0, beneath the current surface, so it stays covered until the reveal
        // animation clips the current surface away.
        mVideoPlayerContainer.addView(backgroundPlayer, CURRENT_PLAYER_INDEX,
                new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    @Override
    public Surface getEnhancedModeSurface(CameraMemberModel camera) {
        // Valid only after createEnhancedModeSurface and before promotion; otherwise the lookup is
        // null and this call throws NullPointerException.
        return getEnhancedModeView().getSurface();
    }

    @Override
    public boolean shouldPerformEnhanceAnimation(CameraMemberModel camera) {
        // True only while both the enhanced surface and a tagged player exist, which is what
        // showEnhancedModeView needs to animate.
        boolean result = getEnhancedModeView() != null && getVideoPlayerView() != null;
        return result;
    }

    @Override
    public void blockGesturesOnVideoPlayer(CameraMemberModel camera, boolean shouldIntercept) {
        // Called with false whenever the enhanced reveal ends or is skipped.
        mVideoPlayerContainer.disallowTouchEvents(shouldIntercept);
    }

    public void setGridPosition(int position) {
        mGridPosition = position;
    }

    public int getGridPosition() {
        return mGridPosition;
    }

    @Override
    public void showStreamType(CameraMemberModel camera, String streamType, boolean showType) {
        if (mStreamTypeDebug != null) {
            mStreamTypeDebug.setVisibility(showType ? View.VISIBLE : View.GONE);
            mStreamTypeDebug.setText(streamType);
        }
    }

    /**
     * Resets the preview to the default darkened camera image rather than leaving it empty.
     */
    @Override
    public void clearPreviewImage(CameraMemberModel camera) {
        ImageView previewImageView = getPreviewOverlay();
        if (previewImageView != null) {
            previewImageView.setImageResource(R.drawable.video_card_default_camera_preview_darken);
        }
    }

    /**
     * The troubleshoot layout depends on whether the camera is a Nest camera and whether the
     * listener reports fullscreen mode.
     */
    @Override
    public void showUnableToConnect(CameraMemberModel camera) {
        TroubleshootLayoutConfig troubleshootLayoutConfig = new TroubleshootLayoutConfig(
                camera.isNestCamera(),
                mLivePlayerTouchListener.isInFullscreenMode()
        );

        mBindingHolder.showTroubleshootLayout(troubleshootLayoutConfig);
    }

    /**
     * Uses the three-argument config with a message naming the stored camera, and passes false for
     * the Nest flag.
     */
    @Override
    public void showNotEnabled(CameraMemberModel camera) {
        String text = getContext().getString(R.string.camera_turned_off, mCamera.getCameraDescription());
        TroubleshootLayoutConfig troubleshootLayoutConfig = new TroubleshootLayoutConfig(
                false,
                mLivePlayerTouchListener.isInFullscreenMode(),
                text
        );

        mBindingHolder.showTroubleshootLayout(troubleshootLayoutConfig);
    }

    @Override
    public void showNotSupported(CameraMemberModel camera, int messageResId, boolean showTryAgain) {
        mBindingHolder.showErrorMessage(messageResId, showTryAgain);
    }

    @Override
    public void showSlowConnectionMessage(CameraMemberModel camera, boolean visible) {
        mBindingHolder.setConnectionTextVisibility(visible);
    }

    /**
     * Sizes the container to the largest 16:9 box that fits this view's measured size in whole 16
     * by 9 units. Example: 1080 by 700 gives units 67 and 77; min 67 yields 1072 by 603. Before
     * measurement both sizes are 0, giving a 0 by 0 container.
     */
    private void letterboxIfNeeded(boolean wantLetterbox) {
        FrameLayout.LayoutParams videoPlayerContainerParams = (LayoutParams) mVideoPlayerContainer.getLayoutParams();
        if (wantLetterbox) {
            int width = getMeasuredWidth();
            int height = getMeasuredHeight();

            int widthUnit = width / 16;
            int heightUnit = height / 9;

            int unit = Math.min(widthUnit, heightUnit);
            videoPlayerContainerParams.width = unit * 16;
            videoPlayerContainerParams.height = unit * 9;
        } else {
            videoPlayerContainerParams.width = LayoutParams.MATCH_PARENT;
            videoPlayerContainerParams.height = LayoutParams.MATCH_PARENT;
        }

        mVideoPlayerContainer.setLayoutParams(videoPlayerContainerParams);
    }

    /**
     * Replaces whatever the container holds, including the placeholder, with a single new player.
     */
    @Override
    public void createVideoView(CameraMemberModel camera, StreamProtocolEnum streamType,
                                boolean compact, boolean withLetterbox) {
        mVideoPlayerContainer.removeAllViews();
        letterboxIfNeeded(withLetterbox);

        View videoView;

        // A null streamType throws NullPointerException at this switch.
        switch (streamType) {
            case WEBRTC:
                videoView = createWebRTCSurface(getContext());
                break;
            case RTSP:
                videoView = createSynchronousSurface(getContext(), compact, new RtspSurfaceBinder());
                break;
            case MJPEG:
                videoView = createMjpegSurface(getContext(), compact);
                break;
            case OESP:
                videoView = createOespSurface(getContext(), compact);
                break;
            // Other protocols get a synchronous surface only for doorbell cameras. Otherwise a
            // plain View still gets the tag and gestures, so tap and zoom handling stay in place.
            default:
                if (camera.getCameraListItem().isDoorbellCamera()) {
                    videoView = createSynchronousSurface(getContext(), compact);
                } else {
                    videoView = new View(getContext());
                }
        }

        // This tag is how every later lookup finds the active player.
        videoView.setTag("SURFACE_TAG");

        setGestureDetectors(videoView);

        mVideoPlayerContainer.addView(videoView, CURRENT_PLAYER_INDEX,
                new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));

    }

    /**
     * Uses the shared EGL context from EglBaseWrapper, the same one getWebRTCSurfaceRenderer
     * returns.
     */
    private View createWebRTCSurface(Context context) {
        return new WebRTCSurfaceImpl(context, null, 0, EglBaseWrapper.getEglBase(), new WebRTCSurfaceBinder());
    }

    private View createSynchronousSurface(Context context, boolean compact) {
        return createSynchronousSurface(context, compact, new SynchronousSurfaceBinder());
    }

    private View createSynchronousSurface(Context context, boolean compact, SynchronousSurfaceView.SurfaceListener binder) {
        SynchronousSurfaceView surface = new SynchronousSurfaceView(context, compact);
        surface.setSurfaceListener(binder);
        return surface;
    }

    /**
     * On Nougat or newer and when not compact, the player gets a SurfaceHolder callback. Otherwise
     * a texture player that shares mDynamicFrameSizeHolder gets a texture listener. Both report
     * first frames to this view and use MJpegSurfaceBinder.
     */
    private View createMjpegSurface(Context context, boolean compact) {
        VideoPlayerView videoPlayerView;

        if (BaseVersionUtils.isVersionAtLeastNougat() && !compact) {
            VideoPlayerSurfaceView surface = new VideoPlayerSurfaceView(context);

            videoPlayerView = surface;
            surface.setFirstFrameConsumedListener(this);
            surface.setSurfaceHolderCallback(new MJpegSurfaceBinder(surface));
        } else {
            VideoPlayerTextureView surface = new VideoPlayerTextureView(context, mDynamicFrameSizeHolder);

            videoPlayerView = surface;

            surface.setFirstFrameConsumedListener(this);
            surface.setListener(new MJpegSurfaceBinder(surface));
        }

        return (View) videoPlayerView;
    }

    private View createOespSurface(Context context, boolean compact) {
        SynchronousSurfaceView surface = new SynchronousSurfaceView(context, compact);
        surface.setSurfaceListener(new OespSurfaceBinder());
        return surface;
    }

    /**
     * Creates fresh date and camera-name text views styled for the given height and hands them to
     * the surface. The RTSP and OESP binders call it once their surface is created.
     */
    private void addStreamDateText(SynchronousSurfaceView view, Context context, int height) {
        TextView dateText = new TextView(context);
        TextView cameraNameText = new TextView(context);
        OpenEyeStreamViewHelpers.styleStreamDateTextView(cameraNameText, height);
        OpenEyeStreamViewHelpers.styleStreamDateTextView(dateText, height);
        view.setOnScreenCameraNameTextView(cameraNameText);
        view.setOnScreenDateTimeTextView(dateText);
    }

    /**
     * Assumes the tagged player is a SynchronousSurfaceView.
     */
    @Override
    public Surface getRtspSurface(CameraMemberModel camera) {
        return getSynchronousSurfaceView().getSurface();
    }

    /**
     * Returns null and logs when no tagged player exists; a tagged player of another type fails
     * the cast.
     */
    @Override
    public VideoSink getWebRTCVideoSink(CameraMemberModel camera) {
        WebRTCSurfaceImpl surface = (WebRTCSurfaceImpl) getVideoPlayerView();
        if (surface == null) {
            BaseLogger.e("The WebRTC Surface is null");
            return null;
        }
        return surface.getSurface();
    }

    @Override
    public EglBase getWebRTCSurfaceRenderer(CameraMemberModel camera) {
        return EglBaseWrapper.getEglBase();
    }

    /**
     * Finds the active player by tag; returns null after detachSurfaceView or before
     * createVideoView.
     */
    public View getVideoPlayerView() {
        return mVideoPlayerContainer.findViewWithTag("SURFACE_TAG");
    }

    /**
     * The cast succeeds for null and for SynchronousSurfaceView players (RTSP, OESP, doorbell
     * default, promoted enhanced surface). WebRTC, MJPEG or plain View players throw
     * ClassCastException.
     */
    private SynchronousSurfaceView getSynchronousSurfaceView() {
        return (SynchronousSurfaceView) getVideoPlayerView();
    }

    private SynchronousSurfaceView getEnhancedModeView() {
        // The view will return null if enhanced mode isn't started yet
        return (SynchronousSurfaceView) mVideoPlayerContainer.findViewWithTag("ENHANCED_MODE_SURFACE_TAG");
    }

    /**
     * Drops every surface, including an enhanced one that has not been promoted.
     */
    @Override
    public void detachSurfaceView(CameraMemberModel camera) {
        mVideoPlayerContainer.removeAllViews();
        // NOTE: We add the empty view again to act as a placeholder so new surfaces
        // are inserted at the player index.
        mVideoPlayerContainer.addView(new FrameLayout(getContext()));
    }

    /**
     * The subtraction below treats the incoming coordinates as being in the target's parent frame.
     */
    private void onLiveVideoLongPressed(View target, float fullXCoordinate, float fullYCoordinate) {
        // The listener decides first whether this camera should react; nothing happens otherwise.
        boolean eventValid = mLivePlayerTouchListener.isLivePlayerTouchEventRelevant(mCamera);

        if (!eventValid) {
            return;
        }

        // Adjust for the view's location in the larger layout
        float xCoord = fullXCoordinate - target.getLeft();
        float yCoord = fullYCoordinate - target.getTop();

        // Points on or outside the target's edges are ignored.
        if (xCoord <= 0 || xCoord >= target.getWidth() || yCoord <= 0 || yCoord >= target.getHeight()) {
            return;
        }

        // Center the click target on the touch point

        int targetWidthDiv2 = mPanTiltClickTargetView.getWidth() / 2;
        int targetHeightDiv2 = mPanTiltClickTargetView.getHeight() / 2;

        // The click target has a non-zero size here because it was laid out once while invisible
        // during init.
        int animationStartLeftOffset = ((int) fullXCoordinate) - targetWidthDiv2;
        int animationStartTopOffset = ((int) fullYCoordinate) - targetHeightDiv2;

        mPanTiltClickTargetView.setX(animationStartLeftOffset);
        mPanTiltClickTargetView.setY(animationStartTopOffset);

        // The pan request below is still sent when a running animation makes this call return
        // early.
        doTapToCenterAnimation();

        // Converts to whole percentages of the target size, truncated. Example: x 100 in a
        // 400-wide target gives 0.25, so 25.
        float xPan = xCoord / target.getWidth();
        float yPan = yCoord / target.getHeight();

        int adjustedLeftPos = (int) (xPan * 100f);
        int adjustedTopPos = (int) (yPan * 100f);

        mLivePlayerTouchListener.onLongPressed(mCamera, adjustedLeftPos, adjustedTopPos);
    }

    /**
     * Asks VideoUtils for the video's centre coordinates within the container at this scale and
     * forwards them with the scale.
     */
    private void onSynchronizedScaleOrPositionChanged(float scale) {
        View videoView = getVideoPlayerView();
        if (isLivePlayerEventListenerRegistered() && videoView != null) {
            double[] coords = VideoUtils.INSTANCE.computeCenterCoordinates(mVideoPlayerContainer, videoView, scale);
            mLivePlayerTouchListener.onSynchronizedScaleOrPositionChanged(mCamera, (float) coords[0], (float) coords[1], scale);
        }
    }

    /**
     * Builds fresh listeners bound to target and installs them on the container, so calling it
     * again rebinds zoom, pan and taps to the new target.
     */
    private void setGestureDetectors(final View target) {
        OnScaleChangedListener scaleChangedListener = new OnScaleChangedListener() {
            @Override
            public void onScaleChanged(float scale) {
                if (isLivePlayerEventListenerRegistered()) {
                    mLivePlayerTouchListener.onScaleChanged(mCamera, scale);
                }
            }

            @Override
            public void onSynchronizedScaleChanged(float scale) {
                onSynchronizedScaleOrPositionChanged(scale);
            }
        };

        // Reports an initial scale of 1.0 so the listener starts from an unzoomed state for the
        // new target.
        scaleChangedListener.onScaleChanged(1.0f);

        // Pan changes carry no scale, so the current scaleX of the tagged player is used.
        OnPositionChangedListener posChangedListener = new OnPositionChangedListener() {
            @Override
            public void onPositionChanged() {
                View videoView = getVideoPlayerView();

                if (videoView != null) {
                    float scale = videoView.getScaleX();
                    onSynchronizedScaleOrPositionChanged(scale);
                }
            }
        };

        VideoDoubleTapListener doubleTapListener = new VideoDoubleTapListener(target, scaleChangedListener);

        // Two tap paths: the confirmed single tap goes to onLivePlayerSingleTap, and the
        // double-tap listener's onSingleTap goes to onSingleTap. Double taps report nothing here.
        doubleTapListener.setOnSingleTapConfirmedListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View targetView, MotionEvent motionEvent) {
                mLivePlayerTouchListener.onLivePlayerSingleTap(mCamera);
                return true;
            }
        });

        doubleTapListener.setOnLongPressedListener(new VideoDoubleTapListener.OnLongPressedListener() {
            @Override
            public void onLongPressed(View v, MotionEvent event) {
                if (isLivePlayerEventListenerRegistered()) {
                    onLiveVideoLongPressed(v, event.getX(), event.getY());
                }
            }
        });

        doubleTapListener.setOnDoubleTapListener(new VideoDoubleTapListener.OnDoubleTapListener() {
            @Override
            public void onSingleTap() {
                if (isLivePlayerEventListenerRegistered()) {
                    mLivePlayerTouchListener.onSingleTap(mCamera);
                }
            }

            @Override
            public void onDoubleTap() {
            }
        });

        mVideoPlayerContainer.setOnScaleChangedListener(scaleChangedListener);
        mVideoPlayerContainer.setDoubleTapListener(doubleTapListener);

        // Pinch goes through VideoScaleListener and pan through VideoGestureListener, both acting
        // on target within the container.
        mVideoPlayerContainer.setScaleGestureDetector(new ScaleGestureDetector(getContext(),
                new VideoScaleListener(target, mVideoPlayerContainer, doubleTapListener, scaleChangedListener)));

        mVideoPlayerContainer.setGestureDetector(new GestureDetector(getContext(),
                new VideoGestureListener(target, mVideoPlayerContainer, doubleTapListener, posChangedListener)));
    }

    /**
     * Called by MJPEG players once their first frame is consumed.
     */
    @Override
    public void onFirstMjpegFrameConsumed() {
        mLivePlayerTouchListener.onFirstMjpegFrameConsumed(mCamera);
    }

    /**
     * Only players that implement VideoPlayerView, which here are the MJPEG ones, receive the cell
     * weight.
     */
    @Override
    public void onCellWeightChanged(boolean isHeavy) {
        View player = getVideoPlayerView();
        if (player instanceof VideoPlayerView) {
            ((VideoPlayerView) player).onCellWeightChanged(isHeavy);
        }
    }

    /**
     * Forwards WebRTC surface lifecycle and first-frame events with the stored camera.
     */
    public class WebRTCSurfaceBinder implements WebRTCSurfaceListener {
        @Override
        public void onWebRTCSurfaceDestroyed(SurfaceViewRenderer rendererGui) {
            if (isLivePlayerEventListenerRegistered()) {
                mLivePlayerTouchListener.onWebRTCSurfaceDestroyed(mCamera, rendererGui);
            }
        }

        @Override
        public void onWebRTCSurfaceCreated() {
            if (isLivePlayerEventListenerRegistered()) {
                mLivePlayerTouchListener.onWebRTCSurfaceCreated(mCamera);
            }
        }

        @Override
        public void onWebRTCSurfaceFirstFrameRendered() {
            if (isLivePlayerEventListenerRegistered()) {
                mLivePlayerTouchListener.onWebRTCSurfaceFirstFrameRendered(mCamera);
            }
        }
    }

    /**
     * Listener for the doorbell synchronous surfaces created by the default branch of
     * createVideoView.
     */
    public class SynchronousSurfaceBinder implements SynchronousSurfaceView.SurfaceListener {
        @Override
        public void surfaceCreated() {
            if (isLivePlayerEventListenerRegistered()) {
                mLivePlayerTouchListener.onSynchronousSurfaceCreated(mCamera);
            }
        }

        @Override
        public void surfaceDestroyed() {
            if (isLivePlayerEventListenerRegistered()) {
                mLivePlayerTouchListener.onSynchronousSurfaceDestroyed(mCamera);
            }
        }
    }

    /**
     * Forwards RTSP surface lifecycle; both callbacks do nothing when no listener is registered.
     */
    public class RtspSurfaceBinder implements SynchronousSurfaceView.SurfaceListener {
        @Override
        public void surfaceCreated() {
            if (isLivePlayerEventListenerRegistered()) {
                // The on screen date and camera name views are attached before the stream can report its first frame
                addStreamDateText(getSynchronousSurfaceView(), getContext(), mVideoPlayerContainer.getHeight());
                mLivePlayerTouchListener.onRtspSurfaceCreated(mCamera);
            }
        }

        @Override
        public void surfaceDestroyed() {
            if (isLivePlayerEventListenerRegistered()) {
                mLivePlayerTouchListener.onRtspSurfaceDestroyed(mCamera);
            }
        }
    }

    /**
     * Adapts both SurfaceHolder and SurfaceTexture callbacks to one create and destroy pair, so
     * either MJPEG player type can use it.
     */
    public class MJpegSurfaceBinder implements SurfaceHolder.Callback, TextureView.SurfaceTextureListener {
        private VideoPlayerView mmVideoPlayerView;

        public MJpegSurfaceBinder(VideoPlayerView videoPlayerView) {
            mmVideoPlayerView = videoPlayerView;
        }

        /**
         * The listener is told first, then the grid cell size is copied into the shared frame-size
         * holder before the frame stream is bound to the player.
         */
        private void onSurfaceCreated() {
            if (isLivePlayerEventListenerRegistered()) {
                mLivePlayerTouchListener.onMjpegSurfaceCreated(mCamera);

                Point gridCellSize = mLivePlayerTouchListener.getGridCellSize();
                mDynamicFrameSizeHolder.setCellSize(gridCellSize.x, gridCellSize.y);
                mmVideoPlayerView.bindStream(mLivePlayerTouchListener.getVideoFrameStream(mCamera));
            }
        }

        /**
         * Unbinds the stream after notifying the listener.
         */
        private void onSurfaceDestroyed() {
            if (isLivePlayerEventListenerRegistered()) {
                mLivePlayerTouchListener.onMjpegSurfaceDestroyed(mCamera);
                mmVideoPlayerView.unbindStream();
            }
        }

        @Override
        public void surfaceCreated(SurfaceHolder surfaceHolder) {
            onSurfaceCreated();
        }

        @Override
        public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
            onSurfaceDestroyed();
        }

        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
            onSurfaceCreated();
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
        }

        /**
         * Returning true tells Android the SurfaceTexture may be released once this returns.
         */
        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
            onSurfaceDestroyed();
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
        }
    }

    /**
     * Unlike RTSP, the listener is notified before the date and name views are attached.
     */
    public class OespSurfaceBinder implements SynchronousSurfaceView.SurfaceListener {
        @Override
        public void surfaceCreated() {
            if (isLivePlayerEventListenerRegistered()) {
                mLivePlayerTouchListener.onOespSurfaceCreated(mCamera);
                // The on screen date and camera name views are attached once the surface exists
                addStreamDateText(getSynchronousSurfaceView(), getContext(), mVideoPlayerContainer.getHeight());
            }
        }

        @Override
        public void surfaceDestroyed() {
            if (isLivePlayerEventListenerRegistered()) {
                mLivePlayerTouchListener.onOespSurfaceDestroyed(mCamera);
            }
        }
    }

    private void addStreamTypeViewDebug() {
    }
}
