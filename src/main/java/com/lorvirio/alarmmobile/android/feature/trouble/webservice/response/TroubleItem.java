/*
 * Holds one trouble reported for a device: a numeric condition type, the device id, a description,
 * a trouble type and two flags (beeper and actionable), all filled in through setters. Two items
 * are equal only when all six fields match, and hashCode mixes the same six fields, so equal items
 * always produce equal hashes and can be used as keys or deduplicated in hash-based collections.
 */
package com.lorvirio.alarmmobile.android.feature.trouble.webservice.response;

import com.lorvirio.alarmmobile.android.feature.trouble.businessobject.TroubleTypeEnum;

/**
 * A trouble item.
 */
public class TroubleItem {

    /**
     * Numeric condition code; it takes part in equals and hashCode, and
     * isACFailureTroubleCondition compares it with 14, the AC failure code.
     */
    private int mTroubleConditionType;
    private boolean mIsBeeperTroubleCondition;
    private int mDeviceId;
    private boolean mIsActionable;
    private String mTroubleDescription;
    private TroubleTypeEnum mTroubleType;

    public int getTroubleConditionType() {
        return mTroubleConditionType;
    }

    public void setTroubleConditionType(int troubleConditionType) {
        mTroubleConditionType = troubleConditionType;
    }

    public int getDeviceId() {
        return mDeviceId;
    }

    public void setDeviceId(int deviceId) {
        mDeviceId = deviceId;
    }

    public boolean isActionable() {
        return mIsActionable;
    }

    public void setIsActionable(boolean isActionable) {
        mIsActionable = isActionable;
    }

    public boolean isBeeperTroubleCondition() {
        return mIsBeeperTroubleCondition;
    }

    public void setIsBeeperTroubleCondition(boolean isBeeperTroubleCondition) {
        mIsBeeperTroubleCondition = isBeeperTroubleCondition;
    }

    public String getTroubleDescription() {
        return mTroubleDescription;
    }

    public void setTroubleDescription(String troubleDescription) {
        mTroubleDescription = troubleDescription;
    }

    public void setTroubleType(TroubleTypeEnum troubleType) {
        mTroubleType = troubleType;
    }

    /**
     * Return true if the trouble condition is an AC failure, false otherwise.
     *
     * @return true if mTroubleConditionType == AC Failure (14).
     */
    public boolean isACFailureTroubleCondition() {
        // Reads through the getter, so an item whose condition type was never set keeps the
        // default 0 and reports false.
        return getTroubleConditionType() == 14;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        TroubleItem that = (TroubleItem) o;

        // The description is compared null-safely, so two items that both lack a description still
        // match; the trouble type is compared by identity, which is enough because each enum
        // constant is a single instance.
        return mIsBeeperTroubleCondition == that.mIsBeeperTroubleCondition
                && mDeviceId == that.mDeviceId
                && mIsActionable == that.mIsActionable
                && ((mTroubleDescription == null
                        ? that.mTroubleDescription == null
                        : mTroubleDescription.equals(that.mTroubleDescription))
                && mTroubleType == that.mTroubleType
                && mTroubleConditionType == that.mTroubleConditionType);

    }

    @Override
    public int hashCode() {
        // Starts from the description (0 when null) and folds in each remaining field with the
        // factor 31, booleans counting as 1 or 0; for example a null description, beeper true and
        // device 5 give 31*0+1 = 1, then 31*1+5 = 36 before the remaining fields are added.
        int result = (mTroubleDescription != null ? mTroubleDescription.hashCode() : 0);
        result = 31 * result + (mIsBeeperTroubleCondition ? 1 : 0);
        result = 31 * result + mDeviceId;
        result = 31 * result + (mIsActionable ? 1 : 0);
        result = 31 * result + (mTroubleType != null ? mTroubleType.hashCode() : 0);
        result = 31 * result + mTroubleConditionType;
        return result;
    }
}
