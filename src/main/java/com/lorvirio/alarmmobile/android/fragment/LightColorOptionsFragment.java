/*
 * Screen for changing one light's brightness, RGB color and white temperature. It takes the light
 * from the LightManager singleton, or from saved state after recreation, and rebuilds its tabs,
 * sliders and preset rows from that item on every start. Slider releases, picker touch-ups and
 * preset taps change the shared LightItem in place, then queue a TurnLightsOnOffWithDimmingRequest
 * when mCanSendCommand allows it. On back, if an RGB color was saved, that color moves to the
 * front of the light's ten-entry history and an AddLightPresetItemsRequest is queued.
 */
package com.lorvirio.alarmmobile.android.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.lorvirio.alarmmobile.android.feature.lights.webservice.request.LightGroupCommand;
import com.lorvirio.alarmmobile.android.feature.lights.webservice.request.LightPresetItem;
import com.lorvirio.alarmmobile.android.feature.lights.webservice.response.LightItem;
import com.lorvirio.alarmmobile.android.manager.LightManager;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.util.LightsUtils;
import com.lorvirio.alarmmobile.android.util.Utils;
import com.lorvirio.alarmmobile.android.view.BrandedTabLayout;
import com.lorvirio.alarmmobile.android.view.GradientView;
import com.lorvirio.alarmmobile.android.view.IndeterminateProgressBarView;
import com.lorvirio.alarmmobile.android.webservice.listener.BaseModelRequestListener;
import com.lorvirio.alarmmobile.android.webservice.request.AddLightPresetItemsRequest;
import com.lorvirio.alarmmobile.android.webservice.request.SingleLightCommandWithDimming;
import com.lorvirio.alarmmobile.android.webservice.request.TurnLightsOnOffWithDimmingRequest;
import com.lorvirio.alarmmobile.core.util.BaseBrandingUtils;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class LightColorOptionsFragment extends AlarmFragment {

    /**
     * The light being edited, changed in place by every handler and then sent as is; after
     * recreation it comes from the saved bundle, not from LightManager.
     */
    private LightItem mLightItem;
    /**
     * Gate for queuing any request; when false, edits only change the local LightItem.
     */
    private boolean mCanSendCommand;
    private String mLocation;
    /**
     * True while the white panel is shown; unSelectAllPresets uses it to pick which preset rows to
     * clear, and preset taps use it to pick format 3 or 1.
     */
    private boolean mWhiteMode;
    /**
     * Current RGB color as an ARGB int, updated live while the picker moves and read on touch-up
     * and when the history is updated.
     */
    private int mColor;
    /**
     * Set by any RGB save; handleBack uses it to decide whether the history must be updated.
     */
    private boolean mRGBColorChangeMade;
    /**
     * True while a recent-color preset is highlighted, so the first picker touch that is not a
     * release clears the highlight only once.
     */
    private boolean mIsRecentColorSelected;

    private BrandedTabLayout mColorWhiteTabLayout;
    private LinearLayout mLightDimmerLayout, mColorLayout, mWhiteLayout, mTopFiveRecent, mWhitePresets, mBottomFiveRecent;
    private SeekBar mLightDimmer, mWhiteDimmer;
    private GradientView mColorPicker;
    private ImageView mBrightnessLowImage, mBrightnessHighImage, mWhitenessLowImage, mWhitenessHighImage;
    private IndeterminateProgressBarView progressBar;
    private TabLayout.OnTabSelectedListener mTabSelectedListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Arguments are optional; without them the flag stays false and the location null.
        Bundle extras = getArguments();
        if (extras != null) {
            mCanSendCommand = extras.getBoolean("EXTRA_CAN_SEND_COMMAND");
            mLocation = extras.getString("EXTRA_LOCATION");
        }

        mLightItem = LightManager.getInstance().getLightItem();

        // color format 1 is RGB, 3 is white
        switch (mLightItem.getLightColorFormat()) {
            case 1:
                mWhiteMode = false;
                break;
            case 3:
                mWhiteMode = true;
                break;
            default:
                // Any other format falls back to white mode only if the light supports white
                // control.
                mWhiteMode = mLightItem.supportsWhiteLightColorControl();
                break;
        }

        // Saved state overrides both the arguments and the LightManager item, so the mode chosen
        // above is replaced after recreation.
        if (savedInstanceState != null) {
            mLightItem = savedInstanceState.getParcelable("EXTRA_LIGHT_ITEM");
            mCanSendCommand = savedInstanceState.getBoolean("EXTRA_CAN_SEND_COMMAND");
            mLocation = savedInstanceState.getString("EXTRA_LOCATION");
            mColor = savedInstanceState.getInt("EXTRA_COLOR");
            mWhiteMode = savedInstanceState.getBoolean("EXTRA_MODE");
            mRGBColorChangeMade = savedInstanceState.getBoolean("EXTRA_CHANGE_MADE");
            mIsRecentColorSelected = savedInstanceState.getBoolean("EXTRA_IS_RECENT_COLOR_SELECTED");
        }
    }

    @Override
    public boolean hasActionBarShadow() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.light_color_options_layout, container, false);

        mColorWhiteTabLayout = view.findViewById(R.id.sliding_tab_layout);

        mLightDimmerLayout = view.findViewById(R.id.light_dimmer_layout);
        // Both control blocks hold views with the same ids (light_dimmer, min_image, max_image),
        // so each lookup is scoped to its parent to get distinct views.
        mLightDimmer = mLightDimmerLayout.findViewById(R.id.light_dimmer);
        mBrightnessLowImage = mLightDimmerLayout.findViewById(R.id.min_image);
        mBrightnessHighImage = mLightDimmerLayout.findViewById(R.id.max_image);

        mColorLayout = view.findViewById(R.id.light_color_layout);
        mColorPicker = view.findViewById(R.id.color_picker);
        mTopFiveRecent = view.findViewById(R.id.light_color_top_five_recent);
        mBottomFiveRecent = view.findViewById(R.id.light_color_bottom_five_recent);

        mWhiteLayout = view.findViewById(R.id.light_white_layout);

        LinearLayout whiteControlLayout = view.findViewById(R.id.light_white_control_layout);
        mWhiteDimmer = whiteControlLayout.findViewById(R.id.light_dimmer);
        mWhitenessLowImage = whiteControlLayout.findViewById(R.id.min_image);
        mWhitenessHighImage = whiteControlLayout.findViewById(R.id.max_image);
        mWhitePresets = view.findViewById(R.id.light_white_presets);

        progressBar = view.findViewById(R.id.fragment_progress_bar);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        // init runs on every start, not once per view, so the UI is rebuilt from mLightItem each
        // time the fragment becomes visible.
        init();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Keys match those read back in onCreate.
        outState.putParcelable("EXTRA_LIGHT_ITEM", mLightItem);
        outState.putBoolean("EXTRA_CAN_SEND_COMMAND", mCanSendCommand);
        outState.putString("EXTRA_LOCATION", mLocation);
        outState.putInt("EXTRA_COLOR", mColor);
        outState.putBoolean("EXTRA_MODE", mWhiteMode);
        outState.putBoolean("EXTRA_CHANGE_MADE", mRGBColorChangeMade);
        outState.putBoolean("EXTRA_IS_RECENT_COLOR_SELECTED", mIsRecentColorSelected);
    }

    @Override
    public boolean showBackArrow() {
        return true;
    }

    @Override
    public boolean handleBackArrow() {
        return handleBack();
    }

    @Override
    public boolean handleBackButton() {
        return handleBack();
    }

    /**
     * Always returns true, so the back event counts as handled after the fragment finishes.
     */
    private boolean handleBack() {
        //update the presets if the user picked an rgb color and commands can be sent
        if (mRGBColorChangeMade && mCanSendCommand) {
            updatePresetHistory();
        }
        finishFragment();
        return true;
    }

    @Override
    public boolean isUpdateRelevant(String className) {
        // Only updates from the dimming command request concern this screen.
        return TurnLightsOnOffWithDimmingRequest.class.getCanonicalName().equals(className);
    }

    @Override
    public void showProgressIndicator(boolean showDialog) {
        // The progress bar is touched only while this fragment is active.
        if (isActiveFragment()) {
            progressBar.startAnimation(showDialog);
        }
    }

    @Override
    protected void hideProgressIndicator() {
        if (isActiveFragment()) {
            progressBar.stopAnimation();
        }
    }

    @Override
    public boolean showHistory() {
        return false;
    }

    private void init() {
        setActionBarText(mLightItem.getLightName());
        // mColor is derived again from the light's hex code here, so a restored EXTRA_COLOR is
        // overwritten on start; Color.parseColor throws IllegalArgumentException for a string it
        // cannot parse.
        mColor = Color.parseColor(mLightItem.getHexStringColorCode());

        initControlLayout();
        initLightDimmerLayout();
        initColorLayout();
        initWhiteLayout();

        // Runs after the layouts are built, so the tabs exist when toggleViews selects one.
        if (mWhiteMode) {
            switchToWhiteView();
        } else {
            switchToColorView();
        }
    }

    private void initControlLayout() {
        // Clears the listener and tabs from an earlier start so they are not added twice.
        mColorWhiteTabLayout.removeOnTabSelectedListener(mTabSelectedListener);
        mColorWhiteTabLayout.removeAllTabs();
        // Tabs appear only when both RGB and white are supported; position 0 is color and 1 is
        // white, the same indexes updateToggleButtons uses.
        if (mLightItem.supportsRGBColorControl() && mLightItem.supportsWhiteLightColorControl()) {
            mColorWhiteTabLayout.addTab(mColorWhiteTabLayout.newTab().setText(getString(R.string.lights_color)));
            mColorWhiteTabLayout.addTab(mColorWhiteTabLayout.newTab().setText(getString(R.string.lights_white)));

            // Stored in a field so the next start can remove it; when updateToggleButtons selects
            // the tab that is already selected, the library calls onTabReselected, which does
            // nothing, so switch and selectTab do not loop.
            mColorWhiteTabLayout.addOnTabSelectedListener(mTabSelectedListener = new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    if (tab.getPosition() == 0) {
                        switchToColorView();
                    } else {
                        switchToWhiteView();
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });


        } else {
            // With one capability there is nothing to switch; only the panel that init picks stays
            // visible.
            mColorWhiteTabLayout.setVisibility(View.GONE);
        }
    }

    private void initLightDimmerLayout() {

        // Non-dimmable lights get no brightness slider at all.
        if (mLightItem.supportsDimming()) {
            LightsUtils.setSeekBarColorOnOff(getAlarmActivity(),mLightDimmer,mLightItem.getLightOnState());
            mLightDimmer.setProgress(mLightItem.getLightLevel());
            mLightDimmer.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    // Acting only on release queues one command per drag instead of one per
                    // progress step.
                    handleLightDimmerChanged(seekBar.getProgress());
                }
            });
            mBrightnessLowImage.setImageResource(R.drawable.icn_brightness_min);
            mBrightnessHighImage.setImageResource(R.drawable.icn_brightness_max);
        } else {
            mLightDimmerLayout.setVisibility(View.GONE);
        }
    }

    private void initColorLayout() {
        if (mLightItem.supportsRGBColorControl()) {
            // The picker starts at the light's current color.
            mColorPicker.setColor(mColor);
            // On release the color tracked during the drag is committed; any earlier touch event
            // clears a highlighted recent preset. Returning false lets the picker still handle the
            // touch itself.
            mColorPicker.setOnTouchListener((view, event) -> {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    handleColorChange(mColor);
                } else if (mIsRecentColorSelected) {
                    unSelectAllPresets();
                    mIsRecentColorSelected = false;
                }
                return false;
            });
            // Only tracks the color; nothing is sent until the finger lifts.
            mColorPicker.setOnColorChangedListener((view, color) -> mColor = color);

            int recentColors = mLightItem.getRgbPresetHistoryColors().size();

            // Recent rows are shown only with exactly ten history colors, split as entries 0-4 and
            // 5-9; with, say, three colors both rows are hidden.
            if (recentColors == 10) {
                List<Integer> topFiveColorList = mLightItem.getRgbPresetHistoryColors().subList(0,5);
                List<Integer> bottomFiveColorList = mLightItem.getRgbPresetHistoryColors().subList(5,recentColors);
                initPresetLayoutWithColors(mTopFiveRecent, topFiveColorList);
                initPresetLayoutWithColors(mBottomFiveRecent, bottomFiveColorList);
            } else {
                mTopFiveRecent.setVisibility(View.GONE);
                mBottomFiveRecent.setVisibility(View.GONE);
            }

        } else {
            mColorLayout.setVisibility(View.GONE);
        }
    }

    private void initWhiteLayout() {

        if (mLightItem.supportsWhiteLightColorControl()) {
            // The white slider's progress is the light's kelvin percentage.
            mWhiteDimmer.setProgress(mLightItem.getKelvinPercentage());

            LightsUtils.setSeekBarColor(getAlarmActivity(), mWhiteDimmer, R.drawable.warm_to_cool_progress);
            LightsUtils.setSeekBarThumbColor(getAlarmActivity(), mWhiteDimmer, R.color.button_gray);


            mWhiteDimmer.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    handleWhiteDimmerChanged(seekBar.getProgress());
                }
            });
            mWhitenessLowImage.setImageResource(R.drawable.icn_light);
            mWhitenessHighImage.setImageResource(R.drawable.icn_light);

            // The end icons are tinted warm on the low side and cool on the high side, matching
            // the slider's gradient.
            BaseBrandingUtils.setImageViewTint(mWhitenessLowImage,getColor(R.color.lights_warmest_white));
            BaseBrandingUtils.setImageViewTint(mWhitenessHighImage,getColor(R.color.lights_coolest_white));

            // Five presets map child i to kelvin i*25, giving 0, 25, 50, 75 and 100.
            if (LightItem.WHITE_PRESETS.length == 5) {
                List<Integer> whitePresetsList = new ArrayList<>();
                for (int preset:LightItem.WHITE_PRESETS) {
                    whitePresetsList.add(preset);
                }
                initPresetLayoutWithColors(mWhitePresets, whitePresetsList);
            } else {
                mWhitePresets.setVisibility(View.GONE);
            }
        } else {
            mWhiteLayout.setVisibility(View.GONE);
        }

    }

    private void switchToColorView() {
        mWhiteMode = false;
        toggleViews();
    }

    private void switchToWhiteView() {
        mWhiteMode = true;
        toggleViews();
    }

    private void toggleViews() {
        updateToggleButtons();
        mWhiteLayout.setVisibility(mWhiteMode ? View.VISIBLE : View.GONE);
        mColorLayout.setVisibility(mWhiteMode ? View.GONE : View.VISIBLE);
    }

    private void updateToggleButtons() {
        // Index 1 is the white tab and 0 the color tab.
        mColorWhiteTabLayout.selectTab(mColorWhiteTabLayout.getTabAt(mWhiteMode ? 1 : 0));
    }

    /**
     * Wires one row of preset circles: colors are matched to children by position, so the list
     * needs at least as many entries as the row has children.
     */
    private void initPresetLayoutWithColors(final LinearLayout layout, List<Integer> colors) {
        // Identity check tells the white row apart from the two recent-color rows.
        final boolean isWhitePresets = layout == mWhitePresets;
        // Alpha is masked off so matching ignores it: 0xFF3366CC and 0x803366CC both become
        // 0x3366CC.
        int lightColor = mColor & 0x00FFFFFF;
        int childCount = layout.getChildCount();

        for (int i = 0; i < childCount; i++) {
            final RelativeLayout preset = (RelativeLayout) layout.getChildAt(i);
            final int index = i;
            final int presetColor = colors.get(i) & 0x00FFFFFF;
            // the middle white preset is drawn half transparent
            final int outerCircleColor = (presetColor & 0x00FFFFFF) | (isWhitePresets && i == (childCount -1) / 2 ? 0x80000000 : 0xFF000000);

            // Colors passed are the outer circle, white, then the border color.
            LightsUtils.initPresetLayout(preset, isWhitePresets, new int[] { outerCircleColor, getColor(android.R.color.white), getColor(R.color.lights_color_circle_border_color) });

            if (isWhitePresets) {
                // White preset i is marked when the kelvin equals i*25; kelvin 50 marks child 2,
                // while 60 marks none.
                if (mLightItem.getKelvinPercentage() == (i * 25)) {
                    changeSelectionForPreset(preset, true);
                }
            } else {
                // A recent color is marked when its RGB equals the light's color, and the flag
                // lets the next picker drag clear the mark.
                if (lightColor == presetColor) {
                    changeSelectionForPreset(preset, true);
                    mIsRecentColorSelected = true;
                }
            }

            // The format comes from mWhiteMode. A white tap sends index*25 as kelvin and moves the
            // slider; a color tap sends the alpha-stripped color and moves the picker.
            preset.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    unSelectAllPresets();
                    int clickedColor, colorFormat;
                    changeSelectionForPreset(preset,true);
                    if (mWhiteMode) {
                        colorFormat = 3;
                        clickedColor = index * 25;
                        mWhiteDimmer.setProgress(clickedColor);
                    } else {
                        colorFormat = 1;
                        clickedColor = presetColor;
                        mColorPicker.setColor(presetColor);
                        mIsRecentColorSelected = true;
                        mColor = presetColor;
                    }
                    saveColorChanges(clickedColor ,colorFormat);
                }
            });
        }
    }

    /**
     * Progress 0 means off and any other value means on at that level; the command is sent without
     * the percentage flag.
     */
    private void handleLightDimmerChanged(int progress) {
        boolean isOn = progress != 0;
        LightsUtils.setSeekBarColorOnOff(getAlarmActivity(),mLightDimmer,isOn);
        mLightItem.setLightLevel(progress);
        mLightItem.setLightOnState(isOn);

        if (mCanSendCommand) {
            sendLightCommand(false);
        }
    }

    private void handleWhiteDimmerChanged(int progress) {
        unSelectAllPresets();

        // Returns the preset index for this progress, or a negative value when it matches none.
        int preset = LightsUtils.isWhiteDimmerProgressWhitePreset(progress);
        if (preset >= 0) {
            RelativeLayout presetLayout = (RelativeLayout) mWhitePresets.getChildAt(preset);
            changeSelectionForPreset(presetLayout, true);
        }

        saveColorChanges(progress, 3);
    }

    private void handleColorChange(int color) {
        saveColorChanges(color, 1);
    }

    /**
     * Format 3 stores value as kelvin; format 1 stores it as a hex string, marked as a preset when
     * it is in the history, and flags the change for the history update. Other formats change only
     * the shared fields below.
     */
    private void saveColorChanges(int value, int colorFormat) {
        switch (colorFormat) {
            case 3:
                mLightItem.setKelvinPercentage(value);
                break;
            case 1:
                mLightItem.setHexStringColorCode(LightsUtils.hexColorStringFromHexColorCode(value, LightsUtils.isPreset(value, Utils.collectionToIntArray(mLightItem.getRgbPresetHistoryColors()))));
                mRGBColorChangeMade = true;
                break;
        }

        // Any color or white change turns the light on.
        mLightItem.setLightOnState(true);
        mLightItem.setLightColorFormat(colorFormat);

        // A light at level 0 is raised to full brightness so the new color is visible; setProgress
        // does not call onStopTrackingTouch, so this sends no extra dimmer command.
        if (mLightItem.getLightLevel() == 0) {
            mLightItem.setLightLevel(100);
            mLightDimmer.setProgress(100);
        }
        LightsUtils.setSeekBarColorOnOff(getAlarmActivity(),mLightDimmer,true);

        if (mCanSendCommand) {
            sendLightCommand(true);
        }
    }

    /**
     * Clears only the rows of the panel now shown.
     */
    private void unSelectAllPresets() {
        if (!mWhiteMode) {
            unSelectAllViewsInLayout(mTopFiveRecent);
            unSelectAllViewsInLayout(mBottomFiveRecent);
        } else {
            unSelectAllViewsInLayout(mWhitePresets);
        }
    }

    /**
     * Assumes every child of the row is a RelativeLayout preset.
     */
    private void unSelectAllViewsInLayout(LinearLayout layout) {
        for (int i = 0 ; i < layout.getChildCount(); i ++) {
            RelativeLayout preset = (RelativeLayout) layout.getChildAt(i);
            changeSelectionForPreset(preset, false);
        }
    }

    private void changeSelectionForPreset(RelativeLayout preset, boolean isChecked) {
        LightsUtils.changeSelectionForPreset(preset, isChecked);
    }

    private void sendLightCommand(boolean usePercentage) {
        ArrayList<SingleLightCommandWithDimming> commands = new ArrayList<>();
        ArrayList<LightGroupCommand> groupCommands = new ArrayList<>();
        // One command built from the current level and on state; the group command list stays
        // empty.
        commands.add(LightsUtils.buildLightCommand(mLightItem, mLightItem.getLightLevel(), mLightItem.getLightOnState()));

        int customerId = getSelectedCustomerId();
        TurnLightsOnOffWithDimmingRequest request = new TurnLightsOnOffWithDimmingRequest(customerId, commands, groupCommands);
        request.setListener(new BaseModelRequestListener<>(request, getApplicationInstance()));
        getApplicationInstance().getRequestProcessor().queueRequest(request);
        // Spoken feedback is given only when accessibility is on.
        if (isAccessibilityEnabled()) {
            speak(getString(R.string.lights_command_sent));
        }
        showProgressIndicator(false);
    }

    private void updatePresetHistory() {

        //removes the current color if it exists in the history at index x and then adds it to the front of the list
        int colorWithoutAlpha = mColor & 0x00FFFFFF;
        //keep track of the index of mColor in the history
        ArrayList<Integer> colorList = mLightItem.getRgbPresetHistoryColors();

        int index = -1;
        for (int j = 0; j < colorList.size(); j++) {
            // Matching ignores alpha, the same as the preset highlighting.
            if ((colorList.get(j) & 0x00FFFFFF) == colorWithoutAlpha) {
                index = j;
                break;
            }
        }

        // When the color is already in the history, the stored entry, with its own alpha, is
        // reused instead of mColor.
        Integer alphaColor = mColor;

        if (index >= 0) {
            alphaColor = colorList.remove(index);
        }
        // Example: history [A, B, C] with mColor matching B gives [B, A, C]; a new color D becomes
        // the first entry, ahead of all the old ones.
        colorList.add(0, alphaColor);

        int size = colorList.size();
        // The list is cut back to ten entries, so a new color added to a full history drops the
        // oldest, last entry.
        while (size > 10) {
            colorList.remove(size - 1);
            size = colorList.size();
        }

        int customerId = getSelectedCustomerId();
        // The second argument tells the helper whether the color was already in the history.
        String hexString = LightsUtils.hexColorStringFromHexColorCode(alphaColor, index >= 0);
        LightPresetItem presetItem = new LightPresetItem(mLightItem.getLightId(), hexString, 1);
        AddLightPresetItemsRequest request = new AddLightPresetItemsRequest(customerId, presetItem);
        request.setListener(new BaseModelRequestListener<>(request, getApplicationInstance()));
        getApplicationInstance().getRequestProcessor().queueRequest(request);
    }
}
