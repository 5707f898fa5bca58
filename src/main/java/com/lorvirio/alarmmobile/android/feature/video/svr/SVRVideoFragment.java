/*
 * Android view for recorded SVR video playback, in an MVP setup. It builds the launch arguments,
 * creates the presenter around a handed-off or new stream player, and renders whatever state the
 * presenter pushes through updateView and the show...View methods. initSvr creates the player
 * surface on demand, and the surface reports back through surfaceCreated and surfaceDestroyed. The
 * controls view, camera spinner and gesture detectors forward user input to the presenter. Going
 * fullscreen puts a mailbox delegate in the extras of a landscape activity; getPersistentSvrPlayer
 * takes a player back out of such a delegate found in the arguments.
 */
package com.lorvirio.alarmmobile.android.feature.video.svr;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.lorvirio.alarmmobile.android.AlarmMobile;
import com.lorvirio.alarmmobile.android.activity.LandscapeFullscreenActivity;
import com.lorvirio.alarmmobile.android.databinding.SvrFragmentBinding;
import com.lorvirio.alarmmobile.android.feature.common.view.SynchronousSurfaceView;
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.MultiSystemAccessManager;
import com.lorvirio.alarmmobile.android.feature.trouble.ui.fragment.TroubleshootWebViewFragment;
import com.lorvirio.alarmmobile.android.feature.video.common.listener.VideoDoubleTapListener;
import com.lorvirio.alarmmobile.android.feature.video.common.listener.VideoGestureListener;
import com.lorvirio.alarmmobile.android.feature.video.common.listener.VideoScaleListener;
import com.lorvirio.alarmmobile.android.feature.video.common.view.OpenEyeStreamViewHelpers;
import com.lorvirio.alarmmobile.android.feature.video.svr.model.PersistentSvrStreamPlayer;
import com.lorvirio.alarmmobile.android.feature.video.svr.model.SVRScale;
import com.lorvirio.alarmmobile.android.feature.video.svr.model.SVRState;
import com.lorvirio.alarmmobile.android.feature.video.svr.view.SVRControlsView;
import com.lorvirio.alarmmobile.android.fragment.AlarmMvpFragment;
import com.lorvirio.alarmmobile.android.fragment.BaseVideoFragmentMvp;
import com.lorvirio.alarmmobile.android.fragment.VideoSettingsFragment;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.util.AlarmDateUtils;
import com.lorvirio.alarmmobile.android.util.PresenterCache;
import com.lorvirio.alarmmobile.android.util.PresenterMailboxDelegate;
import com.lorvirio.alarmmobile.android.webservice.response.SupportedPlaybackSpeed;
import com.lorvirio.alarmmobile.core.util.BaseLogger;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SVRVideoFragment extends BaseVideoFragmentMvp<SVRClient, SVRVideoView, SVRVideoPresenter> implements SVRVideoView, SynchronousSurfaceView.SurfaceListener, SVRControlsView.SVRControlsListener {
    /**
     * Argument keys that newInstance writes and onCreateView reads back.
     */
    protected static final String SELECTED_PLAY_DATE = "SELECTED_PLAY_DATE";
    protected static final String SELECTED_SVR_ID = "SELECTED_SVR_ID";
    protected static final String SELECTED_SVR_CAMERA_ID = "SELECTED_SVR_CAMERA_ID";
    public static final String EXTRA_SHOW_BACK_ARROW = "EXTRA_SHOW_BACK_ARROW";

    /**
     * Protected so the fullscreen subclass can restyle views after super.onCreateView; valid only
     * between onCreateView and onDestroyView.
     */
    protected SvrFragmentBinding viewBinding;

    /**
     * Replaced on each initSvr; getSurfaceForVideoStream reads from it, so it is null until the
     * first initSvr.
     */
    private SynchronousSurfaceView mVideoView;
    /**
     * Both animations are built in initAnimations during onCreateView and used only by
     * changeFullScreenButtonVisibility.
     */
    private Animation mFadeInAnimation;
    private Animation mFadeOutAnimation;

    public static SVRVideoFragment newInstance(Date selectedPlayDate, int svrId, int cameraId, boolean showBackArrow) {
        Bundle svrVideoBundle = new Bundle();

        // A null date leaves the key absent, so onCreateView passes null to setSvrPlayDate.
        if (selectedPlayDate != null) {
            // Start playback ten seconds before the selected date.
            Date newSelectedPlayDate = AlarmDateUtils.addDate(selectedPlayDate, Calendar.SECOND, -10);
            svrVideoBundle.putSerializable(SELECTED_PLAY_DATE, newSelectedPlayDate);
        }

        // Both ids are stored only when both are positive. For svrId 5 with cameraId 0, neither is
        // stored, and onCreateView then passes -1 and -1 to setSVRAndCamera.
        if (svrId > 0 && cameraId > 0) {
            svrVideoBundle.putInt(SELECTED_SVR_CAMERA_ID, cameraId);
            svrVideoBundle.putInt(SELECTED_SVR_ID, svrId);
        }


        svrVideoBundle.putBoolean(EXTRA_SHOW_BACK_ARROW, showBackArrow);

        SVRVideoFragment svrVideoFragment = new SVRVideoFragment();
        svrVideoFragment.setArguments(svrVideoBundle);
        svrVideoFragment.removePresenterFromCacheIfPresent();
        return svrVideoFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             final ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated after super so the listeners below bind to this fragment's own layout; all taps
        // go straight to the presenter.
        viewBinding = SvrFragmentBinding.inflate(inflater, container, false);

        viewBinding.svrCameraStartGlyph.setOnClickListener(v -> getPresenter().playButtonClicked());

        viewBinding.videoSvrControlsLayout.setListener(this);

        viewBinding.fullscreenVideoButton.getRoot().setOnClickListener(v -> getPresenter().fullScreenClicked());

        // Launch values go to the presenter only on first creation, so a recreated fragment does
        // not overwrite the presenter's current date and selection.
        if (savedInstanceState == null) {
            Bundle fragmentBundle = getArguments();

            if (fragmentBundle != null) {
                Date selectedPlayDate = (Date) fragmentBundle.getSerializable(SELECTED_PLAY_DATE);
                // -1 is the default when newInstance skipped the ids.
                int svrId = fragmentBundle.getInt(SELECTED_SVR_ID, -1);
                int cameraId = fragmentBundle.getInt(SELECTED_SVR_CAMERA_ID, -1);
                getPresenter().setSvrPlayDate(selectedPlayDate);
                getPresenter().setSVRAndCamera(svrId, cameraId);
            }
        }

        // Must run before changeFullScreenButtonVisibility is used, since that method reads the
        // two animations.
        initAnimations();

        return viewBinding.getRoot();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);

        initializeMenuGlyphButton(menu, 1, R.string.settings, R.string.video_settings, R.drawable.icn_cog, 
                view -> getPresenter().settingsMenuButtonClicked());
        getAlarmActivity().updateForFragmentProperties(this);
        getPresenter().onCreateOptionsMenu();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so the detached view hierarchy is not held. Any view callback after this would
        // find viewBinding null.
        viewBinding = null;
    }

    /**
     * Wraps the handed-off player's stream source and state in a new PersistentSvrStreamPlayer, or
     * returns an empty one when none was handed off. Both fragments' createPresenter therefore
     * always pass a non-null player.
     */
    public PersistentSvrStreamPlayer getPlayerToHandoff() {
        // Get the persisted player
        PersistentSvrStreamPlayer svrPlayer = getPersistentSvrPlayer();

        if(svrPlayer == null) {
            return new PersistentSvrStreamPlayer();
        } else {
            return new PersistentSvrStreamPlayer(svrPlayer.getStreamSource(), svrPlayer.getSvrPlayerState());
        }
    }

    @Override
    public SVRVideoPresenter createPresenter() {
        PersistentSvrStreamPlayer playerToHandoff = getPlayerToHandoff();
        
        SVRVideoPresenter presenter = new SVRVideoPresenterImpl(getAlarmApplication(), new MultiSystemAccessManager(),
                playerToHandoff);
        return presenter;
    }

    /**
     * Returns null when there are no arguments or no delegate under the handoff key. Otherwise it
     * returns what the delegate's mailbox yields, cast to PersistentSvrStreamPlayer.
     */
    protected PersistentSvrStreamPlayer getPersistentSvrPlayer() {
        Bundle bundle = getArguments();
        PersistentSvrStreamPlayer svrPlayer = null;
        
        if (bundle != null) {
            PresenterMailboxDelegate pmd = (PresenterMailboxDelegate) getMailboxDelegate(bundle, "SVR_STREAM_HANDOFF");
            
            if (pmd != null) {
                svrPlayer = (PersistentSvrStreamPlayer) pmd.takeMailboxItem(PresenterCache.getInstance());
            }
        }
        
        return svrPlayer;
    }

    /**
     * Static and based on the application instance, so it can be called without a fragment.
     */
    public static String getTitle() {
        return AlarmMobile.getApplicationInstance().getString(R.string.video_svr);
    }

    @Override
    public void showCameraSettings() {
        startNewFragment(new VideoSettingsFragment(), true);
    }

    @Override
    public void initSvr() {
        BaseLogger.d("initSvr");
        // Each call builds a fresh surface view and replaces whatever svrFrame held. The
        // surfaceCreated callback arrives later through the listener.
        mVideoView = new SynchronousSurfaceView(getContext());
        mVideoView.setSurfaceListener(this);
        viewBinding.svrFrame.removeAllViews();
        viewBinding.svrFrame.addView(mVideoView);

        // Detectors are rebuilt on every initSvr.
        setGestureDetectors();
    }

    @Override
    public void updateView(SVRState streamerState, int currentPlaybackSpeed, SVRScale scale, Date currentDate, Date firstRecordDate, Date lastRecordDate, Date currentProgressDate, ArrayList<SupportedPlaybackSpeed> availableSpeeds) {
        viewBinding.videoSvrViewProgressBar.setVisibility(View.GONE);
        viewBinding.svrMessageText.setVisibility(View.GONE);
        viewBinding.svrTroubleshoot.getRoot().setVisibility(View.GONE);
        viewBinding.getRoot().setOnClickListener(v -> viewBinding.videoSvrControlsLayout.show());
        switch(streamerState) {
            case READY:
            // READY and STOPPED show the preview with the start glyph; USER_STOPPED differs only
            // in hiding that overlay.
            case STOPPED:
                showVideoOverlay();

                setOnScreenDisplayVisibility(View.GONE);
                viewBinding.svrFrameProgressBar.setVisibility(View.GONE);
                viewBinding.fullscreenVideoButton.getRoot().setVisibility(View.VISIBLE);
                viewBinding.videoSvrControlsLayout.show();
                break;
            case USER_STOPPED:
                hideVideoOverlay();

                setOnScreenDisplayVisibility(View.GONE);
                viewBinding.svrFrameProgressBar.setVisibility(View.GONE);
                viewBinding.fullscreenVideoButton.getRoot().setVisibility(View.VISIBLE);
                viewBinding.videoSvrControlsLayout.show();
                break;
            case PLAYING:
                hideVideoOverlay();

                setOnScreenDisplayVisibility(View.VISIBLE);
                viewBinding.svrFrameProgressBar.setVisibility(View.GONE);
                break;

            // Shows the start glyph but hides the preview, unlike READY and STOPPED.
            case DISCONNECTING:
                setOnScreenDisplayVisibility(View.GONE);
                viewBinding.svrPreview.setVisibility(View.GONE);
                viewBinding.svrCameraStartGlyph.setVisibility(View.VISIBLE);
                viewBinding.svrFrameProgressBar.setVisibility(View.GONE);
                viewBinding.videoSvrControlsLayout.show();
                break;
            case CONNECTING:
                hideVideoOverlay();

                viewBinding.svrFrameProgressBar.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }

        viewBinding.videoSvrControlsLayout.update(streamerState, currentPlaybackSpeed, scale, firstRecordDate, lastRecordDate, currentDate, currentProgressDate, availableSpeeds);
    }

    @Override
    public void updateOnScreenDateTime(Long timeMillis) {
        // The timestamp is formatted in the device configuration's locale.
        String onScreenDateTime = OpenEyeStreamViewHelpers.getOnScreenDateTime(timeMillis, getContext().getResources().getConfiguration().locale);
        viewBinding.onScreenDateTime.setText(onScreenDateTime);
    }

    @Override
    public void setOnScreenCameraName(String cameraName) {
        viewBinding.cameraName.setText(cameraName);
    }

    @Override
    public void clearOnScreenDisplay() {
        viewBinding.onScreenDateTime.setText("");
        viewBinding.cameraName.setText("");
    }

    /**
     * The date/time text and the camera name are always shown or hidden together.
     */
    private void setOnScreenDisplayVisibility(int visibility) {
        viewBinding.onScreenDateTime.setVisibility(visibility);
        viewBinding.cameraName.setVisibility(visibility);
    }

    @Override
    public void showVideoOverlay() {
        viewBinding.svrCameraStartGlyph.setVisibility(View.VISIBLE);
        viewBinding.svrPreview.setVisibility(View.VISIBLE);
    }

    private void hideVideoOverlay() {
        viewBinding.svrCameraStartGlyph.setVisibility(View.GONE);
        viewBinding.svrPreview.setVisibility(View.GONE);
    }

    @Override
    public void updateSelectedCalendarDate(Date currentDate, Date firstRecordDate, Date lastRecordDate, int truncateTimelineInSeconds) {
        viewBinding.videoSvrControlsLayout.setSelectedCalendarDate(firstRecordDate, lastRecordDate, currentDate, truncateTimelineInSeconds);
    }

    /**
     * A single double-tap listener is shared by the container, the pinch listener and the pan
     * listener; confirmed single taps go to the presenter.
     */
    private void setGestureDetectors() {
        VideoDoubleTapListener videoDoubleTapListener = new VideoDoubleTapListener(viewBinding.svrFixedAspectRatioLayout);
        videoDoubleTapListener.setOnSingleTapConfirmedListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                getPresenter().onSingleTapConfirmed();
                return false;
            }
        });
        viewBinding.svrVideoPlayerContainer.setDoubleTapListener(videoDoubleTapListener);

        viewBinding.svrVideoPlayerContainer.setScaleGestureDetector(new ScaleGestureDetector(getContext(),
                new VideoScaleListener(viewBinding.svrFixedAspectRatioLayout, viewBinding.svrVideoPlayerContainer, videoDoubleTapListener)));

        viewBinding.svrVideoPlayerContainer.setGestureDetector(new GestureDetector(getContext(),
                new VideoGestureListener(viewBinding.svrFixedAspectRatioLayout, viewBinding.svrVideoPlayerContainer, videoDoubleTapListener)));
    }

    @Override
    public void setScaleGestureDetectorEnabled(boolean enabled){
        viewBinding.svrVideoPlayerContainer.setScaleGestureDetectorEnabled(enabled);
    }

    @Override
    public void setCameraList(List<String> cameras, int selectedPosition) {
        super.setCameraItems(cameras, selectedPosition);
    }

    @Override
    public void showNoCamerasView() {
        showEmptyViewWithMessage(R.string.svr_no_svr_message);
    }

    @Override
    public void showNoStreamPermissionsView() {
        showEmptyViewWithMessage(R.string.svr_insufficient_permissions);
    }

    @Override
    public void showCameraNotRespondingView(final int svrId) {
        showEmptyViewWithMessage(R.string.svr_not_responding);

        setOnScreenDisplayVisibility(View.GONE);

        viewBinding.svrTroubleshoot.getRoot().setVisibility(View.VISIBLE);
        viewBinding.svrTroubleshoot.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TroubleshootWebViewFragment fragment = TroubleshootWebViewFragment.newInstance(svrId, 20, true);
                startNewFragment(fragment, true);
            }
        });
    }

    /**
     * Hides the preview, spinners and controls, removes the surface view and drops the root tap.
     * The troubleshoot link is left as it was, which lets showCameraNotRespondingView add it
     * afterwards.
     */
    private void showEmptyViewWithMessage(int messageResId) {
        viewBinding.svrPreview.setVisibility(View.GONE);
        viewBinding.svrCameraStartGlyph.setVisibility(View.GONE);
        viewBinding.svrFrameProgressBar.setVisibility(View.GONE);

        viewBinding.videoSvrViewProgressBar.setVisibility(View.GONE);
        viewBinding.svrMessageText.setVisibility(View.VISIBLE);
        viewBinding.svrMessageText.setText(messageResId);
        viewBinding.videoSvrControlsLayout.hideWithoutFade();
        viewBinding.fullscreenVideoButton.getRoot().setVisibility(View.GONE);
        viewBinding.svrFrame.removeAllViews();
        viewBinding.getRoot().setOnClickListener(null);
    }

    @Override
    public void showLoadingView() {
        viewBinding.svrPreview.setVisibility(View.GONE);
        viewBinding.svrCameraStartGlyph.setVisibility(View.GONE);
        viewBinding.svrFrameProgressBar.setVisibility(View.GONE);

        viewBinding.videoSvrViewProgressBar.setVisibility(View.VISIBLE);
        viewBinding.svrMessageText.setVisibility(View.GONE);
        viewBinding.svrTroubleshoot.getRoot().setVisibility(View.GONE);
        viewBinding.getRoot().setOnClickListener(null);
    }

    @Override
    public void detachSurfaceView() {
        // Removes the surface view; initSvr has to run again before video can be shown.
        viewBinding.svrFrame.removeAllViews();
    }

    @Override
    public void minimizeView(PresenterMailboxDelegate pmd) {
    }

    @Override
    public void changeFullScreenButtonVisibility(boolean visible) {
        Animation animation = visible ? mFadeInAnimation : mFadeOutAnimation;
        viewBinding.fullscreenVideoButton.getRoot().setVisibility(View.VISIBLE);
        viewBinding.fullscreenVideoButton.getRoot().startAnimation(animation);
    }

    @Override
    public void startFullScreenVideoView(PresenterMailboxDelegate pmd) {
        // The delegate is wrapped in a bundle and passed as the activity's extras, which is how
        // the player reaches the fullscreen screen.
        Bundle extras = AlarmMvpFragment.initMailboxDelegateBundle(pmd);

        startActivity(LandscapeFullscreenActivity.getLandscapeFullscreenActivityIntent(getContext(), new LandscapeFullscreenActivity.SVRLazyFragmentInitializer(), extras, true, false));
    }

    @Override
    public void onFullscreenButtonClicked() {

    }

    @Override
    public boolean hasFragmentActionBarSpinner() {
        return getPresenter().shouldShowSpinner();
    }

    @Override
    public boolean hasTitle() {
        return !getPresenter().shouldShowSpinner();
    }

    @Override
    public Surface getSurfaceForVideoStream() {
        return mVideoView.getSurface();
    }

    @Override
    public void surfaceCreated() {
        getPresenter().surfaceReady();
        OpenEyeStreamViewHelpers.styleStreamDateTextView(viewBinding.cameraName, viewBinding.svrFixedAspectRatioLayout.getHeight());
        OpenEyeStreamViewHelpers.styleStreamDateTextView(viewBinding.onScreenDateTime, viewBinding.svrFixedAspectRatioLayout.getHeight());

        resetScaleAndPosition();
    }

    @Override
    public void surfaceDestroyed() {
        getPresenter().onSurfaceDestroyed();
    }

    @Override
    public void onSpeedSelected(int speed) {
        getPresenter().playbackSpeedSelected(speed);
    }

    @Override
    public void onScaleSelected(SVRScale scale) {
        getPresenter().playbackScaleSelected(scale);
    }

    @Override
    public void onPlayButtonClicked() {
        getPresenter().playButtonClicked();
    }

    @Override
    public void onDateSelected(Date date) {
        getPresenter().dateSelected(date);
    }

    @Override
    public void onControlsVisibilityChanged(boolean visible) {
        getPresenter().onControlsVisibilityChanged(visible);
    }

    @Override
    protected void onFragmentVisibilityChanged(boolean visible) {
        super.onFragmentVisibilityChanged(visible);
        getPresenter().fragmentVisibilityChanged(visible);

        if (!visible) {
            resetScaleAndPosition();
        }
    }

    private void resetScaleAndPosition() {
        viewBinding.svrFixedAspectRatioLayout.resetScaleAndPosition();
    }

    private void initAnimations() {
        // Fades from fully transparent to opaque and back, each over 250 ms; only the fade-out
        // needs a listener, to hide the button at the end.
        mFadeInAnimation = new AlphaAnimation(0.0f, 1.0f);
        mFadeOutAnimation = new AlphaAnimation(1.0f, 0.0f);

        mFadeInAnimation.setDuration(250);
        mFadeOutAnimation.setDuration(250);

        mFadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                viewBinding.fullscreenVideoButton.getRoot().setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @Override
    public void showControls() {
        viewBinding.videoSvrControlsLayout.show();
    }

    @Override
    public void showErrorConnecting() {
        showToastFromBackground(R.string.svr_error_connecting);
    }

    @Override
    public void onItemSelected(int position, boolean isItemEnabled, boolean isClick) {
        getPresenter().cameraSelected(position);
        setOnScreenDisplayVisibility(View.GONE);
        viewBinding.onScreenDateTime.setText("");
        resetScaleAndPosition();
        setScaleGestureDetectorEnabled(false);
    }

    @Override
    public int getTitleResource() {
        return R.string.video_svr;
    }
}
