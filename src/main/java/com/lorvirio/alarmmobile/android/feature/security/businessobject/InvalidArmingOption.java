/*
 * Represents one invalid combination of arming options as a set of option enums. It is parcelled
 * as an int array by way of ArmingUtils, and it compares by set equality.
 */
package com.lorvirio.alarmmobile.android.feature.security.businessobject;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorvirio.alarmmobile.android.feature.security.util.ArmingUtils;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

public class InvalidArmingOption implements Parcelable, Serializable {
    /**
     * One combination of options that cannot be used together, held as an unordered set.
     */
    private Set<ArmingOptionEnum> mInvalidOption;

    public InvalidArmingOption() {
        mInvalidOption = new HashSet<>();
    }

    /**
     * Copies into a new HashSet, so later changes to either set do not affect the other; the enum
     * elements themselves are shared.
     */
    public InvalidArmingOption(InvalidArmingOption other) {
        this.mInvalidOption = new HashSet<>(other.mInvalidOption);
    }

    public Set<ArmingOptionEnum> getInvalidOption() {
        return mInvalidOption;
    }

    /**
     * Keeps the caller's set by reference without copying it.
     */
    public void setInvalidOption(Set<ArmingOptionEnum> invalidOption) {
        this.mInvalidOption = invalidOption;
    }

    /**
     * Equality depends only on the contents of the option set, whatever their order.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        InvalidArmingOption that = (InvalidArmingOption) o;

        return getInvalidOption().equals(that.getInvalidOption());

    }

    @Override
    public int hashCode() {
        return mInvalidOption.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // ArmingUtils turns the enum set into an int array; the parcel constructor reverses this
        // with deserializeArmingOptionsFromIntArray.
        dest.writeIntArray(ArmingUtils.serializeArmingOptionsToIntArray(mInvalidOption));
    }

    protected InvalidArmingOption(Parcel in) {
        this.mInvalidOption = ArmingUtils.deserializeArmingOptionsFromIntArray(in.createIntArray());
    }

    public static final Parcelable.Creator<InvalidArmingOption> CREATOR = new Parcelable.Creator<InvalidArmingOption>() {
        @Override
        public InvalidArmingOption createFromParcel(Parcel source) {
            return new InvalidArmingOption(source);
        }

        @Override
        public InvalidArmingOption[] newArray(int size) {
            return new InvalidArmingOption[size];
        }
    };

    /**
     * Returns an independent copy by way of the copy constructor;
     * ArmingStateWithInvalidArmingOptions relies on it for its deep copy.
     */
    public InvalidArmingOption copy() {
        return new InvalidArmingOption(this);
    }
}
