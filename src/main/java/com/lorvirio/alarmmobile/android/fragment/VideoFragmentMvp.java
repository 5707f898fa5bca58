/*
 * Hosts a tabbed video screen whose pages (live video, saved clips, SVR, continuous recording) are
 * chosen by permission checks and shown in a ViewPager2. Static factories pack a tab id under
 * "TAB_TO_LAUNCH" and optional per-tab values under "VIDEO_FRAGMENT_ARGS", and onCreate unpacks
 * them. getFragmentsToInitialize builds the ordered list of permitted tab ids once and caches it;
 * the adapter, the page callback and the position/id mappings all read that list. Page position
 * and tab id differ whenever a tab is dropped, so every conversion goes through the list.
 * NestedFragmentAdapter turns each entry into a child fragment, and activity results and
 * back-arrow changes are pushed down to those children.
 */
package com.lorvirio.alarmmobile.android.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.ComponentActivity;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.lorvirio.alarmmobile.android.businessobject.PermissionsManager;
import com.lorvirio.alarmmobile.android.feature.launchershortcuts.businessobject.ShortcutDetails;
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.MultiSystemAccessManager;
import com.lorvirio.alarmmobile.android.feature.video.businessobject.ContinuousVideoDeviceEnum;
import com.lorvirio.alarmmobile.android.feature.video.continuousrecording.presenter.ContinuousRecordingClient;
import com.lorvirio.alarmmobile.android.feature.video.continuousrecording.presenter.ContinuousRecordingPresenter;
import com.lorvirio.alarmmobile.android.feature.video.continuousrecording.ui.fragment.ContinuousRecordingFragment;
import com.lorvirio.alarmmobile.android.feature.video.continuousrecording.ui.fragment.ContinuousRecordingView;
import com.lorvirio.alarmmobile.android.feature.video.live.fragment.LiveMultipleCamerasFragment;
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.VideoEventTypeFilterEnum;
import com.lorvirio.alarmmobile.android.feature.video.savedclips.fragment.SavedClipsVideoFragmentMvp;
import com.lorvirio.alarmmobile.android.feature.video.svr.SVRClient;
import com.lorvirio.alarmmobile.android.feature.video.svr.SVRVideoFragment;
import com.lorvirio.alarmmobile.android.feature.video.svr.SVRVideoPresenter;
import com.lorvirio.alarmmobile.android.feature.video.svr.SVRVideoView;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.permission.GetCloudRecordingDevicesPermissionChecker;
import com.lorvirio.alarmmobile.android.permission.GetSDCardRecordingDevicesPermissionChecker;
import com.lorvirio.alarmmobile.android.permission.LiveVideoWritePermissionChecker;
import com.lorvirio.alarmmobile.android.permission.SavedClipsHistoryPermissionsChecker;
import com.lorvirio.alarmmobile.android.permission.ViewSvrClipsReadPermissionChecker;
import com.lorvirio.alarmmobile.android.util.ADCAnalyticsUtilsActions;
import com.lorvirio.alarmmobile.android.util.BundleUtils;
import com.lorvirio.alarmmobile.android.util.Utils;
import com.google.android.material.tabs.TabLayout;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class VideoFragmentMvp extends AlarmTabsFragment {
    /**
     * Ordered (tab id, args) pairs for the permitted tabs, null until getFragmentsToInitialize
     * first runs and reused after that. Every entry holds the same mVideoFragmentArgs bundle, not
     * a copy.
     */
    private List<AbstractMap.SimpleEntry<Integer, Bundle>> fragmentsToInitialize;
    /**
     * Read from "EXTRA_SHOW_BACK_ARROW" in onCreate; when bottom navigation is active, this value
     * alone decides showBackArrow().
     */
    private boolean mShowBackArrow = false;
    /**
     * Per-tab values taken from "VIDEO_FRAGMENT_ARGS". onCreate makes this non-null, so later code
     * writes into it without a null check.
     */
    private Bundle mVideoFragmentArgs;

    public static VideoFragmentMvp newInstance(boolean showBackArrow) {
        VideoFragmentMvp f = new VideoFragmentMvp();
        final Bundle args = new Bundle();
        // Only the back-arrow flag is set. With no "TAB_TO_LAUNCH" key, onCreate gets tab id 0
        // (live video) from getInt's default.
        args.putBoolean("EXTRA_SHOW_BACK_ARROW", showBackArrow);
        f.setArguments(args);
        return f;
    }

    public static VideoFragmentMvp newInstance(Bundle arguments) {
        VideoFragmentMvp f = new VideoFragmentMvp();
        // The bundle is used as given, so callers must supply the keys that onCreate reads; the
        // SVR and 24x7 factories both end here.
        f.setArguments(arguments);
        return f;
    }

    public static VideoFragmentMvp newInstanceWithDefaultSavedClips() {
        VideoFragmentMvp f = new VideoFragmentMvp();
        final Bundle args = new Bundle();
        // 1 = saved clips tab
        args.putInt("TAB_TO_LAUNCH", 1);
        f.setArguments(args);
        return f;
    }

    public static VideoFragmentMvp withDefaultSVR(Date selectedPlayDate) {
        // Passes -1 for both ids, the same value newSVRVideoFragment falls back to when those keys
        // are absent.
        return withSvrAndCamera(-1, -1, selectedPlayDate);
    }

    public static VideoFragmentMvp withSvrAndCamera(int svrId, int cameraId, Date selectedPlayDate) {
        final Bundle args = new Bundle();
        // 2 = SVR tab
        args.putInt("TAB_TO_LAUNCH", 2);
        // This nested bundle is read into mVideoFragmentArgs by onCreate and later handed to
        // newSVRVideoFragment by the adapter. A null selectedPlayDate is stored as null and comes
        // back as null.
        Bundle fragmentArgs = new Bundle();
        fragmentArgs.putInt("SELECTED_SVR_CAMERA_ID", cameraId);
        fragmentArgs.putInt("SELECTED_SVR_ID", svrId);
        fragmentArgs.putSerializable("SELECTED_PLAY_DATE", selectedPlayDate);
        args.putBundle("VIDEO_FRAGMENT_ARGS", fragmentArgs);
        return VideoFragmentMvp.newInstance(args);
    }

    public static VideoFragmentMvp with24x7Camera(Date selectedPlayDate, ContinuousVideoDeviceEnum videoStreamType) {
        final Bundle args = new Bundle();
        // 3 = continuous recording (24x7) tab
        args.putInt("TAB_TO_LAUNCH", 3);
        // Same nesting as withSvrAndCamera. newContinuousRecordingFragment casts
        // "VIDEO_STREAM_TYPE" back to ContinuousVideoDeviceEnum.
        Bundle fragmentArgs = new Bundle();
        fragmentArgs.putSerializable("SELECTED_PLAY_DATE", selectedPlayDate);
        fragmentArgs.putSerializable("VIDEO_STREAM_TYPE", videoStreamType);
        args.putBundle("VIDEO_FRAGMENT_ARGS", fragmentArgs);
        return VideoFragmentMvp.newInstance(args);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Checked on every start, after super.onStart(). Each flag found true pushes a
        // VideoSettingsFragment that carries that same flag.
        Bundle args = getArguments();
        if (BundleUtils.getAndRemoveBoolean(args, "EXTRA_LAUNCH_VIDEO_RULES")) {
            launchVideoRulesViaVideoSettings();
        }

        if (BundleUtils.getAndRemoveBoolean(args, "EXTRA_LAUNCH_VIDEO_RULES_NEW_BAA_RULE")) {
            launchVideoNewRuleViaVideoSettings();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Child pages live in the child fragment manager, so a result reaches them only through
        // this loop. Each AlarmFragment child gets it via onNestedActivityResult; other children
        // are skipped.
        for(Fragment fragment : getChildFragmentManager().getFragments()){
            if (fragment instanceof AlarmFragment){
                ((AlarmFragment)fragment).onNestedActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Bundle args = getArguments();
        if (args != null) {
            // Without this key, getInt yields 0, the live video tab.
            mCurrentTabId = args.getInt("TAB_TO_LAUNCH");
            mVideoFragmentArgs = args.getBundle("VIDEO_FRAGMENT_ARGS");
            mShowBackArrow = args.getBoolean("EXTRA_SHOW_BACK_ARROW");
        }

        // Guarantees a bundle for the adapter entries even for newInstance(boolean) and
        // newInstanceWithDefaultSavedClips, which set no nested args. The back-arrow flag is
        // copied in so each tab page can read it from its own entry.
        if (mVideoFragmentArgs == null) { mVideoFragmentArgs = new Bundle(); }
        mVideoFragmentArgs.putBoolean("EXTRA_SHOW_BACK_ARROW", mShowBackArrow);

        // Restored state overrides the launch tab, so after recreation the tab saved in
        // onSaveInstanceState wins over "TAB_TO_LAUNCH".
        if (savedInstanceState != null) {
            mCurrentTabId = savedInstanceState.getInt("EXTRA_CURRENT_TAB_ID");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        View alarmFragmentView = super.onCreateView(inflater, container, savedInstanceState);
        // Default title. useTitleResourceFromChild also writes mTitle when only one tab is
        // permitted.
        mTitle = getString(R.string.menu_video);
        return alarmFragmentView;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Looks up the tab at position 3, which is the continuous recording tab when all four tabs
        // are permitted; the null check covers a strip with fewer tabs. Each "/" in the title
        // becomes a space, so "a/b" is announced as "a b".
        TabLayout.Tab tab = mTabLayout.getTabAt(3);
        if (tab != null) {
            tab.setContentDescription(ContinuousRecordingFragment.getTitle().replace("/", " "));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the restore in onCreate, which uses the same "EXTRA_CURRENT_TAB_ID" key.
        outState.putInt("EXTRA_CURRENT_TAB_ID", mCurrentTabId);
    }

    public void setShowBackArrow(boolean showBackArrow) {
        this.mShowBackArrow = showBackArrow;
        // The adapter null check sits in the loop condition, so nothing happens before the pager
        // has an adapter. Children are fetched by index through getFragment, and only
        // BaseVideoFragmentMvp children receive the new flag.
        for (int i = 0; mViewPager.getAdapter() != null && i < mViewPager.getAdapter().getItemCount(); i++) {
            AlarmFragment fragment = getFragment(i);
            if (fragment instanceof BaseVideoFragmentMvp) {
                ((BaseVideoFragmentMvp) fragment).setShowBackArrow(showBackArrow);
            }
        }
    }

    @Override
    ViewPager2.OnPageChangeCallback getOnPageListener() {
        return new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(final int position) {
                // Converts the page position to a tab id through the cached list, so analytics
                // name the real tab even when earlier tabs are missing. For example, with list [1,
                // 2], position 0 logs the saved video event.
                mCurrentTabId = getTabIdFromPosition(position);
                switch (mCurrentTabId) {
                    case 0:
                        ADCAnalyticsUtilsActions.feature("Video", "Feature Screen", "View Live Video");
                        break;
                    case 1:
                        ADCAnalyticsUtilsActions.feature("Video", "Feature Screen", "Toggle to Saved Video View");
                        break;
                    case 2:
                        ADCAnalyticsUtilsActions.feature("Video", "Feature Screen", "Toggle to SVR View");
                        break;
                    // Tab 3 (continuous recording) and any other id log no event.
                    default:
                        break;
                }
            }
        };
    }

    @Override
    FragmentStateAdapter getStateAdapter() {
        // Passes the cached list and the fragment's raw arguments; the adapter reads its pages
        // from that list by position.
        return new NestedFragmentAdapter(this, getFragmentsToInitialize(), getArguments());
    }

    @Override
    protected int getTabIdFromPosition(int position) {
        // ArrayList.get throws IndexOutOfBoundsException for a position past the list, so this
        // needs a position the adapter actually produced.
        return getFragmentsToInitialize().get(position).getKey();
    }

    @Override
    protected int getPositionFromTabId(final int tabId) {
        // Linear search of the cached list, and an id with no entry maps to position 0. For
        // example, with list [1, 2, 3], tabId 0 gives 0, which shows saved clips.
        final List<AbstractMap.SimpleEntry<Integer, Bundle>> fragmentsToInitialize = getFragmentsToInitialize();
        for (int i = 0; i < fragmentsToInitialize.size(); i++) {
            if (fragmentsToInitialize.get(i).getKey() == tabId) {
                return i;
            }
        }
        return 0;
    }

    private void useTitleResourceFromChild(int tabId) {
        // Called when the tab strip is hidden, so the screen title names the one remaining page.
        mTitle = getChildTitle(tabId);
    }

    @Override
    protected String getChildTitle(int tabId) {
        // Tab ids: 0 live video, 1 saved clips, 2 SVR, 3 continuous recording
        switch (tabId) {
            case 0:
                return LiveMultipleCamerasFragment.getTitle();
            case 1:
                return SavedClipsVideoFragmentMvp.Companion.getTitle();
            case 2:
                return SVRVideoFragment.getTitle();
            case 3:
                return ContinuousRecordingFragment.getTitle();
        }
        // Unknown tab ids get an empty title.
        return "";
    }

    /**
     * Builds each pager page from the entry list. The list reference is stored as passed, so the
     * adapter sees exactly what getFragmentsToInitialize cached.
     */
    private static class NestedFragmentAdapter extends FragmentStateAdapter {
        private final List<AbstractMap.SimpleEntry<Integer, Bundle>> mFragmentsToInitialize;
        private final Bundle mArguments;
        public NestedFragmentAdapter(@NonNull final Fragment fragment, List<AbstractMap.SimpleEntry<Integer, Bundle>> fragmentsToInitialize, Bundle arguments) {
            super(fragment);
            mFragmentsToInitialize = fragmentsToInitialize;
            mArguments = arguments;
        }

        @NonNull
        @Override
        public Fragment createFragment(final int viewPagerPosition) {
            // The position indexes the entry list, and the entry key is the tab id (0–3) that
            // picks the page type.
            final AbstractMap.SimpleEntry<Integer, Bundle> entry = mFragmentsToInitialize.get(viewPagerPosition);
            final int index = entry.getKey();
            final Bundle video_fragment_args = entry.getValue();
            // Writes the host's back-arrow flag into the entry bundle. That bundle is the shared
            // mVideoFragmentArgs, so every page created afterwards sees the value; when mArguments
            // is null, the flag set by onCreate stays.
            if (mArguments != null) {
                video_fragment_args.putBoolean("EXTRA_SHOW_BACK_ARROW", mArguments.getBoolean("EXTRA_SHOW_BACK_ARROW", false));
            }
            BaseVideoFragmentMvp fragment;
            switch (index) {
                case 0:
                    // The live page receives the host fragment's whole arguments, not the entry
                    // bundle.
                    fragment = LiveMultipleCamerasFragment.newInstance(mArguments);
                    break;
                case 1:
                    // Saved clips take only the all-devices filter value and the back-arrow flag
                    // from the entry bundle.
                    fragment = SavedClipsVideoFragmentMvp.Companion.newInstance(VideoEventTypeFilterEnum.ALL_DEVICES.getValue(),
                            video_fragment_args.getBoolean("EXTRA_SHOW_BACK_ARROW", false));
                    break;
                case 2:
                    fragment = newSVRVideoFragment(video_fragment_args);
                    break;
                case 3:
                    fragment = newContinuousRecordingFragment(video_fragment_args);
                    break;
                default:
                    fragment = LiveMultipleCamerasFragment.newInstance(mArguments);
                    break;
            }
            // Only the page at pager position 0 is marked, whatever tab id it holds.
            if (viewPagerPosition == 0) {
                fragment.setFirstVisibleFragment();
            }
            return fragment;
        }

        private BaseVideoFragmentMvp<SVRClient, SVRVideoView, SVRVideoPresenter> newSVRVideoFragment(Bundle video_fragment_args) {
            // Defaults for a null bundle. They match the -1 fallbacks below, so a missing bundle
            // and missing keys give the same ids.
            int selectedSVRCameraId = -1;
            int selectedSVRId = -1;
            Date selectedPlayDate = null;
            boolean shouldShowBackArrow = false;
            // When the bundle exists but lacks these int keys, getInt yields the -1 used above.
            if (video_fragment_args != null) {
                selectedPlayDate = (Date) video_fragment_args.getSerializable("SELECTED_PLAY_DATE");
                selectedSVRId = video_fragment_args.getInt("SELECTED_SVR_ID", -1);
                selectedSVRCameraId = video_fragment_args.getInt("SELECTED_SVR_CAMERA_ID", -1);
                shouldShowBackArrow = video_fragment_args.getBoolean("EXTRA_SHOW_BACK_ARROW", false);
            }

            return SVRVideoFragment.newInstance(selectedPlayDate, selectedSVRId, selectedSVRCameraId, shouldShowBackArrow);
        }

        private BaseVideoFragmentMvp<ContinuousRecordingClient, ContinuousRecordingView, ContinuousRecordingPresenter> newContinuousRecordingFragment(Bundle bundle) {
            Date selectedPlayDate = null;
            boolean shouldShowBackArrow = false;
            // NONE applies only when the bundle is null. If the bundle exists but lacks
            // "VIDEO_STREAM_TYPE", the cast below yields null instead.
            ContinuousVideoDeviceEnum videoStreamType = ContinuousVideoDeviceEnum.NONE;
            if (bundle != null) {
                selectedPlayDate = (Date) bundle.getSerializable("SELECTED_PLAY_DATE");
                videoStreamType = (ContinuousVideoDeviceEnum) bundle.getSerializable("VIDEO_STREAM_TYPE");
                shouldShowBackArrow = bundle.getBoolean("EXTRA_SHOW_BACK_ARROW", false);
            }

            return ContinuousRecordingFragment.newInstance(selectedPlayDate, videoStreamType, shouldShowBackArrow);
        }

        @Override
        public int getItemCount() {
            // Page count equals the number of permitted tabs, and it is zero when no permission
            // check passes.
            return mFragmentsToInitialize.size();
        }
    }

    /**
     * Builds the tab list inside MultiSystemAccessManager.execWithPermissionsManager and returns
     * that call's result. The cache check sits inside the lambda, so later calls still go through
     * that method but return the stored list. Tabs are appended in id order 0, 1, 2, 3, so
     * positions stay sorted by id.
     */
    private List<AbstractMap.SimpleEntry<Integer, Bundle>> getFragmentsToInitialize() {
        final MultiSystemAccessManager multiSystemAccessManager = new MultiSystemAccessManager();
        return multiSystemAccessManager.execWithPermissionsManager(permissionsManager -> {
            if (fragmentsToInitialize != null) {
                return fragmentsToInitialize;
            }
            fragmentsToInitialize = new ArrayList<>();

            if (hasLiveVideoPermission(permissionsManager)) {
                fragmentsToInitialize.add(new AbstractMap.SimpleEntry<>(0, mVideoFragmentArgs));
            } else if (getArguments() != null) {
                getAlarmActivity().removeInvalidShortcutAndShowDialog((ShortcutDetails) getArguments().getParcelable("SHORTCUT_DETAILS"));
            }

            if (hasSavedVideoPermission(permissionsManager)) {
                fragmentsToInitialize.add(new AbstractMap.SimpleEntry<>(1, mVideoFragmentArgs));
            }

            if (hasSvrPermission(permissionsManager)) {
                fragmentsToInitialize.add(new AbstractMap.SimpleEntry<>(2, mVideoFragmentArgs));
            }

            if (hasContinuousRecordingPermission(permissionsManager)) {
                fragmentsToInitialize.add(new AbstractMap.SimpleEntry<>(3, mVideoFragmentArgs));
            }

            // With exactly one tab, the strip is hidden and the title follows that tab; with zero
            // or several tabs, neither happens. This step uses mTabLayout, so the first call must
            // come after mTabLayout is set.
            if (fragmentsToInitialize.size() == 1) {
                mTabLayout.setVisibility(View.GONE);
                useTitleResourceFromChild(fragmentsToInitialize.get(0).getKey());
            }

            return fragmentsToInitialize;
        });
    }

    private boolean hasLiveVideoPermission(PermissionsManager permissionsManager){
        LiveVideoWritePermissionChecker checker = new LiveVideoWritePermissionChecker();
        return checker.hasSufficientPermissions(permissionsManager);
    }

    private boolean hasSavedVideoPermission(PermissionsManager permissionsManager){
        SavedClipsHistoryPermissionsChecker checker = new SavedClipsHistoryPermissionsChecker();
        return checker.hasSufficientPermissions(permissionsManager);
    }

    private boolean hasSvrPermission(PermissionsManager permissionsManager){
        ViewSvrClipsReadPermissionChecker checker = new ViewSvrClipsReadPermissionChecker();
        return checker.hasSufficientPermissions(permissionsManager);
    }

    private boolean hasContinuousRecordingPermission(PermissionsManager permissionsManager){
        // Continuous recording is offered if either the cloud checker or the SD card checker
        // passes; the SD card check runs only when the cloud one fails.
        GetCloudRecordingDevicesPermissionChecker cloudChecker = new GetCloudRecordingDevicesPermissionChecker();
        GetSDCardRecordingDevicesPermissionChecker sdCardCrecker = new GetSDCardRecordingDevicesPermissionChecker();
        return cloudChecker.hasSufficientPermissions(permissionsManager) || sdCardCrecker.hasSufficientPermissions(permissionsManager);
    }

    //region Public methods
    public void goToLiveTab() {
        // Jumps to pager position 0 with smooth scrolling. That is the live tab only when live
        // video is permitted.
        this.mViewPager.setCurrentItem(0, true);
    }

    @Override
    public boolean showBackArrow() {
        // Without bottom navigation the arrow always shows; with it, the arrow shows only when
        // mShowBackArrow is set.
        return !Utils.isBottomNavActive() || mShowBackArrow;
    }

    @Override
    public boolean handleBackArrow() {
        // Always reports the press as handled. With bottom navigation it is forwarded to the
        // activity's onBackPressed, or skipped if there is no activity; otherwise this fragment
        // finishes itself.
        if (Utils.isBottomNavActive()) {
            ComponentActivity activity = getAlarmActivity();
            if (activity != null) {
                activity.onBackPressed();
            }
        } else {
            finishFragment();
        }

        return true;
    }

    @Override
    public int getMenuTitleResource() {
        return R.string.menu_video;
    }

    //endregion

    private void launchVideoRulesViaVideoSettings() {
        Bundle args = new Bundle();
        args.putBoolean("EXTRA_LAUNCH_VIDEO_RULES", true);

        // Pushes a VideoSettingsFragment whose arguments carry only this flag;
        // launchVideoNewRuleViaVideoSettings below does the same with the new-rule flag.
        startNewFragment(VideoSettingsFragment.newInstance(args), true);
    }

    private void launchVideoNewRuleViaVideoSettings() {
        Bundle args = new Bundle();
        args.putBoolean("EXTRA_LAUNCH_VIDEO_RULES_NEW_BAA_RULE", true);

        startNewFragment(VideoSettingsFragment.newInstance(args), true);

    }

    public AlarmFragment getFragment(final int position) {
        // Out-of-range positions return null. The cast assumes every child in the child fragment
        // manager is an AlarmFragment.
        List<Fragment> frags = getChildFragmentManager().getFragments();
        if (position >= 0 && position < frags.size()) {
            return (AlarmFragment) frags.get(position);
        }
        return null;
    }

    @Override
    public void scrollToTop() {
        // Uses the current pager index as the child index and does nothing when getFragment
        // returns null.
        AlarmFragment currentVisibleFragment = getFragment(mViewPager.getCurrentItem());
        if (currentVisibleFragment != null) {
            currentVisibleFragment.scrollToTop();
        }
    }
}
