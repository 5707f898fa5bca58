/*
 * Shows live cameras on the feature screen as a vertical list of rounded camera items, with a
 * settings menu button, a progress bar and a no-cameras message. While the fragment is started, a
 * local "CONTINUOUS_TO_LIVE" broadcast copies a play-selected flag into the fragment arguments.
 * When the fragment next becomes visible with that flag set, it scrolls to the presenter's last
 * selected camera. It reports the position to the presenter through a one-shot
 * OnPageSnappedListener once the swipe ends. Snapping, the pager indicator, the page-snapped
 * listener setup and the camera spinner from the base class are turned off here.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvirio.alarmmobile.android.AlarmMobile;
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.MultiSystemAccessManager;
import com.lorvirio.alarmmobile.android.feature.video.live.dependencyprovider.MultipleLiveVideoDependencyProvider;
import com.lorvirio.alarmmobile.android.feature.video.live.presenter.MultipleLiveVideoPresenter;
import com.lorvirio.alarmmobile.android.feature.video.live.presenter.MultipleLiveVideoPresenterImpl;
import com.lorvirio.alarmmobile.android.feature.video.live.util.CameraSelectionOriginatedFrom;
import com.lorvirio.alarmmobile.android.fragment.LiveCameraFragment;
import com.lorvirio.alarmmobile.android.fragment.VideoSettingsFragment;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.util.BundleUtils;
import com.lorvirio.alarmmobile.android.util.OnPageSnappedListener;

public class LiveMultipleCamerasFragment extends LiveCameraFragment {

    private MenuItem mSettingsButton;
    private ProgressBar mProgressBar;

    private IntentFilter mIntentFilter;
    private LiveMultipleCamerasBroadcastReceiver mBroadcastReceiver;

    /**
     * A null argument is replaced with an empty bundle, so the arguments this factory sets are
     * never null.
     */
    public static LiveMultipleCamerasFragment newInstance(Bundle args) {
        if (null == args) {
            args = new Bundle();
        }

        final LiveMultipleCamerasFragment fragment = new LiveMultipleCamerasFragment();
        fragment.setArguments(args);
        fragment.removePresenterFromCacheIfPresent();
        return fragment;
    }

    @Override
    public MultipleLiveVideoPresenter createPresenter() {
        // Tags the presenter with "Feature Screen" and passes false for both flags that the
        // fullscreen fragment reads from its arguments.
        return new MultipleLiveVideoPresenterImpl(
                getAlarmApplication(),
                new MultiSystemAccessManager(),
                "Feature Screen",
                new MultipleLiveVideoDependencyProvider(),
                false,
                false,
                getString(R.string.all_cameras_group),
                getStreamHandoffHelper(),
                getCachedOpenEyeResponses()
        );
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // Clicks on the settings glyph go to the presenter, which may call back
        // startCameraSettingsView.
        mSettingsButton = initializeMenuGlyphButton(
                menu,
                1,
                R.string.settings,
                R.string.video_settings,
                R.drawable.icn_cog,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getPresenter().settingsMenuItemClicked();
                    }
                }
        );

        getAlarmActivity().updateForFragmentProperties(this);
        getPresenter().onCreateOptionsMenu();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Built once per fragment in onCreate. It is registered in onStart and unregistered in
        // onStop, so broadcasts only arrive while the fragment is started.
        mBroadcastReceiver = new LiveMultipleCamerasBroadcastReceiver();
        mIntentFilter = new IntentFilter("CONTINUOUS_TO_LIVE");
    }

    @Override
    public void onStart() {
        super.onStart();
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(mBroadcastReceiver, mIntentFilter);
    }

    @Override
    public void onStop() {
        super.onStop();
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mBroadcastReceiver);
    }

    @Override
    public boolean hasActionBarShadow() {
        return false;
    }

    @Override
    public boolean showOverlayedFullScreenButton() {
        return true;
    }

    @Override
    public boolean shouldDisplayCameraNameOverlay() {
        return true;
    }

    @Override
    public void disableSettingsButton() {
        super.setMenuItemEnabled(mSettingsButton, false);
    }

    @Override
    public void startCameraSettingsView() {
        startNewFragment(new VideoSettingsFragment(), true);
    }

    @Override
    public View inflate(final LayoutInflater inflater, final ViewGroup container) {
        return inflater.inflate(R.layout.live_video_fragment, container, false);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The no-cameras text and progress bar found here are what showProgressBar and
        // dismissProgressBar toggle.
        mNoCamerasView = view.findViewById(R.id.video_live_root_view_no_cameras_text);
        mProgressBar = view.findViewById(R.id.video_live_progress_bar);

        doRefreshLiveVideoCalled();
    }

    @Override
    public boolean viewSupportsTwoWayAudio() {
        return false;
    }

    @Override
    public void scrollRecyclerToPosition(int recyclerPosition) {
        // Jumps to a position the presenter asks for and tags the selection with the UPDATE
        // origin.
        selectCameraInRecyclerView(recyclerPosition, CameraSelectionOriginatedFrom.UPDATE);
    }

    /**
     * Replaces any earlier listener with one whose only work happens when the swipe ends. The
     * listener is added and its callback scheduled before scrollToPosition, so the jump is
     * observed.
     */
    private void selectCameraInRecyclerView(final int recyclerPosition, final CameraSelectionOriginatedFrom cameraSelection) {
        clearPageSnappedListener();

        mOnPageSnappedListener = new OnPageSnappedListener(mUiThreadHandler) {
            @Override
            public void onPageSwipeStarted() {
                // Do nothing.
            }

            @Override
            public void onPageSnapped(View itemView, int position) {
                // Do nothing.
            }

            @Override
            public void onPageSwipeEnded() {
                // The listener removes itself, so each selection reports to the presenter exactly
                // once.
                mRecyclerViewPager.removeOnScrollListener(mOnPageSnappedListener);
                getPresenter().onPageSwipeEnded(
                        LiveMultipleCamerasFragment.this,
                        recyclerPosition,
                        cameraSelection
                );
            }
        };

        mRecyclerViewPager.addOnScrollListener(mOnPageSnappedListener);
        mOnPageSnappedListener.scheduleOnPageSnappedCallback(mRecyclerViewPager);
        mRecyclerViewPager.scrollToPosition(recyclerPosition);
    }

    @Override
    protected void attachSnapper() {
        // Do nothing.
    }

    @Override
    protected void addPagerIndicator() {
        // Do nothing.
    }

    public static String getTitle() {
        // Static so the title can be read without a fragment instance; it uses the application
        // instance for the string.
        return AlarmMobile.getApplicationInstance().getString(R.string.video_live);
    }

    @Override
    protected void initOnPageSnappedListener() {
        // Do nothing.
    }

    @Override
    protected void onFragmentVisibilityChanged(final boolean isViewVisible) {
        super.onFragmentVisibilityChanged(isViewVisible);

        final MultipleLiveVideoPresenter presenter = getPresenter();

        final Bundle arguments = getArguments();

        // Because && short-circuits, the flag is read and removed only when the view becomes
        // visible, so a flag set while hidden waits for the next visible change.
        if (isViewVisible &&
                BundleUtils.getAndRemoveBoolean(arguments, "PLAY_SELECTED_CONTINUOUS_CAMERA_IN_LIVE")) {

            final int lastSelectedCameraPosition = presenter.getLastSelectedSingleCameraPosition();
            // -1 means no camera was selected, so nothing scrolls. For example, a last position of
            // 2 scrolls to item 2 with the CONTINUOUS_RECORDING_FRAGMENT origin.
            if (lastSelectedCameraPosition != -1) {
                selectCameraInRecyclerView(lastSelectedCameraPosition, CameraSelectionOriginatedFrom.CONTINUOUS_RECORDING_FRAGMENT);
            }
        }
    }

    @Override
    protected int getRecyclerOrientation() {
        return RecyclerView.VERTICAL;
    }

    @Override
    protected boolean scrollsHorizontally() {
        return false;
    }

    @Override
    protected void setCameraSpinnerBackground() {
        // Do nothing.
    }

    @Override
    protected void initCameraSpinner(View parentView) {
        // Do nothing.
    }

    @Override
    protected int getRecyclerItemLayout() {
        return R.layout.video_camera_item_rounded;
    }

    @Override
    public boolean isFullscreen() {
        return false;
    }


    @Override
    public boolean locksToLandscape() {
        return false;
    }

    @Override
    public boolean showHistory() {
        return false;
    }

    @Override
    public void onNestedRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Nested permission results take the same path as direct ones.
        onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void showProgressBar() {
        // While loading, the no-cameras text is hidden, so it never shows at the same time as the
        // spinner.
        super.showProgressBar();

        mProgressBar.setVisibility(View.VISIBLE);
        mNoCamerasView.setVisibility(View.GONE);
    }

    @Override
    public void dismissProgressBar() {
        super.dismissProgressBar();

        mProgressBar.setVisibility(View.GONE);
        final RecyclerView.Adapter<?> adapter = mRecyclerViewPager.getAdapter();
        // The no-cameras text shows when there is no adapter or the adapter has zero items. With
        // three cameras it stays hidden.
        mNoCamerasView.setVisibility(adapter == null || adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDestroyView() {
        // Drops the progress bar reference before the base class tears down the view.
        mProgressBar = null;
        super.onDestroyView();
    }

    /**
     * An inner, non-static class, because it writes to the enclosing fragment's arguments.
     */
    private class LiveMultipleCamerasBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            final Bundle extras = intent.getExtras();
            final Bundle arguments = getArguments();

            // A broadcast without extras, or a fragment without arguments, is ignored.
            if (extras == null || arguments == null) {
                return;
            }
            // Overwrites any earlier value. A broadcast missing the key stores false, because
            // Bundle.getBoolean defaults to false.
            arguments.putBoolean(
                    "PLAY_SELECTED_CONTINUOUS_CAMERA_IN_LIVE",
                    extras.getBoolean("PLAY_SELECTED_CONTINUOUS_CAMERA_IN_LIVE")
            );
        }
    }
}
