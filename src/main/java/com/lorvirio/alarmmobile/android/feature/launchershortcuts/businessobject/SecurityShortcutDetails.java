/*
 * Holds a type 1 launcher shortcut that sends one arming state to one partition, with the arming
 * options chosen for it. It also holds the partition's valid options and refused combinations for
 * that state. Plain fields go to intent extras, JSON and Parcel directly. The two option holders
 * are flattened into strings for intents and rebuilt from those strings by the intent constructor.
 * The holders may start out null. getValidArmingOptions and getInvalidArmingOptions fill them with
 * empty ones on first use, and getExtras goes through those getters.
 */
package com.lorvirio.alarmmobile.android.feature.launchershortcuts.businessobject;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lorvirio.alarmmobile.android.feature.security.businessobject.ArmingOptionEnum;
import com.lorvirio.alarmmobile.android.feature.security.businessobject.ArmingOptionWithState;
import com.lorvirio.alarmmobile.android.feature.security.businessobject.ArmingStateEnum;
import com.lorvirio.alarmmobile.android.feature.security.businessobject.ArmingStateWithInvalidArmingOptions;
import com.lorvirio.alarmmobile.android.feature.security.businessobject.ArmingStateWithValidArmingOptions;
import com.lorvirio.alarmmobile.android.feature.security.businessobject.InvalidArmingOption;
import com.lorvirio.alarmmobile.android.feature.security.util.ArmingUtils;
import com.lorvirio.alarmmobile.android.moni.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * Shortcut that arms or disarms one partition with the arming options chosen when it was made.
 */
public class SecurityShortcutDetails extends BaseShortcutDetails {

    public static final Parcelable.Creator<SecurityShortcutDetails> CREATOR = new Parcelable.Creator<SecurityShortcutDetails>() {
        @Override
        public SecurityShortcutDetails createFromParcel(Parcel in) {
            return new SecurityShortcutDetails(in);
        }

        @Override
        public SecurityShortcutDetails[] newArray(int size) {
            return new SecurityShortcutDetails[size];
        }
    };

    @Expose
    @SerializedName("PartitionId")
    private int mPartitionId;

    /**
     * Holds an ArmingStateEnum value. It also picks the icon and is the state given to rebuilt
     * option holders.
     */
    @Expose
    @SerializedName("CommandType")
    private int mCommandType;

    /**
     * Kept in the string form ArmingUtils produces, so each form carries it unchanged. It starts
     * as "", and a missing intent extra also becomes "".
     */
    @Expose
    @SerializedName("ArmingOptions")
    private String mArmingOptions = "";

    /**
     * The options the partition offers for this arming state, and the combinations it refuses, as
     * known when the shortcut was made: the confirmation dialog shows them.
     */
    @Expose
    @SerializedName("ValidArmingOptions")
    private ArmingStateWithValidArmingOptions mValidArmingOptions;

    /**
     * Left null when the partition listed no refused combinations for this state.
     * getInvalidArmingOptions then supplies an empty one.
     */
    @Expose
    @SerializedName("InvalidArmingOptions")
    private ArmingStateWithInvalidArmingOptions mInvalidArmingOptions;

    public SecurityShortcutDetails(Context context, int customerId, int role, String systemId, int partitionId, String name,
                                   ArmingStateEnum armingState, Set<ArmingOptionEnum> armingOptions,
                                   ArmingStateWithValidArmingOptions validArmingOptions,
                                   ArmingStateWithInvalidArmingOptions invalidArmingOptions) {
        // Type 1 must equal the SecurityShortcutDetails case in
        // ShortcutUtils.getShortcutDetailsFromIntent.
        super(customerId, 1, role, systemId);
        // Customer 42 with partition 3 gives "42-3-" followed by the state's value. Stay, away and
        // disarm shortcuts of one partition therefore get distinct ids.
        mId = customerId + "-" + partitionId + "-" + armingState.getValue();
        mName = name;
        mPartitionId = partitionId;
        mCommandType = armingState.getValue();
        mArmingOptions = ArmingUtils.serializeArmingOptionsToString(armingOptions);
        // This may be null: the settings screen passes null when the partition lists no options
        // for the state.
        mValidArmingOptions = validArmingOptions;
        mInvalidArmingOptions = invalidArmingOptions;
    }

    public SecurityShortcutDetails(Intent intent) {
        mId = intent.getStringExtra("SHORTCUT_ID");
        mType = 1;
        mCustomerId = intent.getIntExtra("CUSTOMER_ID", 0);
        mPartitionId = intent.getIntExtra("SHORTCUT_PARTITION_ID", -1);
        // A missing command type becomes UNKNOWN's value, which getIconResId shows with the
        // armed-stay icon.
        mCommandType = intent.getIntExtra("SHORTCUT_COMMAND_TYPE", ArmingStateEnum.UNKNOWN.getValue());
        String options = intent.getStringExtra("SHORTCUT_ARMING_OPTIONS");
        mArmingOptions = options == null ? "" : options;

        // Launcher intents hold plain values only: the valid options as one ";" list, the refused
        // combinations as ";" lists joined by "|".
        mValidArmingOptions = new ArmingStateWithValidArmingOptions();
        // Both rebuilt holders take the command type as their state. That is the state the
        // settings screen used to look the originals up.
        mValidArmingOptions.setArmingState(mCommandType);
        ArrayList<ArmingOptionWithState> validOptions = new ArrayList<>();
        for (ArmingOptionEnum option : ArmingUtils.deserializeArmingOptionsFromString(intent.getStringExtra("SHORTCUT_VALID_ARMING_OPTIONS"))) {
            // The intent carries only the option list, so each option is rebuilt with the flag
            // false.
            validOptions.add(new ArmingOptionWithState(option, false));
        }
        mValidArmingOptions.setArmingOptionsWithState(validOptions);

        mInvalidArmingOptions = new ArmingStateWithInvalidArmingOptions();
        mInvalidArmingOptions.setArmingState(mCommandType);
        Set<InvalidArmingOption> invalidOptions = new HashSet<>();
        String invalid = intent.getStringExtra("SHORTCUT_INVALID_ARMING_OPTIONS");
        // A missing or empty extra leaves the set empty rather than holding one empty combination.
        // getExtras writes "" when there are none.
        if (invalid != null && !invalid.isEmpty()) {
            // split takes a regular expression, so the bar is escaped. "A|B" yields two
            // combinations, each decoded by ArmingUtils.
            for (String combination : invalid.split("\\|")) {
                InvalidArmingOption invalidOption = new InvalidArmingOption();
                invalidOption.setInvalidOption(ArmingUtils.deserializeArmingOptionsFromString(combination));
                invalidOptions.add(invalidOption);
            }
        }
        mInvalidArmingOptions.setInvalidOptions(invalidOptions);
    }

    /**
     * Reads mirror writeToParcel's order. The holders are nested Parcelables, so their class
     * loaders are passed in.
     */
    private SecurityShortcutDetails(Parcel in) {
        super(in);
        mPartitionId = in.readInt();
        mCommandType = in.readInt();
        mArmingOptions = in.readString();
        mValidArmingOptions = in.readParcelable(ArmingStateWithValidArmingOptions.class.getClassLoader());
        mInvalidArmingOptions = in.readParcelable(ArmingStateWithInvalidArmingOptions.class.getClassLoader());
    }

    private SecurityShortcutDetails(SecurityShortcutDetails other) {
        super(other);
        mPartitionId = other.mPartitionId;
        mCommandType = other.mCommandType;
        mArmingOptions = other.mArmingOptions;
        mValidArmingOptions = other.mValidArmingOptions == null ? null : other.mValidArmingOptions.copy();
        mInvalidArmingOptions = other.mInvalidArmingOptions;
    }

    public int getPartitionId() {
        return mPartitionId;
    }

    /**
     * The arming state the shortcut sends (ArmingStateEnum value).
     */
    public int getCommandType() {
        return mCommandType;
    }

    public Set<ArmingOptionEnum> getSelectedArmingOptions() {
        // Decodes the stored string on each call.
        return ArmingUtils.deserializeArmingOptionsFromString(mArmingOptions);
    }

    public ArmingStateWithValidArmingOptions getValidArmingOptions() {
        // Replaces a null holder with an empty one for the command state and keeps it. Later calls
        // and getExtras then see the same object.
        if (mValidArmingOptions == null) {
            mValidArmingOptions = new ArmingStateWithValidArmingOptions();
            mValidArmingOptions.setArmingState(mCommandType);
        }
        return mValidArmingOptions;
    }

    public ArmingStateWithInvalidArmingOptions getInvalidArmingOptions() {
        // Like getValidArmingOptions, but it also sets an empty set of combinations. That way
        // getExtras can loop over it without a null check.
        if (mInvalidArmingOptions == null) {
            mInvalidArmingOptions = new ArmingStateWithInvalidArmingOptions();
            mInvalidArmingOptions.setArmingState(mCommandType);
            mInvalidArmingOptions.setInvalidOptions(new HashSet<>());
        }
        return mInvalidArmingOptions;
    }

    @Override
    public ShortcutDetails copy() {
        return new SecurityShortcutDetails(this);
    }

    @Override
    protected Bundle getExtras() {
        Bundle extras = super.getExtras();
        extras.putInt("SHORTCUT_PARTITION_ID", mPartitionId);
        extras.putInt("SHORTCUT_COMMAND_TYPE", mCommandType);
        extras.putString("SHORTCUT_ARMING_OPTIONS", mArmingOptions);
        // This goes through the getters rather than the fields, so a null holder is written as an
        // empty list instead of failing.
        extras.putString("SHORTCUT_VALID_ARMING_OPTIONS", ArmingUtils.serializeArmingOptionsToString(getValidArmingOptions().getArmingOptions()));
        ArrayList<String> invalid = new ArrayList<>();
        for (InvalidArmingOption invalidOption : getInvalidArmingOptions().getInvalidOptions()) {
            invalid.add(ArmingUtils.serializeArmingOptionsToString(invalidOption.getInvalidOption()));
        }
        // Joining an empty list gives "", which the intent constructor treats as no combinations.
        extras.putString("SHORTCUT_INVALID_ARMING_OPTIONS", String.join("|", invalid));
        return extras;
    }

    @Override
    protected int getExtraActivity() {
        return 2;
    }

    @Override
    public boolean isConfigurable() {
        return true;
    }

    @Override
    public int getIconResId(boolean useShortcutIcon) {
        // DISARM maps to the disarmed icon and ARM_AWAY to the armed-away icon. Every other value,
        // ARM_STAY and UNKNOWN included, maps to the armed-stay icon.
        ArmingStateEnum state = ArmingStateEnum.fromInt(mCommandType);
        if (state == ArmingStateEnum.DISARM) {
            return R.drawable.icn_system_disarmed;
        }
        return state == ArmingStateEnum.ARM_AWAY ? R.drawable.icn_system_armed_away : R.drawable.icn_system_armed_stay;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(mPartitionId);
        dest.writeInt(mCommandType);
        dest.writeString(mArmingOptions);
        // A null holder is written as null and read back as null. The getters fill it on first
        // use.
        dest.writeParcelable(mValidArmingOptions, flags);
        dest.writeParcelable(mInvalidArmingOptions, flags);
    }
}
