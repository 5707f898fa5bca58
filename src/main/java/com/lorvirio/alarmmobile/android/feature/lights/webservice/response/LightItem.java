/*
 * Carries one light's state from the poll reply: name, on/off, level, colour settings,
 * capabilities and command bookkeeping. Its id and customer id live in the UberPollItem base.
 * Through MultiStateItem it joins shared multi-state lists, mapping its on flag to status codes.
 * It also moves between Android components as a Parcelable. The Parcel constructor reads fields in
 * exactly the order writeToParcel writes them, so a new field must be added at the same position
 * in both methods.
 */
package com.lorvirio.alarmmobile.android.feature.lights.webservice.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorvirio.alarmmobile.android.util.MultiStateItem;
import com.lorvirio.alarmmobile.android.webservice.response.UberPollItem;

import java.util.ArrayList;

/**
 * A light: on/off state, level (0-100), colour (format, hex code, kelvin percentage) and what it
 * supports. Status 3 is on, 2 is off (the open/closed codes of the other devices).
 */
public class LightItem extends UberPollItem implements Parcelable, MultiStateItem {

    /**
     * The white presets from warm to cool, as RGB without alpha; preset i stands for kelvin
     * percentage i * 25.
     */
    public static final int[] WHITE_PRESETS = {0xFFB46B, 0xFFCE9F, 0xFFE4CE, 0xF5F3FF, 0xD6E1FF};

    /**
     * Starts empty, so getLightName, getItemName and getName return a non-null name until a setter
     * passes null.
     */
    private String mLightName = "";
    private boolean mLightOnState;
    private int mLightLevel;
    private int mLightColorFormat;
    /**
     * Starts as white, so a light the reply gave no colour for still has a usable hex code.
     */
    private String mHexStringColorCode = "#FFFFFF";
    /**
     * The preset index for a kelvin percentage k is k / 25; for example, 50 selects the middle
     * entry of WHITE_PRESETS.
     */
    private int mKelvinPercentage;
    private String mColorValue = "";
    private int mLightSubType;
    private boolean mSupportsDimming;
    private boolean mSupportsRGBColorControl;
    private boolean mSupportsWhiteLightColorControl;
    private boolean mIsPushButton;
    private boolean mHasStatus;
    private boolean mLightStateSet;
    /**
     * Stored as reported. Its sign tells whether a command is still pending.
     */
    private int mLastCommand;
    /**
     * Starts empty. setRgbPresetHistoryColors stores whatever list it is given, with no null
     * replacement.
     */
    private ArrayList<Integer> mRgbPresetHistoryColors = new ArrayList<>();

    public LightItem() {
    }

    /**
     * The light id is the base class id, so getLightId, setLightId, getItemId and writeToParcel
     * all work on the same value.
     */
    public int getLightId() {
        return getId();
    }

    public void setLightId(int lightId) {
        setId(lightId);
    }

    public String getLightName() {
        return mLightName;
    }

    public void setLightName(String lightName) {
        mLightName = lightName;
    }

    public boolean getLightOnState() {
        return mLightOnState;
    }

    public void setLightOnState(boolean lightOnState) {
        mLightOnState = lightOnState;
    }

    public int getLightLevel() {
        return mLightLevel;
    }

    public void setLightLevel(int lightLevel) {
        mLightLevel = lightLevel;
    }

    public int getLightColorFormat() {
        return mLightColorFormat;
    }

    public void setLightColorFormat(int lightColorFormat) {
        mLightColorFormat = lightColorFormat;
    }

    public String getHexStringColorCode() {
        return mHexStringColorCode;
    }

    public void setHexStringColorCode(String hexStringColorCode) {
        mHexStringColorCode = hexStringColorCode;
    }

    public int getKelvinPercentage() {
        return mKelvinPercentage;
    }

    public void setKelvinPercentage(int kelvinPercentage) {
        mKelvinPercentage = kelvinPercentage;
    }

    public String getColorValue() {
        return mColorValue;
    }

    public void setColorValue(String colorValue) {
        mColorValue = colorValue;
    }

    public int getLightSubType() {
        return mLightSubType;
    }

    public void setLightSubType(int lightSubType) {
        mLightSubType = lightSubType;
    }

    public boolean supportsDimming() {
        return mSupportsDimming;
    }

    public void setSupportsDimming(boolean supportsDimming) {
        mSupportsDimming = supportsDimming;
    }

    public boolean supportsRGBColorControl() {
        return mSupportsRGBColorControl;
    }

    public void setSupportsRGBColorControl(boolean supportsRGBColorControl) {
        mSupportsRGBColorControl = supportsRGBColorControl;
    }

    public boolean supportsWhiteLightColorControl() {
        return mSupportsWhiteLightColorControl;
    }

    public void setSupportsWhiteLightColorControl(boolean supportsWhiteLightColorControl) {
        mSupportsWhiteLightColorControl = supportsWhiteLightColorControl;
    }

    public boolean supportsColorControl() {
        // Reports true when either kind of colour control is supported. For example, a white-only
        // light gives true here but false from supportsRGBColorControl.
        return mSupportsRGBColorControl || mSupportsWhiteLightColorControl;
    }

    public boolean isPushButton() {
        return mIsPushButton;
    }

    public void setIsPushButton(boolean isPushButton) {
        mIsPushButton = isPushButton;
    }

    /**
     * Whether the server has reported this light's state.
     */
    public boolean hasStatus() {
        return mHasStatus;
    }

    /**
     * Returns the same flag as hasStatus under a bean-style getter name.
     */
    public boolean getHasStatus() {
        return mHasStatus;
    }

    public void setHasStatus(boolean hasStatus) {
        mHasStatus = hasStatus;
    }

    /**
     * Whether a command from this device has set the light's state.
     */
    public boolean isLightStateSet() {
        return mLightStateSet;
    }

    /**
     * Returns the same flag as isLightStateSet under a bean-style getter name.
     */
    public boolean getLightStateSet() {
        return mLightStateSet;
    }

    public void setLightStateSet(boolean lightStateSet) {
        mLightStateSet = lightStateSet;
    }

    /**
     * The last command the server knows of; negative while one is still being carried out.
     */
    public int getLastCommand() {
        return mLastCommand;
    }

    public void setLastCommand(int lastCommand) {
        mLastCommand = lastCommand;
    }

    public ArrayList<Integer> getRgbPresetHistoryColors() {
        return mRgbPresetHistoryColors;
    }

    public void setRgbPresetHistoryColors(ArrayList<Integer> rgbPresetHistoryColors) {
        mRgbPresetHistoryColors = rgbPresetHistoryColors;
    }

    @Override
    public String getItemName() {
        return mLightName;
    }

    @Override
    public int getItemId() {
        return getId();
    }

    @Override
    public int getItemStatus() {
        // An on light reports 3 and an off light reports 2. Multi-state lists read only this
        // mapping, never mLightOnState directly.
        return mLightOnState ? 3 : 2;
    }

    @Override
    public String getName() {
        return mLightName;
    }

    /**
     * Reads in exactly the order writeToParcel writes: id and customer id first, then the fields
     * as declared. A single step out of place would shift every later read.
     */
    protected LightItem(Parcel in) {
        setId(in.readInt());
        setCustomerId(in.readInt());
        mLightName = in.readString();
        // A boolean comes back true for any non-zero byte. That matches the 1/0 bytes
        // writeToParcel writes.
        mLightOnState = in.readByte() != 0;
        mLightLevel = in.readInt();
        mLightColorFormat = in.readInt();
        mHexStringColorCode = in.readString();
        mKelvinPercentage = in.readInt();
        mColorValue = in.readString();
        mLightSubType = in.readInt();
        mSupportsDimming = in.readByte() != 0;
        mSupportsRGBColorControl = in.readByte() != 0;
        mSupportsWhiteLightColorControl = in.readByte() != 0;
        mIsPushButton = in.readByte() != 0;
        mHasStatus = in.readByte() != 0;
        mLightStateSet = in.readByte() != 0;
        mLastCommand = in.readInt();
        // A fresh list is created first because Parcel.readList adds the read elements into an
        // existing list rather than returning a new one.
        mRgbPresetHistoryColors = new ArrayList<>();
        in.readList(mRgbPresetHistoryColors, Integer.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base-class id and customer id lead the parcel, matching the first two reads in the
        // Parcel constructor.
        dest.writeInt(getId());
        dest.writeInt(getCustomerId());
        dest.writeString(mLightName);
        // Each boolean is written as byte 1 or 0, because the parcel fields here are ints, strings
        // and bytes.
        dest.writeByte((byte) (mLightOnState ? 1 : 0));
        dest.writeInt(mLightLevel);
        dest.writeInt(mLightColorFormat);
        dest.writeString(mHexStringColorCode);
        dest.writeInt(mKelvinPercentage);
        dest.writeString(mColorValue);
        dest.writeInt(mLightSubType);
        dest.writeByte((byte) (mSupportsDimming ? 1 : 0));
        dest.writeByte((byte) (mSupportsRGBColorControl ? 1 : 0));
        dest.writeByte((byte) (mSupportsWhiteLightColorControl ? 1 : 0));
        dest.writeByte((byte) (mIsPushButton ? 1 : 0));
        dest.writeByte((byte) (mHasStatus ? 1 : 0));
        dest.writeByte((byte) (mLightStateSet ? 1 : 0));
        dest.writeInt(mLastCommand);
        // writeList records the list size followed by each Integer, which readList then restores
        // into the fresh list.
        dest.writeList(mRgbPresetHistoryColors);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor.
        return 0;
    }

    /**
     * Android uses CREATOR to rebuild a LightItem from a Parcel through the protected constructor.
     * newArray supplies typed arrays.
     */
    public static final Creator<LightItem> CREATOR = new Creator<LightItem>() {
        @Override
        public LightItem createFromParcel(Parcel in) {
            return new LightItem(in);
        }

        @Override
        public LightItem[] newArray(int size) {
            return new LightItem[size];
        }
    };
}
