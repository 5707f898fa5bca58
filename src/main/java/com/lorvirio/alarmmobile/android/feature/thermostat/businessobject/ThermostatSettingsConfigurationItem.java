package com.lorvirio.alarmmobile.android.feature.thermostat.businessobject;

import java.util.Locale;

/**
 * One configurable value of a thermostat (element "tsci"): its id, whether the user may read (0)
 * and/or write it (1 write, 2 read and write), its value and the range and step it moves in.
 */
public class ThermostatSettingsConfigurationItem {
    private int mSettingID;
    private int mReadWrite;
    private float mSelectedValue;
    private float mMinValue;
    private float mMaxValue;
    private float mStepIncrementValue = 1f;

    public int getSettingID() {
        return mSettingID;
    }

    public void setSettingID(int settingID) {
        mSettingID = settingID;
    }

    public int getReadWrite() {
        return mReadWrite;
    }

    public void setReadWrite(int readWrite) {
        mReadWrite = readWrite;
    }

    public float getSelectedValue() {
        return mSelectedValue;
    }

    public void setSelectedValue(float selectedValue) {
        mSelectedValue = selectedValue;
    }

    public float getMinValue() {
        return mMinValue;
    }

    public void setMinValue(float minValue) {
        mMinValue = minValue;
    }

    public float getMaxValue() {
        return mMaxValue;
    }

    public void setMaxValue(float maxValue) {
        mMaxValue = maxValue;
    }

    public float getStepIncrementValue() {
        return mStepIncrementValue;
    }

    public void setStepIncrementValue(float stepIncrementValue) {
        mStepIncrementValue = stepIncrementValue;
    }

    /**
     * The setting as sent back: &lt;tsci id="5" v="2.5" /&gt;.
     */
    public String serialize() {
        return String.format(Locale.US, "<tsci id=\"%d\" v=\"%s\" />", mSettingID, Float.toString(mSelectedValue));
    }
}
