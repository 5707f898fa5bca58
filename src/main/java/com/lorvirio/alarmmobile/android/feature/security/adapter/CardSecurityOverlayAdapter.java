/*
 * Supplies the title, buttons and check boxes for a card overlay where the user picks an arming
 * state and arming options for one device. The constructor gets the offered arming states for the
 * current state from SecurityUtils, along with a map of options, and preselects each option mapped
 * to true. getCardButtons and getCardCheckBoxes rebuild the lists that the click callbacks later
 * index by position, so they must run before those callbacks. Ticking a box changes the shared set
 * of selected options. That set decides which buttons are enabled and is handed to the listener
 * when a state button is clicked.
 */
package com.lorvirio.alarmmobile.android.feature.security.adapter;

import android.content.Context;

import com.lorvirio.alarmmobile.android.feature.security.businessobject.ArmingOptionEnum;
import com.lorvirio.alarmmobile.android.feature.security.businessobject.ArmingStateEnum;
import com.lorvirio.alarmmobile.android.feature.security.util.SecurityUtils;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.view.CardOverlay;
import com.lorvirio.alarmmobile.android.view.CardOverlayAdapter;
import com.lorvirio.alarmmobile.android.view.PartitionPresentableStateAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CardSecurityOverlayAdapter extends CardOverlayAdapter {


    /**
     * Fixes the display order of check boxes. An option gets a box only if it is in this array and
     * is also a key of the choices map.
     */
    public static final ArmingOptionEnum[] ORDERED_ARMING_OPTIONS = {
            ArmingOptionEnum.SILENT_ARMING,
            ArmingOptionEnum.NO_ENTRY_DELAY,
            ArmingOptionEnum.BYPASS,
            ArmingOptionEnum.SELECTIVELY_BYPASS_SENSORS,
            ArmingOptionEnum.NIGHT_ARMING,
    };

    /**
     * Null until set. While it is null, title and button clicks do nothing, but check box changes
     * still update the selection.
     */
    private SecurityOverlayClickListener mListener;

    /**
     * The states offered from the current arming state. Their order becomes the button order.
     */
    private List<ArmingStateEnum> mArmingStateChoices;
    /**
     * Rebuilt on every getCardButtons call. Button click positions index into the latest list.
     */
    private ArrayList<CardButton> mCardButtons;
    private ArrayList<CardCheckBox> mCardCheckBoxes;
    /**
     * The options currently ticked. This same set instance is passed to the listener, so later
     * ticks change what a listener holding it sees.
     */
    private Set<ArmingOptionEnum> mSelectedArmingOptions;
    /**
     * Maps each option to its default flag. The keys decide which boxes exist and the values seed
     * the selection.
     */
    private HashMap<ArmingOptionEnum, Boolean> mArmingOptionChoices;

    private PartitionPresentableStateAdapter presentableStateAdapter;

    public CardSecurityOverlayAdapter(CardOverlay card, Context context, PartitionPresentableStateAdapter presentableStateAdapter, ArmingStateEnum currentArmingState) {
        super(card, context);

        this.presentableStateAdapter = presentableStateAdapter;

        mSelectedArmingOptions = new HashSet<>();
        mArmingStateChoices = SecurityUtils.INSTANCE.getArmingStateChoices(currentArmingState);
        mArmingOptionChoices = SecurityUtils.INSTANCE.getArmingOptionChoices(this.presentableStateAdapter.getArmingStatesWithValidOptions(), mArmingStateChoices);
        for (ArmingOptionEnum armingOption : mArmingOptionChoices.keySet()) {
            // Only options mapped to true start selected. For example, {BYPASS=true,
            // SILENT_ARMING=false} selects just BYPASS.
            if (mArmingOptionChoices.get(armingOption)) {
                mSelectedArmingOptions.add(armingOption);
            }
        }
    }

    public void setSecurityOverlayClickListener(SecurityOverlayClickListener listener) {
        mListener = listener;
    }

    @Override
    public ArrayList<CardButton> getCardButtons() {
        mCardButtons = new ArrayList<>();

        // Each of the four handled states gets one button with its own text, color and icon. Any
        // other state adds no button, so positions follow the buttons, not the choices.
        for (ArmingStateEnum armingStateChoice : mArmingStateChoices) {
            switch (armingStateChoice) {
                case ARM_AWAY:
                    mCardButtons.add(new SecurityCardButton(armingStateChoice, getString(R.string.arming_button_arm_away), getColor(R.color.system_armed_away), R.drawable.icn_system_armed_away));
                    break;

                case ARM_STAY:
                    mCardButtons.add(new SecurityCardButton(armingStateChoice, getString(R.string.arming_button_arm_stay), getColor(R.color.system_armed_stay), R.drawable.icn_system_armed_stay));
                    break;

                case ARM_NIGHT:
                    mCardButtons.add(new SecurityCardButton(armingStateChoice, getString(R.string.arming_button_arm_night), getColor(R.color.system_armed_night), R.drawable.icn_system_armed_night));
                    break;

                case DISARM:
                    mCardButtons.add(new SecurityCardButton(armingStateChoice, getString(R.string.arming_button_disarm), getColor(R.color.system_disarmed), R.drawable.icn_system_disarmed));
                    break;
            }
        }

        // Enabling is worked out from the selection as it is right now, so a fresh list matches
        // the latest ticks.
        setButtonsEnabledDisabled(mCardButtons);

        return mCardButtons;
    }

    @Override
    public ArrayList<CardCheckBox> getCardCheckBoxes() {
        mCardCheckBoxes = new ArrayList<>();

        // Walking the fixed array instead of the map keys keeps the box order stable, because
        // HashMap key order is not defined.
        for (ArmingOptionEnum orderedArmingOption: ORDERED_ARMING_OPTIONS) {
            if (!mArmingOptionChoices.containsKey(orderedArmingOption)) {
                continue;
            }

            switch (orderedArmingOption) {
                case BYPASS:
                    // A box is checked if its option is selected; options on by default start
                    // selected.
                    mCardCheckBoxes.add(new SecurityCardCheckBox(orderedArmingOption, getString(R.string.arming_dialog_arming_bypass_open_zones), mSelectedArmingOptions.contains(orderedArmingOption)));
                    break;
                case NO_ENTRY_DELAY:
                    mCardCheckBoxes.add(new SecurityCardCheckBox(orderedArmingOption, getString(R.string.arming_dialog_arming_no_delay_checkbox), mSelectedArmingOptions.contains(orderedArmingOption)));
                    break;
                case SILENT_ARMING:
                    mCardCheckBoxes.add(new SecurityCardCheckBox(orderedArmingOption, getString(R.string.arming_dialog_silent_arming_checkbox), mSelectedArmingOptions.contains(orderedArmingOption)));
                    break;
                case NIGHT_ARMING:
                    mCardCheckBoxes.add(new SecurityCardCheckBox(orderedArmingOption, getString(R.string.arming_dialog_night_arming_checkbox), mSelectedArmingOptions.contains(orderedArmingOption)));
                    break;
                case SELECTIVELY_BYPASS_SENSORS:
                    mCardCheckBoxes.add(new SecurityCardCheckBox(orderedArmingOption, getString(R.string.arming_dialog_selectively_bypass_sensors), mSelectedArmingOptions.contains(orderedArmingOption)));
                    break;
            }
        }

        return mCardCheckBoxes;
    }

    @Override
    public CharSequence getTitleText() {
        return presentableStateAdapter.getDeviceName();
    }

    @Override
    public CharSequence getContentDescription() {
        // The spoken description is the device name, a newline, then the arming options label.
        return getTitleText() + "\n" + getString(R.string.accessibility_arming_options);
    }

    @Override
    public String deviceMalfunctionText() {
        // This card never reports a malfunction: there is no text here, and the check below
        // returns false.
        return null;
    }

    @Override
    public boolean isDeviceInMalfunction() {
        return false;
    }

    @Override
    public void buttonTitleClicked() {
        if (mListener != null) {
            mListener.onOverlayTitleClick();
        }
    }

    @Override
    public void buttonAtPositionClicked(int position) {
        if (mListener != null) {
            // The position indexes the list from the last getCardButtons call. The cast holds
            // because that method adds only SecurityCardButton instances.
            mListener.onOverlayArmingStateButtonClick(presentableStateAdapter.getDeviceId(), ((SecurityCardButton)mCardButtons.get(position)).getArmingState(), mSelectedArmingOptions);
        }
    }

    @Override
    public void checkBoxAtPositionChecked(int position, boolean isChecked) {
        // The position indexes the list from the last getCardCheckBoxes call. For example, if only
        // BYPASS and NIGHT_ARMING are offered, position 0 is BYPASS and position 1 is
        // NIGHT_ARMING.
        ArmingOptionEnum newArmingOption = ((SecurityCardCheckBox)mCardCheckBoxes.get(position)).getArmingOption();

        if (isChecked) {
            // Set add and remove make a repeated event with the same checked value harmless.
            mSelectedArmingOptions.add(newArmingOption);
        } else {
            mSelectedArmingOptions.remove(newArmingOption);
        }

        // Selected options may change which arming states are allowed.
        updateButtons();
    }

    //------------------------------------------------------//
    //-------------------- Card Buttons --------------------//
    //------------------------------------------------------//

    public class SecurityCardButton extends CardButton {
        /**
         * The arming state this button requests when it is clicked.
         */
        ArmingStateEnum armingState;

        public SecurityCardButton(ArmingStateEnum armingState, String buttonText, int color, int drawableRes) {
            super(buttonText, color, drawableRes);

            this.armingState = armingState;
        }

        public ArmingStateEnum getArmingState() {
            return armingState;
        }
    }

    public class SecurityCardCheckBox extends CardCheckBox {
        /**
         * The option this box adds to or removes from the selected set.
         */
        ArmingOptionEnum armingOption;

        public SecurityCardCheckBox(ArmingOptionEnum armingOption, String text, boolean checked) {
            super(text, checked);

            this.armingOption = armingOption;
        }

        public ArmingOptionEnum getArmingOption() {
            return armingOption;
        }
    }

    /**
     * A button is disabled when its state is in the invalid list that SecurityUtils computes from
     * the adapter's valid and invalid option tables and the current selection. For example, if
     * that list is [ARM_AWAY], only the Arm Away button is turned off.
     */
    private void setButtonsEnabledDisabled(List<CardButton> buttons) {
        List<ArmingStateEnum> invalidArmingStates = SecurityUtils.INSTANCE.getInvalidArmingStateChoices(presentableStateAdapter.getArmingStatesWithValidOptions(), presentableStateAdapter.getArmingStatesWithInvalidOptions(), mSelectedArmingOptions);
        for (CardButton button: buttons) {
            // The cast holds because every button passed in comes from getCardButtons.
            button.setEnabled(!invalidArmingStates.contains(((SecurityCardButton)button).getArmingState()));
        }
    }

    //------------------------------------------------------//
    //-------------------- Click Listener ------------------//
    //------------------------------------------------------//

    public interface SecurityOverlayClickListener {
        void onOverlayTitleClick();
        /**
         * Receives the device id, the clicked state and the live set of selected options itself,
         * not a snapshot.
         */
        void onOverlayArmingStateButtonClick(int deviceId, ArmingStateEnum selectedArmingChoice, Set<ArmingOptionEnum> selectedArmingOptions);
    }


}
