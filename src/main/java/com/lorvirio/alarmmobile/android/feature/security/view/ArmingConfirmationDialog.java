/*
 * Shows a confirmation dialog with one checkbox row per allowed arming option and tracks the
 * user's picks in a set. One of two static factories fills three static fields (the allowed
 * options, the forbidden combinations and which entry path was used), so a factory must run before
 * the dialog builds its view. A later factory call overwrites those fields for every instance.
 * Each row click toggles an option, then updateSelectedOptions prunes the set until no forbidden
 * combination matches, then every row is refreshed and the positive button label is updated. On
 * confirm, the selection is written as an int array into the "extra_args" bundle inside the
 * arguments.
 */
package com.lorvirio.alarmmobile.android.feature.security.view;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.internal.MDButton;
import com.afollestad.materialdialogs.internal.MDTintHelper;
import com.lorvirio.alarmmobile.android.AlarmMobile;
import com.lorvirio.alarmmobile.android.feature.launchershortcuts.businessobject.SecurityShortcutDetails;
import com.lorvirio.alarmmobile.android.feature.security.adapter.CardSecurityOverlayAdapter;
import com.lorvirio.alarmmobile.android.feature.security.businessobject.ArmingOptionEnum;
import com.lorvirio.alarmmobile.android.feature.security.businessobject.InvalidArmingOption;
import com.lorvirio.alarmmobile.android.feature.security.util.ArmingUtils;
import com.lorvirio.alarmmobile.android.fragment.dialog.AlarmDialogFragmentNew;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.core.dialog.BaseAlarmDialogFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ArmingConfirmationDialog extends AlarmDialogFragmentNew {
    private List<ArmingOptionViewItem> mArmingOptionViewItems;
    private Set<ArmingOptionEnum> mSelectedArmingOptions;
    private static Set<InvalidArmingOption> sInvalidArmingOptions;
    private static HashMap<ArmingOptionEnum,Boolean> sValidArmingOptions;
    private static boolean sCalledFromSecurityFragment = false;
    private MDButton mPositiveButton;

    public static ArmingConfirmationDialog newInstance(String tag, int requestCode, int titleResourceId, HashMap<ArmingOptionEnum,Boolean> validArmingOptions, Set<InvalidArmingOption> invalidArmingOptions, Bundle extraArgs){
        // On the security-fragment path, the initial selection comes from the serialized array.
        // The positive button label also follows the selective-bypass option.
        sCalledFromSecurityFragment = true;
        sValidArmingOptions = validArmingOptions;
        sInvalidArmingOptions = invalidArmingOptions;

        Set<ArmingOptionEnum> initialSet = new HashSet<>();

        // Preselects only the options mapped to true. For example, {SILENT_ARMING: true, BYPASS:
        // false} gives the initial set {SILENT_ARMING}, while both options still get rows.
        for(Map.Entry<ArmingOptionEnum, Boolean> entry : sValidArmingOptions.entrySet()){
            if(entry.getValue()){
                initialSet.add(entry.getKey());
            }
        }

        Bundle args = initBundle(tag, requestCode, extraArgs, initialSet);

        ArmingConfirmationDialog armDialog = new ArmingConfirmationDialog();

        args.putInt("title_resource_id", titleResourceId);
        args.putInt(BaseAlarmDialogFragment.POSITIVE_BUTTON_RESOURCE_ID, R.string.arming_dialog_confirmation_button_positive);
        args.putInt(BaseAlarmDialogFragment.NEGATIVE_BUTTON_RESOURCE_ID, R.string.arming_dialog_confirmation_button_negative);
        armDialog.setArguments(args);

        return armDialog;
    }

    /**
     * On the shortcut path, every option maps to false, so the map only decides which rows appear.
     * The starting checks are read later from boolean flags in extraArgs through getCheckedState.
     */
    public static ArmingConfirmationDialog newInstance(String tag, int requestCode, String titleString, SecurityShortcutDetails shortcutDetails, Bundle extraArgs){

        HashMap<ArmingOptionEnum,Boolean> validArmingOptions = new HashMap<>();

        for(ArmingOptionEnum armingOption : shortcutDetails.getValidArmingOptions().getArmingOptions()) {
            // An option that appears more than once in the shortcut's list is added only once.
            if(!validArmingOptions.containsKey(armingOption)){
                validArmingOptions.put(armingOption, false);
            }
        }

        sValidArmingOptions = validArmingOptions;
        sCalledFromSecurityFragment = false;
        sInvalidArmingOptions = shortcutDetails.getInvalidArmingOptions().getInvalidOptions();

        // This path stores an empty initial array. getCustomView ignores it because
        // sCalledFromSecurityFragment is false here.
        Bundle args = initBundle(tag, requestCode, extraArgs, new HashSet<ArmingOptionEnum>());

        ArmingConfirmationDialog armDialog = new ArmingConfirmationDialog();
        args.putString("title_string", titleString);
        // Only a positive button resource is set on this path, and it uses a different label than
        // the security-fragment path.
        args.putInt(BaseAlarmDialogFragment.POSITIVE_BUTTON_RESOURCE_ID, R.string.okay);
        armDialog.setArguments(args);

        return armDialog;
    }

    public static Bundle initBundle(String tag, int requestCode, Bundle extraArgs, Set<ArmingOptionEnum> selectedArmingOptions){
        Bundle args = new Bundle();
        args.putBundle("extra_args", extraArgs);
        args.putString("tag", tag);
        args.putInt("request_code", requestCode);
        // The options are stored as their integer values so they fit in a Bundle. getCustomView
        // turns them back into a set.
        args.putIntArray("SELECTED_ARMING_OPTIONS_INITIAL", ArmingUtils.serializeArmingOptionsToIntArray(selectedArmingOptions));

        return args;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The selection is null until getCustomView has run, so no rotation key is written before
        // then.
        if (mSelectedArmingOptions != null) {
            outState.putIntArray("SELECTED_ARMING_OPTIONS_ROTATE", ArmingUtils.serializeArmingOptionsToIntArray(mSelectedArmingOptions));
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());

        Bundle args = getArguments();
        if (args != null) {
            setTitle(args, builder);
            builder.customView(getCustomView(savedInstanceState), false);
            initButtons(args, builder);
        }
        MaterialDialog dialog = builder.build();
        // The button can only be fetched after build(). Fetching it here lets the label be set
        // before the dialog is first shown.
        mPositiveButton = dialog.getActionButton(DialogAction.POSITIVE);
        modifyPositiveButtonTextIfNeeded();
        return dialog;
    }


    private void modifyPositiveButtonTextIfNeeded(){
        // The label changes only on the security-fragment path: it shows the continue text while
        // SELECTIVELY_BYPASS_SENSORS is selected and the normal confirm text otherwise.
        if(sCalledFromSecurityFragment && mPositiveButton != null){
            mPositiveButton.setText(mSelectedArmingOptions.contains(ArmingOptionEnum.SELECTIVELY_BYPASS_SENSORS) ? R.string.continue_text : R.string.arming_dialog_confirmation_button_positive);
        }
    }

    @Override
    protected void positiveButtonClicked() {
        if (mSelectedArmingOptions != null) {
            // A new bundle is created when none was given, and it is stored back into the
            // arguments. This lets readers of the arguments find "selected_multi_choice_items"
            // either way.
            Bundle extras = getArguments().getBundle("extra_args");
            if (extras == null) {
                extras = new Bundle();
            }
            extras.putIntArray("selected_multi_choice_items", ArmingUtils.serializeArmingOptionsToIntArray(mSelectedArmingOptions));
            getArguments().putBundle("extra_args", extras);
        }
    }

    @Override
    public View getCustomView(Bundle savedInstanceState) {
        LayoutInflater inflater = LayoutInflater.from(getActivity());

        View dialogView = inflater.inflate(R.layout.dialog_arm_stay_impassa, null, false);
        LinearLayout armingOptionsCheckBoxesContainer = (LinearLayout) dialogView.findViewById(R.id.dialog_arm_impassa_linear_layout);
        // The set starts empty and is then filled from one source. Saved state comes first, then
        // the initial array on the security-fragment path, then the per-option flags on the
        // shortcut path.
        mSelectedArmingOptions = new HashSet<>();

        if(savedInstanceState != null){
            // If the selection was null when the state was saved, the key is missing and the set
            // stays empty.
            int[] armingOptionsInt = savedInstanceState.getIntArray("SELECTED_ARMING_OPTIONS_ROTATE");
            if(armingOptionsInt != null) {
                mSelectedArmingOptions = ArmingUtils.deserializeArmingOptionsFromIntArray(armingOptionsInt);
            }
        }else if(sCalledFromSecurityFragment){
            Bundle extras = getArguments();

            if(extras != null){
                int[] armingOptionsInt = extras.getIntArray("SELECTED_ARMING_OPTIONS_INITIAL");
                if(armingOptionsInt != null){
                    mSelectedArmingOptions = ArmingUtils.deserializeArmingOptionsFromIntArray(armingOptionsInt);
                }
            }
        }else{
            // This reads one boolean flag per allowed option from the "extra_args" bundle.
            for (ArmingOptionEnum armingOption : sValidArmingOptions.keySet()) {
                if (getCheckedState(getArguments(), armingOption)) {
                    mSelectedArmingOptions.add(armingOption);
                }
            }
        }

        mArmingOptionViewItems = new ArrayList<>();

        // Rows follow the adapter's fixed option order and are created only for options that are
        // keys in the allowed map, whatever their true or false value.
        for(ArmingOptionEnum ArmingOptionEnum : CardSecurityOverlayAdapter.ORDERED_ARMING_OPTIONS){
            if((sValidArmingOptions != null && sValidArmingOptions.containsKey(ArmingOptionEnum))) {
                ArmingOptionViewItem mArmingOptionViewItem = new ArmingOptionViewItem(inflater, armingOptionsCheckBoxesContainer, ArmingOptionEnum);
                mArmingOptionViewItems.add(mArmingOptionViewItem);
                armingOptionsCheckBoxesContainer.addView(mArmingOptionViewItem.getRow());
            }
        }

        return dialogView;
    }

    /**
     * Returns false when "extra_args" is missing, when the option has no flag, or when the flag
     * key is absent, because getBoolean defaults to false.
     */
    private boolean getCheckedState(Bundle bundle, ArmingOptionEnum armingOption) {
        Bundle extras = bundle.getBundle("extra_args");
        if (extras != null) {
            switch (armingOption) {
                case SILENT_ARMING:
                    return extras.getBoolean("IS_SILENT_ARMING");
                case NO_ENTRY_DELAY:
                    return extras.getBoolean("IS_NO_ENTRY_DELAY_ARMING");
                case BYPASS:
                    return extras.getBoolean("IS_FORCE_BYPASS_ARMING");
                case NIGHT_ARMING:
                    return extras.getBoolean("IS_NIGHT_ARMING");
                case SELECTIVELY_BYPASS_SENSORS:
                    return extras.getBoolean("EXTRA_IS_SELECTIVELY_BYPASS_ARMING");
                default:
                    return false;
            }
        }

        return false;
    }

    // Removes options other than the changed one, recursing until the selected options are valid.
    public void updateSelectedOptions(ArmingOptionEnum changedArmingOption, Set<ArmingOptionEnum> selectedArmingOptions, Set<InvalidArmingOption> invalidArmingOptions) {
        // Example: the forbidden combination is {A, B} and the user checks B, so the selection is
        // {A, B}. The first loop skips B, tries {B}, finds it valid and removes A. Unchecking an
        // option leaves it out of the set, so any remaining option may be removed instead.
        if (ArmingUtils.isValidOption(invalidArmingOptions, selectedArmingOptions)) {
            return;
        } else if (selectedArmingOptions.size() == 1) {
            // A single remaining option that is invalid on its own gets removed.
            selectedArmingOptions.clear();
        } else {
            for (ArmingOptionEnum armingOption : selectedArmingOptions) {
                // The trial removal is done on a copy, so the set being iterated is not changed
                // during the search.
                Set<ArmingOptionEnum> newSet = new HashSet<>();
                newSet.addAll(selectedArmingOptions);

                if (changedArmingOption == armingOption) {
                    continue;
                }

                newSet.remove(armingOption);
                if (ArmingUtils.isValidOption(invalidArmingOptions, newSet)) {
                    // Removing from the live set and returning right away means iteration never
                    // continues over the changed set.
                    selectedArmingOptions.remove(armingOption);
                    return;
                }
            }

            // "First" here means first in HashSet iteration order, not the order of selection. The
            // break right after the removal keeps iteration from continuing over the modified set.
            for (ArmingOptionEnum armingOption : selectedArmingOptions) {
                if (changedArmingOption == armingOption) {
                    continue;
                } else {
                    // If removing each other option individually doesn't help, remove the first one that isn't the changed one and keep going
                    selectedArmingOptions.remove(armingOption);
                    break;
                }
            }

            // Each pass removes one option or clears the set, so the set shrinks until the check
            // at the top succeeds.
            updateSelectedOptions(changedArmingOption, selectedArmingOptions, invalidArmingOptions);
        }
    }

    /**
     * A non-static inner class, because the click handler reads and changes the dialog's selection
     * set and row list.
     */
    private class ArmingOptionViewItem {
        private final View mmRow;
        private final CheckBox mmArmingOptionCheckBox;
        private ArmingOptionEnum mmArmingOption;

        public ArmingOptionViewItem(LayoutInflater inflater, ViewGroup root, ArmingOptionEnum ArmingOptionEnum) {
            mmArmingOption = ArmingOptionEnum;
            mmRow = inflater.inflate(R.layout.card_arming_option_row, root, false);
            mmArmingOptionCheckBox = (CheckBox) mmRow.findViewById(R.id.control_checkbox);

            switch (mmArmingOption) {
                case SILENT_ARMING:
                    mmArmingOptionCheckBox.setText(R.string.arming_dialog_silent_arming_checkbox);
                    break;
                case NO_ENTRY_DELAY:
                    mmArmingOptionCheckBox.setText(R.string.arming_dialog_arming_no_delay_checkbox);
                    break;
                case BYPASS:
                    mmArmingOptionCheckBox.setText(R.string.arming_dialog_arming_bypass_open_zones);
                    break;
                case NIGHT_ARMING:
                    mmArmingOptionCheckBox.setText(R.string.arming_dialog_night_arming_checkbox);
                    break;
                case SELECTIVELY_BYPASS_SENSORS:
                    mmArmingOptionCheckBox.setText(R.string.arming_dialog_selectively_bypass_sensors);
                    break;
                default:
                    break;
            }

            // Tints the checkbox with the branding accent color. Making the checkbox unclickable
            // sends taps to the row listener, so one tap toggles it exactly once.
            MDTintHelper.setTint(mmArmingOptionCheckBox, AlarmMobile.getApplicationInstance().getBrandingManager().getAccentColor());
            mmArmingOptionCheckBox.setClickable(false);

            mmRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The toggle runs first, so isChecked gives the new state that is then copied
                    // into the set.
                    mmArmingOptionCheckBox.toggle();

                    if(mmArmingOptionCheckBox.isChecked()) {
                        mSelectedArmingOptions.add(mmArmingOption);
                    } else {
                        mSelectedArmingOptions.remove(mmArmingOption);
                    }

                    // Pruning can remove options other than the one tapped. Every row is refreshed
                    // afterwards so each checkbox matches the final set.
                    updateSelectedOptions(mmArmingOption, mSelectedArmingOptions, sInvalidArmingOptions);

                    for (ArmingOptionViewItem ArmingOptionViewItem : mArmingOptionViewItems) {
                        ArmingOptionViewItem.refreshView();
                    }

                    modifyPositiveButtonTextIfNeeded();
                }
            });

            refreshView();
        }

        public void refreshView(){
            // The update is posted to the view's queue instead of applied directly. This also
            // covers the call from the constructor, before the row has been added to its
            // container.
            mmArmingOptionCheckBox.post(new Runnable() {
                @Override
                public void run() {
                    // The set is read when the runnable runs, so it reflects any pruning done
                    // after the post.
                    mmArmingOptionCheckBox.setChecked(mSelectedArmingOptions.contains(mmArmingOption));
                }
            });
        }

        public View getRow() {
            return mmRow;
        }
    }
}
