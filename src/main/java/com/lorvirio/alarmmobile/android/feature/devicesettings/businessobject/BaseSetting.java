package com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject;

import com.lorvirio.alarmmobile.android.businessobject.PermissionValueEnum;

import com.lorvirio.alarmmobile.core.util.BaseStringUtils;

import java.io.Serializable;
import java.util.Date;

/**
 * What every device setting holds: its ids, the device it belongs to, its texts, its current
 * value (sent back as "csk"), its weight in the list and whether the user may change it.
 * Serializable, as the settings response hands out deep copies.
 */
public class BaseSetting implements Serializable {
    private int mSettingId;
    private String mUniqueSettingId = "";
    private int mDeviceId;
    private boolean mIsStandAlone = true;
    private PermissionValueEnum mPermissionValue;
    private Date mUpdatedDateUtc;
    private boolean mShouldShowWarning;
    private String mWarningMessage = "";
    private String mSettingTitle = "";
    private String mSettingName = "";
    private String mSettingDescription = "";
    private String mCurrentValue = "";
    private int mWeight = 2;
    private String mHelpText = "";
    private boolean mIsRequired;

    public int getSettingId() {
        return mSettingId;
    }

    public void setSettingId(int settingId) {
        mSettingId = settingId;
    }

    public String getUniqueSettingId() {
        return mUniqueSettingId;
    }

    public void setUniqueSettingId(String uniqueSettingId) {
        mUniqueSettingId = uniqueSettingId;
    }

    public int getDeviceId() {
        return mDeviceId;
    }

    public void setDeviceId(int deviceId) {
        mDeviceId = deviceId;
    }

    /**
     * A stand-alone setting is shown as its own row rather than inside its group's screen.
     */
    public boolean isStandAlone() {
        return mIsStandAlone;
    }

    public void setIsStandAlone(boolean isStandAlone) {
        mIsStandAlone = isStandAlone;
    }

    public PermissionValueEnum getPermissionValue() {
        return mPermissionValue;
    }

    public void setPermissionValue(PermissionValueEnum permissionValue) {
        mPermissionValue = permissionValue;
    }

    public Date getUpdatedDateUtc() {
        return mUpdatedDateUtc;
    }

    /**
     * Takes the raw "ud" string; null or empty stores no date (nothing to show as last updated).
     */
    public void setUpdatedDateUtc(String updatedDateUtc) {
        mUpdatedDateUtc = BaseStringUtils.isNullOrEmpty(updatedDateUtc) ? null : BaseStringUtils.parseGmtXmlDate(updatedDateUtc);
    }

    public boolean shouldShowWarning() {
        return mShouldShowWarning;
    }

    public void setShouldShowWarning(boolean shouldShowWarning) {
        mShouldShowWarning = shouldShowWarning;
    }

    public String getWarningMessage() {
        return mWarningMessage;
    }

    public void setWarningMessage(String warningMessage) {
        mWarningMessage = warningMessage;
    }

    public String getSettingTitle() {
        return mSettingTitle;
    }

    public void setSettingTitle(String settingTitle) {
        mSettingTitle = settingTitle;
    }

    public String getSettingName() {
        return mSettingName;
    }

    public void setSettingName(String settingName) {
        mSettingName = settingName;
    }

    public String getSettingDescription() {
        return mSettingDescription;
    }

    public void setSettingDescription(String settingDescription) {
        mSettingDescription = settingDescription;
    }

    public String getCurrentValue() {
        return mCurrentValue;
    }

    public void setCurrentValue(String currentValue) {
        mCurrentValue = currentValue;
    }

    public int getWeight() {
        return mWeight;
    }

    public void setWeight(int weight) {
        mWeight = weight;
    }

    public String getHelpText() {
        return mHelpText;
    }

    public void setHelpText(String helpText) {
        mHelpText = helpText;
    }

    public boolean getIsRequired() {
        return mIsRequired;
    }

    public void setIsRequired(boolean isRequired) {
        mIsRequired = isRequired;
    }
}
