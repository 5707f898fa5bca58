/*
 * Hosts a horizontally paging list of live camera pages, followed by a branding footer, with a
 * camera-group spinner and an optional external talk button, and serves as the view that a
 * multiple-live-video presenter drives. The presenter is built from the fragment arguments.
 * Swipes, spinner picks, talk-button presses, dialog results and permission results are forwarded
 * to it, and it calls back through the view methods to update pages, the spinner, audio routing,
 * dialogs and new screens. Per-camera updates find their target by scanning the RecyclerView's
 * attached or bound view holders and matching each holder presenter's selected camera group or
 * member. View fields are set in onViewCreated and nulled in onDestroyView, and several methods
 * null-check them for calls that arrive after that.
 */
package com.lorvirio.alarmmobile.android.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ListPopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvirio.alarmmobile.android.activity.DoorbellStreamActivity;
import com.lorvirio.alarmmobile.android.activity.LandscapeFullscreenActivity;
import com.lorvirio.alarmmobile.android.activity.MainActivity;
import com.lorvirio.alarmmobile.android.adapter.BrandingFooterAdapter;
import com.lorvirio.alarmmobile.android.businessobject.DirectStreamResolutionEnum;
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.MultiSystemAccessManager;
import com.lorvirio.alarmmobile.android.feature.seasonaloverlay.view.SeasonalOverlayActivity;
import com.lorvirio.alarmmobile.android.feature.seasonaloverlay.view.SeasonalOverlayData;
import com.lorvirio.alarmmobile.android.feature.trouble.ui.fragment.TroubleshootWebViewFragment;
import com.lorvirio.alarmmobile.android.feature.video.businessobject.TwoWayAudioType;
import com.lorvirio.alarmmobile.android.feature.video.common.PermissionRequester;
import com.lorvirio.alarmmobile.android.feature.video.common.RecordAudioPermissionHandler;
import com.lorvirio.alarmmobile.android.feature.video.live.dependencyprovider.MultipleLiveVideoDependencyProvider;
import com.lorvirio.alarmmobile.android.feature.video.live.fragment.LiveVideoView;
import com.lorvirio.alarmmobile.android.feature.video.live.fragment.MultipleLiveVideoView;
import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraGroupModel;
import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraMemberModel;
import com.lorvirio.alarmmobile.android.feature.video.live.model.StreamHandoffHelper;
import com.lorvirio.alarmmobile.android.feature.video.live.presenter.LiveVideoGroupPresenter;
import com.lorvirio.alarmmobile.android.feature.video.live.presenter.LiveVideoPresenter;
import com.lorvirio.alarmmobile.android.feature.video.live.presenter.MultipleLiveVideoClient;
import com.lorvirio.alarmmobile.android.feature.video.live.presenter.MultipleLiveVideoPresenter;
import com.lorvirio.alarmmobile.android.feature.video.live.presenter.MultipleLiveVideoPresenterImpl;
import com.lorvirio.alarmmobile.android.feature.video.live.util.CameraSelectionOriginatedFrom;
import com.lorvirio.alarmmobile.android.feature.video.live.view.CameraSpinnerAdapter;
import com.lorvirio.alarmmobile.android.feature.video.svr.webservice.response.GetOpenEyeStreamPropertiesResponse;
import com.lorvirio.alarmmobile.android.feature.video.view.LinePagerDecoration;
import com.lorvirio.alarmmobile.android.feature.video.view.PagingColorSelector;
import com.lorvirio.alarmmobile.android.feature.video.view.VideoFeedPagingSelector;
import com.lorvirio.alarmmobile.android.listener.FireOnceOnItemSelectedListener;
import com.lorvirio.alarmmobile.android.listener.PermissionsDelegate;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.util.AccessibilityExtensionsKt;
import com.lorvirio.alarmmobile.android.util.AdcVibrator;
import com.lorvirio.alarmmobile.android.util.BundleUtils;
import com.lorvirio.alarmmobile.android.util.Connectivity;
import com.lorvirio.alarmmobile.android.util.DialogFactory;
import com.lorvirio.alarmmobile.android.util.DialogFactoryKt;
import com.lorvirio.alarmmobile.android.util.IntentUtils;
import com.lorvirio.alarmmobile.android.util.OnPageSnappedListener;
import com.lorvirio.alarmmobile.android.util.PresenterCache;
import com.lorvirio.alarmmobile.android.util.PresenterMailboxDelegate;
import com.lorvirio.alarmmobile.android.util.SlideUpDownAnimationHelper;
import com.lorvirio.alarmmobile.android.util.ViewExtensionsKt;
import com.lorvirio.alarmmobile.android.videostreamer.AudioServiceProvider;
import com.lorvirio.alarmmobile.android.videostreamer.StreamAudioManager;
import com.lorvirio.alarmmobile.android.view.wrapper.DynamicWidthSpinner;
import com.lorvirio.alarmmobile.android.webservice.response.PanTiltPreset;
import com.lorvirio.alarmmobile.core.util.BaseLogger;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Shows live video streams for the cameras in a swipeable pager, with a spinner for camera switching.
 */
public class LiveCameraFragment extends BaseVideoFragmentMvp<MultipleLiveVideoClient, MultipleLiveVideoView, MultipleLiveVideoPresenter> implements AudioManager.OnAudioFocusChangeListener, MultipleLiveVideoView, PermissionsDelegate {

    protected View mCameraSelectorContainer;
    protected DynamicWidthSpinner mCameraSpinner;
    private CameraSpinnerAdapter mCameraSpinnerAdapter;
    /**
     * One instance serves as both the item-selected listener and the setSelection hook, so the
     * origin recorded by the hook is seen by the next selection callback.
     */
    private final SpinnerOnItemSelectedListener spinnerOnItemSelectedListener = new SpinnerOnItemSelectedListener();
    protected View mNoCamerasView;
    private StreamAudioManager mStreamAudioManager;
    private VideoViewItemAdapter mSwipePageAdapter;
    /**
     * Created in initOnPageSnappedListener and removed in clearPageSnappedListener;
     * scrollRecyclerToPosition and notifyDataSetChanged null-check it before use.
     */
    protected OnPageSnappedListener mOnPageSnappedListener;
    /**
     * Index of the last page seen fully on screen, starting at 0; only scrollStateChanged updates
     * it, and it feeds the accessibility page announcement.
     */
    private int mLastPosition;
    /**
     * A single shared decoration object; addPagerIndicator removes it before adding, so it is
     * attached at most once.
     */
    protected RecyclerView.ItemDecoration mPagerIndicator;
    protected RecyclerView mRecyclerViewPager;
    /**
     * Read once, when the page adapter is built in onViewCreated, so a subclass must set it before
     * that point; otherwise it stays false.
     */
    protected boolean mShouldPlaySoundByDefault;
    private View mExternalTalkButton;
    private View mExternalTalkButtonWrapper;
    private SlideUpDownAnimationHelper mTalkButtonSlideAnimationHelper;
    private Animation mPttFadeInAnimation;
    private Animation mPttFadeOutAnimation;
    private AdcVibrator mVibrator;
    /**
     * Holder that most recently asked for the microphone permission; onRequestPermissionsResult
     * forwards results only to it, and it is cleared with the other view references.
     */
    private LiveVideoView mViewHolderRequestingPermission;
    private BrandingFooterAdapter mBrandingFooterAdapter;

    /**
     * Stores the four values under the keys the rest of the class reads: the doorbell flag by
     * createPresenter and startFullscreenLiveVideoView, the returning flag by createPresenter, the
     * coming-from-home flag by the page adapter, and the event source by setHasOptionsMenu and
     * getEventSource.
     */
    public static LiveCameraFragment newInstance(
        String eventSource,
        boolean isShowingDoorbellCameras,
        boolean returningToAdtDashboard,
        boolean comingFromHome) {
        LiveCameraFragment liveCameraFragment = new LiveCameraFragment();
        Bundle args = new Bundle();
        args.putString("EVENT_SOURCE", eventSource);
        args.putBoolean("EXTRA_INCLUDE_DOORBELL_CAMS", isShowingDoorbellCameras);
        args.putBoolean("EXTRA_RETURNING_TO_ADT_DASHBOARD", returningToAdtDashboard);
        args.putBoolean("EXTRA_COMING_FROM_HOME", comingFromHome);
        liveCameraFragment.setArguments(args);

        return liveCameraFragment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // The view returned by the superclass is ignored; the fragment's layout comes from
        // inflate, which subclasses can override to supply another layout.
        super.onCreateView(inflater, container, savedInstanceState);
        return inflate(inflater, container);
    }

    public View inflate(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.live_camera_fragment, container, false);
    }

    @Override
    protected boolean trackFlurrySession() {
        return true;
    }

    @Override
    public MultipleLiveVideoPresenter createPresenter() {
        // Built from the fragment arguments, so newInstance must have set them; the "Dashboard"
        // label given here is the same source string that setHasOptionsMenu and
        // startDoorbellStream use.
        return new MultipleLiveVideoPresenterImpl(
            getAlarmApplication(),
            new MultiSystemAccessManager(),
            "Dashboard",
            new MultipleLiveVideoDependencyProvider(),
            BundleUtils.getBoolean(getArguments(), "EXTRA_INCLUDE_DOORBELL_CAMS"),
            BundleUtils.getBoolean(getArguments(), "EXTRA_RETURNING_TO_ADT_DASHBOARD"),
            getString(R.string.all_cameras_group),
            null,
            null
        );
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mVibrator = new AdcVibrator(getContext());

        // The order matters: the pager comes first so later steps can use mRecyclerViewPager,
        // initAnimations needs the talk-button wrapper found by initExternalPushToTalkButton, and
        // initCameraSpinnerCloseListener needs the spinner set up by initCameraSpinner.
        initRecyclerViewPager(view);
        initPagerIndicator();
        initCameraSpinner(view);
        initExternalPushToTalkButton(view);
        initFullScreenButton(view);
        initAnimations();
        initCameraSpinnerCloseListener();
        // The presenter's speakerphone, focus and reset calls go through this manager, so they
        // depend on it having been created here.
        initStreamAudioManager();
    }

    private void initExternalPushToTalkButton(View view) {
        // Either view may be absent from the layout; with no wrapper, no touch handling is
        // installed and hasExternalTalkButton reports false.
        mExternalTalkButtonWrapper = view.findViewById(R.id.external_twa_button_wrapper);
        mExternalTalkButton = view.findViewById(R.id.external_twa_button);

        if (mExternalTalkButtonWrapper != null) {
            mExternalTalkButtonWrapper.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    int action = event.getAction();
                    // ACTION_MASK strips the pointer-index bits so multi-touch variants still
                    // match. ACTION_DOWN starts talking, and both ACTION_UP and ACTION_CANCEL stop
                    // it, so a gesture taken over by a parent still ends the talk.
                    switch (action & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_DOWN: {
                            onPushToTalk(true);
                            break;
                        }

                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL: {
                            onPushToTalk(false);
                            // Announces the interaction with the button for accessibility and clears accessibility focus.
                            v.performClick();
                            break;
                        }
                    }
                    // Consuming every event keeps the rest of the gesture coming to this view; if
                    // ACTION_DOWN were not consumed, ACTION_UP would never arrive here and talking
                    // would not stop.
                    return true;
                }
            });
        }
    }

    private void initAnimations() {
        // The helper receives the wrapper, which is null when the layout has no talk button;
        // showExternalTalkButton checks the wrapper before it touches the helper.
        mTalkButtonSlideAnimationHelper = new SlideUpDownAnimationHelper(mExternalTalkButtonWrapper);

        mPttFadeInAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.fade_in);
        // Both fades run for 400 ms, overriding the durations in the animation resources.
        mPttFadeInAnimation.setDuration(400L);

        mPttFadeOutAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.fade_out);
        mPttFadeOutAnimation.setDuration(400L);
    }

    private void initFullScreenButton(View view) {
        View fullScreenButton = view.findViewById(R.id.video_camera_fullscreen_button);
        if (fullScreenButton != null) {
            // Without streaming permission the button gets no click listener and is shown disabled
            // through setEnabledAndAlpha.
            if (getPresenter().hasStreamingPermission()) {
                fullScreenButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getPresenter().cardFullScreenButtonClicked(LiveCameraFragment.this);
                    }
                });
            } else {
                ViewExtensionsKt.setEnabledAndAlpha(fullScreenButton, false);
            }
        }
    }

    private void initStreamAudioManager() {
        // The provider looks up the host activity on every call, so it still answers after the
        // fragment detaches: volume control is then skipped, getSystemService yields null and
        // isFinishing reports true.
        mStreamAudioManager = new StreamAudioManager(new AudioServiceProvider() {

            @Override
            public void setVolumeControlStream(int dashboard) {
                if (getActivity() != null) {
                    getActivity().setVolumeControlStream(dashboard);
                }
            }

            @Override
            public Object getSystemService(String name) {
                if (getActivity() != null) {
                    return getActivity().getSystemService(name);
                }

                return null;
            }

            @Override
            public boolean isFinishing() {
                if (getActivity() != null) {
                    return getActivity().isFinishing();
                }

                return true;
            }
        });
    }

    private void initRecyclerViewPager(View view) {
        mRecyclerViewPager = (RecyclerView) view.findViewById(R.id.recycler_view_pager);

        // Horizontal scrolling is refused while any attached page is zooming, so a pinch or pan
        // inside a video does not swipe to another page; the scrollsHorizontally hook lets a
        // subclass turn paging off entirely.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), getRecyclerOrientation(), false) {
            @Override
            public boolean canScrollHorizontally() {
                return scrollsHorizontally() && !isZooming();
            }
        };
        mRecyclerViewPager.setLayoutManager(layoutManager);

        // getArguments() is dereferenced directly here, so the fragment must have been created
        // with arguments, as newInstance does.
        mSwipePageAdapter = new VideoViewItemAdapter(
            getPresenter(),
            getRecyclerItemLayout(),
            getAlarmApplication(),
            mShouldPlaySoundByDefault,
            getArguments().getBoolean("EXTRA_COMING_FROM_HOME"),
            this
        );

        mBrandingFooterAdapter = new BrandingFooterAdapter();
        // Video pages come first in the ConcatAdapter, so a page's index equals its adapter
        // position, and the branding footer always follows the last page.
        ConcatAdapter concatAdapter = new ConcatAdapter(mSwipePageAdapter, mBrandingFooterAdapter);
        mRecyclerViewPager.setAdapter(concatAdapter);

        // PagerSnapHelper makes each fling or drag settle on exactly one full page.
        attachSnapper();
        AccessibilityExtensionsKt.removeTalkBackActionDescription(mRecyclerViewPager);

        initOnPageSnappedListener();
    }

    private boolean isZooming() {
        // Only page holders are checked; the footer is not a VideoPageViewHolder and is filtered
        // out by getVisibleViewHolders.
        for (VideoPageViewHolder viewHolder : getVisibleViewHolders()) {
            if (viewHolder.isZooming()) {
                return true;
            }
        }

        return false;
    }

    protected void attachSnapper() {
        PagerSnapHelper snapper = new PagerSnapHelper();
        snapper.attachToRecyclerView(mRecyclerViewPager);
    }

    protected void initOnPageSnappedListener() {
        // Swipe start and end map to the presenter's dragging and idle scroll states; the listener
        // receives the UI thread handler, and its debouncer is cleared again in
        // clearPageSnappedListener.
        mOnPageSnappedListener = new OnPageSnappedListener(mUiThreadHandler) {

            @Override
            public void onPageSwipeStarted() {
                getPresenter().scrollStateChangedStateDragging(LiveCameraFragment.this);
            }

            @Override
            public void onPageSwipeEnded() {
                getPresenter().scrollStateChangedStateIdle(LiveCameraFragment.this);
            }

            @Override
            public void onPageSnapped(View view, int position) {
                // The presenter is told about the snap before the context check, so it hears of it
                // even when the fragment is detached; the page announcement below needs resources
                // and is skipped in that case.
                getPresenter().onPageSnapped(LiveCameraFragment.this, position);

                if (getContext() == null) return;

                scrollStateChanged();
                // Example: with 5 cameras and mLastPosition at 2 after the update, the description
                // is formatted with 3 and 5; the footer is not counted because only the page
                // adapter's count is used.
                String description = getResources().getString(R.string.accessibility_video_card_swipe_to_switch, mLastPosition + 1, mSwipePageAdapter.getItemCount());
                mRecyclerViewPager.setContentDescription(description);
            }
        };

        mRecyclerViewPager.addOnScrollListener(mOnPageSnappedListener);
    }

    private void scrollStateChanged() {
        // With one page or none there is nothing to track, so mLastPosition keeps its value.
        if (mSwipePageAdapter.getItemCount() > 1) {
            if (isNewPosition(mLastPosition)) {
                mLastPosition = ((LinearLayoutManager) mRecyclerViewPager.getLayoutManager())
                    .findFirstCompletelyVisibleItemPosition();
            }
        }
    }

    /**
     * Compares against the first fully visible item, which is NO_POSITION while pages are only
     * partly on screen, giving false. Example: last 0 and now 1 gives true; last 1 and now 1 gives
     * false.
     */
    private boolean isNewPosition(int lastPosition) {
        int firstPosition = ((LinearLayoutManager) mRecyclerViewPager.getLayoutManager())
            .findFirstCompletelyVisibleItemPosition();
        return lastPosition != RecyclerView.NO_POSITION
            && firstPosition != RecyclerView.NO_POSITION
            && lastPosition != firstPosition;
    }

    protected void initPagerIndicator() {
        // The decoration is only built here; addPagerIndicator or showItemDecoration attaches it
        // later.
        PagingColorSelector colorSelector = new VideoFeedPagingSelector(getContext());
        mPagerIndicator = new LinePagerDecoration(
            colorSelector.getActiveColor(),
            colorSelector.getInactiveColor());
    }

    @Override
    public void onDialogFinished(int requestCode, int resultCode, Intent data) {
        // Request codes match the keys used by showDialog (3 for presets, 2 for record now) and
        // code 456 of the rationale dialog; each case acts only on result code 1, and in that case
        // data must carry the extra_args bundle.
        switch (requestCode) {
            case 3:
                if (resultCode == 1) {
                    Bundle dialogBundle = data.getBundleExtra("extra_args");
                    String selectedCameraMac = dialogBundle.getString("SELECTED_CAMERA_MAC");
                    boolean isEnhancedMode = dialogBundle.getBoolean("CAMERA_SUPPORTS_ENHANCED_MODE");
                    PanTiltPreset panTiltPreset = dialogBundle.getParcelable("selected_single_choice_item");
                    // The selection is dropped unless both the chosen preset and the camera MAC
                    // are present; the enhanced-mode flag reads as false when absent.
                    if (panTiltPreset != null && selectedCameraMac != null) {
                        getPresenter().presetDialogSelected(selectedCameraMac, isEnhancedMode, panTiltPreset);
                    }
                }
                break;
            case 2:
                if (resultCode == 1) {
                    Bundle dialogBundle = data.getBundleExtra("extra_args");
                    String selectedCameraMac = dialogBundle.getString("SELECTED_CAMERA_MAC");
                    getPresenter().recordNowOkDialogButtonClicked(LiveCameraFragment.this, selectedCameraMac);
                }
                break;
            case 456:
                if (resultCode == 1) {
                    // Confirming the microphone rationale dialog hands the choice to the
                    // presenter.
                    getPresenter().onOpenSettingsClicked();
                }
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Hide the two way audio button while away from this fragment so TalkBack doesn't keep announcing it.
        if (mExternalTalkButtonWrapper != null) {
            mExternalTalkButtonWrapper.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Every bound holder, including any kept off screen, redraws its preview frame, but
        // autoplay starts only on holders attached right now.
        for (LiveVideoView streamingView : getBoundViewHolders()) {
            streamingView.displayPreviewFrame();
        }

        for (LiveVideoView visibleStreamingView : getVisibleLiveVideoViews()) {
            visibleStreamingView.autoplayVideoIfSupported();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The audio manager is unregistered but not nulled; the next onViewCreated builds a new
        // one.
        if (mStreamAudioManager != null) {
            mStreamAudioManager.unregisterAudioServiceProvider();
        }

        // Video is detached before invalidateViewReferences runs, because once the RecyclerView
        // field is null getVisibleViewHolders returns an empty list.
        for (VideoPageViewHolder viewHolder : getVisibleViewHolders()) {
            viewHolder.detachViewVideo();
        }

        // The scroll listener is removed, and its debouncer cleared, while mRecyclerViewPager is
        // still set, since clearPageSnappedListener dereferences it.
        clearPageSnappedListener();
        invalidateViewReferences();
        // From here on, vibrate must not be called until onViewCreated runs again.
        mVibrator = null;
    }

    protected void clearPageSnappedListener() {
        if (mOnPageSnappedListener != null) {
            mRecyclerViewPager.removeOnScrollListener(mOnPageSnappedListener);
            mOnPageSnappedListener.clearDebouncer();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Clean up surface
        for (VideoPageViewHolder viewHolder : getVisibleViewHolders()) {
            viewHolder.destroyVideo();
        }
    }

    /**
     * Nulls every view-bound field so the fragment does not hold the destroyed hierarchy;
     * getVisibleViewHolders, isSingleLiveVideoView and getCurrentRecyclerIndex treat a null
     * RecyclerView as empty, while showProgressBar, scrollToTop and showItemDecoration need the
     * view to exist.
     */
    private void invalidateViewReferences() {
        mPagerIndicator = null;
        mRecyclerViewPager = null;
        mSwipePageAdapter = null;
        mCameraSpinnerAdapter = null;

        mCameraSelectorContainer = null;
        mNoCamerasView = null;
        mCameraSpinner = null;

        mExternalTalkButtonWrapper = null;
        mExternalTalkButton = null;

        mViewHolderRequestingPermission = null;
    }

    /**
     * Maps a dialog key to a builder: 3 builds presets with the given list, 2 builds record now,
     * and 4 to 6 build instruction dialogs tied to this fragment's listener tag; any other key
     * shows nothing. Keys 2 and 3 double as the request codes handled in onDialogFinished.
     */
    private void showDialog(int dialogBundleKey, Bundle argumentsBundle, ArrayList<PanTiltPreset> presets) {
        DialogFragment dialog;
        switch (dialogBundleKey) {
            case 3:
                dialog = DialogFactory.buildPresetsDialog(this, presets, dialogBundleKey, argumentsBundle);
                break;
            case 2:
                dialog = DialogFactory.buildRecordNowDialog(this, dialogBundleKey, argumentsBundle);
                break;
            case 4:
                dialog = DialogFactory.buildInstructionDialog(getListenerTag(), 4, R.string.pantilt_instruction, 0);
                break;
            case 5:
                dialog = DialogFactory.buildInstructionDialog(getListenerTag(), 5, R.string.single_tap_to_expand_instruction, 0);
                break;
            case 6:
                dialog = DialogFactory.buildInstructionDialog(getListenerTag(), 6, R.string.seasonal_overlay_instruction, 6);
                break;
            default:
                dialog = null;
                break;
        }

        if (dialog != null) {
            showFragmentDialog(dialog);
        }
    }

    @Override
    public void requestRecordAudioPermissions(final LiveVideoView viewHolder, final int permissionRequestCode) {

        // The requesting holder is remembered only when a real permission request is made, so the
        // result can be routed back to it; the fallback shows the rationale dialog instead.
        PermissionRequester permissionRequester = new PermissionRequester() {
            @Override
            public void request() {
                mViewHolderRequestingPermission = viewHolder;
                requestPermissions(permissionRequestCode, new String[]{"android.permission.RECORD_AUDIO"});
            }

            @Override
            public void fallback() {
                requestMicrophonePermissionWithRationale();
            }
        };

        RecordAudioPermissionHandler.INSTANCE.performPermissionCheck(permissionRequester);
    }

    protected boolean scrollsHorizontally() {
        return true;
    }

    @Override
    public DirectStreamResolutionEnum determineResolutionForAutoMode() {
        // Example: on Wi-Fi in portrait at 1080 by 2340 pixels the result is HIGH; a landscape
        // screen exactly 480 wide and 320 high stays MEDIUM because both comparisons are strict.
        DirectStreamResolutionEnum resolution = DirectStreamResolutionEnum.MEDIUM;

        // If we're not connected via wifi, use medium quality.
        if (Connectivity.isConnectedWifi(getActivity())) {
            int orientation = getResources().getConfiguration().orientation;
            int layoutHeight = getResources().getDisplayMetrics().heightPixels;
            int layoutWidth = getResources().getDisplayMetrics().widthPixels;
            if ((orientation == Configuration.ORIENTATION_PORTRAIT && layoutHeight > 480 && layoutWidth > 320)
                || (orientation == Configuration.ORIENTATION_LANDSCAPE && layoutHeight > 320 && layoutWidth > 480)) {
                resolution = DirectStreamResolutionEnum.HIGH;
            }
        }
        return resolution;
    }

    @Override
    public List<LiveVideoView> getVisibleViews() {
        return getVisibleLiveVideoViews();
    }

    @Override
    public Set<LiveVideoView> getBoundViewHolders() {
        // Comes from the page adapter rather than from the attached children, so it can hold more
        // holders than getVisibleViews.
        return mSwipePageAdapter.getBoundViewHolders();
    }

    @Override
    public boolean isSingleLiveVideoView() {
        // Counts attached children, and the branding footer counts as one alongside the pages.
        int childCount = mRecyclerViewPager != null ? mRecyclerViewPager.getChildCount() : 0;
        return childCount == 1;
    }

    @Override
    public LiveVideoView getSingleLiveVideoView() {
        // Assumes child 0 exists and that its holder is a LiveVideoView; isSingleLiveVideoView is
        // the check for exactly one attached child.
        return (LiveVideoView) mRecyclerViewPager.getChildViewHolder(mRecyclerViewPager.getChildAt(0));
    }

    @Override
    public boolean hasRecordAndAudioPermission() {
        return hasSystemPermission("android.permission.RECORD_AUDIO");
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        // Only permanent focus loss reaches the presenter; transient loss and ducking are ignored.
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
            getPresenter().audioFocusLoss(LiveCameraFragment.this);
        }
    }

    @Override
    protected void onFragmentVisibilityChanged(boolean isVisible) {
        super.onFragmentVisibilityChanged(isVisible);
        // Forwarded only to attached page holders.
        for (VideoPageViewHolder viewHolder : getVisibleViewHolders()) {
            viewHolder.onFragmentVisibilityChanged(isVisible);
        }
    }

    @Override
    public void setHasOptionsMenu(boolean hasMenuGating) {
        // When the event source argument equals "Dashboard" the menu stays off, whatever the
        // caller passes.
        boolean isQuickView = "Dashboard".equals(BundleUtils.getString(getArguments(), "EVENT_SOURCE", null));
        super.setHasOptionsMenu(!isQuickView && hasMenuGating);
    }

    @Override
    public boolean viewSupportsTwoWayAudio() {
        return true;
    }

    @Override
    public int getCurrentRecyclerIndex() {
        // Adapter position of the first attached child, which is the page on screen after a snap;
        // NO_POSITION once the view is destroyed.
        return (mRecyclerViewPager == null) ? RecyclerView.NO_POSITION : mRecyclerViewPager.getChildAdapterPosition(mRecyclerViewPager.getChildAt(0));
    }

    @Override
    public boolean shouldDisplayCameraNameOverlay() {
        return false;
    }

    public void doRefreshLiveVideoCalled() {
        getPresenter().doRefreshCalled(this);
    }

    private boolean isConnected() {
        return Connectivity.isConnected(getContext());
    }

    public boolean shouldRefreshLiveVideo() {
        return getPresenter().shouldRefreshCard();
    }

    public boolean hasCameraItems() {
        return getPresenter() != null && getPresenter().hasCameraItems();
    }

    /**
     * Builds a new list on each call from the attached children, skipping holders that are not
     * pages, such as the footer; returns an empty list when the view is gone.
     */
    protected List<VideoPageViewHolder> getVisibleViewHolders() {
        int childCount = mRecyclerViewPager != null ? mRecyclerViewPager.getChildCount() : 0;
        List<VideoPageViewHolder> holders = new ArrayList<>(childCount);
        for (int i = 0; i < childCount; i++) {
            RecyclerView.ViewHolder viewHolder = mRecyclerViewPager.getChildViewHolder(mRecyclerViewPager.getChildAt(i));
            if (viewHolder instanceof VideoPageViewHolder) {
                holders.add((VideoPageViewHolder) viewHolder);
            }
        }

        return holders;
    }

    /**
     * Same scan as getVisibleViewHolders, but filtered by the LiveVideoView interface instead.
     */
    private List<LiveVideoView> getVisibleLiveVideoViews() {
        int childCount = mRecyclerViewPager != null ? mRecyclerViewPager.getChildCount() : 0;
        List<LiveVideoView> streamingViews = new ArrayList<>(childCount);
        for (int i = 0; i < childCount; i++) {
            RecyclerView.ViewHolder viewHolder = mRecyclerViewPager.getChildViewHolder(mRecyclerViewPager.getChildAt(i));
            if (viewHolder instanceof LiveVideoView) {
                streamingViews.add((LiveVideoView) viewHolder);
            }
        }

        return streamingViews;
    }

    /**
     * Picks the attached page whose left edge is nearest the RecyclerView's left edge by absolute
     * distance, keeping the earlier holder on ties. Example: lefts of -300 and 780 give distances
     * 300 and 780, so the first holder wins; returns null when no page is attached.
     */
    protected VideoPageViewHolder getSelectedViewHolder() {
        VideoPageViewHolder leftMostHolder = null;
        for (VideoPageViewHolder holder : getVisibleViewHolders()) {
            boolean isFirstHolder = (leftMostHolder == null);
            boolean isLeftMostHolder = !isFirstHolder &&
                Math.abs(leftMostHolder.itemView.getLeft()) > Math.abs(holder.itemView.getLeft());

            if (isFirstHolder || isLeftMostHolder) {
                leftMostHolder = holder;
            }
        }

        return leftMostHolder;
    }

    @Override
    public boolean shouldUseSpeakerphone() {
        // Speakerphone state is delegated to the audio manager, which exists only after
        // onViewCreated.
        return mStreamAudioManager.shouldUseSpeakerphone();
    }

    @Override
    public void setSpeakerphoneOn() {
        mStreamAudioManager.setSpeakerphoneOn(true);
    }

    @Override
    public void setSpeakerphoneOff() {
        mStreamAudioManager.setSpeakerphoneOn(false);
    }

    @Override
    public void requestAudioFocus(CameraMemberModel activeCamera) {
        // Focus is requested for the music stream with this fragment as the listener, so
        // onAudioFocusChange receives the changes; the camera argument is not used.
        mStreamAudioManager.requestAudioFocus(LiveCameraFragment.this, AudioManager.STREAM_MUSIC,
            AudioManager.AUDIOFOCUS_GAIN);
    }

    @Override
    public void abandonAudioFocus() {
        mStreamAudioManager.abandonAudioFocus(LiveCameraFragment.this);
    }

    @Override
    public boolean hasConnectivity() {
        return isConnected();
    }

    @Override
    public boolean isTalkBackModeEnabled() {
        AccessibilityManager accessibilityManager = (AccessibilityManager) getAlarmActivity().getSystemService(
            Context.ACCESSIBILITY_SERVICE);

        // Touch exploration being enabled counts as the screen reader being on; a null service
        // counts as off.
        return accessibilityManager != null && accessibilityManager.isTouchExplorationEnabled();
    }

    @Override
    public boolean hasExternalTalkButton() {
        return mExternalTalkButtonWrapper != null;
    }

    @Override
    public void showExternalTalkButton(LiveVideoView view, boolean show, TwoWayAudioType twoWayAudioType) {
        // Only the page chosen by getSelectedViewHolder may toggle the button, and only when the
        // requested state differs from the helper's expanded state, so repeated calls do not
        // replay the animation.
        if (mExternalTalkButtonWrapper != null && mExternalTalkButton != null) {
            if (view == getSelectedViewHolder()) {
                if (show && !mTalkButtonSlideAnimationHelper.isExpanded()) {
                    // Label and icon are set before the slide-in, so the button appears with the
                    // text for the current audio type.
                    initExternalTalkButton(twoWayAudioType);
                    mTalkButtonSlideAnimationHelper.performAnimation(6.0F);
                    mExternalTalkButton.startAnimation(mPttFadeInAnimation);
                } else if (!show && mTalkButtonSlideAnimationHelper.isExpanded()) {
                    mTalkButtonSlideAnimationHelper.performAnimation(6.0F);
                    mExternalTalkButton.startAnimation(mPttFadeOutAnimation);
                }
            }
        }
    }

    private void initExternalTalkButton(TwoWayAudioType twoWayAudioType) {
        // The label is looked up in the wrapper and the icon in the inner button; any other audio
        // type keeps the previous label and description.
        TextView twaButtonText = (TextView) mExternalTalkButtonWrapper.findViewById(R.id.video_card_twa_button_text);
        ImageView twaButtonIcon = (ImageView) mExternalTalkButton.findViewById(R.id.video_card_twa_button_icon);
        twaButtonIcon.setImageResource(R.drawable.icn_mic);
        switch (twoWayAudioType) {
            case PUSH_TO_TALK:
                twaButtonText.setText(R.string.hold_to_talk);
                mExternalTalkButtonWrapper.setContentDescription(getAlarmApplication().getContext()
                    .getResources()
                    .getString(R.string.hold_to_talk));
                break;
            case FULL_DUPLEX:
                twaButtonText.setText(R.string.tap_to_talk);
                mExternalTalkButtonWrapper.setContentDescription(getAlarmApplication().getContext()
                    .getResources()
                    .getString(R.string.tap_to_talk));
                break;
        }
    }

    @Override
    public void updateEnhancedModeView(CameraMemberModel singleMember, boolean enabled, int seasonalResourceId) {
        // Only the first attached view whose single member equals the given one and is streaming
        // for it gets updated; if none matches, nothing changes.
        for (LiveVideoView viewHolder : getVisibleViews()) {
            LiveVideoPresenter presenter = viewHolder.getPresenter();

            CameraMemberModel presenterMember = presenter.getSelectedCameraGroup().getSingleMember();
            if (presenterMember.equals(singleMember) && presenter.isVideoStreamerStreaming(singleMember)) {
                viewHolder.updateEnhancedModeView(singleMember, enabled, seasonalResourceId);
                break;
            }
        }
    }

    @Override
    public void updateUnenhancedModeView(CameraMemberModel singleMember, boolean shouldBackButtonUpdate) {
        // Unlike the enhanced-mode update, a match here does not require an active stream.
        for (VideoPageViewHolder viewHolder : getVisibleViewHolders()) {
            CameraMemberModel presenterMember = viewHolder.getPresenter().getSelectedCameraGroup().getSingleMember();
            if (presenterMember.equals(singleMember)) {
                viewHolder.updateUnenhancedModeView(singleMember, shouldBackButtonUpdate);
                break;
            }
        }
    }

    @Override
    public void showEnhanceButton(CameraMemberModel singleMember, boolean isEnhanced, boolean shouldHideSmartZooms, int seasonalResourceId) {
        for (LiveVideoView viewHolder : getVisibleViews()) {
            LiveVideoPresenter presenter = viewHolder.getPresenter();

            CameraMemberModel presenterMember = presenter.getSelectedCameraGroup().getSingleMember();
            if (presenterMember.equals(singleMember) && presenter.isVideoStreamerStreaming(singleMember)) {
                viewHolder.showEnhanceButton(singleMember, isEnhanced, shouldHideSmartZooms, seasonalResourceId);
                break;
            }
        }
    }

    @Override
    public void stopSeasonalDataLoading(CameraMemberModel singleMember) {
        // Searches bound holders rather than attached ones, so an off-screen page can also stop
        // its loading state.
        for (LiveVideoView viewHolder : getBoundViewHolders()) {
            if (viewHolder.getPresenter().getSelectedCameraGroup().getSingleMember().equals(singleMember)) {
                viewHolder.updateSeasonalDataLoading(false);
                break;
            }
        }
    }

    @Override
    public boolean isVideoStreamingFor(CameraMemberModel singleMember) {
        // Answers for the first attached view showing this member, or false when none shows it.
        for (LiveVideoView viewHolder : getVisibleLiveVideoViews()) {
            if (viewHolder.getPresenter().getSelectedCameraGroup().getSingleMember().equals(singleMember)) {
                return viewHolder.getPresenter().isVideoStreamerStreaming(singleMember);
            }
        }
        return false;
    }

    @Override
    public void showItemDecoration(boolean shouldShow) {
        // RecyclerView throws if decorations change during a layout pass, so the request is
        // dropped then rather than deferred.
        if (mRecyclerViewPager.isComputingLayout()) {
            return;
        }

        if (shouldShow) {
            addPagerIndicator();
        } else {
            // Removes every decoration on the RecyclerView, not only the pager indicator.
            while (mRecyclerViewPager.getItemDecorationCount() > 0) {
                mRecyclerViewPager.removeItemDecorationAt(0);
            }
        }
    }

    /**
     * The host must be a MainActivity; any other activity makes the cast throw ClassCastException.
     */
    @Override
    public void lockMenus(boolean shouldLockMenus) {
        ((MainActivity) getAlarmActivity()).lockMenuAndHistoryDrawers(shouldLockMenus);
    }

    @Override
    public void resetAudio() {
        mStreamAudioManager.resetAudio();
    }

    @Override
    public void setFullDuplexAudio() {
        mStreamAudioManager.setFullDuplex();
    }

    public void onPushToTalk(boolean isPressed) {
        // Talk state goes to the page chosen by getSelectedViewHolder; with no attached page the
        // press is ignored.
        VideoPageViewHolder viewHolder = getSelectedViewHolder();
        if (viewHolder != null) {
            viewHolder.onExternalTalkButtonPushed(isPressed, mExternalTalkButtonWrapper);
        }
    }

    @Override
    public void keepScreenOn(boolean shouldKeepScreenOn) {
        super.keepScreenOn(shouldKeepScreenOn);
    }

    protected void initCameraSpinner(View view) {
        // The spinner must be present in the layout, since it is dereferenced immediately.
        mCameraSpinner = (DynamicWidthSpinner) view.findViewById(R.id.video_camera_spinner);
        mCameraSpinnerAdapter = getSpinnerAdapter();
        mCameraSpinner.setAdapter(mCameraSpinnerAdapter);

        mCameraSpinner.setOnDisplayListListener(new DynamicWidthSpinner.OnDisplayListListener() {
            @Override
            public void onDisplayList() {
                getPresenter().onDisplayList(LiveCameraFragment.this);
            }
        });

        // The same listener instance is registered for both roles, so the origin passed to
        // setSelection reaches the selection callback.
        mCameraSpinner.setOnItemSelectedListener(spinnerOnItemSelectedListener);
        mCameraSpinner.setOnSpinnerSetSelectionCalledListener(spinnerOnItemSelectedListener);
        // Interactivity comes from a boolean resource, so it can vary by device configuration.
        mCameraSpinner.setIsInteractable(isCameraSpinnerInteractable());

        setCameraSpinnerBackground();

        mCameraSelectorContainer = view.findViewById(R.id.general_video_overlay);
    }

    protected CameraSpinnerAdapter getSpinnerAdapter() {
        return new CameraSpinnerAdapter(getAlarmApplication().getBrandingManager().getAccentColor(),
            R.color.video_dashboard_spinner_color, mCameraSpinner);
    }

    protected boolean isCameraSpinnerInteractable() {
        return getResources().getBoolean(R.bool.camera_selector_is_interactable);
    }

    protected void setCameraSpinnerBackground() {
        mCameraSpinner.setBackgroundColor(ContextCompat.getColor(getAlarmApplication().getContext(),
            R.color.video_camera_spinner_background));
    }

    /**
     * Caps the dropdown at four rows once there are more than four groups; for example, 48-pixel
     * rows give 192 pixels. With four or fewer entries the default height is kept.
     */
    private void updateCameraSelectorHeight(int listSize) {
        if (listSize > 4 && isAdded()) {
            try {
                // The platform Spinner keeps its dropdown in the private mPopup field, which is
                // reached here by reflection; if the field is missing, inaccessible or not a
                // ListPopupWindow, the error is logged and the height is left alone.
                Field popupField = Spinner.class.getDeclaredField("mPopup");
                popupField.setAccessible(true);
                ListPopupWindow popup = (ListPopupWindow) popupField.get(mCameraSpinner);
                int maxDropDownHeight = getViewContext().getResources()
                    .getDimensionPixelSize(R.dimen.video_camera_dropdown_item) * 4;
                popup.setHeight(maxDropDownHeight);
            } catch (NoClassDefFoundError | ClassCastException | NoSuchFieldException | IllegalAccessException e) {
                BaseLogger.e(e, "Camera Selector popup field not found on LiveCameraFragment");
            }
        }
    }

    @Override
    public void updateCameraSelector(List<String> groupNames, boolean isEnabled, String selectedGroupName, boolean multiLine) {
        // The adapter is null after onDestroyView, so late calls do nothing.
        if (mCameraSpinnerAdapter != null) {
            mCameraSpinnerAdapter.clear();
            mCameraSpinnerAdapter.addAll(groupNames);
            mCameraSpinnerAdapter.setGroupName(selectedGroupName);
            mCameraSpinnerAdapter.setMultiLine(multiLine);

            // The adapter is enabled only when the caller allows it and the resource marks the
            // spinner interactable, while the spinner view itself follows the caller's flag alone.
            boolean shouldEnableSpinner = isEnabled && isCameraSpinnerInteractable();
            mCameraSpinnerAdapter.setEnabled(shouldEnableSpinner);
            mCameraSpinnerAdapter.notifyDataSetChanged();

            mCameraSpinner.setEnabled(isEnabled);
            setCameraSpinnerBackground();

            // Runs after the adapter is refilled, so the size matches the new list.
            updateCameraSelectorHeight(groupNames.size());
        }
    }

    @Override
    public void cameraGroupChanged(CameraGroupModel cameraGroupModel, boolean forceChange) {
        // Every attached page showing the changed group is updated, not just the first, and its
        // two-way audio UI is hidden before the item is swapped.
        for (VideoPageViewHolder viewHolder : getVisibleViewHolders()) {
            CameraGroupModel currentViewGroup = viewHolder.getPresenter().getSelectedCameraGroup();
            if (currentViewGroup.equals(cameraGroupModel)) {
                viewHolder.showTwoWayAudioUi(false);
                viewHolder.setCameraItem(cameraGroupModel, forceChange);
            }
        }
    }

    @Override
    public void startTroubleshootView(int childTroubleshootingId) {
        startNewFragment(TroubleshootWebViewFragment.newInstance(childTroubleshootingId, 20, true), true);
    }

    protected void addPagerIndicator() {
        // Removing first means a repeated call cannot add the same decoration twice and draw the
        // indicator twice.
        mRecyclerViewPager.removeItemDecoration(mPagerIndicator);
        mRecyclerViewPager.addItemDecoration(mPagerIndicator);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Results go only to the holder recorded by requestRecordAudioPermissions, and are dropped
        // when there is none.
        if (mViewHolderRequestingPermission != null) {
            mViewHolderRequestingPermission.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void showNoCameraItemsView() {
        if (mNoCamerasView != null) {
            mNoCamerasView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideNoCameraItemsView() {
        if (mNoCamerasView != null) {
            mNoCamerasView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onNestedActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 777 is handled, by telling the presenter that the sign-in activity
        // returned; any other code is just logged.
        if (requestCode == 777) {
            getPresenter().onGoogleSignInActivityResult();
            return;
        }

        BaseLogger.d("LiveCameraFragment.onNestedActivityResult the resultCodes did not match");
    }

    @Override
    public void vibrate() {
        mVibrator.vibrate();
    }

    @Override
    public String getEventSource() {
        return BundleUtils.getAndRemoveString(getArguments(), "EVENT_SOURCE");
    }

    @Override
    public void showRecordNowDialog(CameraMemberModel memberToRecord) {
        Bundle arguments = new Bundle();
        // The MAC stored here is read back in onDialogFinished under request code 2.
        arguments.putString("SELECTED_CAMERA_MAC", memberToRecord.getMacAddress());
        showDialog(2, arguments, null);
    }

    @Override
    public void startDoorbellStream(int selectedPosition) {
        // The selected position and the "Dashboard" source are passed to the doorbell stream
        // screen.
        Intent intent = DoorbellStreamActivity.getDoorbellStreamIntent(
            getAlarmActivity(),
            selectedPosition,
            "Dashboard"
        );

        startActivity(intent);
    }

    @Override
    public void showVideoRecordingToast() {
        showToastFromBackground(R.string.live_video_recording_toast);
    }

    @Override
    public void showRequestErrorToast() {
        showToastFromBackground(R.string.alert_dialog_request_failed);
    }

    @Override
    public void showPanTiltInstructionDialog() {
        showDialog(4, null, null);
    }

    @Override
    public void showSingleTapToExpandInstructionDialog() {
        showDialog(5, null, null);
    }

    @Override
    public void showSeasonalOverlayInstructionDialog() {
        showDialog(6, null, null);
    }

    @Override
    public void showPresetsDialog(CameraMemberModel selectedMember) {
        // Show dialog
        Bundle argumentsBundle = new Bundle();
        // The MAC and enhanced-mode flag are read back in onDialogFinished under request code 3,
        // together with the chosen preset.
        argumentsBundle.putString("SELECTED_CAMERA_MAC", selectedMember.getMacAddress());
        argumentsBundle.putBoolean("CAMERA_SUPPORTS_ENHANCED_MODE", selectedMember.supportsEnhancedMode());
        showDialog(3, argumentsBundle, selectedMember.getPanTiltPresetItems());
    }

    @Override
    public void startGoogleSignInActivity(String selectedMac) {
        getAlarmApplication().getGoogleSignInManager()
            .startGoogleSignInActivity(getAlarmActivity(), selectedMac);
    }

    @Override
    public void showSeasonalOverlay(SeasonalOverlayData overlayData) {
        Intent intent = SeasonalOverlayActivity.newIntent(getActivity(), overlayData);
        startActivity(intent);
    }

    @Override
    public void startFullscreenLiveVideoView(CameraMemberModel selectedMember) {
        // A null member sends a null MAC; the doorbell flag from the arguments is passed on, so
        // the full-screen view uses the same camera set.
        String selectedMac = selectedMember == null ? null : selectedMember.getMacAddress();
        Bundle bundle = BundleUtils.newBundle("MAC_ADDRESS", selectedMac);

        boolean showDoorbellCams =
            BundleUtils.getBoolean(getArguments(), "EXTRA_INCLUDE_DOORBELL_CAMS");

        bundle.putBoolean("EXTRA_INCLUDE_DOORBELL_CAMS", showDoorbellCams);

        Intent intent = LandscapeFullscreenActivity.getLandscapeFullscreenActivityIntent(
            getContext(),
            new LandscapeFullscreenActivity.LiveLazyFragmentInitializer(),
            bundle,
            true,
            getPresenter().returningToAdtDashboard()
        );

        startActivity(intent);
    }

    protected int getRecyclerOrientation() {
        // holds the orientation for the recyclerview. Default to horizontal
        return 0;
    }

    @Override
    public void scrollRecyclerToPosition(int position) {
        if (mOnPageSnappedListener != null) {
            mOnPageSnappedListener.scheduleOnPageSnappedCallback(mRecyclerViewPager);
        }

        // Only scroll to a position once the RecyclerView's layout pass has been completed.
        mRecyclerViewPager.post(() -> {
            if (mRecyclerViewPager == null) {
                return; // View was destroyed
            } else if (!mRecyclerViewPager.isAttachedToWindow()) {
                return;
            }
            mRecyclerViewPager.scrollToPosition(position);
        });
    }

    @Override
    public void notifyDataSetChanged(List<CameraGroupModel> cameraGroups) {
        // The snap listener's position is reset before the new groups arrive, and the indicator is
        // re-attached without being duplicated.
        if (mOnPageSnappedListener != null) {
            mOnPageSnappedListener.resetPosition();
        }

        addPagerIndicator();
        // Only the page adapter gets the list; the footer's content is set separately by
        // showBrandingFooter.
        mSwipePageAdapter.submitList(cameraGroups);
    }

    @Override
    public void setCameraGroupSpinnerPosition(int position, CameraSelectionOriginatedFrom cameraSelectionOriginatedFrom) {
        if (mCameraSpinner != null) {
            // The origin goes through the spinner's setSelection, which lets the shared listener
            // attach it to the resulting selection callback.
            mCameraSpinner.setSelection(position, cameraSelectionOriginatedFrom);
        }
    }

    /**
     * Returns the first attached LiveVideoView in child order, or null when none is attached.
     */
    protected LiveVideoView getCurrentVisibleView() {
        List<LiveVideoView> liveVideoViews = getVisibleLiveVideoViews();
        LiveVideoView currentViewHolder;
        if (liveVideoViews.isEmpty()) {
            currentViewHolder = null;
        } else {
            currentViewHolder = liveVideoViews.get(0);
        }

        return currentViewHolder;
    }

    @Override
    public boolean getSpinnerIsOpenState() {
        boolean isOpen = false;
        if (mCameraSpinner != null) {
            isOpen = mCameraSpinner.getOpenInitiated();
        }

        return isOpen;
    }

    /**
     * When the camera spinner closes, debounces the camera controls of the
     * currently visible view for the last selected camera.
     */
    private void initCameraSpinnerCloseListener() {

        if (mCameraSpinner != null) {
            mCameraSpinner.setOnCloseListener(new DynamicWidthSpinner.OnSpinnerCloseListener() {
                @Override
                public void onSpinnerClosed() {
                    // Both the remembered member and an attached live view are required; otherwise
                    // closing the spinner does nothing.
                    CameraMemberModel selectedMember = getPresenter().getLastCameraMemberModel();

                    LiveVideoView viewHolder = getCurrentVisibleView();
                    if (viewHolder != null && selectedMember != null) {
                        LiveVideoGroupPresenter videoPresenter = viewHolder.getPresenter();
                        videoPresenter.debounceCameraControls(selectedMember);
                    }
                }
            });
        }
    }

    /**
     * Reads the stream handoff item stored under the LIVE_STREAM_HANDOFF key in the shared
     * presenter cache.
     */
    protected StreamHandoffHelper getStreamHandoffHelper() {
        return new PresenterMailboxDelegate<StreamHandoffHelper>("LIVE_STREAM_HANDOFF").takeMailboxItem(
            PresenterCache.getInstance());
    }

    protected Map<CameraMemberModel, GetOpenEyeStreamPropertiesResponse> getCachedOpenEyeResponses() {
        // The cache holds this entry as an untyped Map, which is cast to the typed map keyed by
        // camera member.
        return (Map<CameraMemberModel, GetOpenEyeStreamPropertiesResponse>) new PresenterMailboxDelegate<Map>("OPEN_EYE_STREAM_RESPONSE_HANDOFF").takeMailboxItem(
            PresenterCache.getInstance());
    }

    public void onCardHeaderOuterButtonClicked() {
        getPresenter().cardHeaderOuterButtonClicked(LiveCameraFragment.this);
    }

    // MultipleLiveVideoView: Fragment permission check
    @Override
    public boolean hasPermission(String permission) {
        return getAlarmActivity().hasPermission(permission);
    }

    @Override
    public void showProgressBar() {
        // Loading is shown by hiding the whole pager and ended by showing it again; no separate
        // progress view is touched here.
        mRecyclerViewPager.setVisibility(View.GONE);
    }

    @Override
    public void dismissProgressBar() {
        mRecyclerViewPager.setVisibility(View.VISIBLE);
    }

    protected int getRecyclerItemLayout() {
        return R.layout.video_camera_item;
    }

    public void requestMicrophonePermissionWithRationale() {
        // The rationale dialog uses request code 456, which onDialogFinished turns into the
        // presenter's open-settings call on result code 1.
        showFragmentDialog(DialogFactoryKt.buildPermissionsRationaleDialog(
            getAlarmActivity(),
            this,
            456,
            "android.permission.RECORD_AUDIO"
        ));
    }

    @Override
    public void openAppSettings() {
        Intent intent = IntentUtils.createOpenSettingsIntent(getAlarmActivity());
        startActivity(intent);
    }

    @Override
    public void showErrorMessage(int messageResId) {
        showToastFromBackground(messageResId);
    }

    private class SpinnerOnItemSelectedListener
            extends FireOnceOnItemSelectedListener
            implements DynamicWidthSpinner.OnSpinnerSetSelectionCalledListener {

        /**
         * Origin of the next selection: null until setSelection first reports one, then reset to
         * SPINNER_POPUP after each handled selection.
         */
        private CameraSelectionOriginatedFrom mmSpinnerItemSelectedFrom;

        public void onSpinnerSetSelectionCalled(CameraSelectionOriginatedFrom selectionOrigin) {
            mmSpinnerItemSelectedFrom = selectionOrigin;
        }

        public void onNewItemSelected(View view, int position) {
            // The presenter receives the recorded origin first; the reset that follows means any
            // selection not preceded by a setSelection call is treated as coming from the popup.
            getPresenter().onSpinnerItemSelected(LiveCameraFragment.this, position, mmSpinnerItemSelectedFrom);
            mmSpinnerItemSelectedFrom = CameraSelectionOriginatedFrom.SPINNER_POPUP;
            TextView selectedCamera = (TextView) view.findViewById(R.id.text1);
            if (selectedCamera != null) {
                // The chosen name stays on one line with an ellipsis at the end, and its
                // accessibility text says whether the selector is used by swiping or as a
                // dropdown, depending on the interactable resource.
                selectedCamera.setSingleLine(true);
                selectedCamera.setEllipsize(TextUtils.TruncateAt.END);

                if (!isCameraSpinnerInteractable()) {
                    String contentDescription = getString(
                        R.string.accessibility_camera_swipe,
                        mCameraSpinner.getSelectedItem().toString()
                    );

                    selectedCamera.setContentDescription(contentDescription);
                } else {
                    String contentDescription = getString(
                        R.string.accessibility_camera_dropdown,
                        mCameraSpinner.getSelectedItem().toString()
                    );

                    selectedCamera.setContentDescription(contentDescription);
                }
            }
        }
    }

    @Override
    public void disableSettingsButton() {

    }

    @Override
    public boolean showHistory() {
        return true;
    }

    @Override
    public void showBrandingFooter() {
        // One placeholder element gives the footer adapter a single item, shown after all the
        // pages.
        mBrandingFooterAdapter.submitList(Arrays.asList(new Integer[]{0}));
    }

    @Override
    public void scrollToTop() {
        // Position 0 is the first camera page, since pages come before the footer.
        mRecyclerViewPager.smoothScrollToPosition(0);
    }

    @Override
    public boolean canRefresh() {
        return true;
    }

    @Override
    public boolean showOverlayedFullScreenButton() {
        return false;
    }

    @Override
    public void showGeneralOverlay(boolean showOverlay, boolean shouldEnableSpinner) {
        // no overlay is required
    }

    @Override
    public boolean isFullscreen() {
        return false;
    }

    @Override
    public void minimizeFullscreen() {

    }

    @Override
    public void startCameraSettingsView() {

    }
}
