/*
 * Shows live camera video fullscreen, in landscape, on top of the shared LiveCameraFragment
 * behaviour. The static factories build the argument bundle and run the base class's presenter
 * cache removal on each new instance. createPresenter and onCreateView read flags, device id and
 * MAC address from those arguments and pass them to the presenter before the base class builds the
 * view. onViewCreated wires the close and grid-toggle buttons and then loads three slide-up
 * animations. showGeneralOverlay either reveals the overlay controls or starts those animations,
 * and a spinner animation flag held by the presenter keeps a second hide from starting while one
 * is still running.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.lorvirio.alarmmobile.android.feature.launchershortcuts.businessobject.VideoShortcutDetails;
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.MultiSystemAccessManager;
import com.lorvirio.alarmmobile.android.feature.video.live.dependencyprovider.MultipleLiveVideoDependencyProvider;
import com.lorvirio.alarmmobile.android.feature.video.live.presenter.MultipleLiveVideoPresenter;
import com.lorvirio.alarmmobile.android.feature.video.live.presenter.MultipleLiveVideoPresenterImpl;
import com.lorvirio.alarmmobile.android.feature.video.live.view.CameraSpinnerAdapter;
import com.lorvirio.alarmmobile.android.feature.video.live.view.FullscreenVideoSpinnerAdapter;
import com.lorvirio.alarmmobile.android.fragment.LiveCameraFragment;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.util.BundleUtils;
import com.lorvirio.alarmmobile.core.util.BaseLogger;

public class FullscreenLiveCameraFragment extends LiveCameraFragment {

    private ImageView mCloseFullscreenButton;
    private ImageView mGridViewToggle;

    /**
     * Each animation is loaded in initAnimations, after the views are found, and hides its own
     * view when it ends.
     */
    private Animation mCloseButtonSlideUpAnimation;
    private Animation mCameraSelectorSlideUpAnimation;
    private Animation mGridViewToggleSlideUpAnimation;

    /**
     * Puts the MAC address and event source into a bundle, then goes through the Bundle overload
     * so the cache removal step still runs.
     */
    public static FullscreenLiveCameraFragment newInstance(final String macAddress, final String eventSource) {
        final Bundle bundle = BundleUtils.newBundle("MAC_ADDRESS", macAddress);
        bundle.putString("EVENT_SOURCE", eventSource);
        return newInstance(bundle);
    }

    public static FullscreenLiveCameraFragment newInstance(final Bundle args) {
        // The cache removal runs on the new instance before setArguments, on every factory path.
        final FullscreenLiveCameraFragment fullscreenLiveCameraFragment = initFragmentAndRemovePresenter();
        fullscreenLiveCameraFragment.setArguments(args);
        return fullscreenLiveCameraFragment;
    }

    /**
     * No MAC_ADDRESS key is set here, so onCreateView passes null to the presenter's
     * setMacAddress, because Bundle.getString returns null for a missing key.
     */
    public static FullscreenLiveCameraFragment newInstance(final String eventSource) {
        final FullscreenLiveCameraFragment fullscreenLiveCameraFragment = initFragmentAndRemovePresenter();
        fullscreenLiveCameraFragment.setArguments(
                BundleUtils.newBundle("EVENT_SOURCE", eventSource)
        );
        return fullscreenLiveCameraFragment;
    }

    /**
     * extras must not be null, since getParcelable is called on it directly.
     */
    public static FullscreenLiveCameraFragment newInstanceFromShortcut(final Bundle extras) {
        final VideoShortcutDetails videoShortcutDetails = extras.getParcelable("SHORTCUT_DETAILS");

        // If the shortcut carries details, the fragment opens with that camera's MAC address;
        // otherwise it opens with no address. Both cases use "App Shortcut" as the event source.
        if (videoShortcutDetails != null) {
            return newInstance(videoShortcutDetails.getMacAddress(), "App Shortcut");
        } else {
            return newInstance("App Shortcut");
        }
    }

    private static FullscreenLiveCameraFragment initFragmentAndRemovePresenter() {
        final FullscreenLiveCameraFragment fullscreenLiveCameraFragment = new FullscreenLiveCameraFragment();
        fullscreenLiveCameraFragment.removePresenterFromCacheIfPresent();
        return fullscreenLiveCameraFragment;
    }

    @Override
    public MultipleLiveVideoPresenter createPresenter() {
        // Tags the presenter with "Fullscreen". The doorbell and dashboard flags come from the
        // arguments, so only callers of the Bundle overload can set them.
        return new MultipleLiveVideoPresenterImpl(
                getAlarmApplication(),
                new MultiSystemAccessManager(),
                "Fullscreen",
                new MultipleLiveVideoDependencyProvider(),
                BundleUtils.getBoolean(getArguments(), "EXTRA_INCLUDE_DOORBELL_CAMS"),
                BundleUtils.getBoolean(getArguments(), "EXTRA_RETURNING_TO_ADT_DASHBOARD"),
                getString(R.string.all_cameras_group),
                getStreamHandoffHelper(),
                getCachedOpenEyeResponses()
        );
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final Bundle arguments = getArguments();
        // With no arguments the presenter is left unconfigured. Missing keys give false for the
        // booleans and -1 for the device id.
        if (arguments != null) {
            mShouldPlaySoundByDefault = arguments.getBoolean("SHOULD_PLAY_SOUND_BY_DEFAULT");
            final boolean limitToOneCamera = arguments.getBoolean("LIMIT_TO_ONE_CAMERA");
            getPresenter().setLimitToOneCamera(limitToOneCamera);

            getPresenter().setDeviceId(arguments.getInt("EXTRA_DEVICE_ID", -1));
            getPresenter().setMacAddress(arguments.getString("MAC_ADDRESS"));
        }
        // The presenter is configured first, and only then does the base class create the view.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public View inflate(final LayoutInflater inflater, final ViewGroup container) {
        return inflater.inflate(R.layout.live_fullscreen_fragment, container, false);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mGridViewToggle = view.findViewById(R.id.video_camera_grid_view_toggle_button);

        // The toggle passes null to the presenter rather than a view or model.
        mGridViewToggle.setOnClickListener(v -> getPresenter().gridViewToggleButtonClicked(null));

        mCloseFullscreenButton = view.findViewById(R.id.video_close_fullscreen_button);
        // Updates the presenter's restart layout state before minimizeFullscreen finishes the
        // activity.
        mCloseFullscreenButton.setOnClickListener(v -> {
            getPresenter().updateRestartLayoutState(this, false, false);
            minimizeFullscreen();
        });

        // When the flag is set, the button is collapsed once for this view creation.
        final boolean hideCloseButton = BundleUtils.getAndRemoveBoolean(getArguments(), "HIDE_CLOSE_BUTTON");
        if (hideCloseButton) {
            hideCloseButton();
        }

        doRefreshLiveVideoCalled();

        // Animations are loaded last, after the view is wired and the refresh has been triggered.
        initAnimations();
    }

    /**
     * Collapses the button to zero size and zero side margins instead of changing its visibility.
     * The overlay code can still set it VISIBLE, but a zero-sized view draws nothing.
     */
    private void hideCloseButton() {
        final ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mCloseFullscreenButton.getLayoutParams();
        layoutParams.leftMargin = 0;
        layoutParams.rightMargin = 0;
        layoutParams.width = 0;
        layoutParams.height = 0;
    }

    @Override
    public void onResume() {
        // Read before super.onResume(), so it holds the state from before this resume.
        final boolean wasDestroyed_BeforeResume_BySystem = mIsDestroyedBySystem;

        super.onResume();

        if (wasDestroyed_BeforeResume_BySystem) {
            final LiveVideoView currentVisibleView = getCurrentVisibleView();

            // There may be no visible camera view. In that case nothing restarts.
            if (currentVisibleView != null){
                currentVisibleView.restartStream();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Sends activity results through the same handler that nested results use.
        onNestedActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onNestedActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // This request code gets the same restart layout update as the close button.
            case 777:
                getPresenter().updateRestartLayoutState(this, false, false);
                break;

            // Any other request code is only logged.
            default:
                BaseLogger.d("FullscreenLiveCameraFragment.onNestedActivityResult the resultCodes did not match");
                break;
        }
    }

    /**
     * All three animations use the same slide_up resource but each has its own listener. Only the
     * camera selector's listener clears the presenter's spinner animation flag, and that is what
     * lets a later hide start again.
     */
    private void initAnimations() {
        mCloseButtonSlideUpAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_up);
        mCloseButtonSlideUpAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                mCloseFullscreenButton.setVisibility(View.GONE);
            }

            @Override public void onAnimationRepeat(Animation animation) {}
            @Override public void onAnimationStart(Animation animation) {}
        });

        mGridViewToggleSlideUpAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_up);
        mGridViewToggleSlideUpAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                mGridViewToggle.setVisibility(View.GONE);
            }

            @Override public void onAnimationRepeat(Animation animation) {}
            @Override public void onAnimationStart(Animation animation) {}
        });

        mCameraSelectorSlideUpAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_up);
        mCameraSelectorSlideUpAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                // Clearing the flag here ends the guard that changeGeneralOverlayVisibility
                // checks.
                mCameraSelectorContainer.setVisibility(View.GONE);
                getPresenter().setCameraSpinnerAnimationState(false);
            }

            @Override public void onAnimationRepeat(Animation animation) {}
            @Override public void onAnimationStart(Animation animation) {}
        });
    }

    @Override
    protected boolean isCameraSpinnerInteractable() {
        return true;
    }

    @Override
    protected CameraSpinnerAdapter getSpinnerAdapter() {
        // The adapter is built from the branding accent color, the fullscreen spinner color
        // resource and the spinner itself.
        return new FullscreenVideoSpinnerAdapter(getAlarmApplication().getBrandingManager().getAccentColor(), R.color.fullscreen_video_spinner_color, mCameraSpinner);
    }

    @Override
    protected void setCameraSpinnerBackground() {
        mCameraSpinner.setBackground(ContextCompat.getDrawable(mCameraSpinner.getContext(), R.drawable.background_camera_button));
    }

    @Override
    public void minimizeFullscreen() {
        // For Live Fullscreen Mode, close / finish the activity.
        final Activity activity = getAlarmActivity();
        // If no activity is attached, closing does nothing.
        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    public boolean showOverlayedFullScreenButton() {
        return true;
    }

    @Override
    public boolean showHistory() {
        return false;
    }

    @Override
    public boolean isFullscreen() {
        return true;
    }

    @Override
    public boolean locksToLandscape() {
        return true;
    }

    @Override
    public void lockMenus(boolean lockMenu) {
        // Do nothing.
    }

    @Override
    public void showGeneralOverlay(boolean isGestureOverByUser, boolean isPlaying) {
        // The first argument decides whether the overlay is shown or hidden.
        changeGeneralOverlayVisibility(isGestureOverByUser, isPlaying);
    }

    private void changeGeneralOverlayVisibility(boolean shouldBeVisible, boolean isPlaying) {
        // When shown, the close button and camera selector always appear, but the grid toggle
        // appears only while video is playing.
        if (shouldBeVisible) {
            mCloseFullscreenButton.setVisibility(View.VISIBLE);
            mGridViewToggle.setVisibility(isPlaying ? View.VISIBLE : View.GONE);
            mCameraSelectorContainer.setVisibility(View.VISIBLE);
        } else {
            // A hide starts only while the close button is visible and no slide-up is running. For
            // example, two hide calls in a row: the first starts the animations and sets the flag
            // to true. The second still finds the button VISIBLE, because GONE is only set at
            // animation end, so it sees the flag and returns.
            if (mCloseFullscreenButton.getVisibility() == View.VISIBLE) {
                if (getPresenter().getCameraSpinnerAnimationState()) {
                    return;
                }

                mCloseFullscreenButton.startAnimation(mCloseButtonSlideUpAnimation);
                mGridViewToggle.startAnimation(mGridViewToggleSlideUpAnimation);
                mCameraSelectorContainer.startAnimation(mCameraSelectorSlideUpAnimation);
                getPresenter().setCameraSpinnerAnimationState(true);
            }
        }
    }

    /**
     * Fullscreen mode uses no pager indicator, so both indicator hooks are empty.
     */
    @Override
    protected void addPagerIndicator() {
        // Do nothing.
    }

    @Override
    protected int getRecyclerItemLayout() {
        return R.layout.video_camera_item_fullscreen;
    }

    @Override
    protected void initPagerIndicator() {
        // Do nothing.
    }
}
