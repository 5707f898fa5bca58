/*
 * Builds and runs a doorbell camera settings screen as the view side of a presenter pair. The
 * overridden init methods add rows to one vertical list, each followed by a divider, and the
 * listeners on those rows send toggles, slider moves, text edits and clicks to the presenter made
 * in createPresenter. Device id, mac and the Nest flag travel through the fragment arguments
 * written by getInstance, are read back in onCreateView, and go to the presenter in onStart. One
 * layout holds four panes: a progress bar, the settings list, an LED page and a recording
 * schedules frame, and the show methods pick which one is visible. Fields that hold rows stay null
 * until their init method runs, so each listener setter must follow its matching init.
 */
package com.lorvirio.alarmmobile.android.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.lorvirio.alarmmobile.android.businessobject.WebViewItemEnum;
import com.lorvirio.alarmmobile.android.databinding.BasicRefreshableSettingsLayoutBinding;
import com.lorvirio.alarmmobile.android.databinding.BasicSettingsLayoutBinding;
import com.lorvirio.alarmmobile.android.databinding.DoorbellSettingsFragmentBinding;
import com.lorvirio.alarmmobile.android.databinding.SeekbarSettingsLayoutBinding;
import com.lorvirio.alarmmobile.android.databinding.SettingsEdittextBinding;
import com.lorvirio.alarmmobile.android.feature.doorbell.util.DoorbellSettingsFragmentStrings;
import com.lorvirio.alarmmobile.android.feature.doorbell.view.BasicVideoSettingLayout;
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.MultiSystemAccessManager;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.CameraInstallationsAnalyticsLogger;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.util.CameraInstallationFlowManager;
import com.lorvirio.alarmmobile.android.feature.video.settings.view.NestSettingsFragment;
import com.lorvirio.alarmmobile.android.feature.webviews.ui.fragment.EmberWebViewFragment;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.permission.EventNotificationsPermissionsChecker;
import com.lorvirio.alarmmobile.android.permission.StartSkybellInstallationPermissionsChecker;
import com.lorvirio.alarmmobile.android.permission.ViewChangeVideoSettingsWritePermissionsChecker;
import com.lorvirio.alarmmobile.android.presenter.doorbell.DoorbellSettingsClient;
import com.lorvirio.alarmmobile.android.presenter.doorbell.DoorbellSettingsPresenter;
import com.lorvirio.alarmmobile.android.presenter.doorbell.DoorbellSettingsPresenterImpl;
import com.lorvirio.alarmmobile.android.util.DialogFactory;
import com.lorvirio.alarmmobile.android.util.ListUtils;
import com.lorvirio.alarmmobile.android.util.RecordingScheduleHelper;
import com.lorvirio.alarmmobile.android.view.BasicSettingToggleLayout;
import com.lorvirio.alarmmobile.android.webservice.response.RecordingsListItem;
import com.lorvirio.alarmmobile.core.util.BaseBrandingUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Implements the view interface so the presenter can build and update the screen. It also serves
 * as the configure-button listener for the recording schedule rows.
 */
public class DoorbellSettingsFragment extends AlarmMvpFragment<DoorbellSettingsClient, DoorbellSettingsView, DoorbellSettingsPresenter>
    implements DoorbellSettingsView, RecordingScheduleHelper.ConfigureButtonClickListener {

    /**
     * View binding for the whole screen. It is set in onCreateView and cleared in onDestroyView,
     * so any view method here must run between those two calls.
     */
    private DoorbellSettingsFragmentBinding doorbellSettingsViewBinding;
    /**
     * Stored by initOptionsMenu and read later by initMenuOptions, which needs it to be set
     * already.
     */
    private Menu menu;
    /**
     * Filled from the DEVICE_ID argument. It keeps the int default of 0 if the fragment was made
     * without arguments.
     */
    private int deviceId;
    /**
     * Filled from the MAC_ADDRESS argument. It is passed to the presenter and to the web view
     * fragments opened from this screen.
     */
    private String mac;
    /**
     * Binding for the battery row, kept so its subtitle, refresh button and loading icon can be
     * updated after the row is built.
     */
    private BasicRefreshableSettingsLayoutBinding mBatteryLevelLayout;
    /**
     * Call volume row. It is created by initCallVolumeLayout and used by
     * setCallVolumeSeekBarListener and by the enable and disable methods.
     */
    private BasicSettingSeekBarLayout mCallVolumeLayout;
    /**
     * Slider created by initPIRSensitivityLayout. It gets its listener only when
     * setPIRSensitivitySeekBarListener runs.
     */
    private SeekBar mPIRSensitivitySeekBar;
    /**
     * Toggle row for the indoor chime. The subtitle, listener, enable and disable methods all need
     * initIndoorChime to have run first.
     */
    private BasicSettingToggleLayout mIndoorChimeLayout;
    /**
     * Toggle row for the outdoor chime. Its subtitle and listener setters need initOutdoorChime to
     * have run first.
     */
    private BasicSettingToggleLayout mOutdoorChimeLayout;
    /**
     * Row that opens the LED page. It is null until initLEDLayout runs.
     */
    private BasicVideoSettingLayout mLedLayout;
    /**
     * Title-only delete row. setDeleteClickListener needs initDeleteLayout to have run first.
     */
    private BasicVideoSettingLayout mDeleteLayout;
    private BasicVideoSettingLayout mResolutionAndQualityLayout;
    private BasicVideoSettingLayout mMotionDetectionLayout;
    private BasicVideoSettingLayout mChimeTypeLayout;
    private BasicVideoSettingLayout mWedgeTypeLayout;
    /**
     * Read from the IS_NEST_CAMERA argument and passed to the presenter on each onStart.
     */
    private boolean mIsNestCamera;
    /**
     * Read from the DEVICE_NAME argument. It is used only as the label of the Nest settings
     * layout.
     */
    private String mDeviceName;

    /**
     * Factory that stores its parameters in an argument Bundle rather than in fields. Arguments
     * are kept when the system recreates the fragment, and onCreateView reads them back under the
     * same keys.
     */
    public static DoorbellSettingsFragment getInstance(int id, String mac, boolean isNestCamera, String deviceName) {
        DoorbellSettingsFragment doorbellSettingsFragment = new DoorbellSettingsFragment();

        Bundle arguments = new Bundle();
        arguments.putInt("DEVICE_ID", id);
        arguments.putString("MAC_ADDRESS", mac);
        arguments.putBoolean("IS_NEST_CAMERA", isNestCamera);
        arguments.putString("DEVICE_NAME", deviceName);

        // Must happen before the fragment is attached. The keys written above have to match the
        // ones read in onCreateView exactly.
        doorbellSettingsFragment.setArguments(arguments);

        return doorbellSettingsFragment;
    }

    /**
     * Inflates the binding without attaching it to the container, which the fragment framework
     * adds itself. It then copies the arguments into fields so onStart can pass them to the
     * presenter.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        doorbellSettingsViewBinding = DoorbellSettingsFragmentBinding.inflate(inflater, container, false);

        // With no arguments, every field keeps its Java default: id 0, mac and name null, Nest
        // flag false.
        if (getArguments() != null) {
            deviceId = getArguments().getInt("DEVICE_ID");
            mac = getArguments().getString("MAC_ADDRESS");
            mIsNestCamera = getArguments().getBoolean("IS_NEST_CAMERA");
            mDeviceName = getArguments().getString("DEVICE_NAME");
        }

        return doorbellSettingsViewBinding.getRoot();
    }

    /**
     * Passes the chosen index from a single-choice dialog to the presenter together with the
     * request and result codes, so the presenter can tell which dialog answered. If the Intent
     * carries no "selected_single_choice_item" extra, getIntExtra returns the default 0.
     */
    @Override
    public void onDialogFinished(int requestCode, int resultCode, Intent data) {
        getPresenter().onDialogFinished(requestCode, resultCode,
            data.getIntExtra("selected_single_choice_item", 0));
    }

    /**
     * Runs after onCreateView on every start, so the id, mac and Nest flag read from the arguments
     * are already in place when the presenter gets them.
     */
    @Override
    public void onStart() {
        super.onStart();
        getPresenter().onStart(deviceId, mac, mIsNestCamera);
    }

    /**
     * The four chime subtitle strings are resolved here, once, from resources. This lets the
     * presenter pick the on or off text without a Context.
     */
    @Override
    public DoorbellSettingsPresenter createPresenter() {
        return new DoorbellSettingsPresenterImpl(
            getAlarmApplication(),
            new MultiSystemAccessManager(),
            new DoorbellSettingsFragmentStrings(
                getString(R.string.indoor_chime_on),
                getString(R.string.indoor_chime_off),
                getString(R.string.outdoor_chime_on),
                getString(R.string.outdoor_chime_off)
            )
        );
    }

    /**
     * Creates a new access manager and checker on each call, so the answer reflects the
     * permissions at that moment. initInstallLayout uses it to enable or grey out the install row.
     */
    @Override
    public boolean hasStartInstallationPermission() {
        return new MultiSystemAccessManager().hasSufficientPermissions(
            new StartSkybellInstallationPermissionsChecker());
    }

    /**
     * The hardware back button and the toolbar back arrow both go to the same presenter method, so
     * both follow one path. The presenter's boolean is returned as the handled flag.
     */
    @Override
    public boolean handleBackButton() {
        return getPresenter().handleBackButton();
    }

    @Override
    public boolean handleBackArrow() {
        return getPresenter().handleBackButton();
    }

    /**
     * Keeps the menu before asking the presenter to set it up. initMenuOptions adds its button to
     * this stored menu.
     */
    @Override
    public void initOptionsMenu(Menu menu, MenuInflater inflater) {
        this.menu = menu;
        getPresenter().initMenu();
    }

    /**
     * Dropping the binding after super lets the view tree be freed while the fragment instance
     * lives on. Later view calls would dereference null.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        doorbellSettingsViewBinding = null;
    }

    /**
     * Inflates one slider row against the settings list so it gets that list's layout params,
     * without attaching it. It sets title, icon and bar, then appends the row with a divider and
     * returns the bar so callers can add a listener. A disabled row shows title and icon at half
     * alpha.
     */
    private SeekBar addSeekBarLayout(
        @StringRes int title, @DrawableRes int icon, int max, int progress, boolean isEnabled) {

        // The false argument leaves attaching to addViewAndDivider, which also adds the divider
        // after the row.
        SeekbarSettingsLayoutBinding seekBarViewBinding = SeekbarSettingsLayoutBinding.inflate(LayoutInflater.from(
            getAlarmActivity()), doorbellSettingsViewBinding.settingsLinearLayout ,false);

        initSeekBarTitle(seekBarViewBinding, title, isEnabled);
        initSeekBarImage(seekBarViewBinding, icon, isEnabled);
        SeekBar bar = initSeekBar(seekBarViewBinding, max, progress, isEnabled);

        addViewAndDivider(seekBarViewBinding.getRoot());

        return bar;
    }

    /**
     * Overload for rows with no icon. It passes color_picker_pointer_gone, which initSeekBarImage
     * treats as a marker meaning "hide the image".
     */
    private SeekBar addSeekBarLayout(@StringRes int title, int max, int progress, boolean isEnabled) {
        return addSeekBarLayout(title, R.drawable.color_picker_pointer_gone, max,
            progress, isEnabled);
    }

    /**
     * The bar's max is set before its progress. If max were still smaller, the SeekBar would clamp
     * the progress down to it.
     */
    private SeekBar initSeekBar(SeekbarSettingsLayoutBinding seekBarLayoutBinding, int max, int progress,
                                boolean isEnabled) {
        seekBarLayoutBinding.settingsSeekbar.setMax(max);
        seekBarLayoutBinding.settingsSeekbar.setProgress(progress);
        seekBarLayoutBinding.settingsSeekbar.setEnabled(isEnabled);

        return seekBarLayoutBinding.settingsSeekbar;
    }

    /**
     * Disabled rows get alpha 0.5 on the title so they look inactive while staying readable.
     */
    private void initSeekBarTitle(SeekbarSettingsLayoutBinding seekBarLayoutBinding,
                                  @StringRes int title, boolean isEnabled) {
        seekBarLayoutBinding.settingsTitle.setText(title);
        seekBarLayoutBinding.settingsTitle.setAlpha(isEnabled ? 1 : 0.5f);
    }

    /**
     * Uses color_picker_pointer_gone as a marker for "no icon". Any other resource is shown,
     * tinted with the menu icon color, and dimmed like the title when disabled.
     */
    private void initSeekBarImage(SeekbarSettingsLayoutBinding seekBarLayoutBinding,
                                  @DrawableRes int icon, boolean isEnabled) {
        seekBarLayoutBinding.settingsImageView.setVisibility(icon != R.drawable.color_picker_pointer_gone ?
                View.VISIBLE : View.GONE);

        if (icon != R.drawable.color_picker_pointer_gone) {
            seekBarLayoutBinding.settingsImageView.setImageResource(icon);
            BaseBrandingUtils.setImageViewTint(seekBarLayoutBinding.settingsImageView, getColor(R.color.menu_icon_color));
            seekBarLayoutBinding.settingsImageView.setAlpha(isEnabled ? 1 : 0.5f);
        }
    }

    /**
     * Adds a title-only row. A click on it opens the chime web view for the given item and mac.
     */
    @Override
    public void initSmartChimeSettingsLayout(WebViewItemEnum wvie, String mac) {
        BasicVideoSettingLayout basicVideoSettingLayout = new BasicVideoSettingLayout(getViewContext());
        initBasicLayoutHelperWithoutSubtitle(basicVideoSettingLayout, R.string.smart_chime_settings);
        basicVideoSettingLayout.setOnClickListener(view -> smartChimeSettingsClicked(wvie, mac));
    }

    /**
     * Opens the web view fragment with the chime settings title. The final true passed to
     * startNewFragment matches the other screens opened from here.
     */
    private void smartChimeSettingsClicked(WebViewItemEnum wvie, String mac) {
        startNewFragment(
            EmberWebViewFragment.newInstance(wvie, mac, R.string.chime_settings, true), true);
    }

    /**
     * The slider is enabled only with write permission, and no listener is attached here.
     * setPIRSensitivitySeekBarListener must run afterwards, or moving the bar reaches no one.
     */
    @Override
    public void initPIRSensitivityLayout(int progress, int max) {
        mPIRSensitivitySeekBar = addSeekBarLayout(R.string.motion_sensitity_threshold,
            max, progress, hasWriteOnViewChangeCameraSettings());
    }

    /**
     * Shows a motion threshold slider with one stop per allowed value. The sorted values are
     * indexed 0..n-1, and each index is shown as 25 progress units. Example: thresholds [30,10,20]
     * with current 20 become {0:10,1:20,2:30}, so the bar has max 50 and progress 25. Dragging to
     * 40 snaps to 50, and the presenter receives map value 30.
     */
    @Override
    public void initMotionThresholdLevel(int currentMotionThresh, List<Integer> motionThresholds) {
        final SparseIntArray motionThresholdMap = initMotionThresholdMap(motionThresholds);
        // If the current threshold is not among the values, the slider starts at step 0.
        int currentMotionThreshLevel = findCurrentLevelKeyInMotionThresholdMap(motionThresholdMap, currentMotionThresh);
        // Fewer than two values give a max step of 0. In that case no slider is added at all.
        int maxMotionStep = (motionThresholdMap.size() > 0 ? motionThresholdMap.size() - 1  : 0);
        if (maxMotionStep == 0) {
            return;
        }
        // The bar already has its progress when the listener is attached below, so building the
        // slider does not report a level to the presenter.
        SeekBar bar = addSeekBarLayout(R.string.motion_sensitity_threshold, maxMotionStep * 25, currentMotionThreshLevel * 25, hasWriteOnViewChangeCameraSettings());
        // Without write permission the bar is added disabled and gets no listener.
        if (hasWriteOnViewChangeCameraSettings()) {
            bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // A value already on a step, or any change not made by the user, goes to the
                    // else branch.
                    if (fromUser && ((progress + 13) / 25) * 25 != progress) {
                        // A user drag snaps to the nearest multiple of 25, rounding up from 12
                        // past a step. For example, 37 becomes 50, 12 becomes 25 and 11 becomes 0.
                        // SeekBar reports a programmatic change that moves the value with fromUser
                        // false, so the presenter is told through that second, already snapped
                        // callback, or directly below when the value is already on a step.
                        seekBar.setProgress(((progress + 13) / 25) * 25);
                    } else {
                        // progress / 25 turns progress back into a map key, for example 50 / 25 =
                        // 2. get returns the stored threshold for that key.
                        DoorbellSettingsFragment.this.getPresenter().setMotionThresholdLevel(motionThresholdMap.get(progress / 25));
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
        }
    }

    /**
     * Returns the first index whose value matches, so with duplicate thresholds the lowest equal
     * index wins. It returns 0 when nothing matches, including for an empty map.
     */
    private int findCurrentLevelKeyInMotionThresholdMap(SparseIntArray motionThresholdMap, int currentMotionThresh) {
        for (int i = 0; i < motionThresholdMap.size(); i++) {
            if (motionThresholdMap.valueAt(i) == currentMotionThresh) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Builds a dense index to value map from the list. A null or empty list gives an empty map,
     * which initMotionThresholdLevel treats as "no slider".
     */
    private SparseIntArray initMotionThresholdMap(List<Integer> motionThresholds) {
        SparseIntArray motionThresholdMap = new SparseIntArray();
        if (!ListUtils.isNullOrEmpty(motionThresholds)) {
            // Collections.sort sorts the list it is given in place, so the caller's list comes
            // back in ascending order. Ascending order makes a higher slider step mean a higher
            // threshold value.
            Collections.sort(motionThresholds);
            int key = 0;
            for (Integer value : motionThresholds) {
                motionThresholdMap.put(key++, value);
            }
        }
        return motionThresholdMap;
    }

    /**
     * Same 25-units-per-step scheme as the motion slider, but the step number itself is the level.
     * Example: current 2 of max 4 gives a bar with max 100 and progress 50.
     */
    @Override
    public void initOutdoorChimeLevel(int currentOutdoorChime, int currentMaxOutdoorStep) {
        SeekBar bar = addSeekBarLayout(R.string.outdoor_tone, R.drawable.icn_sound, currentMaxOutdoorStep * 25, currentOutdoorChime * 25, hasWriteOnViewChangeCameraSettings());

        // Without write permission the bar is added greyed out and gets no listener.
        if (hasWriteOnViewChangeCameraSettings()) {
            bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    if (fromUser && ((progress + 13) / 25) * 25 != progress) {
                        // This rounds to the nearest step of 25, for example 62 -> 75 and 61 ->
                        // 50. The presenter receives the step from the non-user callback that
                        // this setProgress triggers, or directly below when already on a step.
                        int roundedProgress = ((progress + 13) / 25) * 25;
                        seekBar.setProgress(roundedProgress);
                    } else {
                        // Gives the level as a step index, for example progress 75 becomes level
                        // 3.
                        getPresenter().setOutdoorChimeLevel(progress / 25);
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
        }
    }

    /**
     * Builds the call volume row with its icon, tint, current value and max.
     * setCallVolumeSeekBarListener attaches the listener as a separate step.
     */
    @Override
    public void initCallVolumeLayout(int callVolume, int maxCallVolume) {
        mCallVolumeLayout = new BasicSettingSeekBarLayout(getViewContext(), null, 0, R.string.call_volume,
            R.drawable.icn_sound, getColor(R.color.menu_icon_color),
            callVolume, maxCallVolume);

        addViewAndDivider(mCallVolumeLayout);
    }

    /**
     * Rounds every change, user or not, to the nearest multiple of nestStepSize before reporting
     * it. Example: step 10 and progress 37 give round(3.7) = 4, so 40 is set and sent to the
     * presenter. initCallVolumeLayout must have run first.
     */
    @Override
    public void setCallVolumeSeekBarListener(int nestStepSize) {
        mCallVolumeLayout.getBar().setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The float division lets Math.round pick the nearer step instead of always
                // rounding down, so 35 with step 10 becomes 40, not 30.
                int roundedProgress = Math.round((float) progress / nestStepSize) * nestStepSize;
                seekBar.setProgress(roundedProgress);

                // Reports the rounded value, not the raw progress, so the presenter only sees
                // multiples of nestStepSize.
                getPresenter().setCallVolume(roundedProgress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * Sends the raw progress to the presenter on every change, with no step rounding.
     * initPIRSensitivityLayout must have created the bar first.
     */
    @Override
    public void setPIRSensitivitySeekBarListener() {
        mPIRSensitivitySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                seekBar.setProgress(progress);
                getPresenter().setPIRSensitivity(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /**
     * Adds the editable device name row, pre-filled with the given name.
     */
    @Override
    public void initDeviceName(String name) {
        //this is here so it doesn't automatically focus on the edit text
        final View focusView = new View(getAlarmActivity());
        focusView.setFocusable(true);
        focusView.setFocusableInTouchMode(true);

        // Added straight to the list with no divider, so it takes no visible row before the name
        // field.
        doorbellSettingsViewBinding.settingsLinearLayout.addView(focusView);

        // Inflated against the settings list for its layout params. It is attached only later by
        // addViewAndDivider.
        SettingsEdittextBinding editTextLayout = SettingsEdittextBinding.inflate(LayoutInflater
            .from(getAlarmActivity()), doorbellSettingsViewBinding.settingsLinearLayout, false);
        editTextLayout.settingsTextInputLayout.setHint(getString(R.string.device_name));
        editTextLayout.settingsEditText.setText(name);
        // With write permission, every text change sends the full current text to the presenter.
        // Without it, the field is shown disabled.
        if (hasWriteOnViewChangeCameraSettings()) {
            editTextLayout.settingsEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                    // Called for each edit, so the presenter always holds the latest full name
                    // instead of single changes.
                    getPresenter().setDeviceName(sequence.toString());
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }
        else {
            editTextLayout.settingsEditText.setEnabled(false);
        }

        // The row is added after the listener is set up, so setText above runs before any watcher
        // exists and does not reach the presenter.
        addViewAndDivider(editTextLayout.getRoot());
    }

    /**
     * Formats the level as a percentage and keeps the row's binding. The refresh and loading
     * methods below need that binding.
     */
    @Override
    public void initBatteryLevelLayout(int batteryLevel) {
        String batteryString = getPercentageString(batteryLevel);
        mBatteryLevelLayout = addBasicRefreshableLayout(R.string.battery_level, batteryString);
    }

    /**
     * Shows the refresh button before wiring it, so the row starts in the non-loading state.
     * initBatteryLevelLayout must have run first.
     */
    @Override
    public void setBatteryRefreshClickListener() {
        showBatteryLevelRefreshButton();

        mBatteryLevelLayout.settingsRefreshButton.setOnClickListener(view ->
            getPresenter().refreshBatteryButtonClicked());
    }

    /**
     * Loading icon and refresh button are shown one at a time. This method and
     * showBatteryLevelRefreshButton each switch to one of the two.
     */
    @Override
    public void showBatteryLevelLoading() {
        mBatteryLevelLayout.settingsLoadingIcon.setVisibility(View.VISIBLE);
        mBatteryLevelLayout.settingsRefreshButton.setVisibility(View.GONE);
    }

    @Override
    public void showBatteryLevelRefreshButton() {
        mBatteryLevelLayout.settingsRefreshButton.setVisibility(View.VISIBLE);
        mBatteryLevelLayout.settingsLoadingIcon.setVisibility(View.GONE);
    }

    /**
     * Updates only the subtitle text. It does not switch the refresh button or loading icon back.
     */
    @Override
    public void setBatteryLevel(int batteryLevel) {
        String percentageString = getPercentageString(batteryLevel);

        mBatteryLevelLayout.settingsSubtitle.setText(percentageString);
    }

    /**
     * Locale.US keeps the number in ASCII digits whatever the device locale is, while the
     * surrounding format text still comes from localized resources.
     */
    private String getPercentageString(int batteryLevel) {
        return String.format(Locale.US, getString(R.string.x_percentage_int), batteryLevel);
    }

    /**
     * Hides the keyboard before leaving, so one opened by the device name field does not stay on
     * screen after the fragment closes.
     */
    @Override
    public void finish() {
        hideKeyboard();
        finishFragment();
    }

    @Override
    public void launchNotificationsFragment() {
        startNewFragment(new WebViewDoorbellNotificationsFragment(), true);
    }

    /**
     * Logs the entry point, then opens the camera installation flow for the selected customer with
     * the given customer ids.
     */
    @Override
    public void launchInstallFragment(ArrayList<Integer> currentCustomerIds) {
        // Track analytics for Install flow entry point from Doorbell Settings.
        CameraInstallationsAnalyticsLogger.trackOpenVideoDeviceInstallationWizard("Doorbell Settings");
        startNewFragment(CameraInstallationFlowManager.Companion.launchCameraInstallationFragment(getSelectedCustomerId(), currentCustomerIds), true);
    }

    /**
     * Clears every row, divider and focus view from the settings list, so later init calls rebuild
     * it from empty.
     */
    @Override
    public void removeAllViews() {
        doorbellSettingsViewBinding.settingsLinearLayout.removeAllViews();
    }

    /**
     * The install row is always added. Users without install permission see it disabled at half
     * alpha and with no click listener.
     */
    @Override
    public void initInstallLayout() {
        ViewGroup layout = addBasicLayout(R.string.add_camera, R.string.install_another_camera);
        if (hasStartInstallationPermission()) {
            layout.setOnClickListener(view ->
                getPresenter().installLayoutClicked()
            );
        }
        else {
            layout.setEnabled(false);
            layout.setAlpha(0.5f);
        }
    }

    /**
     * The notifications row is left out entirely without the event-notifications permission. With
     * that permission it is still greyed out unless camera-settings write permission is also
     * granted.
     */
    @Override
    public void initNotificationLayout() {
        MultiSystemAccessManager multiSystemAccessManager = new MultiSystemAccessManager();
        if (!multiSystemAccessManager
            .hasSufficientPermissions(new EventNotificationsPermissionsChecker())) {
            return;
        }

        ViewGroup layout = addBasicLayout(R.string.push_notifications, R.string.setup_doorbell_notifications);
        if (hasWriteOnViewChangeCameraSettings()) {
            layout.setOnClickListener(view -> {
                getPresenter().notificationLayoutClicked();
            });
        }
        else {
            layout.setEnabled(false);
            layout.setAlpha(0.5f);
        }
    }

    /**
     * Adds the recording schedules row. Only users with write permission get a click listener;
     * others see it disabled at half alpha.
     */
    @Override
    public void initRecordingSchedulesLayout() {
        ViewGroup layout = addBasicLayout(R.string.video_settings_recording_rules,
                R.string.pause_resume_recording_schedules);
        if (hasWriteOnViewChangeCameraSettings()) {
            layout.setOnClickListener(view ->
                getPresenter().recordingSchedulesLayoutClicked()
            );
        }
        else {
            layout.setEnabled(false);
            layout.setAlpha(0.5f);
        }
    }

    /**
     * The LED row shows the LED settings text as its subtitle. Its click listener comes from
     * setLEDClickListener.
     */
    @Override
    public void initLEDLayout() {
        mLedLayout = new BasicVideoSettingLayout(getViewContext());
        initBasicLayoutHelper(mLedLayout, R.string.led, getString(R.string.led_settings));
    }

    /**
     * Builds two rows: a centered red title-only row that setDeleteClickListener makes clickable,
     * and a centered subtitle-only description below it.
     */
    @Override
    public void initDeleteLayout() {
        mDeleteLayout = new BasicVideoSettingLayout(getViewContext());
        mDeleteLayout.setTitle(R.string.delete_this_device);
        mDeleteLayout.center();
        mDeleteLayout.setTitleColor(getColor(R.color.adc_accent_red));
        mDeleteLayout.showOnlyTitle();

        BasicVideoSettingLayout deleteDescriptionTextLayout = new BasicVideoSettingLayout(getViewContext());
        deleteDescriptionTextLayout.setSubtitle(R.string.delete_this_device_description);
        deleteDescriptionTextLayout.showOnlySubtitle();
        deleteDescriptionTextLayout.center();

        // The order of these calls sets the screen order: title row, divider, description,
        // divider.
        addViewAndDivider(mDeleteLayout);
        addViewAndDivider(deleteDescriptionTextLayout);
    }

    /**
     * Shows the Nest layout with the stored device name and passes it the presenter for its click
     * handling. It hides the progress bar but leaves the other panes as they are.
     */
    @Override
    public void initNestSettingsLayout() {
        doorbellSettingsViewBinding.progressBar.setVisibility(View.GONE);
        doorbellSettingsViewBinding.nestSettingsLayout.setDeviceName(mDeviceName);
        doorbellSettingsViewBinding.nestSettingsLayout
            .setupDeviceSettingsLayoutClickListener(getPresenter());
        doorbellSettingsViewBinding.nestSettingsLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Must run after initDeleteLayout, otherwise mDeleteLayout is still null.
     */
    @Override
    public void setDeleteClickListener() {
        mDeleteLayout.setOnClickListener(view -> getPresenter().deleteLayoutClicked());
    }

    @Override
    public void setLEDClickListener() {
        mLedLayout.setOnClickListener(view -> getPresenter().ledLayoutClicked());
    }

    @Override
    public void disableLEDLayout() {
        mLedLayout.disable();
    }

    /**
     * Inflates a title and subtitle row, appends it with a divider, and returns its root so
     * callers can add a click listener or disable it.
     */
    private ViewGroup addBasicLayout(@StringRes int title, @StringRes int subtitle) {
        BasicSettingsLayoutBinding settingsLayoutBinding = BasicSettingsLayoutBinding.inflate(LayoutInflater
            .from(getAlarmActivity()), doorbellSettingsViewBinding.settingsLinearLayout, false);

        settingsLayoutBinding.settingsTitle.setText(title);
        // A subtitle of -1 hides the subtitle view instead of setting text.
        updateSubtitleText(settingsLayoutBinding.settingsSubtitle, subtitle);

        addViewAndDivider(settingsLayoutBinding.getRoot());

        return settingsLayoutBinding.getRoot();
    }

    /**
     * Like addBasicLayout, but it takes a plain subtitle string and returns the binding. Callers
     * need its refresh button and loading icon, not just the root view.
     */
    private BasicRefreshableSettingsLayoutBinding addBasicRefreshableLayout(@StringRes int title, String subtitle) {
        BasicRefreshableSettingsLayoutBinding settingsLayoutBinding = BasicRefreshableSettingsLayoutBinding.inflate(LayoutInflater
            .from(getAlarmActivity()), doorbellSettingsViewBinding.settingsLinearLayout, false);

        settingsLayoutBinding.settingsTitle.setText(title);
        settingsLayoutBinding.settingsSubtitle.setText(subtitle);

        addViewAndDivider(settingsLayoutBinding.getRoot());

        return settingsLayoutBinding;
    }

    @Override
    public void showLedOptionsLayout() {
        doorbellSettingsViewBinding.doorbellLedPage.showLedOptionsLayout();
    }

    @Override
    public void hideLedOptionsLayout() {
        doorbellSettingsViewBinding.doorbellLedPage.hideLedOptionsLayout();
    }

    @Override
    public void setIndoorChimeSubtitleText(String indoorChimeSubtitle) {
        mIndoorChimeLayout.setSubtitleText(indoorChimeSubtitle);
    }

    @Override
    public void setOutdoorChimeSubtitleText(String outdoorChimeSubtitle) {
        mOutdoorChimeLayout.setSubtitleText(outdoorChimeSubtitle);
    }

    /**
     * Each toggle sends the new state to the presenter, then asks it to update the subtitle.
     * Running them in this order lets the subtitle show the new state.
     */
    @Override
    public void setIndoorChimeClickListener() {
        mIndoorChimeLayout.setToggleListener((button, isChecked) -> {
            getPresenter().setIndoorChime(isChecked);
            getPresenter().changeIndoorChimeSubtitleText();
        });
    }

    @Override
    public void setOutdoorChimeClickListener() {
        mOutdoorChimeLayout.setToggleListener((button, isChecked) -> {
            getPresenter().setOutdoorChime(isChecked);
            getPresenter().changeOutdoorChimeSubtitleText();
        });
    }

    @Override
    public void setWedgeTypeClickListener() {
        mWedgeTypeLayout.setOnClickListener(view -> getPresenter().wedgeLayoutClicked());
    }

    @Override
    public void setResolutionAndQualityClickListener() {
        mResolutionAndQualityLayout.setOnClickListener(view -> getPresenter().resolutionAndQualityLayoutClicked());
    }

    @Override
    public void setMotionDetectionClickListener() {
        mMotionDetectionLayout.setOnClickListener(view -> getPresenter().motionDetectionLayoutClicked());
    }

    @Override
    public void setChimeTypeClickListener() {
        mChimeTypeLayout.setOnClickListener(view -> getPresenter().chimeLayoutClicked());
    }

    /**
     * Creates the indoor chime toggle row with its starting state. The listener is added by
     * setIndoorChimeClickListener.
     */
    @Override
    public void initIndoorChime(boolean isOn) {
        mIndoorChimeLayout = new BasicSettingToggleLayout(getViewContext(), null, 0,
                isOn,
                R.string.indoor_chime);

        addViewAndDivider(mIndoorChimeLayout);
    }

    @Override
    public void initOutdoorChime(boolean isOn) {
        mOutdoorChimeLayout = new BasicSettingToggleLayout(getViewContext(), null, 0,
                isOn,
                R.string.outdoor_tone);

        addViewAndDivider(mOutdoorChimeLayout);
    }

    /**
     * -1 is the marker for "no subtitle": the view is set to GONE so it takes no space in the row.
     */
    private void updateSubtitleText(TextView subtitleTextView, @StringRes int subtitle) {
        if (subtitle != -1) {
            subtitleTextView.setText(subtitle);
        }
        else {
            subtitleTextView.setVisibility(View.GONE);
        }
    }

    /**
     * The IR LED, PIR LED and device LED toggles live on the LED page. Each one forwards its new
     * checked state straight to the presenter.
     */
    @Override
    public void initIRLED(boolean isOn) {
        doorbellSettingsViewBinding.doorbellLedPage.initIRLED(isOn, R.string.ir_led,
            (button, isLedIROn) -> getPresenter().setIRLEDOn(isLedIROn));
    }

    @Override
    public void initPIRTriggeredLED(boolean isOn) {
        doorbellSettingsViewBinding.doorbellLedPage.initPIRTriggeredLED(isOn, R.string.pir_led,
            (button, isLedPIROn) -> getPresenter().setPIRLED(isLedPIROn));
    }

    @Override
    public void initDeviceLED(boolean isOn) {
        doorbellSettingsViewBinding.doorbellLedPage.initDeviceLED(isOn, R.string.led,
            (button, isDeviceLEDOn) -> getPresenter().setDeviceLEDOn(isDeviceLEDOn));
    }

    /**
     * Sends every brightness change to the presenter, whether it comes from the user or not, with
     * no step rounding.
     */
    @Override
    public void initLEDBrightnessSlider(final int currentLedIntensity, final int maxLedIntensity) {
        doorbellSettingsViewBinding.doorbellLedPage
            .initLEDBrightnessSlider(currentLedIntensity, maxLedIntensity,
                getColor(R.color.menu_icon_color), new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        getPresenter().setCurrentLedIntensity(progress);
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {

                    }
                });
    }

    /**
     * Sends the color picked on the LED page to the presenter.
     */
    @Override
    public void initLEDColorPicker(String currentColor) {
        doorbellSettingsViewBinding.doorbellLedPage.initLEDColorPicker(currentColor, (view, color) ->
                getPresenter().setCurrentColor(color));
    }

    /**
     * Each of these four show methods sets all four panes, so exactly one is visible afterwards.
     * Only showProgressBar leaves the progress bar showing.
     */
    @Override
    public void showLedSettingsLayout() {
        doorbellSettingsViewBinding.progressBar.setVisibility(View.GONE);
        doorbellSettingsViewBinding.doorbellLedPage.setVisibility(View.VISIBLE);
        doorbellSettingsViewBinding.settingsLinearLayout.setVisibility(View.GONE);
        doorbellSettingsViewBinding.recordingSchedulesFrameLayout.setVisibility(View.GONE);
    }

    @Override
    public void showRecordingSchedulesLayout() {
        doorbellSettingsViewBinding.progressBar.setVisibility(View.GONE);
        doorbellSettingsViewBinding.doorbellLedPage.setVisibility(View.GONE);
        doorbellSettingsViewBinding.settingsLinearLayout.setVisibility(View.GONE);
        doorbellSettingsViewBinding.recordingSchedulesFrameLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNormalSettingsLayout() {
        doorbellSettingsViewBinding.progressBar.setVisibility(View.GONE);
        doorbellSettingsViewBinding.doorbellLedPage.setVisibility(View.GONE);
        doorbellSettingsViewBinding.settingsLinearLayout.setVisibility(View.VISIBLE);
        doorbellSettingsViewBinding.recordingSchedulesFrameLayout.setVisibility(View.GONE);
    }

    @Override
    public void showProgressBar() {
        doorbellSettingsViewBinding.progressBar.setVisibility(View.VISIBLE);
        doorbellSettingsViewBinding.doorbellLedPage.setVisibility(View.GONE);
        doorbellSettingsViewBinding.settingsLinearLayout.setVisibility(View.GONE);
        doorbellSettingsViewBinding.recordingSchedulesFrameLayout.setVisibility(View.GONE);
    }

    /**
     * Hides the section's loader, shows the list, and rebuilds its rows from the given items.
     * Passing this as the listener sends configure-button taps to onConfigureButtonClick.
     */
    @Override
    public void initRecordingSchedulesView(ArrayList<RecordingsListItem> recordingsListItems) {
        doorbellSettingsViewBinding.recordingSchedulesProgressBar.setVisibility(View.GONE);
        doorbellSettingsViewBinding.recordingSchedulesLinearLayout.getRoot().setVisibility(View.VISIBLE);
        // Old rows are removed first, so calling this again replaces the schedules instead of
        // adding them twice.
        doorbellSettingsViewBinding.recordingSchedulesLinearLayout.recordingSchedulesLayout.removeAllViews();
        RecordingScheduleHelper.getRecordingScheduleView(getAlarmActivity(),
                doorbellSettingsViewBinding.recordingSchedulesLinearLayout.recordingSchedulesLayout,
                recordingsListItems, this);
    }

    @Override
    public void initChimeTypeLayout(String chimeTypeSelected) {
        mChimeTypeLayout = new BasicVideoSettingLayout(getViewContext());
        initBasicLayoutHelper(mChimeTypeLayout, R.string.chime_type,chimeTypeSelected);
    }

    /**
     * A null title falls back to the wedge type string resource. The selected option is used as
     * the subtitle either way.
     */
    @Override
    public void initWedgeTypeLayout(String wedgeTypeTitleText, String wedgeTypeSelected) {
        mWedgeTypeLayout = new BasicVideoSettingLayout(getViewContext());
        initBasicLayoutHelper(mWedgeTypeLayout,
            wedgeTypeTitleText == null ? getString(R.string.wedge_type) : wedgeTypeTitleText, wedgeTypeSelected);
    }

    @Override
    public void initResolutionAndQualityLayout(String qualityResolutionTitleText, String qualityResolutionSelected) {
        mResolutionAndQualityLayout = new BasicVideoSettingLayout(getViewContext());
        initBasicLayoutHelper(mResolutionAndQualityLayout, qualityResolutionTitleText,
                qualityResolutionSelected);
    }

    @Override
    public void initMotionDetectionLayout(String optionSelected) {
        mMotionDetectionLayout = new BasicVideoSettingLayout(getViewContext());
        initBasicLayoutHelper(mMotionDetectionLayout, R.string.motion_detection,
                optionSelected);
    }

    /**
     * Shared by the title and subtitle rows: it sets both texts, then appends the row with a
     * divider.
     */
    private void initBasicLayoutHelper(BasicVideoSettingLayout basicVideoSettingLayout, String title, String optionSelected) {
        basicVideoSettingLayout.setTitle(title);
        basicVideoSettingLayout.setSubtitle(optionSelected);

        addViewAndDivider(basicVideoSettingLayout);
    }

    /**
     * For rows that need only a title, such as smart chime settings. The subtitle is hidden.
     */
    private void initBasicLayoutHelperWithoutSubtitle(BasicVideoSettingLayout basicVideoSettingLayout, @StringRes int titleTextResource) {
        basicVideoSettingLayout.setTitle(getResources().getString(titleTextResource));
        basicVideoSettingLayout.showOnlyTitle();

        addViewAndDivider(basicVideoSettingLayout);
    }

    /**
     * Resolves a title resource to text and hands it to the String overload, so both paths build
     * the row the same way.
     */
    private void initBasicLayoutHelper(BasicVideoSettingLayout basicVideoSettingLayout, @StringRes int titleTextResource, String optionSelected) {
        initBasicLayoutHelper(basicVideoSettingLayout, getResources().getString(titleTextResource), optionSelected);
    }

    /**
     * The dialog gets this fragment, so its result comes back through onDialogFinished to the
     * presenter.
     */
    @Override
    public void showSingleChoiceDialog(String[] names, int currentLedPosition) {
        showFragmentDialog(DialogFactory.buildDoorbellSettingsSingleChoiceDialog(names, this,
            currentLedPosition));
    }

    @Override
    public void showDeleteDialog() {
        showFragmentDialog(DialogFactory.buildDeleteDialog(this,
            R.string.delete_device, getString(R.string.delete_dialog_description),
            35));
    }

    @Override
    public void showDeleteDoorbellToastSuccess(String deviceName) {
        showDeleteDoorbellToast(deviceName, R.string.successful_delete_camera_toast_message);
    }

    @Override
    public void showDeleteDoorbellToastFailure(String deviceName) {
        showDeleteDoorbellToast(deviceName, R.string.failed_delete_camera_toast_message);
    }

    /**
     * The resource is a format string, and the device name fills its argument. The toast is posted
     * through the background-safe helper.
     */
    private void showDeleteDoorbellToast(String deviceName, int stringResId) {
        showToastFromBackground(getString(stringResId, deviceName));
    }

    @Override
    public void showMotionDetectionDialog(String[] names, int currentPosition) {
        showFragmentDialog(DialogFactory.buildDoorbellSettingsSingleChoiceDialog(R.string.motion_detection_description, names, this,
                currentPosition));
    }

    @Override
    public void disableAndUncheckIndoorChime() {
        mIndoorChimeLayout.disable();
    }

    @Override
    public void enableAndCheckIndoorChime() {
        mIndoorChimeLayout.enable();
    }

    @Override
    public void enableCallVolume() {
        mCallVolumeLayout.enable();
    }

    @Override
    public void disableCallVolume() {
        mCallVolumeLayout.disable();
    }

    @Override
    public void setCurrentResolutionAndQualitySubtitle(String resolutionAndQualityLabel) {
        mResolutionAndQualityLayout
                .setSubtitle(resolutionAndQualityLabel);
    }

    @Override
    public void setCurrentSelectedChimeTypeTitle(String chimeTypeLabel) {
        mChimeTypeLayout.setSubtitle(chimeTypeLabel);
    }

    @Override
    public void setCurrentSelectedWedgeTypeTitle(String wedgeTypeLabel) {
        mWedgeTypeLayout.setSubtitle(wedgeTypeLabel);
    }

    @Override
    public void setCurrentSelectedMotionDetectionTitle(String motionDetectionLabel) {
        mMotionDetectionLayout.setSubtitle(motionDetectionLabel);
    }

    /**
     * Evaluated again on every call with a new checker. It gates editing on the sliders, name
     * field and row clicks.
     */
    private boolean hasWriteOnViewChangeCameraSettings() {
        return hasSufficientPermissions(
                new ViewChangeVideoSettingsWritePermissionsChecker());
    }

    /**
     * Every row added this way is followed by one divider, so rows appear in the same order their
     * init methods are called.
     */
    private void addViewAndDivider(View view) {
        doorbellSettingsViewBinding.settingsLinearLayout.addView(view);
        doorbellSettingsViewBinding.settingsLinearLayout.addView(createDivider());
    }

    /**
     * Sets the UPDATE_DOORBELL_LIST flag as the fragment result before closing, so whoever reads
     * the results sees it after this screen finishes.
     */
    @Override
    public void finishWithUpdateDoorbellListResult() {
        Bundle data = new Bundle();
        data.putBoolean("UPDATE_DOORBELL_LIST", true);
        setFragmentResults(data);
        finish();
    }

    /**
     * Converts the schedule row's position into a web view item and opens it for this device's mac
     * with the configure title.
     */
    @Override
    public void onConfigureButtonClick(int position) {
        startNewFragment(
                EmberWebViewFragment.newInstance(WebViewItemEnum.fromInt(position), mac,
                        R.string.recording_schedules_configure, false), true);
    }

    @Override
    public void launchNestSettings() {
        startNewFragment(new NestSettingsFragment(), true);
    }

    /**
     * Adds the save glyph button to the menu stored by initOptionsMenu, which must have run first.
     * Tapping it tells the presenter to save.
     */
    @Override
    public void initMenuOptions() {
        initializeMenuGlyphButton(menu, 101,
                R.string.save,
                R.string.save,
                R.drawable.icn_check,
                view -> getPresenter().saveButtonClicked());
    }

    /**
     * The next methods give the fixed toolbar setup: menu title, screen title, a shown title, a
     * back arrow, and no history button.
     */
    @Override
    public int getMenuTitleResource() {
        return R.string.doorbell;
    }

    @Override
    public int getTitleResource() {
        return R.string.doorbell_camera_settings_title;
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
}
