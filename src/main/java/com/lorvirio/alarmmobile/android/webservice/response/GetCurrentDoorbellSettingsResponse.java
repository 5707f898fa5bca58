/*
 * Holds a doorbell camera's settings as one answer: for most features a can-set or supports flag
 * and the current value, for numeric settings a min, max or step, plus lists of selectable
 * options. Lookup helpers map a stored int value back to its option in a list, falling back to the
 * first option, and array helpers turn an option list into display strings in list order, so an
 * index chosen from such an array points at the same index in the list. Several fields have two
 * getters with different names that return the same value.
 */
package com.lorvirio.alarmmobile.android.webservice.response;

import com.lorvirio.alarmmobile.android.feature.video.webservice.response.DoorbellSettingsOptionsListItem;
import com.lorvirio.alarmmobile.android.feature.video.webservice.response.SupportedChimeTypeOptionsInfo;

import java.util.ArrayList;

/**
 * Answer to GetCurrentDoorbellSettings: what the doorbell camera can set and its current settings.
 */
public class GetCurrentDoorbellSettingsResponse extends BaseResponse
{
    /**
     * May be null until set; unlike the lists it has no default.
     */
    private String mDeviceName;
    /**
     * Flags prefixed can or supports tell whether the matching value fields apply; the values are
     * plain fields and are not checked against those flags here.
     */
    private boolean mCanControlLEDIntensity;
    private boolean mCanTurnOffDeviceLED;
    private boolean mCanControlIRLED;
    private boolean mIrLEDEnabled;
    /**
     * Intensity is stored with its own bounds in mLedMin and mLedMax; nothing here keeps it inside
     * them.
     */
    private int mLedIntensity;
    private int mLedMin;
    private int mLedMax;
    private boolean mDeviceLEDOn;
    private boolean mCanControlLEDColor;
    /**
     * The colour is a String as sent; nothing here parses it.
     */
    private String mLedColor;
    private boolean mCanSetIndoorChime;
    private boolean mIndoorChime;
    private boolean mCanSetOutdoorDoorChimeLevel;
    /**
     * A level stored as an int; the allowed levels come separately in mOutdoorChimeLevelsList.
     */
    private int mCurrentOutdoorChimeLevel;
    private boolean mSupportsOutdoorChime;
    private boolean mOutdoorChimeEnabled;
    private boolean mCanSetMotionParameters;
    /**
     * Paired with mMotionThresholdLevelsList the same way the outdoor chime level is paired with
     * its list.
     */
    private int mCurrentMotionThresholdLevel;
    private boolean mSupportsMultipleMotionDetectionVersions;
    /**
     * No lookup helper here maps this value to an option in mMotionDetectionVersionOptionsList,
     * unlike wedge type and resolution.
     */
    private int mMotionDetectionVersion;
    private boolean mCanSetWedgeType;
    private String mWedgeSettingName;
    /**
     * Matched against DoorbellSettingsOptionsListItem.getValue by getCurrentWedgeType.
     */
    private int mCurrentWedgeTypeValue;
    private boolean mCanControlSpeakerVolume;
    private int mSpeakerVolume;
    private int mSpeakerVolumeMin;
    private int mSpeakerVolumeMax;
    /**
     * The speaker volume bounds and step are stored as sent; no method here checks the volume
     * against them.
     */
    private int mSpeakerVolumeStep;
    private String mResolutionAndQualityTitle;
    /**
     * Read as an int by getCurrentResolutionAndQualityValue and resolved to an option by
     * getCurrentResolutionAndQuality.
     */
    private int mCurrentResolutionAndQuality;
    private boolean mCanSetResolutionAndQuality;
    private boolean mIsBatteryPowered;
    private boolean mCanGetBatteryLevel;
    /**
     * Defaults to 0 when never set, the same as a reported 0.
     */
    private int mBatteryLevel;
    private boolean mCanSetPIRSensitivity;
    private int mPIRSensitivity;
    /**
     * Bounds read by isPIRSensitivityValid, which treats both as inclusive.
     */
    private int mMaxPIRSensitivity;
    private int mMinPIRSensitivity;
    private int mSmartChimeSettingsWebviewID;
    /**
     * mHasSmartChimeOnAccount and mSmartChimeDeviceID are stored independently; nothing here keeps
     * them consistent.
     */
    private boolean mHasSmartChimeOnAccount;
    private String mSmartChimeDeviceID;
    private boolean mSupportsPIRTriggeredLed;
    private boolean mPIRTriggeredLedEnabled;
    /**
     * Held as a separate object; no method here looks it up in mSupportedChimeTypeOptionsList.
     */
    private SupportedChimeTypeOptionsInfo mCurrentChimeType;
    /**
     * All option lists start empty, so the string helpers return zero-length arrays and the wedge
     * and resolution lookups fall back to a blank option until setters fill them.
     */
    private ArrayList<SupportedChimeTypeOptionsInfo> mSupportedChimeTypeOptionsList = new ArrayList<>();
    private ArrayList<Integer> mMotionThresholdLevelsList = new ArrayList<>();
    private ArrayList<Integer> mOutdoorChimeLevelsList = new ArrayList<>();
    private ArrayList<DoorbellSettingsOptionsListItem> mWedgeTypeOptionsList = new ArrayList<>();

    public String getDeviceName()
    {
        return mDeviceName;
    }

    public void setDeviceName(String value)
    {
        mDeviceName = value;
    }

    public boolean canControlLEDIntensity()
    {
        return mCanControlLEDIntensity;
    }

    public void setCanControlLEDIntensity(boolean value)
    {
        mCanControlLEDIntensity = value;
    }

    public boolean canTurnOffDeviceLED()
    {
        return mCanTurnOffDeviceLED;
    }

    public void setCanTurnOffDeviceLED(boolean value)
    {
        mCanTurnOffDeviceLED = value;
    }

    public boolean canControlIRLED()
    {
        return mCanControlIRLED;
    }

    public void setCanControlIRLED(boolean value)
    {
        mCanControlIRLED = value;
    }

    /**
     * irLEDEnabled and isIrLEDEnabled both read the same field.
     */
    public boolean irLEDEnabled()
    {
        return mIrLEDEnabled;
    }

    public boolean isIrLEDEnabled()
    {
        return mIrLEDEnabled;
    }

    public void setIrLEDEnabled(boolean value)
    {
        mIrLEDEnabled = value;
    }

    public int getLedIntensity()
    {
        return mLedIntensity;
    }

    public void setLedIntensity(int value)
    {
        mLedIntensity = value;
    }

    public int getLedMin()
    {
        return mLedMin;
    }

    public void setLedMin(int value)
    {
        mLedMin = value;
    }

    public int getLedMax()
    {
        return mLedMax;
    }

    public void setLedMax(int value)
    {
        mLedMax = value;
    }

    public boolean isDeviceLEDOn()
    {
        return mDeviceLEDOn;
    }

    public void setDeviceLEDOn(boolean value)
    {
        mDeviceLEDOn = value;
    }

    public boolean canControlLEDColor()
    {
        return mCanControlLEDColor;
    }

    public void setCanControlLEDColor(boolean value)
    {
        mCanControlLEDColor = value;
    }

    public String getLedColor()
    {
        return mLedColor;
    }

    public void setLedColor(String value)
    {
        mLedColor = value;
    }

    public boolean canSetIndoorChime()
    {
        return mCanSetIndoorChime;
    }

    public void setCanSetIndoorChime(boolean value)
    {
        mCanSetIndoorChime = value;
    }

    public boolean isIndoorChime()
    {
        return mIndoorChime;
    }

    public void setIndoorChime(boolean value)
    {
        mIndoorChime = value;
    }

    public boolean canSetOutdoorDoorChimeLevel()
    {
        return mCanSetOutdoorDoorChimeLevel;
    }

    public void setCanSetOutdoorDoorChimeLevel(boolean value)
    {
        mCanSetOutdoorDoorChimeLevel = value;
    }

    public int getCurrentOutdoorChimeLevel()
    {
        return mCurrentOutdoorChimeLevel;
    }

    public void setCurrentOutdoorChimeLevel(int value)
    {
        mCurrentOutdoorChimeLevel = value;
    }

    /**
     * supportsOutDoorChime and supportsOutdoorChime return the same field; either can be used.
     */
    public boolean supportsOutDoorChime()
    {
        return mSupportsOutdoorChime;
    }

    public boolean supportsOutdoorChime()
    {
        return mSupportsOutdoorChime;
    }

    public void setSupportsOutdoorChime(boolean value)
    {
        mSupportsOutdoorChime = value;
    }

    public boolean isOutdoorChimeEnabled()
    {
        return mOutdoorChimeEnabled;
    }

    /**
     * Same value as isOutdoorChimeEnabled.
     */
    public boolean outdoorChimeEnabled()
    {
        return mOutdoorChimeEnabled;
    }

    public void setOutdoorChimeEnabled(boolean value)
    {
        mOutdoorChimeEnabled = value;
    }

    public boolean canSetMotionParameters()
    {
        return mCanSetMotionParameters;
    }

    public void setCanSetMotionParameters(boolean value)
    {
        mCanSetMotionParameters = value;
    }

    public int getCurrentMotionThresholdLevel()
    {
        return mCurrentMotionThresholdLevel;
    }

    public void setCurrentMotionThresholdLevel(int value)
    {
        mCurrentMotionThresholdLevel = value;
    }

    public boolean supportsMultipleMotionDetectionVersions()
    {
        return mSupportsMultipleMotionDetectionVersions;
    }

    public void setSupportsMultipleMotionDetectionVersions(boolean value)
    {
        mSupportsMultipleMotionDetectionVersions = value;
    }

    public int getMotionDetectionVersion()
    {
        return mMotionDetectionVersion;
    }

    public void setMotionDetectionVersion(int value)
    {
        mMotionDetectionVersion = value;
    }

    public boolean canSetWedgeType()
    {
        return mCanSetWedgeType;
    }

    public void setCanSetWedgeType(boolean value)
    {
        mCanSetWedgeType = value;
    }

    public String getWedgeSettingName()
    {
        return mWedgeSettingName;
    }

    public void setWedgeSettingName(String value)
    {
        mWedgeSettingName = value;
    }

    public int getCurrentWedgeTypeValue()
    {
        return mCurrentWedgeTypeValue;
    }

    public void setCurrentWedgeTypeValue(int value)
    {
        mCurrentWedgeTypeValue = value;
    }

    public boolean canControlSpeakerVolume()
    {
        return mCanControlSpeakerVolume;
    }

    public void setCanControlSpeakerVolume(boolean value)
    {
        mCanControlSpeakerVolume = value;
    }

    public int getSpeakerVolume()
    {
        return mSpeakerVolume;
    }

    public void setSpeakerVolume(int value)
    {
        mSpeakerVolume = value;
    }

    public int getSpeakerVolumeMin()
    {
        return mSpeakerVolumeMin;
    }

    public void setSpeakerVolumeMin(int value)
    {
        mSpeakerVolumeMin = value;
    }

    public int getSpeakerVolumeMax()
    {
        return mSpeakerVolumeMax;
    }

    public void setSpeakerVolumeMax(int value)
    {
        mSpeakerVolumeMax = value;
    }

    public int getSpeakerVolumeStep()
    {
        return mSpeakerVolumeStep;
    }

    public void setSpeakerVolumeStep(int value)
    {
        mSpeakerVolumeStep = value;
    }

    public String getResolutionAndQualityTitle()
    {
        return mResolutionAndQualityTitle;
    }

    public void setResolutionAndQualityTitle(String value)
    {
        mResolutionAndQualityTitle = value;
    }

    /**
     * Returns the raw int; the option object for it comes from getCurrentResolutionAndQuality.
     */
    public int getCurrentResolutionAndQualityValue()
    {
        return mCurrentResolutionAndQuality;
    }

    public void setCurrentResolutionAndQuality(int value)
    {
        mCurrentResolutionAndQuality = value;
    }

    public boolean canSetResolutionAndQuality()
    {
        return mCanSetResolutionAndQuality;
    }

    public void setCanSetResolutionAndQuality(boolean value)
    {
        mCanSetResolutionAndQuality = value;
    }

    public boolean isBatteryPowered()
    {
        return mIsBatteryPowered;
    }

    public void setIsBatteryPowered(boolean value)
    {
        mIsBatteryPowered = value;
    }

    public boolean canGetBatteryLevel()
    {
        return mCanGetBatteryLevel;
    }

    public void setCanGetBatteryLevel(boolean value)
    {
        mCanGetBatteryLevel = value;
    }

    public int getBatteryLevel()
    {
        return mBatteryLevel;
    }

    public void setBatteryLevel(int value)
    {
        mBatteryLevel = value;
    }

    public boolean canSetPIRSensitivity()
    {
        return mCanSetPIRSensitivity;
    }

    public void setCanSetPIRSensitivity(boolean value)
    {
        mCanSetPIRSensitivity = value;
    }

    public int getPIRSensitivity()
    {
        return mPIRSensitivity;
    }

    public void setPIRSensitivity(int value)
    {
        mPIRSensitivity = value;
    }

    public int getMaxPIRSensitivity()
    {
        return mMaxPIRSensitivity;
    }

    public void setMaxPIRSensitivity(int value)
    {
        mMaxPIRSensitivity = value;
    }

    public int getMinPIRSensitivity()
    {
        return mMinPIRSensitivity;
    }

    public void setMinPIRSensitivity(int value)
    {
        mMinPIRSensitivity = value;
    }

    public int getSmartChimeSettingsWebviewID()
    {
        return mSmartChimeSettingsWebviewID;
    }

    public void setSmartChimeSettingsWebviewID(int value)
    {
        mSmartChimeSettingsWebviewID = value;
    }

    public boolean hasSmartChimeOnAccount()
    {
        return mHasSmartChimeOnAccount;
    }

    public void setHasSmartChimeOnAccount(boolean value)
    {
        mHasSmartChimeOnAccount = value;
    }

    public String getSmartChimeDeviceID()
    {
        return mSmartChimeDeviceID;
    }

    public void setSmartChimeDeviceID(String value)
    {
        mSmartChimeDeviceID = value;
    }

    public boolean supportsPIRTriggeredLed()
    {
        return mSupportsPIRTriggeredLed;
    }

    public void setSupportsPIRTriggeredLed(boolean value)
    {
        mSupportsPIRTriggeredLed = value;
    }

    public boolean isPIRTriggeredLedEnabled()
    {
        return mPIRTriggeredLedEnabled;
    }

    public void setPIRTriggeredLedEnabled(boolean value)
    {
        mPIRTriggeredLedEnabled = value;
    }

    /**
     * May be null; there is no default chime type object.
     */
    public SupportedChimeTypeOptionsInfo getCurrentChimeType()
    {
        return mCurrentChimeType;
    }

    public void setCurrentChimeType(SupportedChimeTypeOptionsInfo value)
    {
        mCurrentChimeType = value;
    }

    public ArrayList<SupportedChimeTypeOptionsInfo> getSupportedChimeTypeOptionsList()
    {
        return mSupportedChimeTypeOptionsList;
    }

    /**
     * Setters store the list reference given; later changes to that list show through getters and
     * string helpers.
     */
    public void setSupportedChimeTypeOptionsList(ArrayList<SupportedChimeTypeOptionsInfo> value)
    {
        mSupportedChimeTypeOptionsList = value;
    }

    public ArrayList<Integer> getMotionThresholdLevelsList()
    {
        return mMotionThresholdLevelsList;
    }

    public void setMotionThresholdLevelsList(ArrayList<Integer> value)
    {
        mMotionThresholdLevelsList = value;
    }

    public ArrayList<Integer> getOutdoorChimeLevelsList()
    {
        return mOutdoorChimeLevelsList;
    }

    public void setOutdoorChimeLevelsList(ArrayList<Integer> value)
    {
        mOutdoorChimeLevelsList = value;
    }

    public ArrayList<DoorbellSettingsOptionsListItem> getWedgeTypeOptionsList()
    {
        return mWedgeTypeOptionsList;
    }

    public void setWedgeTypeOptionsList(ArrayList<DoorbellSettingsOptionsListItem> value)
    {
        mWedgeTypeOptionsList = value;
    }

    /**
     * Declared after the accessors, but field initializers still run at construction, so these
     * lists start empty like the others.
     */
    private ArrayList<DoorbellSettingsOptionsListItem> mMotionDetectionVersionOptionsList = new ArrayList<>();
    private ArrayList<DoorbellSettingsOptionsListItem> mResolutionAndQualityOptionsList = new ArrayList<>();

    /**
     * Returns the list that setMotionDetectionVersionOptionsList replaces; its strings come from
     * getMotionDetectionOptionsListStrings.
     */
    public ArrayList<DoorbellSettingsOptionsListItem> getMotionDetectionVersionsOptionsList()
    {
        return mMotionDetectionVersionOptionsList;
    }

    public void setMotionDetectionVersionOptionsList(ArrayList<DoorbellSettingsOptionsListItem> value)
    {
        mMotionDetectionVersionOptionsList = value;
    }

    public ArrayList<DoorbellSettingsOptionsListItem> getResolutionAndQualityOptionsList()
    {
        return mResolutionAndQualityOptionsList;
    }

    public void setResolutionAndQualityOptionsList(ArrayList<DoorbellSettingsOptionsListItem> value)
    {
        mResolutionAndQualityOptionsList = value;
    }

    /**
     * Same field as isDeviceLEDOn.
     */
    public boolean isLedOn()
    {
        return mDeviceLEDOn;
    }

    /**
     * A sensitivity outside the camera's range means the camera did not report one.
     */
    public boolean isPIRSensitivityValid()
    {
        // Both bounds are inclusive: with min 1 and max 5, 0 and 6 fail while 1 and 5 pass. When
        // min is above max no value passes, and with every field left at its default of 0 the
        // check passes.
        return mPIRSensitivity >= mMinPIRSensitivity && mPIRSensitivity <= mMaxPIRSensitivity;
    }

    /**
     * The wedge option matching the current wedge type, or the first option when none matches.
     */
    public DoorbellSettingsOptionsListItem getCurrentWedgeType()
    {
        // Delegates to findOption, so the fallback rules are the same for wedge type and
        // resolution.
        return findOption(mWedgeTypeOptionsList, mCurrentWedgeTypeValue);
    }

    /**
     * The resolution and quality option matching the current value, or the first option when none
     * matches.
     */
    public DoorbellSettingsOptionsListItem getCurrentResolutionAndQuality()
    {
        return findOption(mResolutionAndQualityOptionsList, mCurrentResolutionAndQuality);
    }

    /**
     * Scans in list order and returns the first option whose getValue equals value, so a duplicate
     * value resolves to its earliest entry. Example: options with values 2, 4, 6 and value 4 give
     * the second option; value 5 gives the first. The list must not be null, since the loop
     * dereferences it, which a setter given null would cause.
     */
    private static DoorbellSettingsOptionsListItem findOption(ArrayList<DoorbellSettingsOptionsListItem> options, int value)
    {
        for (DoorbellSettingsOptionsListItem option : options)
        {
            if (option.getValue() == value)
            {
                return option;
            }
        }
        // An empty list yields a newly built DoorbellSettingsOptionsListItem instead of null, so
        // callers can read it without a null check; each such call makes a new object.
        return options.isEmpty() ? new DoorbellSettingsOptionsListItem() : options.get(0);
    }

    public String[] getSupportedChimeTypeOptionsListStrings()
    {
        // The array has one slot per chime option in list order, so index i names the option at
        // get(i).
        String[] strings = new String[mSupportedChimeTypeOptionsList.size()];
        for (int i = 0; i < strings.length; i++)
        {
            // Only the display text is copied; the option's other data stays in the list.
            strings[i] = mSupportedChimeTypeOptionsList.get(i).getDisplayText();
        }
        return strings;
    }

    public String[] getWedgeTypeOptionsListStrings()
    {
        // The wedge, resolution and motion helpers share toStrings and differ only in the list
        // passed.
        return toStrings(mWedgeTypeOptionsList);
    }

    public String[] getResolutionAndQualityOptionsStrings()
    {
        return toStrings(mResolutionAndQualityOptionsList);
    }

    /**
     * Reads mMotionDetectionVersionOptionsList, the list behind
     * getMotionDetectionVersionsOptionsList.
     */
    public String[] getMotionDetectionOptionsListStrings()
    {
        return toStrings(mMotionDetectionVersionOptionsList);
    }

    /**
     * Builds a same-length array of display texts in list order; an empty list gives a zero-length
     * array. A null element would throw when its text is read.
     */
    private static String[] toStrings(ArrayList<DoorbellSettingsOptionsListItem> options)
    {
        String[] strings = new String[options.size()];
        for (int i = 0; i < strings.length; i++)
        {
            strings[i] = options.get(i).getDisplayText();
        }
        return strings;
    }
}
