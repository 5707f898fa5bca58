/*
 * Shows one camera's live video inside a TV layout, using one of three streaming paths chosen from
 * the camera item. RTSP and OESP each draw to a SynchronousSurfaceView driven by a listener or a
 * presenter, while MJPEG uses a VideoPlayerTextureView fed by an MjpegVideoStreamRequester. Stop,
 * pause and status calls try mRequester, then mRtspStreamingListener, then
 * mOpenEyeVideoPresenterImpl, and act on the first one that is set. Callers set an integer state
 * and then call updateUiElements, which maps that state onto the spinner, status text, on-screen
 * display and pan/tilt overlay. A shared Handler times the fades of the selection indicator and
 * the overlay, and switchToFrame and switchCamera move cameras and MJPEG requesters between
 * frames.
 */
package com.lorvirio.alarmmobile.android.tv.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvirio.alarmmobile.android.AlarmMobile;
import com.lorvirio.alarmmobile.android.businessobject.ConnectionTypeEnum;
import com.lorvirio.alarmmobile.android.feature.common.view.SynchronousSurfaceView;
import com.lorvirio.alarmmobile.android.feature.video.businessobject.StreamProtocolEnum;
import com.lorvirio.alarmmobile.android.feature.video.common.view.OpenEyeStreamViewHelpers;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.tv.client.OpenEyeVideoClientImpl;
import com.lorvirio.alarmmobile.android.tv.listener.TokenExpirationListener;
import com.lorvirio.alarmmobile.android.tv.presenter.OpenEyeVideoPresenterImpl;
import com.lorvirio.alarmmobile.android.tv.util.MJpegPlayerViewEventListener;
import com.lorvirio.alarmmobile.android.tv.util.MjpegVideoStreamRequester;
import com.lorvirio.alarmmobile.android.tv.util.RtspPlayerViewEventListener;
import com.lorvirio.alarmmobile.android.videostreamer.mjpeg.DynamicFrameSizeHolder;
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication;
import com.lorvirio.alarmmobile.android.webservice.response.CameraListItem;
import com.lorvirio.alarmmobile.android.webservice.response.PanTiltPreset;

import java.util.ArrayList;

public class LiveVideoFrame extends FrameLayout
{
    /**
     * Built lazily by initOnScreenDisplay, so it stays null until that posted runnable has run;
     * setOnScreenDisplayVisibility and updateOnScreenDateTime check for null for this reason.
     */
    private LinearLayout mOnScreenDisplay;
    private TextView mDateTimeTextView;

    private FrameLayout mVideoPlayerContainer;
    private LinearLayout mStatusTextLayout;
    private TextView mStatusText;
    private TextView mStatusSubtext;
    private ProgressBar mProgressBar;
    private View mSelectionIndicator;
    private RelativeLayout mPanTiltOverlay;
    private ImageView mLock;
    private TextView mConnectionType;

    /**
     * Both fade runnables are kept as fields so the same instances can be passed to
     * removeCallbacks, which cancels a pending fade before a new one is scheduled.
     */
    private Runnable mPanTiltFadeRunnable;
    private Runnable mIndicatorFadeRunnable;

    /**
     * Only addNewOespTextureView assigns this field, and initOnScreenDisplay attaches its overlay
     * here, so the on-screen display ends up on the most recent OESP surface.
     */
    private SynchronousSurfaceView surfaceView;

    private Animation mFadeInAnimation;
    private Animation mFadeOutAnimation;

    private MJpegPlayerViewEventListener mMjpegPlayerViewEventListener;

    private boolean mLocked;

    private Handler mHandler;

    /**
     * Read by updateUiElements, which handles the values 0 to 3 and ignores any other value; reset
     * and the constructor start it at 0.
     */
    private int mCurrentState;

    private boolean mEnablePanTiltOverlay;
    private boolean mEnableSelectionIndicator;
    private boolean mKeepSelectionIndicatorVisible;

    private MjpegVideoStreamRequester mRequester;
    private RtspPlayerViewEventListener mRtspStreamingListener;
    private OpenEyeVideoPresenterImpl mOpenEyeVideoPresenterImpl;

    private CameraListItem mCamera;
    private TokenExpirationListener mTokenExpirationListener;

    /**
     * One holder per frame, passed to each MJPEG player view this frame creates, so recreated
     * views share the same instance.
     */
    private DynamicFrameSizeHolder mDynamicFrameSizeHolder = new DynamicFrameSizeHolderFireTv();


    /**
     * Reads two boolean attributes by index: index 0 enables the pan/tilt overlay (default false)
     * and index 1 enables the selection indicator (default true). The TypedArray is recycled once
     * both are read. The Handler binds to the looper of the thread that builds the view, which is
     * the thread where the fade runnables later run.
     */
    public LiveVideoFrame(Context p_context, AttributeSet p_attrs)
    {
        super(p_context, p_attrs);
        TypedArray styles = getContext().getTheme()
                .obtainStyledAttributes(p_attrs, com.lorvirio.alarmmobile.android.R.styleable.LiveVideoFrame, 0, 0);
        mEnablePanTiltOverlay = styles.getBoolean(0, false);
        mEnableSelectionIndicator = styles.getBoolean(1, true);
        styles.recycle();

        mLocked = false;

        mCurrentState = 0;
        mHandler = new Handler();

        mIndicatorFadeRunnable = this::fadeSelectionIndicator;

        // Starts the fade-out animation and then sets GONE, so the view is already gone in layout
        // while the animation plays.
        mPanTiltFadeRunnable = () ->
        {
            mPanTiltOverlay.startAnimation(mFadeOutAnimation);
            mPanTiltOverlay.setVisibility(View.GONE);
        };

        mFadeOutAnimation = AnimationUtils.loadAnimation(p_context, R.anim.tv_fade_out);
        mFadeInAnimation = AnimationUtils.loadAnimation(p_context, R.anim.tv_fade_in);

        // The layout is inflated with this frame as its attached parent, so the findViewById calls
        // below search the inflated children.
        final View frame = LayoutInflater.from(getContext()).inflate(R.layout.tv_live_video_frame_layout, this, true);


        mVideoPlayerContainer = (FrameLayout) findViewById(R.id.video_player_container);

        mStatusTextLayout = (LinearLayout) findViewById(R.id.live_video_status_text_layout);
        mStatusText = (TextView) findViewById(R.id.live_video_status_text);
        mStatusSubtext = (TextView) findViewById(R.id.live_video_status_subtext);
        mProgressBar = (ProgressBar) findViewById(R.id.live_video_progress_bar);
        mSelectionIndicator = findViewById(R.id.live_video_selection_indicator);
        mPanTiltOverlay = (RelativeLayout) findViewById(R.id.live_video_pan_tilt_overlay);
        mLock = (ImageView) findViewById(R.id.live_video_lock);
        mConnectionType = (TextView) findViewById(R.id.live_video_connection_type);

        // Set lock to be square and have more padding.
        frame.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener()
                {
                    @Override
                    public void onGlobalLayout()
                    {

                        FrameLayout.LayoutParams layoutParams =
                                (FrameLayout.LayoutParams) mLock.getLayoutParams();

                        // The lock becomes a square one fifth of the frame height; for example, a
                        // 540 px frame gives a 108 px icon with 54 px of start and bottom padding.
                        // The top padding stays as it was, and the current end padding is passed
                        // in as the right padding.
                        int lockHeight = frame.getHeight() / 5;
                        layoutParams.height = lockHeight;
                        layoutParams.width = lockHeight;

                        mLock.setLayoutParams(layoutParams);
                        mLock.setPadding(lockHeight / 2, mLock.getPaddingTop(), mLock.getPaddingEnd(),
                                lockHeight / 2);

                        // On an early layout pass the height can be 0, giving a 0 px lock, so the
                        // listener stays registered until a pass with a real height has sized it.
                        if (frame.getHeight() > 0)
                        {
                            frame.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }

                    }
                });

        mConnectionType.setVisibility(GONE);

        // The focus listener is only installed when the indicator is enabled, so with the
        // attribute false, focus changes do not touch the indicator or the lock.
        if (mEnableSelectionIndicator)
        {
            setOnFocusChangeListener((view, hasFocus) ->
            {
                // Cancels any pending fade first, so an old 5 s timer cannot hide the indicator
                // just after it was shown again.
                mHandler.removeCallbacks(mIndicatorFadeRunnable);

                // When keep-visible is set, the indicator is shown even on focus loss, and no fade
                // is scheduled. Otherwise the indicator fades 5000 ms after focus arrives, and
                // hides at once on focus loss.
                if (hasFocus || mKeepSelectionIndicatorVisible)
                {
                    mSelectionIndicator.setVisibility(VISIBLE);
                    mSelectionIndicator.setAlpha(1.f);

                    mLock.setVisibility(mLocked ? VISIBLE : INVISIBLE);
                    if (!mKeepSelectionIndicatorVisible)
                        mHandler.postDelayed(mIndicatorFadeRunnable, 5000);
                }
                else
                {
                    mSelectionIndicator.setVisibility(GONE);
                    mLock.setVisibility(INVISIBLE);
                }
            });
        }
    }


    /**
     * Reset the frame to a blank state, hiding the video player and any status text.
     *
     * This is the state when the frame is initially opened.
     */
    public void reset()
    {
        mVideoPlayerContainer.setVisibility(INVISIBLE);
        mStatusTextLayout.setVisibility(GONE);
        mStatusText.setText("");
        mStatusSubtext.setVisibility(GONE);
        mProgressBar.setVisibility(GONE);
        mPanTiltOverlay.setVisibility(GONE);

        mLocked = false;
        mLock.setVisibility(INVISIBLE);

        mCamera = null;

        mCurrentState = 0;
        // Passing null removes every pending runnable on this Handler, which clears both the
        // indicator fade and the pan/tilt fade. The streaming objects (requester, listener,
        // presenter) are left as they are.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Show the selection indicator on the camera frame.
     *
     * Used to indicate which view the user last selected.
     */
    public void showSelectionIndicator()
    {
        if (mEnableSelectionIndicator)
        {
            mHandler.removeCallbacks(mIndicatorFadeRunnable);

            // The fade-in only runs when the indicator is GONE, so repeated calls do not restart
            // the animation. No fade is scheduled here, so the indicator stays until
            // fadeSelectionIndicator or a focus change hides it.
            if (mSelectionIndicator.getVisibility() == GONE)
            {
                mSelectionIndicator.startAnimation(mFadeInAnimation);
                mSelectionIndicator.setVisibility(VISIBLE);

                if (mLocked)
                {
                    mLock.startAnimation(mFadeInAnimation);
                    mLock.setVisibility(VISIBLE);
                }
            }
        }
    }

    /**
     * Fade the selection indicator from the camera frame.
     */
    public void fadeSelectionIndicator()
    {
        // The lock only fades when it is locked, because an unlocked lock is already INVISIBLE.
        if (mEnableSelectionIndicator)
        {
            mSelectionIndicator.startAnimation(mFadeOutAnimation);
            mSelectionIndicator.setVisibility(GONE);

            if (mLocked)
            {
                mLock.startAnimation(mFadeOutAnimation);
                mLock.setVisibility(INVISIBLE);
            }
        }
    }

    /**
     * Show or hide the pan/tilt overlay.
     * @param p_visible True to show the pan/tilt controls, false otherwise.
     */
    public void updatePanTiltOverlay(boolean p_visible)
    {
        // Clears any earlier one-minute timer, so each call that shows the overlay starts a fresh
        // 60000 ms countdown, and a call that hides it leaves no timer behind.
        mHandler.removeCallbacks(mPanTiltFadeRunnable);

        // mCamera is only read when p_visible is true and the overlay is enabled, so a camera must
        // be set in that case; otherwise the overlay is hidden.
        if (p_visible && mEnablePanTiltOverlay && mCamera.getSupportsPanTilt())
        {
            mPanTiltOverlay.setVisibility(VISIBLE);

            mHandler.postDelayed(mPanTiltFadeRunnable, 60000);
        }
        else
        {
            mPanTiltOverlay.setVisibility(GONE);
        }
    }

    /**
     * Sets the camera before building the view, because addNewOespTextureView hands mCamera to the
     * presenter. This path does not store a token-expiration listener.
     */
    public void initializeOespLiveVideoFrame(AlarmApplication alarmApplication, CameraListItem p_cameraListItem)
    {
        p_cameraListItem.setLastStreamingType(ConnectionTypeEnum.TYPE_NONE);
        setCameraListItem(p_cameraListItem);
        addNewOespTextureView(alarmApplication);
    }

    /**
     * Initialize the camera frame's state with the provided camera item.
     * @param p_cameraListItem Camera to show in the frame.
     */
    public void initializeLiveVideoFrame(CameraListItem p_cameraListItem,
                                         int customerId,
                                         TokenExpirationListener p_tokenExpirationListenerImpl)
    {
        // Resetting to TYPE_NONE means the MJPEG connection listener compares the next established
        // connection against TYPE_NONE rather than a type left over from an earlier session.
        p_cameraListItem.setLastStreamingType(ConnectionTypeEnum.TYPE_NONE);

        this.mTokenExpirationListener = p_tokenExpirationListenerImpl;

        // Frames whose camera supports RTSP take the surface-view path; any other camera here goes
        // through MJPEG. OESP cameras are set up through initializeOespLiveVideoFrame instead.
        if(p_cameraListItem.getSupportsRtspStreaming())
        {
            setCameraListItem(p_cameraListItem);

            addNewRtspTextureView();
        }
        else
        {
            // Creating the requester also assigns mMjpegPlayerViewEventListener, which
            // addNewMjpegTextureView reads, so this call must come first.
            mRequester = createNewVideoStreamRequester(p_cameraListItem, this, customerId);

            setCameraListItem(p_cameraListItem);

            addNewMjpegTextureView();
        }
    }

    /**
     * Create and add a new video player surface view to the video player container view.
     */
    private void addNewRtspTextureView()
    {
        // Removing the old children first leaves exactly one player view in the container after
        // each call.
        mVideoPlayerContainer.removeAllViews();

        // This local surface is separate from the surfaceView field, so the on-screen display is
        // not attached to RTSP surfaces.
        SynchronousSurfaceView surfaceView = new SynchronousSurfaceView(getContext());

        // The listener holds this frame, the camera and the surface. The binder wraps the
        // listener, and setting the binder as the surface listener routes the surface's callbacks
        // to it.
        mRtspStreamingListener = new RtspPlayerViewEventListener(this, mCamera, surfaceView);
        RtspSurfaceBinder surfaceBinder = new RtspSurfaceBinder(mRtspStreamingListener);


        surfaceView.setSurfaceListener(surfaceBinder);

        FrameLayout.LayoutParams layoutParams =
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        Gravity.CENTER);
        mVideoPlayerContainer.addView(surfaceView, layoutParams);
    }

    /**
     * Create and add a new video player surface view to the video player container view.
     */
    private void addNewOespTextureView(AlarmApplication alarmApplication)
    {
        mVideoPlayerContainer.removeAllViews();

        surfaceView = new SynchronousSurfaceView(getContext());

        // The presenter and client reference each other: the client is built from the presenter,
        // then handed back to it through setClient. LiveTvVideoViewImpl gives the presenter access
        // to this frame and the new surface.
        mOpenEyeVideoPresenterImpl = new OpenEyeVideoPresenterImpl(alarmApplication, mCamera, new LiveTvVideoViewImpl(this, surfaceView));
        OpenEyeVideoClientImpl oespClientImpl = new OpenEyeVideoClientImpl(alarmApplication, mOpenEyeVideoPresenterImpl);
        mOpenEyeVideoPresenterImpl.setClient(oespClientImpl);

        OespSurfaceBinder surfaceBinder = new OespSurfaceBinder(mOpenEyeVideoPresenterImpl);

        surfaceView.setSurfaceListener(surfaceBinder);

        FrameLayout.LayoutParams layoutParams =
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        Gravity.CENTER);
        mVideoPlayerContainer.addView(surfaceView, layoutParams);
    }


    /**
     * Create and add a new video player surface view to the video player container view.
     */
    private void addNewMjpegTextureView()
    {
        mVideoPlayerContainer.removeAllViews();

        // Relies on mMjpegPlayerViewEventListener having been set by
        // createNewVideoStreamRequester, switchToFrame or switchCamera; the binder receives
        // whatever value the field holds at this point.
        VideoPlayerTextureView playerView = new VideoPlayerTextureView(getContext(), mDynamicFrameSizeHolder);

        MJpegSurfaceBinder surfaceBinder = new MJpegSurfaceBinder(playerView, mMjpegPlayerViewEventListener);

        playerView.setListener(surfaceBinder);

        FrameLayout.LayoutParams layoutParams =
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        Gravity.CENTER);
        mVideoPlayerContainer.addView(playerView, layoutParams);
    }

    /**
     * Create the requester for the provided camera item.
     * @param p_cameraListItem Camera to stream video from.
     * @param p_cameraFrame The frame to stream video to.
     * @return The video stream requester.
     */
    private MjpegVideoStreamRequester createNewVideoStreamRequester(final CameraListItem p_cameraListItem,
                                                                    final LiveVideoFrame p_cameraFrame,
                                                                    int customerId)
    {
        // The new listener is stored on the frame as well as handed to the requester, so
        // switchToFrame and switchCamera can pass both objects to another frame together.
        mMjpegPlayerViewEventListener = new MJpegPlayerViewEventListener();

        MjpegVideoStreamRequester requester = new MjpegVideoStreamRequester(
                customerId,
                p_cameraFrame,
                p_cameraListItem.getDirectEndpoint(),
                p_cameraListItem.getVpnEndpoint(),
                p_cameraListItem.getLogin(),
                p_cameraListItem.getPassword(),
                p_cameraListItem.getMacAddress(),
                mMjpegPlayerViewEventListener);

        // The callback captures the camera item and the frame this requester was created for, not
        // the frame it was later switched to.
        requester.registerCameraConnectionListener(new MjpegVideoStreamRequester.CameraConnectionListener()
        {
            @Override
            public void connectionEstablished(ConnectionTypeEnum p_connectionType)
            {
                // A higher priority type was just connected to.
                if (p_connectionType.isHigherPriorityThan(p_cameraListItem.getLastStreamingType()))
                {
                    p_cameraListItem.setLastStreamingType(p_connectionType);

                    // If this requester's frame still shows the camera, set it again.
                    if (p_cameraFrame.getCamera() == p_cameraListItem)
                    {
                        p_cameraFrame.setCameraListItem(p_cameraListItem);
                    }
                }
            }
        });

        return requester;
    }

    /**
     * Set the associated camera model.
     * @param p_cameraListItem The model item.
     */
    private void setCameraListItem(CameraListItem p_cameraListItem)
    {
        mCamera = p_cameraListItem;
    }

    public int getCurrentState()
    {
        return mCurrentState;
    }

    public void setCurrentState(int p_newState)
    {
        mCurrentState = p_newState;
    }

    /**
     * Toggle the state of the lock icon and show or hide it as needed. Called when lock is toggled.
     *
     * The icon will be shown only if something will obscure it.
     *
     * @param p_willObscuringViewBeVisible True if something will cover the lock icon, false
     *                                     if it would be shown on its own.
     */
    public void toggleLocked(boolean p_willObscuringViewBeVisible)
    {
        // Visibility only changes when an obscuring view is visible. Otherwise the new lock state
        // takes effect the next time the focus listener, showSelectionIndicator or
        // fadeSelectionIndicator runs.
        mLocked = !mLocked;

        if (p_willObscuringViewBeVisible)
            mLock.setVisibility(mLocked ? VISIBLE : INVISIBLE);
    }

    /**
     * Update the UI elements dependent on the frame's current state.
     */
    public void updateUiElements()
    {
        // Posted to the view's message queue, so the state is read when the runnable runs, not
        // when this is called. A setCurrentState that lands before the runnable runs wins.
        post(() ->
        {
            switch (mCurrentState)
            {
                // Loading view with the spinner shown. The player container is only visible for
                // RTSP or OESP, so an MJPEG player stays hidden until the state changes.
                case 0:
                {
                    mVideoPlayerContainer.setVisibility(currentCameraIsRtsp() || currentCameraIsOesp() ? View.VISIBLE : View.INVISIBLE);
                    mStatusTextLayout.setVisibility(GONE);
                    mStatusSubtext.setVisibility(GONE);
                    mProgressBar.setVisibility(VISIBLE);
                    setOnScreenDisplayVisibility(View.GONE);
                    updatePanTiltOverlay(false);

                    break;
                }
                // The video, the on-screen display and (if the camera supports pan/tilt) the
                // overlay are shown, and updatePanTiltOverlay starts its one-minute hide timer.
                case 1:
                {
                    mVideoPlayerContainer.setVisibility(VISIBLE);
                    mStatusTextLayout.setVisibility(GONE);
                    mStatusSubtext.setVisibility(GONE);
                    mProgressBar.setVisibility(GONE);
                    setOnScreenDisplayVisibility(View.VISIBLE);
                    updatePanTiltOverlay(true);

                    break;
                }
                case 2:
                {
                    mVideoPlayerContainer.setVisibility(INVISIBLE);
                    mStatusTextLayout.setVisibility(VISIBLE);
                    mStatusSubtext.setVisibility(GONE);

                    // Uses the camera's description in the message when one is available, falling
                    // back to a generic message when the camera or its description is null.
                    if(mCamera != null && mCamera.getCameraDescription() != null)
                        mStatusText.setText(getContext().getString(R.string.live_video_cant_connect_to, mCamera.getCameraDescription()));
                    else
                        mStatusText.setText(R.string.live_video_cant_connect);

                    mProgressBar.setVisibility(GONE);
                    updatePanTiltOverlay(false);
                    break;
                }
                case 3:
                {
                    // The player container stays visible behind the ended-stream text. A
                    // VPN-specific message is shown when the last recorded connection was
                    // TYPE_VPN.
                    mVideoPlayerContainer.setVisibility(VISIBLE);
                    mStatusTextLayout.setVisibility(VISIBLE);
                    mStatusSubtext.setVisibility(GONE);
                    setOnScreenDisplayVisibility(View.GONE);

                    if (mCamera != null && mCamera.getLastStreamingType() == ConnectionTypeEnum.TYPE_VPN)
                    {
                        mStatusText.setText(R.string.live_video_stream_ended_vpn);
                    }
                    else
                    {
                        mStatusText.setText(R.string.live_video_stream_ended);
                    }
                    mProgressBar.setVisibility(GONE);
                    updatePanTiltOverlay(false);
                    break;
                }
                // Any other state value leaves the views untouched.
                default:
            }
        });
    }

    /**
     * Begin streaming video to this frame.
     *
     * Note that this requires initializeLiveVideoFrame() was called before.
     */
    public void startStreaming()
    {
        // Only the MJPEG path is started here; for RTSP and OESP frames mRequester is null, and
        // this call does nothing.
        if (mRequester != null)
        {
            mRequester.start();
        }
    }

    /**
     * Stop streaming video to this frame.
     */
    public void stopStreaming()
    {
        // Stops only the first path found, in the order requester, RTSP listener, presenter. The
        // references are kept, so isStreaming and unpauseUpdates can still use them afterwards.
        if (mRequester != null)
        {
            mRequester.stop();
        }
        else if(mRtspStreamingListener != null)
        {
            mRtspStreamingListener.stopStreaming();
        }
        else if(mOpenEyeVideoPresenterImpl != null)
        {
            mOpenEyeVideoPresenterImpl.stopStreaming();
        }
    }

    public void setStateCantConnect()
    {
        // Works only on an RTSP frame; mRtspStreamingListener must be set.
        mRtspStreamingListener.updateUiStreamCantConnect();
    }

    /**
     * Pauses MJPEG updates, or stops RTSP and OESP streaming.
     */
    public void pauseUpdates()
    {
        // MJPEG keeps its connection and only pauses updates, while RTSP and OESP are fully
        // stopped and later rebuilt by unpauseUpdates.
        if (mRequester != null)
        {
            mRequester.pauseUpdates();
        }
        else if(mRtspStreamingListener != null || mOpenEyeVideoPresenterImpl != null)
        {
            stopStreaming();
        }
    }

    /**
     * Unpauses MJPEG updates, or recreates the RTSP or OESP player view.
     */
    public void unpauseUpdates()
    {
        // RTSP and OESP resume by building a new surface view, which creates a new listener or
        // presenter and replaces the old reference.
        if (mRequester != null)
        {
            mRequester.unpauseUpdates();
        }
        else if(mRtspStreamingListener != null)
        {
            addNewRtspTextureView();
        }
        else if(mOpenEyeVideoPresenterImpl != null)
        {
            addNewOespTextureView(AlarmMobile.getApplicationInstance());
        }
    }

    /**
     * Asks the same first-found path as stopStreaming, and returns false when no path has been set
     * up.
     */
    public boolean isStreaming()
    {
        if (mRequester != null)
        {
            return mRequester.isStreaming();
        }
        else if(mRtspStreamingListener != null)
        {
            return mRtspStreamingListener.isStreaming();
        }
        else if(mOpenEyeVideoPresenterImpl != null)
        {
            return mOpenEyeVideoPresenterImpl.isStreaming();
        }
        else
        {
            return false;
        }
    }

    public boolean isLocked()
    {
        return mLocked;
    }


    /**
     * @return The requester object of the frame.
     */
    public MjpegVideoStreamRequester getMjpegVideoStreamRequester()
    {
        return mRequester;
    }

    /**
     * @return The listener object for the video player view.
     */
    public MJpegPlayerViewEventListener getMjpegPlayerViewEventListener()
    {
        return mMjpegPlayerViewEventListener;
    }

    /**
     * Show this frame's camera in another frame.
     *
     * @param p_nextFrame Frame object to switch to.
     */
    public void switchToFrame(LiveVideoFrame p_nextFrame)
    {
        // OESP is tested before RTSP, so a camera matching both checks takes the OESP path. These
        // two paths start a fresh setup in the target frame for the same camera.
        if (currentCameraIsOesp())
        {
            p_nextFrame.initializeOespLiveVideoFrame(AlarmMobile.getApplicationInstance(), mCamera);
        }
        else if (currentCameraIsRtsp())
        {
            p_nextFrame.initializeLiveVideoFrame(mCamera, AlarmMobile.getApplicationInstance().getSelectedCustomerId(), mTokenExpirationListener);
        }
        else
        {
            // For MJPEG the target frame shares the same requester and listener objects; this
            // frame's references are not cleared here. The listener and camera must be set before
            // addNewMjpegTextureView reads them, and the requester is redirected last.
            p_nextFrame.mRequester = mRequester;
            p_nextFrame.mMjpegPlayerViewEventListener = mMjpegPlayerViewEventListener;
            p_nextFrame.setCameraListItem(mCamera);
            p_nextFrame.addNewMjpegTextureView();

            mRequester.switchToFrame(p_nextFrame);
        }
    }

    /**
     * Switch the camera being streamed in this frame with that of another frame.
     *
     * @param p_newCamera The camera item that the user selected.
     * @param p_nextFrame The frame object to grab the camera item and requester object from.
     */
    public void switchCamera(CameraListItem p_newCamera, LiveVideoFrame p_nextFrame)
    {
        // Step one drops this frame's current stream. Only MJPEG gets an explicit stop here; the
        // RTSP and OESP references are simply cleared.
        if (currentCameraIsOesp())
        {
            resetOespData();
        }
        else if (currentCameraIsRtsp())
        {
            resetRtspData();
        }
        else
        {
            mRequester.stop();
            resetMjpegData();
        }

        // Step two sets p_newCamera up on the path that p_nextFrame's current camera uses, then
        // clears that path's references on p_nextFrame. For example, if this frame was RTSP and
        // p_nextFrame is MJPEG, this frame takes over p_nextFrame's requester and listener, and
        // p_nextFrame's copies are cleared.
        if (p_nextFrame.currentCameraIsOesp())
        {
            initializeOespLiveVideoFrame(AlarmMobile.getApplicationInstance(), p_newCamera);
            p_nextFrame.resetOespData();
        }
        else if (p_nextFrame.currentCameraIsRtsp())
        {
            initializeLiveVideoFrame(p_newCamera,
                    AlarmMobile.getApplicationInstance().getSelectedCustomerId(),
                    mTokenExpirationListener);
            p_nextFrame.resetRtspData();
        }
        else
        {
            // The borrowed listener must be set before addNewMjpegTextureView. The requester is
            // then pointed at this frame and unpaused, which resumes updates that may have been
            // paused earlier.
            mRequester = p_nextFrame.getMjpegVideoStreamRequester();
            mMjpegPlayerViewEventListener = p_nextFrame.getMjpegPlayerViewEventListener();
            setCameraListItem(p_newCamera);
            addNewMjpegTextureView();
            mRequester.switchToFrame(this);
            mRequester.unpauseUpdates();
            p_nextFrame.resetMjpegData();
        }
    }

    /**
     * The reset methods only clear references and do not stop anything, so the caller must stop or
     * hand over the stream before calling them.
     */
    private void resetMjpegData()
    {
        mRequester = null;
        mMjpegPlayerViewEventListener = null;
    }

    private void resetRtspData()
    {
        mRtspStreamingListener = null;
    }

    private void resetOespData()
    {
        mOpenEyeVideoPresenterImpl = null;
    }

    /**
     * Returns true if this camera is known to support pan/tilt.
     * @return True if the camera associated with this object supports pan/tilt.
     */
    public boolean cameraSupportsPanTilt()
    {
        // Reads mCamera directly, so a camera must be set before this and the two getters below
        // are called.
        return mCamera.getSupportsPanTilt();
    }

    /**
     * Get a camera's pan/tilt presets.
     *
     * @return Presets
     */
    public ArrayList<PanTiltPreset> getCameraPanTiltPresets()
    {
        return mCamera.getPanTiltPresetItems();
    }

    /**
     * Returns the MacAddress of the CameraListItem associated with this frame.
     * @return Mac Address of the currently displayed stream.
     */
    public String getCameraMacAddress()
    {
        return mCamera.getMacAddress();
    }

    /**
     * Returns the CameraListItem associated with this frame.
     *
     * @return The camera model item.
     */
    public CameraListItem getCamera()
    {
        return mCamera;
    }



    public boolean currentCameraIsRtsp()
    {
        // MJPEG has no predicate of its own; callers treat a camera that matches neither this
        // check nor the OESP check as MJPEG.
        return mCamera != null && mCamera.getSupportsRtspStreaming();
    }


    public boolean currentCameraIsOesp()
    {
        return mCamera != null && mCamera.getStreamProtocol() == StreamProtocolEnum.OESP;
    }

    /**
     * Propagate token expiration callback such that the activity and fragment can handle updating it
     */
    public void onTokenExpired()
    {
        // The frame's view id is sent in the extras, so the receiver can tell which frame's token
        // expired. mTokenExpirationListener is only set by initializeLiveVideoFrame.
        Bundle extras = new Bundle();
        extras.putInt("EXTRA_FRAME_ID_WITH_EXPIRED_SESSION_TOKEN", this.getId());
        mTokenExpirationListener.onTokenExpired(extras);
    }

    /**
     * Sets whether the selection indicator will remain visible or go away after
     * the normal timeout or focus loss.
     * @param keepItVisible Should the selection indicator always remain visible
     */
    public void setKeepSelectionIndicatorVisible(boolean keepItVisible)
    {
        mKeepSelectionIndicatorVisible = keepItVisible;
    }

    /**
     * Creates a styled on-screen display on the surface view showing the camera label
     * and the date and time. Its visibility follows the frame's state.
     *
     * @param label label of the camera
     */
    public void initOnScreenDisplay(final String label) {
        // Runs later on the UI queue, so the text sizes come from the container height at that
        // time. The display starts GONE and appears when updateUiElements reaches state 1.
        post(() ->
        {

            Context context = getContext();
            mOnScreenDisplay = new LinearLayout(context);
            TextView labelTextView = new TextView(context);
            mDateTimeTextView = new TextView(context);

            mOnScreenDisplay.setLayoutParams(new LinearLayout.LayoutParams(  ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            mOnScreenDisplay.setVisibility(View.GONE);
            mOnScreenDisplay.setOrientation(LinearLayout.HORIZONTAL);
            mOnScreenDisplay.setBackgroundResource(R.color.transparent);

            mOnScreenDisplay.addView(labelTextView);
            mOnScreenDisplay.addView(mDateTimeTextView);

            OpenEyeStreamViewHelpers.styleStreamDateTextView(labelTextView, mVideoPlayerContainer.getHeight());
            OpenEyeStreamViewHelpers.styleStreamDateTextView(mDateTimeTextView, mVideoPlayerContainer.getHeight());

            labelTextView.setText(label);

            // Attaches to the surfaceView field, which only the OESP path assigns. Each call
            // builds a new display and replaces the field references, so date updates go to the
            // newest one.
            surfaceView.addView(mOnScreenDisplay);
        });
    }

    public void updateOnScreenDateTime(final String date)
    {
        // Silently ignored until initOnScreenDisplay's posted runnable has created the date view.
        if(mDateTimeTextView != null)
            mDateTimeTextView.setText(date);
    }

    private void setOnScreenDisplayVisibility(final int visible)
    {
        if(mOnScreenDisplay != null)
            mOnScreenDisplay.setVisibility(visible);
    }

}
