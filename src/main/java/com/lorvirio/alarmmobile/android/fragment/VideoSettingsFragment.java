/*
 * Builds the video settings screen: collapsible per-camera sections for live-view resolution,
 * camera speaker volume, calibration and privacy zones, plus rows that open other settings screens
 * and web views. In onStart the sections are filled from a cached camera list response; when there
 * is none, a camera list request is queued and doHandleUpdate rebuilds the four sections from its
 * response. Each section pairs a SlideUpDownAnimationHelper with a layout listener that collapses
 * the section once it has been measured. Resolution edits go into mResolutionMap through a dialog
 * with request code 0, volume edits go into mCameraSettingsManager, and onStop writes both back.
 */
package com.lorvirio.alarmmobile.android.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lorvirio.alarmmobile.android.businessobject.DirectStreamResolutionEnum;
import com.lorvirio.alarmmobile.android.businessobject.WebViewItemEnum;
import com.lorvirio.alarmmobile.android.database.LocalCameraSettingsManager;
import com.lorvirio.alarmmobile.android.databinding.CalibrateCameraItemBinding;
import com.lorvirio.alarmmobile.android.databinding.PrivacyZonesCameraItemBinding;
import com.lorvirio.alarmmobile.android.databinding.SeekbarSettingsLayoutBinding;
import com.lorvirio.alarmmobile.android.databinding.VideoSettingsFragmentBinding;
import com.lorvirio.alarmmobile.android.databinding.VideoSettingsItemBinding;
import com.lorvirio.alarmmobile.android.feature.communitywatch.permissions.CommunityWatchOptInCameraPermissionsChecker;
import com.lorvirio.alarmmobile.android.feature.communitywatch.ui.fragment.CommunityWatchCameraSettingsFragment;
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.MultiSystemAccessManager;
import com.lorvirio.alarmmobile.android.feature.video.autoplaysettings.AutoplayVideoHelper;
import com.lorvirio.alarmmobile.android.feature.video.autoplaysettings.view.AutoplayVideoSettingsFragment;
import com.lorvirio.alarmmobile.android.feature.video.businessobject.CameraListItemExtensionsKt;
import com.lorvirio.alarmmobile.android.feature.video.cameragroups.EditCameraGroupsPermissionsChecker;
import com.lorvirio.alarmmobile.android.feature.video.cameragroups.manage.ManageCameraGroupsFragment;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.CameraInstallationsAnalyticsLogger;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.permissions.RegisterVideoCameraInAppPermissionsChecker;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.util.CameraInstallationFlowManager;
import com.lorvirio.alarmmobile.android.feature.video.settings.view.NestSettingsFragment;
import com.lorvirio.alarmmobile.android.feature.webviews.ui.fragment.EmberWebViewFragment;
import com.lorvirio.alarmmobile.android.fragment.dialog.AlarmDialogFragmentNew;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.permission.ViewChangeVideoSettingsWritePermissionsChecker;
import com.lorvirio.alarmmobile.android.util.ADCAnalyticsUtilsActions;
import com.lorvirio.alarmmobile.android.util.BundleUtils;
import com.lorvirio.alarmmobile.android.util.SlideUpDownAnimationHelper;
import com.lorvirio.alarmmobile.android.util.StringUtils;
import com.lorvirio.alarmmobile.android.util.VideoResolutionMap;
import com.lorvirio.alarmmobile.android.webservice.listener.BaseModelRequestListener;
import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest;
import com.lorvirio.alarmmobile.android.webservice.request.GetCameraListRequest;
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse;
import com.lorvirio.alarmmobile.android.webservice.response.CameraListItem;
import com.lorvirio.alarmmobile.android.webservice.response.GetCameraListResponse;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class VideoSettingsFragment extends AlarmFragment  {
    /**
     * Each collapsible section has one layout listener and one animation helper. Both are created
     * in onViewCreated, and onDestroyView unregisters and nulls them.
     */
    private CameraSettingGlobalLayoutListener mCalibrateCamerasLayoutListener;
    private CameraSettingGlobalLayoutListener mPrivacyZonesLayoutListener;
    private SlideUpDownAnimationHelper mCalibrateCamerasAnimation;
    private SlideUpDownAnimationHelper mPrivacyZonesAnimation;

    private CameraSettingGlobalLayoutListener mResolutionLayoutListener;
    private SlideUpDownAnimationHelper mResolutionAnimation;
    /**
     * Holds the resolution chosen for each camera, keyed by MAC address. It is loaded from the
     * session info in onViewCreated and written back as a preference string in onStop.
     */
    private VideoResolutionMap mResolutionMap;

    private CameraSettingGlobalLayoutListener mCameraSpeakerLayoutListener;
    private SlideUpDownAnimationHelper mCameraSpeakerAnimation;
    /**
     * Holds the per-customer, per-camera speaker volumes that the seek bars read and write. onStop
     * saves it.
     */
    private LocalCameraSettingsManager mCameraSettingsManager;

    /**
     * Set when a resolution row is tapped, before the dialog opens, so that onDialogFinished knows
     * which row label to refresh.
     */
    private TextView mCurrentCameraSetting;
    /**
     * The camera whose resolution row was tapped last. onDialogFinished updates the resolution map
     * entry for its MAC address.
     */
    private CameraListItem mCurrentCamera;

    /**
     * Set when a calibration web view is opened. On the next onStart with a cached list, it forces
     * one fresh camera list request so the calibration dates shown here are current. It is kept
     * across recreation through the saved state.
     */
    private boolean mRequestCamerasAfterCalibration;

    private VideoSettingsFragmentBinding binding;

    public static VideoSettingsFragment newInstance() {
        VideoSettingsFragment newFragment = new VideoSettingsFragment();
        return newFragment;
    }

    /**
     * The arguments may carry the EXTRA_LAUNCH_VIDEO_RULES and
     * EXTRA_LAUNCH_VIDEO_RULES_NEW_BAA_RULE flags, which onStart reads.
     */
    public static VideoSettingsFragment newInstance(Bundle arguments) {
        VideoSettingsFragment newFragment = new VideoSettingsFragment();
        newFragment.setArguments(arguments);
        return newFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flag is restored only when the fragment is recreated. On a fresh creation it keeps
        // its default of false.
        if (savedInstanceState != null)
        {
            mRequestCamerasAfterCalibration = savedInstanceState.getBoolean("REQUEST_CAMERAS_AFTER_CALIBRATION");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        binding = VideoSettingsFragmentBinding.inflate(inflater, container, false);

        // The manager is fetched here so it exists before onStart builds the speaker rows and
        // before onStop saves it.
        mCameraSettingsManager = getAlarmApplication().getLocalCameraSettingsManager();
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The map must exist before onStart, because initResolutionLayout reads a saved resolution
        // for each camera row.
        mResolutionMap = new VideoResolutionMap(getAlarmApplication().getSessionInfoAdapter().getVideoResolutions());

        // Each helper ties a collapsible layout to its header button and glyph. They are created
        // before the layout listeners below, which take them as arguments.
        mResolutionAnimation = new SlideUpDownAnimationHelper(binding.videoSettingsResolutionLayout, binding.videoSettingsResolutionButton, binding.videoSettingsResolutionButtonGlyph);
        mCameraSpeakerAnimation = new SlideUpDownAnimationHelper(binding.videoSettingsCameraSpeakerLayout, binding.videoSettingsCameraSpeakerButton, binding.videoSettingsCameraSpeakerButtonGlyph);
        mCalibrateCamerasAnimation = new SlideUpDownAnimationHelper(binding.videoSettingsCalibrateCamerasLayout, binding.videoSettingsCalibrateCamerasButton, binding.videoSettingsCalibrateCamerasButtonGlyph);
        mPrivacyZonesAnimation = new SlideUpDownAnimationHelper(binding.videoSettingsPrivacyZonesLayout, binding.videoSettingsPrivacyZonesButton, binding.videoSettingsPrivacyZonesButtonGlyph);

        binding.nestSettingsButton.setOnClickListener(view1 -> startNewFragment(new NestSettingsFragment(), true));

        binding.videoSettingsResolutionButton.setOnClickListener(v -> {
            // The section toggles only when its layout reports a non-zero height, so a tap on a
            // section that is unmeasured or has no rows does nothing.
            if (binding.videoSettingsResolutionLayout.getHeight() > 0) {
                mResolutionAnimation.performAnimation();
            }
        });

        binding.videoSettingsSchedulesButton.setOnClickListener(v -> {
            // Opens the recording rules web view with this screen's menu title. The three booleans
            // are passed to EmberWebViewFragment as they are.
            EmberWebViewFragment fragment = EmberWebViewFragment.newInstance(WebViewItemEnum.VIDEO_RULES,
                    R.string.video_settings_recording_rules,
                    getMenuTitleResource(),
                    true,false, true);
            startNewFragment(fragment, true);
        });

        binding.videoSettingsCameraSpeakerButton.setOnClickListener(v -> {
            if (binding.videoSettingsCameraSpeakerLayout.getHeight() > 0) {
                mCameraSpeakerAnimation.performAnimation();
            }
        });

        binding.videoSettingsCalibrateCamerasButton.setOnClickListener(v -> {
            if (binding.videoSettingsCalibrateCamerasLayout.getHeight() > 0 ) {
                mCalibrateCamerasAnimation.performAnimation();
            }
        });

        binding.videoSettingsPrivacyZonesButton.setOnClickListener(v -> {
            if (binding.videoSettingsPrivacyZonesLayout.getHeight() > 0) {
                mPrivacyZonesAnimation.performAnimation();
            }
        });

        // The Community Watch row and its divider appear only with the opt-in camera permission.
        // Otherwise both are hidden and no click listener is attached.
        if (hasCommunityWatchCameraOptInPermission()) {
            binding.communityWatchSettingsButton.setVisibility(View.VISIBLE);
            binding.communityWatchSettingsDivider.setVisibility(View.VISIBLE);
            binding.communityWatchSettingsButton.setOnClickListener(v -> startNewFragment(new CommunityWatchCameraSettingsFragment(), true));
        } else {
            binding.communityWatchSettingsDivider.setVisibility(View.GONE);
            binding.communityWatchSettingsButton.setVisibility(View.GONE);
        }

        // The listeners are only created here. Each one is registered on its layout only when the
        // matching init*Layout method fills that section with rows.
        mCalibrateCamerasLayoutListener = new CameraSettingGlobalLayoutListener(binding.videoSettingsCalibrateCamerasLayout, mCalibrateCamerasAnimation);
        mResolutionLayoutListener = new CameraSettingGlobalLayoutListener(binding.videoSettingsResolutionLayout, mResolutionAnimation);
        mCameraSpeakerLayoutListener = new CameraSettingGlobalLayoutListener(binding.videoSettingsCameraSpeakerLayout, mCameraSpeakerAnimation);
        mPrivacyZonesLayoutListener = new CameraSettingGlobalLayoutListener(binding.videoSettingsPrivacyZonesLayout, mPrivacyZonesAnimation);

        // Without the register-camera permission, the add-camera row keeps the visibility it has
        // in the layout and gets no click listener.
        if (hasRegisterCameraPermissions()) {
            binding.addCameraButtonDivider.setVisibility(View.VISIBLE);
            binding.addCameraButton.setVisibility(View.VISIBLE);


            binding.addCameraButton.setOnClickListener(view1 -> {
                // The progress spinner replaces the add icon before navigating away. In this class
                // it is hidden again only in handleNoConnection.
                showAddCameraProgress(true);

                CameraInstallationsAnalyticsLogger.trackOpenVideoDeviceInstallationWizard("Video Settings");
                // The installation flow starts for the selected customer with an empty list of
                // integers.
                startNewFragment(CameraInstallationFlowManager.Companion.launchCameraInstallationFragment(getSelectedCustomerId(), new ArrayList<Integer>()), true);
            });
        }


        initAutoplayLayout();
    }

    private void initAutoplayLayout() {
        MultiSystemAccessManager multiSystemAccessManager = new MultiSystemAccessManager();
        AutoplayVideoHelper autoplayVideoHelper = new AutoplayVideoHelper();
        // Whether the autoplay row shows is decided by AutoplayVideoHelper from the multi-system
        // access state.
        boolean showAutoplayVideoSettings = autoplayVideoHelper.shouldShowAutoplayVideoSettings(multiSystemAccessManager);

        binding.videoSettingsAutoplay.setVisibility(showAutoplayVideoSettings
                ? View.VISIBLE : View.GONE);

        // A click listener is attached only when the row is visible.
        if (binding.videoSettingsAutoplay.getVisibility() == View.VISIBLE) {
            binding.videoSettingsAutoplay.setOnClickListener(view -> startNewFragment(new AutoplayVideoSettingsFragment(), true));
        }

    }

    @Override
    public void onStart() {
        super.onStart();

        // A cached camera list lets the sections be built immediately, without a network round
        // trip.
        GetCameraListResponse camListResp = getCachedResponse(GetCameraListResponse.class);

        if(camListResp != null) {
            List<CameraListItem> cameraList = camListResp.getCameraList();

            // All four capability sections are built from the same list, and each one clears and
            // refills its own layout.
            initResolutionLayout(cameraList);
            initCameraSpeakerLayout(cameraList);
            initCalibrateCamerasLayout(cameraList);
            initPrivacyZonesLayout(cameraList);
            // The camera groups row is shown only with edit permission and at least one camera.
            // When this is false, the row's visibility is left unchanged.
            initCameraGroupsLayout(
                    hasSufficientPermissions(new EditCameraGroupsPermissionsChecker()) &&
                    !cameraList.isEmpty()
            );
            // The Nest settings row and its divider follow whether the list contains a Nest
            // camera.
            initNestSettingsLayout(camListResp.containsNestCamera());

            // After returning from a calibration web view, the cached list may hold old
            // calibration dates. The sections are drawn from the cache first, then one fresh
            // request is queued and the flag is cleared so it does not repeat.
            if (mRequestCamerasAfterCalibration) {
                requestCameraList();
                mRequestCamerasAfterCalibration = false;
            }
        }
        else {
            // With no cached list, the sections stay as they are until the response arrives and
            // doHandleUpdate rebuilds them.
            requestCameraList();
        }

        Bundle arguments = getArguments();

        // Flags in the arguments can open the video rules web view, or the business activity
        // analytics rule web view, as soon as the screen starts.
        if (BundleUtils.getAndRemoveBoolean(arguments, "EXTRA_LAUNCH_VIDEO_RULES")) {
            launchVideoRules();
        }

        if (BundleUtils.getAndRemoveBoolean(arguments, "EXTRA_LAUNCH_VIDEO_RULES_NEW_BAA_RULE")) {
            launchNewBAARule();
        }
    }

    /**
     * Only ever makes the row visible. When permission or cameras are missing, the row and divider
     * keep their layout visibility.
     */
    private void initCameraGroupsLayout(boolean hasEditCameraGroupsPermissions) {
        if(hasEditCameraGroupsPermissions) {
            binding.videoSettingsCameraGroups.setVisibility(View.VISIBLE);
            binding.videoSettingsCameraGroupsDivider.setVisibility(View.VISIBLE);

            binding.videoSettingsCameraGroups.setOnClickListener(view -> startNewFragment(ManageCameraGroupsFragment.newInstance(), true));
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // Edits from this screen are written back when it stops: resolutions as a preference
        // string through the session info adapter, and volumes through the settings manager.
        getAlarmApplication().getSessionInfoAdapter().setVideoResolutions(mResolutionMap.toPrefString());
        mCameraSettingsManager.saveCameraSettings();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // A listener is still registered if its section was filled but never reached a non-zero
        // height, so all four are removed before the references are dropped.
        binding.videoSettingsCalibrateCamerasLayout.getViewTreeObserver().removeOnGlobalLayoutListener(mCalibrateCamerasLayoutListener);
        binding.videoSettingsCameraSpeakerLayout.getViewTreeObserver().removeOnGlobalLayoutListener(mCameraSpeakerLayoutListener);
        binding.videoSettingsResolutionLayout.getViewTreeObserver().removeOnGlobalLayoutListener(mResolutionLayoutListener);
        binding.videoSettingsPrivacyZonesLayout.getViewTreeObserver().removeOnGlobalLayoutListener(mPrivacyZonesLayoutListener);

        mCalibrateCamerasAnimation = null;
        mCalibrateCamerasLayoutListener = null;
        mCameraSpeakerAnimation = null;
        mCameraSpeakerLayoutListener = null;
        mResolutionAnimation = null;
        mResolutionLayoutListener = null;
        mPrivacyZonesLayoutListener = null;
        mPrivacyZonesAnimation = null;
        // Clearing the binding stops the fragment from holding the destroyed view hierarchy. Any
        // use of binding after this point would throw.
        binding = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving the flag lets a calibration started before the fragment was recreated still
        // trigger the refresh in onStart.
        outState.putBoolean("REQUEST_CAMERAS_AFTER_CALIBRATION", mRequestCamerasAfterCalibration);
    }

    /**
     * Waits until its section has been laid out with a non-zero height. It then collapses the
     * section to GONE unless the animation reports it expanded, and unregisters itself, so the
     * section is measured once with its rows before it is hidden.
     */
    private class CameraSettingGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener  {
        private final View mmLayout;
        private final SlideUpDownAnimationHelper mmAnimation;

        CameraSettingGlobalLayoutListener(View layout, SlideUpDownAnimationHelper animation) {
            mmLayout = layout;
            mmAnimation = animation;
        }

        @Override
        public void onGlobalLayout() {
            // Layout has been set, now we can measure, clear listener
            if (mmLayout.getHeight() > 0) {
                mmLayout.setVisibility(mmAnimation != null && mmAnimation.isExpanded() ? View.VISIBLE : View.GONE);
                // While the height stays 0, for example for a section with no rows, the listener
                // stays registered and runs again on each layout pass.
                mmLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        }
    }

    @Override
    public void onDialogFinished(int requestCode, int resultCode, Intent data) {
        // Request code 0 matches the builder in getResolutionDialog. Only result code 1 is acted
        // on.
        if (requestCode == 0) {
            if (resultCode == 1) {
                // A missing extra defaults to position 0, which maps to -1 below.
                int checkedItem = data.getIntExtra("selected_single_choice_item", 0);

                // Both fields are set only by a resolution row tap, so a result that arrives
                // without a tapped row is ignored.
                if(mCurrentCamera != null && mCurrentCameraSetting != null) {
                    // Position 0 gives -1, which clears the camera's saved entry. Position 2 gives
                    // 1, which is converted with DirectStreamResolutionEnum.fromInt and stored.
                    int number = spinnerPositionToResolutionSetting(checkedItem);
                    if (number >= 0) {
                        mResolutionMap.setResolution(mCurrentCamera.getMacAddress(), DirectStreamResolutionEnum.fromInt(number));
                    } else {
                        mResolutionMap.clearResolutionSetting(mCurrentCamera.getMacAddress());
                    }
                    // The row label comes from the same number. Any enum value other than LOW,
                    // MEDIUM or HIGH shows the auto label.
                    mCurrentCameraSetting.setText(getResolutionResourceIdFromValue(DirectStreamResolutionEnum.fromInt(number)));

                    HashMap<String, String> resolutionAnalytics = new HashMap<>();
                    // The analytics event records the chosen label's text, not the numeric
                    // setting.
                    resolutionAnalytics.put("Resolution", getString(getResolutionResourceIdFromValue(DirectStreamResolutionEnum.fromInt(number))));
                    ADCAnalyticsUtilsActions.feature("Video", "Setting Screen", "Live View Camera Resolution", resolutionAnalytics);
                }
            }
        }
    }

    private void initResolutionLayout(List<CameraListItem> cameraList) {
        // With no camera that supports resolution commands, the section header and its divider are
        // hidden and no rows are built.
        if(!CameraListItemExtensionsKt.containsResolutionCommands(cameraList)) {
            binding.videoSettingsResolutionButton.setVisibility(View.GONE);
            binding.videoSettingsVideoResolutionDivider.setVisibility(View.GONE);
        } else {
            binding.videoSettingsResolutionButton.setVisibility(View.VISIBLE);
            binding.videoSettingsVideoResolutionDivider.setVisibility(View.VISIBLE);

            // Clearing first keeps rows from being duplicated when the section is rebuilt on a
            // later onStart or a camera list response.
            binding.videoSettingsResolutionLayout.removeAllViews();

            LayoutInflater inflater = LayoutInflater.from(getAlarmActivity());

            for (CameraListItem cam : cameraList) {
                if (cam.getSupportsMobileResolutionCommands()) {
                    VideoSettingsItemBinding itemBinding = VideoSettingsItemBinding.inflate(inflater, binding.videoSettingsResolutionLayout, false);
                    itemBinding.rowCameraName.setText(cam.getCameraDescription());
                    // Each row shows the resolution saved for that camera's MAC address in
                    // mResolutionMap.
                    itemBinding.rowSetting.setText(getResolutionResourceIdFromValue(mResolutionMap.getResolution(cam.getMacAddress())));

                    // Without write permission, rows are still shown but are not clickable.
                    if (hasSufficientPermissions(new ViewChangeVideoSettingsWritePermissionsChecker())) {
                        itemBinding.getRoot().setOnClickListener(v -> {
                            // The camera and its label view are captured before the dialog opens,
                            // because the dialog result reports only a position.
                            mCurrentCamera = cam;
                            mCurrentCameraSetting = itemBinding.rowSetting;
                            showFragmentDialog(getResolutionDialog());
                        });
                    }

                    binding.videoSettingsResolutionLayout.addView(itemBinding.getRoot());
                    // A divider follows every row, including the last one.
                    binding.videoSettingsResolutionLayout.addView(createDivider());
                }
            }

            // Registering the listener lets the section be measured with its new rows and then
            // collapsed, unless it is expanded.
            binding.videoSettingsResolutionLayout.getViewTreeObserver().addOnGlobalLayoutListener(mResolutionLayoutListener);
        }
    }

    private void initCameraSpeakerLayout(List<CameraListItem> cameraList) {
        if (!CameraListItemExtensionsKt.containsVolumeAdjustmentCamera(cameraList)) {
            binding.videoSettingsCameraSpeakerButton.setVisibility(View.GONE);
            binding.videoSettingsCameraSpeakerDivider.setVisibility(View.GONE);
        }
        else {
            binding.videoSettingsCameraSpeakerButton.setVisibility(View.VISIBLE);
            binding.videoSettingsCameraSpeakerDivider.setVisibility(View.VISIBLE);
            binding.videoSettingsCameraSpeakerLayout.removeAllViews();

            LayoutInflater inflater = LayoutInflater.from(getAlarmActivity());
            SeekbarSettingsLayoutBinding seekbarSettingsLayoutBinding;

            for (CameraListItem cam : cameraList) {
                if (cam.supportsVolumeAdjustment()) {
                    seekbarSettingsLayoutBinding = SeekbarSettingsLayoutBinding.inflate(inflater, binding.videoSettingsCameraSpeakerLayout, false);
                    seekbarSettingsLayoutBinding.settingsTitle.setText(cam.getCameraDescription());
                    seekbarSettingsLayoutBinding.settingsImageView.setImageResource(R.drawable.icn_sound);
                    setGlyphTintColor(seekbarSettingsLayoutBinding.settingsImageView, getColor(R.color.menu_icon_color));
                    // The seek bar has one step for every 0.5 of volume between the camera's
                    // default minimum and maximum.
                    int maxCamProgress = getCameraBarMaxProgress(cam);
                    seekbarSettingsLayoutBinding.settingsSeekbar.setMax(maxCamProgress);

                    // The minimum is the offset for both conversions, so progress 0 always means
                    // the minimum volume.
                    final float minVolume = cam.getDefaultUpstreamAudioVolume().getMinValue();
                    float currVolume =  mCameraSettingsManager.getUpstreamCameraSpeakerVolume(getSelectedCustomerId(), cam);
                    // For example, a minimum of -10 and a stored volume of -7 give progress (3 /
                    // 0.5) = 6.
                    int currProgress = speakerVolumeToCameraBarProgress(currVolume, minVolume);
                    seekbarSettingsLayoutBinding.settingsSeekbar.setProgress(currProgress);

                    if (hasSufficientPermissions(new ViewChangeVideoSettingsWritePermissionsChecker())) {
                        seekbarSettingsLayoutBinding.settingsSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                            @Override
                            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                                // Every progress change, including programmatic ones, converts
                                // back to a volume and stores it for this customer and camera.
                                // onStop saves the manager.
                                float newVolume = cameraBarProgressToSpeakerVolume(progress, minVolume);
                                mCameraSettingsManager.setUpstreamCameraSpeakerVolume(getSelectedCustomerId(), cam, newVolume);
                            }

                            @Override
                            public void onStartTrackingTouch(SeekBar seekBar) {
                            }

                            @Override
                            public void onStopTrackingTouch(SeekBar seekBar) {
                            }
                        });
                    } else {
                        // Without write permission, the row is dimmed and its seek bar is
                        // disabled, so the volume is visible but cannot be changed.
                        seekbarSettingsLayoutBinding.settingsTitle.setAlpha(0.5f);
                        seekbarSettingsLayoutBinding.settingsImageView.setAlpha(0.5f);
                        seekbarSettingsLayoutBinding.settingsSeekbar.setEnabled(false);
                    }

                    binding.videoSettingsCameraSpeakerLayout.addView(seekbarSettingsLayoutBinding.getRoot());
                    binding.videoSettingsCameraSpeakerLayout.addView(createDivider());
                }
            }

            binding.videoSettingsCameraSpeakerLayout.getViewTreeObserver().addOnGlobalLayoutListener(mCameraSpeakerLayoutListener);
        }
    }

    private void initNestSettingsLayout(boolean shouldShow) {
        int visibility = shouldShow ? View.VISIBLE : View.GONE;
        binding.nestSettingsButton.setVisibility(visibility);
        // The divider is an included layout, so its visibility is set on its root view.
        binding.nestSettingsButtonDivider.getRoot().setVisibility(visibility);
    }

    private void initCalibrateCamerasLayout(List<CameraListItem> cameraList) {
        if (!CameraListItemExtensionsKt.containsCameraCalibration(cameraList)) {
            binding.videoSettingsCalibrateCamerasButton.setVisibility(View.GONE);
            binding.videoSettingsCalibrateCamerasDivider.setVisibility(View.GONE);
        }
        else {
            binding.videoSettingsCalibrateCamerasButton.setVisibility(View.VISIBLE);
            binding.videoSettingsCalibrateCamerasDivider.setVisibility(View.VISIBLE);

            binding.videoSettingsCalibrateCamerasLayout.removeAllViews();

            LayoutInflater inflater = LayoutInflater.from(getAlarmActivity());
            CalibrateCameraItemBinding itemBinding;

            for (CameraListItem camera : cameraList) {
                if (!camera.supportsCameraCalibration()) {
                    continue;
                }
                itemBinding = CalibrateCameraItemBinding.inflate(inflater, binding.videoSettingsCalibrateCamerasLayout, false);
                itemBinding.calibrateCameraItemCameraName.setText(camera.getCameraDescription());

                int color;
                String dateString;

                // A null last calibration date shows the red "not calibrated" text. Otherwise the
                // green text includes the date formatted for the activity.
                Date calibrationDate = camera.getCameraCalibrationInfo().getLastCalibrationDate();

                if (calibrationDate == null)
                {
                    color = getColor(R.color.adc_accent_red);
                    dateString = getString(R.string.video_settings_camera_not_calibrated);
                }
                else
                {
                    color = getColor(R.color.adc_accent_green);
                    dateString = String.format(getString(R.string.video_settings_camera_calibrated_on), StringUtils.getDateFormat(getAlarmActivity(), calibrationDate.getTime()));

                }

                itemBinding.calibrateCameraItemCameraCalibrationDate.setTextColor(color);
                itemBinding.calibrateCameraItemCameraCalibrationDate.setText(dateString);
                // Tapping opens the calibration web view for this device and sets the refresh
                // flag, through OpenWebViewCameraOnClickListener.
                itemBinding.getRoot().setOnClickListener(new OpenWebViewCameraOnClickListener(camera.getDeviceId(), WebViewItemEnum.CALIBRATE_CAMERA));
                binding.videoSettingsCalibrateCamerasLayout.addView(itemBinding.getRoot());
                binding.videoSettingsCalibrateCamerasLayout.addView(createDivider());
            }
            binding.videoSettingsCalibrateCamerasLayout.getViewTreeObserver().addOnGlobalLayoutListener(mCalibrateCamerasLayoutListener);
        }
    }

    private void initPrivacyZonesLayout(List<CameraListItem> cameraList) {
        // Hidden entirely when no camera supports privacy zones. Otherwise it is rebuilt with one
        // row per supporting camera, in the same way as the calibration section.
        if (!CameraListItemExtensionsKt.containsPrivacyZonesCameras(cameraList)) {
            binding.videoSettingsPrivacyZonesButton.setVisibility(View.GONE);
            binding.videoSettingsPrivacyZonesDivider.setVisibility(View.GONE);
        }
        else {
            binding.videoSettingsPrivacyZonesButton.setVisibility(View.VISIBLE);
            binding.videoSettingsPrivacyZonesDivider.setVisibility(View.VISIBLE);
            binding.videoSettingsPrivacyZonesLayout.removeAllViews();
            LayoutInflater inflater = LayoutInflater.from(getAlarmActivity());
            PrivacyZonesCameraItemBinding itemBinding;

            for (CameraListItem camera : cameraList) {
                if (!camera.getSupportsPrivacyZones()) {
                    continue;
                }
                itemBinding = PrivacyZonesCameraItemBinding.inflate(inflater, binding.videoSettingsPrivacyZonesLayout, false);

                itemBinding.privacyZoneCameraName.setText(camera.getCameraDescription());
                itemBinding.getRoot().setOnClickListener(new OpenWebViewCameraOnClickListener(camera.getDeviceId(), WebViewItemEnum.PRIVACY_ZONES_SETTINGS));
                binding.videoSettingsPrivacyZonesLayout.addView(itemBinding.getRoot());
                binding.videoSettingsPrivacyZonesLayout.addView(createDivider());
            }

            binding.videoSettingsPrivacyZonesLayout.getViewTreeObserver().addOnGlobalLayoutListener(mPrivacyZonesLayoutListener);
        }
    }

    /**
     * Opens the web view page given by the enum for one device ID. For calibration, it also sets
     * mRequestCamerasAfterCalibration so the next onStart reloads the camera list.
     */
    private class OpenWebViewCameraOnClickListener implements View.OnClickListener {

        private final int mDeviceId;
        private final WebViewItemEnum mWebViewItemEnum;
        OpenWebViewCameraOnClickListener(int deviceId, WebViewItemEnum webViewItemEnum) {
            mDeviceId = deviceId;
            mWebViewItemEnum = webViewItemEnum;
        }
        @Override
        public void onClick(View v) {
            if (mWebViewItemEnum == WebViewItemEnum.CALIBRATE_CAMERA) {
                mRequestCamerasAfterCalibration = true;
            }
            // The device ID is passed as a string, together with the empty-string title resource.
            EmberWebViewFragment fragment = EmberWebViewFragment.newInstance(mWebViewItemEnum, Integer.toString(mDeviceId), R.string.empty_string, true);
            startNewFragment(fragment, true);
        }
    }

    /**
     * Returns how many 0.5 volume steps fit in the camera's default range, truncated toward zero.
     * For example, -10 to 10 gives 40, and a range of 3.3 gives (int) 6.6 = 6.
     */
    private int getCameraBarMaxProgress(CameraListItem camera) {
        final float minVolume = camera.getDefaultUpstreamAudioVolume().getMinValue();
        final float maxVolume = camera.getDefaultUpstreamAudioVolume().getMaxValue();
        final float cameraBarResolution = 0.5f;

        return (int)((maxVolume - minVolume) / cameraBarResolution);
    }

    /**
     * Any value other than LOW, MEDIUM or HIGH falls through to the auto label.
     */
    private int getResolutionResourceIdFromValue(DirectStreamResolutionEnum value) {
        switch (value) {
            case LOW:
                return R.string.live_video_res_low;

            case MEDIUM:
                return R.string.live_video_res_medium;

            case HIGH:
                return R.string.live_video_res_high;

            default:
                return R.string.live_video_res_auto;
        }
    }

    /**
     * Swaps the add-camera icon and the progress bar, so exactly one of the two is visible.
     */
    private void showAddCameraProgress(boolean showProgress){
        binding.videoSettingsAddCameraAddIcon.setVisibility(showProgress ? View.GONE : View.VISIBLE);
        binding.videoSettingsAddCameraProgressBar.setVisibility(showProgress ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getMenuTitleResource() {
        return R.string.menu_video;
    }

    @Override
    public int getTitleResource() {
        return R.string.video_settings;
    }

    @Override
    public boolean hasTitle() {
        return true;
    }

    @Override
    public boolean showBackArrow() {
        return true;
    }

    @Override
    public boolean showHistory() {
        return false;
    }

    /**
     * Request code 0 routes the result to onDialogFinished. Item positions follow the
     * live_video_resolutions array, and spinnerPositionToResolutionSetting shifts each position
     * down by one.
     */
    private AlarmDialogFragmentNew getResolutionDialog() {
       return new AlarmDialogFragmentNew.Builder(this, 0)
                .basicSingleChoiceItems(getResources().getStringArray(R.array.live_video_resolutions))
                .positiveButton(R.string.okay)
                .negativeButton(R.string.cancel)
                .build();
    }

    /**
     * This is the inverse of speakerVolumeToCameraBarProgress. For example, minimum -10 and
     * progress 5 give -10 + 2.5 = -7.5.
     */
    private float cameraBarProgressToSpeakerVolume(int currentProgress, float min) {
        final float cameraBarResolution = 0.5f;

        return min + currentProgress * cameraBarResolution;
    }

    /**
     * Truncates toward zero, so a volume between steps rounds down. For example, -7.3 with minimum
     * -10 gives (int) 5.4 = 5.
     */
    private int speakerVolumeToCameraBarProgress(float currentVolume, float min) {
        final float cameraBarResolution = 0.5f;

        return (int)((currentVolume - min) / cameraBarResolution);
    }

    /**
     * Position 0 becomes -1, meaning no saved resolution. Position n becomes the setting value n -
     * 1.
     */
    private int spinnerPositionToResolutionSetting(int spinnerPos) {
        return spinnerPos - 1;
    }

    /**
     * Only updates for the camera list request count as relevant to this screen.
     */
    @Override
    public boolean isUpdateRelevant(String className) {
        return className.equals(GetCameraListRequest.class.getCanonicalName());
    }

    @Override
    public <T extends BaseTokenRequest> void handleNoConnection(T request) {
        super.handleNoConnection(request);

        // Hides the add-camera spinner shown by the add button, so the icon returns after a failed
        // connection.
        showAddCameraProgress(false);
    }

    @Override
    public <T extends BaseResponse> void doHandleUpdate(T response, Bundle logoutArgs) {
        // Responses of any other type are ignored.
        if (response instanceof GetCameraListResponse) {
            handleGetCameraListResponse((GetCameraListResponse)response);
        }
    }

    /**
     * Rebuilds only the four capability sections. The camera groups and Nest rows keep whatever
     * onStart set.
     */
    private void handleGetCameraListResponse(GetCameraListResponse response) {
        initResolutionLayout(response.getCameraList());
        initCameraSpeakerLayout(response.getCameraList());
        initCalibrateCamerasLayout(response.getCameraList());
        initPrivacyZonesLayout(response.getCameraList());
    }

    public void requestCameraList() {
        // The request is for the currently selected customer. Its GetCameraListResponse is the
        // type that doHandleUpdate handles.
        GetCameraListRequest request = new GetCameraListRequest(getSelectedCustomerId());
        request.setListener(new BaseModelRequestListener<>(request, getAlarmApplication()));
        getAlarmApplication().getRequestProcessor().queueRequest(request);
    }

    /**
     * A new access manager is created for each check, and the result decides whether the
     * add-camera row appears.
     */
    private boolean hasRegisterCameraPermissions() {
        MultiSystemAccessManager multiSystemAccessManager = new MultiSystemAccessManager();
        return multiSystemAccessManager.hasSufficientPermissions(new RegisterVideoCameraInAppPermissionsChecker());
    }

    /**
     * Opens the video rules web view when onStart finds EXTRA_LAUNCH_VIDEO_RULES in the arguments.
     */
    private void launchVideoRules() {
        EmberWebViewFragment videoRules = EmberWebViewFragment.newInstance(WebViewItemEnum.VIDEO_RULES,
                R.string.video_rules,
                getMenuTitleResource());
        startNewFragment(videoRules, true);
    }

    /**
     * Opens the business activity analytics web view when onStart finds
     * EXTRA_LAUNCH_VIDEO_RULES_NEW_BAA_RULE in the arguments.
     */
    private void launchNewBAARule(){
        EmberWebViewFragment newRule = EmberWebViewFragment.newInstance(WebViewItemEnum.VIDEO_BUSINESS_ACTIVITY_ANALYTICS,
                R.string.business_activity_analytics,
                getMenuTitleResource());
        startNewFragment(newRule, true);
    }

    /**
     * Decides whether onViewCreated shows the Community Watch row and attaches its listener.
     */
    private boolean hasCommunityWatchCameraOptInPermission() {
        MultiSystemAccessManager multiSystemAccessManager = new MultiSystemAccessManager();
        return multiSystemAccessManager.hasSufficientPermissions(new CommunityWatchOptInCameraPermissionsChecker());
    }
}
