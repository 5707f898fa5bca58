/*
 * Holds an arming state together with a set of invalid arming-option combinations, read from JSON
 * through the Gson-annotated fields. It can be passed between Android components as a Parcelable
 * or as a Serializable. Each element of the set is an InvalidArmingOption, which parcels and
 * copies itself, so writeToParcel, the parcel constructor and the copy constructor all go through
 * that class. Equality and hashing use both fields.
 */
package com.lorvirio.alarmmobile.android.feature.security.businessobject;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

public class ArmingStateWithInvalidArmingOptions implements Parcelable, Serializable {
    @SerializedName("ArmingState")
    @Expose
    private ArmingStateEnum mArmingState;

    /**
     * Starts as an empty HashSet from the no-argument constructor; the parcel constructor and the
     * copy constructor replace it with their own sets.
     */
    @Expose
    @SerializedName("InvalidOptions")
    private Set<InvalidArmingOption> mInvalidOptions;

    public ArmingStateWithInvalidArmingOptions() {
        mInvalidOptions = new HashSet<>();
    }

    public ArmingStateEnum getArmingState() {
        return mArmingState;
    }

    public Set<InvalidArmingOption> getInvalidOptions() {
        return mInvalidOptions;
    }

    /**
     * Only an int setter exists here; the raw value is mapped through ArmingStateEnum.fromInt.
     */
    public void setArmingState(int armingState) {
        this.mArmingState = ArmingStateEnum.fromInt(armingState);
    }

    /**
     * Stores the caller's set by reference, so later changes the caller makes to it show up in
     * this object.
     */
    public void setInvalidOptions(Set<InvalidArmingOption> invalidOptions) {
        mInvalidOptions = invalidOptions;
    }

    /**
     * The arming states are compared with != because they are enum constants. The option sets are
     * compared with Set.equals, which ignores order.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        ArmingStateWithInvalidArmingOptions that = (ArmingStateWithInvalidArmingOptions) o;

        if (getArmingState() != that.getArmingState()) {
            return false;
        }

        return getInvalidOptions().equals(that.getInvalidOptions());

    }

    /**
     * Combines the two field hashes as 31 * stateHash + setHash, so objects that are equal under
     * equals also hash alike.
     */
    @Override
    public int hashCode() {
        int result = mArmingState.hashCode();
        result = 31 * result + mInvalidOptions.hashCode();
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The state goes out as its int value and is read back first by the parcel constructor;
        // the two sides must keep the same order.
        dest.writeInt(this.mArmingState.getValue());
        // The set has no parcel form of its own, so it is written as a typed array sized to the
        // set.
        dest.writeTypedArray(mInvalidOptions.toArray(new InvalidArmingOption[mInvalidOptions.size()]), 0);
    }

    protected ArmingStateWithInvalidArmingOptions(Parcel in) {
        this.mArmingState = ArmingStateEnum.fromInt(in.readInt());
        this.mInvalidOptions = new HashSet<>();
        // Rebuilds a HashSet from the typed array; entries that are equal under
        // InvalidArmingOption.equals collapse into one.
        InvalidArmingOption[] invalidOptions = in.createTypedArray(InvalidArmingOption.CREATOR);
        for (InvalidArmingOption invalidOption : invalidOptions) {
            this.mInvalidOptions.add(invalidOption);
        }
    }

    public static final Parcelable.Creator<ArmingStateWithInvalidArmingOptions> CREATOR = new Parcelable.Creator<ArmingStateWithInvalidArmingOptions>() {
        @Override
        public ArmingStateWithInvalidArmingOptions createFromParcel(Parcel source) {
            return new ArmingStateWithInvalidArmingOptions(source);
        }

        @Override
        public ArmingStateWithInvalidArmingOptions[] newArray(int size) {
            return new ArmingStateWithInvalidArmingOptions[size];
        }
    };

    /**
     * Deep copy: the enum is shared, each set element is cloned through its own copy(), and a null
     * set stays null.
     */
    public ArmingStateWithInvalidArmingOptions(ArmingStateWithInvalidArmingOptions other) {
        this.mArmingState = other.mArmingState;
        if (other.mInvalidOptions == null) {
            this.mInvalidOptions = null;
        } else {
            this.mInvalidOptions = new HashSet<>();
            for (InvalidArmingOption invalidOption : other.mInvalidOptions) {
                this.mInvalidOptions.add(invalidOption.copy());
            }
        }
    }

    public ArmingStateWithInvalidArmingOptions copy() {
        return new ArmingStateWithInvalidArmingOptions(this);
    }
}
