/*
 * Holds an arming state and an ordered list of arming options, each paired with its own state. It
 * also caches a set of the bare option enums derived from that list. getArmingOptions builds the
 * cache when it is null or empty. setArmingOptionsWithState clears the cache, and the parcel
 * constructor goes through that setter. equals, hashCode and parcelling use only the state and the
 * list, so the cache never has to be carried over.
 */
package com.lorvirio.alarmmobile.android.feature.security.businessobject;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorvirio.alarmmobile.android.util.CollectionUtils;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class ArmingStateWithValidArmingOptions implements Parcelable, Serializable {

    /**
     * Has no Gson annotations. It is a cache that getArmingOptions fills from
     * mArmingOptionsWithState, and it is cleared whenever that list is replaced.
     */
    private Set<ArmingOptionEnum> mArmingOptions;

    @Expose
    @SerializedName("ArmingState")
    private ArmingStateEnum mArmingState;

    @Expose
    @SerializedName("ArmingOptionsWithState")
    private ArrayList<ArmingOptionWithState> mArmingOptionsWithState;

    public ArmingStateWithValidArmingOptions() {
        mArmingOptions = new HashSet<>();
        mArmingOptionsWithState = new ArrayList<>();
    }

    /**
     * Copies the enum set shallowly, since its elements are enum constants. The list is deep
     * copied through each entry's copy(), and a null list or set stays null.
     */
    public ArmingStateWithValidArmingOptions(ArmingStateWithValidArmingOptions other) {
        this.mArmingState = other.mArmingState;
        this.mArmingOptions = other.mArmingOptions == null ? null: new HashSet<>(other.mArmingOptions);
        if (other.mArmingOptionsWithState == null) {
            this.mArmingOptionsWithState = null;
        } else {
            this.mArmingOptionsWithState = new ArrayList<>();
            for (ArmingOptionWithState armingOptionState : other.mArmingOptionsWithState) {
                this.mArmingOptionsWithState.add(armingOptionState.copy());
            }
        }
    }

    public ArmingStateEnum getArmingState() {
        return this.mArmingState;
    }

    /**
     * Lazily derives the options from the list. For example, entries for options A, B and A give
     * the set {A, B}. When the result is empty, the set is rebuilt on every call. A null list
     * gives an empty set rather than null.
     */
    public Set<ArmingOptionEnum> getArmingOptions() {

        if (CollectionUtils.isNullOrEmpty(this.mArmingOptions)) {
            mArmingOptions = new HashSet<>();
            if (mArmingOptionsWithState != null) {
                for (ArmingOptionWithState armingOptionWithState : mArmingOptionsWithState) {
                    mArmingOptions.add(armingOptionWithState.getArmingOptionEnum());
                }
            }
        }

        return this.mArmingOptions;
    }

    public void setArmingState(ArmingStateEnum armingState) {
        this.mArmingState = armingState;
    }

    public void setArmingState(int armingState) {
        this.mArmingState = ArmingStateEnum.fromInt(armingState);
    }

    public ArrayList<ArmingOptionWithState> getArmingOptionsWithState() {
        return mArmingOptionsWithState;
    }

    /**
     * The new list is kept by reference. The cache is cleared so that the next getArmingOptions
     * call rebuilds it from this list.
     */
    public void setArmingOptionsWithState(ArrayList<ArmingOptionWithState> armingOptionsWithState) {
        mArmingOptions = null; //null out list of arming options as it is now stale.
        this.mArmingOptionsWithState = armingOptionsWithState;
    }

    /**
     * Leaves out mArmingOptions because it is derived from the list. The list comparison depends
     * on order, so the same entries in a different order are not equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        ArmingStateWithValidArmingOptions that = (ArmingStateWithValidArmingOptions) o;

        if (mArmingState != that.mArmingState) {
            return false;
        }

        return mArmingOptionsWithState != null ? mArmingOptionsWithState.equals(that.mArmingOptionsWithState) : that.mArmingOptionsWithState == null;

    }

    @Override
    public int hashCode() {
        // Null-tolerant for both fields, mirroring equals, which also skips the cached set.
        int result = mArmingState != null ? mArmingState.hashCode() : 0;
        result = 31 * result + (mArmingOptionsWithState != null ? mArmingOptionsWithState.hashCode() : 0);
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the state int and then the typed list, in the order the parcel constructor reads
        // them. The cached set is not written.
        dest.writeInt(this.mArmingState.getValue());
        dest.writeTypedList(getArmingOptionsWithState());
    }

    protected ArmingStateWithValidArmingOptions(Parcel in) {
        this.mArmingState = ArmingStateEnum.fromInt(in.readInt());
        ArrayList<ArmingOptionWithState> armingOptionWithStates = new ArrayList<>();
        in.readTypedList(armingOptionWithStates, ArmingOptionWithState.CREATOR);
        // Goes through the setter rather than assigning the field, so the cache starts null and is
        // rebuilt on first use.
        setArmingOptionsWithState(armingOptionWithStates);
    }

    public static final Creator<ArmingStateWithValidArmingOptions> CREATOR = new Creator<ArmingStateWithValidArmingOptions>() {
        @Override
        public ArmingStateWithValidArmingOptions createFromParcel(Parcel source) {
            return new ArmingStateWithValidArmingOptions(source);
        }

        @Override
        public ArmingStateWithValidArmingOptions[] newArray(int size) {
            return new ArmingStateWithValidArmingOptions[size];
        }
    };

    public ArmingStateWithValidArmingOptions copy() {
        return new ArmingStateWithValidArmingOptions(this);
    }
}
