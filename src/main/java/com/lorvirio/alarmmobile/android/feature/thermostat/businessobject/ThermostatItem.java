/*
 * Models one thermostat's state as the server reports it: set points, temperature and units,
 * modes, fan options, remote sensor id strings, capability flags, peak-preset set points, and
 * lists of event and schedule items. Plain getters and setters hold the values, and a few helpers
 * turn separated id strings into integer lists and preset item lists into maps keyed by preset.
 * writeToParcel and the Parcel constructor must handle the same fields in the same order,
 * including a fixed 16-slot boolean array and count-prefixed maps and fan mode pairs. equals
 * compares a chosen subset of fields, and hashCode uses a subset of those.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.businessobject;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorvirio.alarmmobile.android.webservice.response.RtsPresetItem;
import com.lorvirio.alarmmobile.android.webservice.response.UberPollItem;
import com.lorvirio.alarmmobile.core.util.BaseStringUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * One thermostat as the server reports it (element "ti"): set points, modes, fan, remote
 * temperature sensors, schedules and what the device supports. Parcelable for dialogs' arguments;
 * the RTS preset lists are not carried (screens that need them read the cached thermostat list).
 */
public class ThermostatItem extends UberPollItem implements Parcelable {

    private String mThermostatName;
    private double mAcSetBack;
    private double mHeaterSetBack;
    private double mCurrentTemperature;
    private int mTempUnits;
    private String mCurrentTemperatureDate;
    private int mTemperatureMode;
    private int mProgrammingMode;
    private boolean mUpdateCommandWasSent;
    private boolean mHasPendingChange;
    private boolean mSupportsAutoMode;
    private boolean mSupportsCoolMode;
    private boolean mSupportsHeatMode;
    private int mMinValidCoolTemp;
    private int mMaxValidCoolTemp;
    private int mMinValidHeatTemp;
    private int mMaxValidHeatTemp;
    private boolean mSupportsFanMode;
    private String mSupportedFanModes;
    private int mCurrentFanMode;
    private String mSupportedFanDurations;
    private String mSelectedRemoteTemperatureSensorIds;
    private String mEligibleRemoteTemperatureSensorIds;
    private boolean mSupportsSchedules;
    private boolean mIsInMalfunction;
    private boolean mNeedsSetup;
    private boolean mSupportsAdvancedConfiguration;
    private boolean mSupportsRemoteTempSensorPairing;
    private double mForwardingAmbientTemperature;
    private int mRemoteTemperatureEnableStatus;
    private boolean mSupportsCustomSetpointInSchedules;
    /**
     * These initial values stand until a setter runs: supported modes "0", steps of 1 for set
     * points and temperatures, a humidity display value of -1, empty third-party strings and an
     * Unavailable peak status.
     */
    private String mSupportedModes = "0";
    private double mSetpointStepValue = 1d;
    private double mTemperatureStepValue = 1d;
    private boolean mHumidityDisplayValueSupported;
    private int mHumidityDisplayValue = -1;
    private boolean mSupportsHvacAnalytics;
    private boolean mSupportsThirdPartySettings;
    private String mThirdPartySettingsUrlDesc = "";
    private String mThirdPartySettingsUrl = "";
    private PeakProtectSubscriptionStatusEnum mPeakProtectSubscriptionStatusEnum = PeakProtectSubscriptionStatusEnum.Unavailable;
    private double mAutoSetpointBuffer;

    /**
     * The lists and maps start empty rather than null. The Parcel constructor relies on this to
     * fill the setpoint maps, the event and trigger lists and the fan mode list in place.
     */
    private ArrayList<RtsPresetItem> mCoolPresetRtsMap = new ArrayList<>();
    private ArrayList<RtsPresetItem> mHeatPresetRtsMap = new ArrayList<>();
    private HashMap<Integer, Double> mCoolPresetSetpointMap = new HashMap<>();
    private HashMap<Integer, Double> mHeatPresetSetpointMap = new HashMap<>();
    private ArrayList<ThermostatEventTransparencyItem> mEventTransparencyList = new ArrayList<>();
    private ArrayList<FanMode> mSupportedFanModeAndDurationList = new ArrayList<>();
    private ArrayList<SmartScheduleTrigger> mSmartScheduleTriggerList = new ArrayList<>();

    /**
     * Returns the same field as getThermostatName, for callers that go through the inherited
     * accessor.
     */
    @Override
    public String getName() {
        return mThermostatName;
    }

    public String getThermostatName() {
        return mThermostatName;
    }

    public void setThermostatName(String thermostatName) {
        mThermostatName = thermostatName;
    }

    /**
     * The cool set point.
     */
    public double getAcSetBack() {
        return mAcSetBack;
    }

    public void setAcSetBack(double acSetBack) {
        mAcSetBack = acSetBack;
    }

    /**
     * The heat set point.
     */
    public double getHeaterSetBack() {
        return mHeaterSetBack;
    }

    public void setHeaterSetBack(double heaterSetBack) {
        mHeaterSetBack = heaterSetBack;
    }

    public double getCurrentTemperature() {
        return mCurrentTemperature;
    }

    public void setCurrentTemperature(double currentTemperature) {
        mCurrentTemperature = currentTemperature;
    }

    public int getTempUnits() {
        return mTempUnits;
    }

    public void setTempUnits(int tempUnits) {
        mTempUnits = tempUnits;
    }

    public String getCurrentTemperatureDate() {
        return mCurrentTemperatureDate;
    }

    public void setCurrentTemperatureDate(String currentTemperatureDate) {
        mCurrentTemperatureDate = currentTemperatureDate;
    }

    /**
     * Null when the date is missing or not in the server's GMT format.
     */
    public Date getCurrentTemperatureDateParsed() {
        // Null or empty returns null here without calling the parser.
        if (BaseStringUtils.isNullOrEmpty(mCurrentTemperatureDate)) {
            return null;
        }
        return BaseStringUtils.parseGmtXmlDate(mCurrentTemperatureDate);
    }

    public int getTemperatureMode() {
        return mTemperatureMode;
    }

    public void setTemperatureMode(int temperatureMode) {
        mTemperatureMode = temperatureMode;
    }

    public int getProgrammingMode() {
        return mProgrammingMode;
    }

    public void setProgrammingMode(int programmingMode) {
        mProgrammingMode = programmingMode;
    }

    public boolean getUpdateCommandWasSent() {
        return mUpdateCommandWasSent;
    }

    public void setUpdateCommandWasSent(boolean updateCommandWasSent) {
        mUpdateCommandWasSent = updateCommandWasSent;
    }

    public boolean getHasPendingChange() {
        return mHasPendingChange;
    }

    public void setHasPendingChange(boolean hasPendingChange) {
        mHasPendingChange = hasPendingChange;
    }

    public boolean getSupportsAutoMode() {
        return mSupportsAutoMode;
    }

    public void setSupportsAutoMode(boolean supportsAutoMode) {
        mSupportsAutoMode = supportsAutoMode;
    }

    public boolean getSupportsCoolMode() {
        return mSupportsCoolMode;
    }

    public void setSupportsCoolMode(boolean supportsCoolMode) {
        mSupportsCoolMode = supportsCoolMode;
    }

    public boolean getSupportsHeatMode() {
        return mSupportsHeatMode;
    }

    public void setSupportsHeatMode(boolean supportsHeatMode) {
        mSupportsHeatMode = supportsHeatMode;
    }

    public int getMinValidCoolTemp() {
        return mMinValidCoolTemp;
    }

    public void setMinValidCoolTemp(int minValidCoolTemp) {
        mMinValidCoolTemp = minValidCoolTemp;
    }

    public int getMaxValidCoolTemp() {
        return mMaxValidCoolTemp;
    }

    public void setMaxValidCoolTemp(int maxValidCoolTemp) {
        mMaxValidCoolTemp = maxValidCoolTemp;
    }

    public int getMinValidHeatTemp() {
        return mMinValidHeatTemp;
    }

    public void setMinValidHeatTemp(int minValidHeatTemp) {
        mMinValidHeatTemp = minValidHeatTemp;
    }

    public int getMaxValidHeatTemp() {
        return mMaxValidHeatTemp;
    }

    public void setMaxValidHeatTemp(int maxValidHeatTemp) {
        mMaxValidHeatTemp = maxValidHeatTemp;
    }

    public boolean getSupportsFanMode() {
        return mSupportsFanMode;
    }

    public void setSupportsFanMode(boolean supportsFanMode) {
        mSupportsFanMode = supportsFanMode;
    }

    public String getSupportedFanModes() {
        return mSupportedFanModes;
    }

    public void setSupportedFanModes(String supportedFanModes) {
        mSupportedFanModes = supportedFanModes;
    }

    /**
     * The fan modes of the comma separated "sfmi" attribute.
     */
    public ArrayList<Integer> getSupportedFanModesList() {
        // Builds a new list from the stored string on every call, so changing the returned list
        // never changes the string. Example: "0,1,2" gives [0, 1, 2].
        return toIntegerList(mSupportedFanModes);
    }

    public int getCurrentFanMode() {
        return mCurrentFanMode;
    }

    public void setCurrentFanMode(int currentFanMode) {
        mCurrentFanMode = currentFanMode;
    }

    public String getSupportedFanDurations() {
        return mSupportedFanDurations;
    }

    public void setSupportedFanDurations(String supportedFanDurations) {
        mSupportedFanDurations = supportedFanDurations;
    }

    public String getSelectedRemoteTemperatureSensorIds() {
        return mSelectedRemoteTemperatureSensorIds;
    }

    public void setSelectedRemoteTemperatureSensorIds(String selectedRemoteTemperatureSensorIds) {
        mSelectedRemoteTemperatureSensorIds = selectedRemoteTemperatureSensorIds;
    }

    public ArrayList<Integer> getSelectedRemoteTemperatureSensorIdsList() {
        // Parsed afresh from the string each time. Parts that are not numbers are dropped, so the
        // list can hold fewer ids than the string has parts.
        return toIntegerList(mSelectedRemoteTemperatureSensorIds);
    }

    public String getEligibleRemoteTemperatureSensorIds() {
        return mEligibleRemoteTemperatureSensorIds;
    }

    public void setEligibleRemoteTemperatureSensorIds(String eligibleRemoteTemperatureSensorIds) {
        mEligibleRemoteTemperatureSensorIds = eligibleRemoteTemperatureSensorIds;
    }

    public ArrayList<Integer> getEligibleRemoteTemperatureSensorIdsList() {
        return toIntegerList(mEligibleRemoteTemperatureSensorIds);
    }

    public boolean getSupportsSchedules() {
        return mSupportsSchedules;
    }

    public void setSupportsSchedules(boolean supportsSchedules) {
        mSupportsSchedules = supportsSchedules;
    }

    public boolean isInMalfunction() {
        return mIsInMalfunction;
    }

    public void setIsInMalfunction(boolean isInMalfunction) {
        mIsInMalfunction = isInMalfunction;
    }

    public boolean getNeedsSetup() {
        return mNeedsSetup;
    }

    public void setNeedsSetup(boolean needsSetup) {
        mNeedsSetup = needsSetup;
    }

    public boolean supportsAdvancedConfiguration() {
        return mSupportsAdvancedConfiguration;
    }

    public void setSupportsAdvancedConfiguration(boolean supportsAdvancedConfiguration) {
        mSupportsAdvancedConfiguration = supportsAdvancedConfiguration;
    }

    public boolean supportsRemoteTempSensorPairing() {
        return mSupportsRemoteTempSensorPairing;
    }

    public void setSupportsRemoteTempSensorPairing(boolean supportsRemoteTempSensorPairing) {
        mSupportsRemoteTempSensorPairing = supportsRemoteTempSensorPairing;
    }

    public double getForwardingAmbientTemperature() {
        return mForwardingAmbientTemperature;
    }

    public void setForwardingAmbientTemperature(double forwardingAmbientTemperature) {
        mForwardingAmbientTemperature = forwardingAmbientTemperature;
    }

    public int getRemoteTemperatureEnableStatus() {
        return mRemoteTemperatureEnableStatus;
    }

    public void setRemoteTemperatureEnableStatus(int remoteTemperatureEnableStatus) {
        mRemoteTemperatureEnableStatus = remoteTemperatureEnableStatus;
    }

    public boolean supportsCustomSetpointInSchedules() {
        return mSupportsCustomSetpointInSchedules;
    }

    public void setSupportsCustomSetpointInSchedules(boolean supportsCustomSetpointInSchedules) {
        mSupportsCustomSetpointInSchedules = supportsCustomSetpointInSchedules;
    }

    /**
     * The temperature modes the thermostat offers, as the comma separated "sm" attribute.
     */
    public String getSupportedModes() {
        return mSupportedModes;
    }

    public void setSupportedModes(String supportedModes) {
        mSupportedModes = supportedModes;
    }

    public double getSetpointStepValue() {
        return mSetpointStepValue;
    }

    public void setSetpointStepValue(double setpointStepValue) {
        mSetpointStepValue = setpointStepValue;
    }

    public double getTemperatureStepValue() {
        return mTemperatureStepValue;
    }

    public void setTemperatureStepValue(double temperatureStepValue) {
        mTemperatureStepValue = temperatureStepValue;
    }

    public boolean humidityDisplayValueSupported() {
        return mHumidityDisplayValueSupported;
    }

    public void setHumidityDisplayValueSupported(boolean humidityDisplayValueSupported) {
        mHumidityDisplayValueSupported = humidityDisplayValueSupported;
    }

    public int getHumidityDisplayValue() {
        return mHumidityDisplayValue;
    }

    public void setHumidityDisplayValue(int humidityDisplayValue) {
        mHumidityDisplayValue = humidityDisplayValue;
    }

    public boolean getSupportsHvacAnalytics() {
        return mSupportsHvacAnalytics;
    }

    public void setSupportsHvacAnalytics(boolean supportsHvacAnalytics) {
        mSupportsHvacAnalytics = supportsHvacAnalytics;
    }

    public boolean supportsThirdPartySettings() {
        return mSupportsThirdPartySettings;
    }

    public void setSupportsThirdPartySettings(boolean supportsThirdPartySettings) {
        mSupportsThirdPartySettings = supportsThirdPartySettings;
    }

    public String getThirdPartySettingsUrlDesc() {
        return mThirdPartySettingsUrlDesc;
    }

    public void setThirdPartySettingsUrlDesc(String thirdPartySettingsUrlDesc) {
        mThirdPartySettingsUrlDesc = thirdPartySettingsUrlDesc;
    }

    public String getThirdPartySettingsUrl() {
        return mThirdPartySettingsUrl;
    }

    public void setThirdPartySettingsUrl(String thirdPartySettingsUrl) {
        mThirdPartySettingsUrl = thirdPartySettingsUrl;
    }

    public PeakProtectSubscriptionStatusEnum getPeakProtectSubscriptionStatusEnum() {
        return mPeakProtectSubscriptionStatusEnum;
    }

    public void setPeakProtectSubscriptionStatusEnum(PeakProtectSubscriptionStatusEnum peakProtectSubscriptionStatusEnum) {
        mPeakProtectSubscriptionStatusEnum = peakProtectSubscriptionStatusEnum;
    }

    /**
     * The least gap between the heat and cool set points in auto mode.
     */
    public double getAutoSetpointBuffer() {
        return mAutoSetpointBuffer;
    }

    public void setAutoSetpointBuffer(double autoSetpointBuffer) {
        mAutoSetpointBuffer = autoSetpointBuffer;
    }

    public ArrayList<RtsPresetItem> getCoolPresetRtsMap() {
        // Returns the stored list itself, not a copy, so a caller's edits change this item; the
        // same holds for the other list and map getters below.
        return mCoolPresetRtsMap;
    }

    public void setCoolPresetRtsMap(ArrayList<RtsPresetItem> coolPresetRtsMap) {
        mCoolPresetRtsMap = coolPresetRtsMap;
    }

    public ArrayList<RtsPresetItem> getHeatPresetRtsMap() {
        return mHeatPresetRtsMap;
    }

    public void setHeatPresetRtsMap(ArrayList<RtsPresetItem> heatPresetRtsMap) {
        mHeatPresetRtsMap = heatPresetRtsMap;
    }

    /**
     * Cool set point by preset key (1 off-peak, 2 on-peak, 3 super-peak).
     */
    public HashMap<Integer, Double> getCoolPresetSetpointMap() {
        // The setter below does not take a map. It takes a preset item list, which toSetpointMap
        // turns into a new map that replaces this one.
        return mCoolPresetSetpointMap;
    }

    public void setCoolPresetSetpointMap(ArrayList<SetpointPresetItem> presets) {
        // A null list gives an empty map rather than null.
        mCoolPresetSetpointMap = toSetpointMap(presets);
    }

    public HashMap<Integer, Double> getHeatPresetSetpointMap() {
        return mHeatPresetSetpointMap;
    }

    public void setHeatPresetSetpointMap(ArrayList<SetpointPresetItem> presets) {
        mHeatPresetSetpointMap = toSetpointMap(presets);
    }

    public ArrayList<ThermostatEventTransparencyItem> getEventTransparencyList() {
        return mEventTransparencyList;
    }

    public void setEventTransparencyList(ArrayList<ThermostatEventTransparencyItem> eventTransparencyList) {
        mEventTransparencyList = eventTransparencyList;
    }

    public ArrayList<FanMode> getSupportedFanModeAndDurationList() {
        return mSupportedFanModeAndDurationList;
    }

    public void setSupportedFanModeAndDurationList(ArrayList<FanMode> supportedFanModeAndDurationList) {
        mSupportedFanModeAndDurationList = supportedFanModeAndDurationList;
    }

    public ArrayList<SmartScheduleTrigger> getSmartScheduleTriggerList() {
        return mSmartScheduleTriggerList;
    }

    public void setSmartScheduleTriggerList(ArrayList<SmartScheduleTrigger> smartScheduleTriggerList) {
        mSmartScheduleTriggerList = smartScheduleTriggerList;
    }

    /**
     * Each preset key maps to its set point, and a key seen twice keeps the later item's value,
     * since put overwrites. Example: items (1, 72.0), (2, 76.0), (1, 74.0) give {1=74.0, 2=76.0}.
     */
    private static HashMap<Integer, Double> toSetpointMap(ArrayList<SetpointPresetItem> presets) {
        HashMap<Integer, Double> map = new HashMap<>();
        if (presets != null) {
            for (SetpointPresetItem preset : presets) {
                map.put(preset.getPresetKey(), preset.getSetpoint());
            }
        }
        return map;
    }

    /**
     * "3,7,12" or "3;7;12" (as the sensor screens keep chosen sensor ids) gives [3, 7, 12]; null, empty or
     * non-numeric parts are left out.
     */
    private static ArrayList<Integer> toIntegerList(String commaSeparated) {
        ArrayList<Integer> list = new ArrayList<>();
        // Null or empty yields an empty list, never null, so callers can iterate without a check.
        if (BaseStringUtils.isNullOrEmpty(commaSeparated)) {
            return list;
        }
        // The regex splits on either separator, and parts are trimmed so " 7" parses as 7. An
        // empty part, as in "5,,9" or a leading comma, fails to parse and is dropped, so "5,,9"
        // gives [5, 9].
        for (String part : commaSeparated.split("[,;]")) {
            try {
                list.add(Integer.parseInt(part.trim()));
            } catch (NumberFormatException e) {
                // skipped
            }
        }
        return list;
    }

    /**
     * Two items are equal when everything shown for them is equal, so a cached list that did not
     * change does not redraw the card.
     */
    public ThermostatItem() {
    }

    /**
     * Reads fields in the exact order writeToParcel writes them. A field added to one method must
     * go to the same place in the other, or every later value is read from the wrong bytes.
     */
    protected ThermostatItem(Parcel in) {
        // Id and customer id belong to the base class, so they go through its setters.
        setId(in.readInt());
        setCustomerId(in.readInt());
        mThermostatName = in.readString();
        mAcSetBack = in.readDouble();
        mHeaterSetBack = in.readDouble();
        mCurrentTemperature = in.readDouble();
        mTempUnits = in.readInt();
        mCurrentTemperatureDate = in.readString();
        mTemperatureMode = in.readInt();
        mProgrammingMode = in.readInt();
        // readBooleanArray needs an array of the length that was written, so this stays 16 to
        // match the writer. The writer's last slot is a spare false, and only slots 0 to 14 are
        // used.
        boolean[] flags = new boolean[16];
        in.readBooleanArray(flags);
        mUpdateCommandWasSent = flags[0];
        mHasPendingChange = flags[1];
        mSupportsAutoMode = flags[2];
        mSupportsCoolMode = flags[3];
        mSupportsHeatMode = flags[4];
        mSupportsFanMode = flags[5];
        mSupportsSchedules = flags[6];
        mIsInMalfunction = flags[7];
        mNeedsSetup = flags[8];
        mSupportsAdvancedConfiguration = flags[9];
        mSupportsRemoteTempSensorPairing = flags[10];
        mSupportsCustomSetpointInSchedules = flags[11];
        mHumidityDisplayValueSupported = flags[12];
        mSupportsHvacAnalytics = flags[13];
        mSupportsThirdPartySettings = flags[14];
        mMinValidCoolTemp = in.readInt();
        mMaxValidCoolTemp = in.readInt();
        mMinValidHeatTemp = in.readInt();
        mMaxValidHeatTemp = in.readInt();
        mSupportedFanModes = in.readString();
        mCurrentFanMode = in.readInt();
        mSupportedFanDurations = in.readString();
        mSelectedRemoteTemperatureSensorIds = in.readString();
        mEligibleRemoteTemperatureSensorIds = in.readString();
        mForwardingAmbientTemperature = in.readDouble();
        mRemoteTemperatureEnableStatus = in.readInt();
        mSupportedModes = in.readString();
        mSetpointStepValue = in.readDouble();
        mTemperatureStepValue = in.readDouble();
        mHumidityDisplayValue = in.readInt();
        mThirdPartySettingsUrlDesc = in.readString();
        mThirdPartySettingsUrl = in.readString();
        // The enum travels as its int value and is mapped back through its companion's fromInt.
        mPeakProtectSubscriptionStatusEnum = PeakProtectSubscriptionStatusEnum.Companion.fromInt(in.readInt());
        mAutoSetpointBuffer = in.readDouble();
        // Each map arrives as a count followed by key and value pairs. It is filled in place,
        // which works because field initializers have already created it before this constructor
        // body runs.
        readSetpointMap(in, mCoolPresetSetpointMap);
        readSetpointMap(in, mHeatPresetSetpointMap);
        // readTypedList adds to the empty lists made by the field initializers, using each item
        // type's CREATOR.
        in.readTypedList(mEventTransparencyList, ThermostatEventTransparencyItem.CREATOR);
        in.readTypedList(mSmartScheduleTriggerList, SmartScheduleTrigger.CREATOR);
        // Fan modes are written by hand as a count, then one mode int and one duration int per
        // entry, matching the writer's loop.
        int fanModes = in.readInt();
        for (int i = 0; i < fanModes; i++) {
            FanMode fanMode = new FanMode();
            fanMode.setMode(in.readInt());
            fanMode.setDuration(in.readInt());
            mSupportedFanModeAndDurationList.add(fanMode);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes in the order the Parcel constructor reads; the flags argument is not used for any
        // field.
        dest.writeInt(getId());
        dest.writeInt(getCustomerId());
        dest.writeString(mThermostatName);
        dest.writeDouble(mAcSetBack);
        dest.writeDouble(mHeaterSetBack);
        dest.writeDouble(mCurrentTemperature);
        dest.writeInt(mTempUnits);
        dest.writeString(mCurrentTemperatureDate);
        dest.writeInt(mTemperatureMode);
        dest.writeInt(mProgrammingMode);
        // The 15 flags go as one array padded with a false to 16 entries. Because the reader's
        // array must have the same length, a new flag either takes the spare slot or both arrays
        // grow together.
        dest.writeBooleanArray(new boolean[]{mUpdateCommandWasSent, mHasPendingChange, mSupportsAutoMode, mSupportsCoolMode,
                mSupportsHeatMode, mSupportsFanMode, mSupportsSchedules, mIsInMalfunction, mNeedsSetup, mSupportsAdvancedConfiguration,
                mSupportsRemoteTempSensorPairing, mSupportsCustomSetpointInSchedules, mHumidityDisplayValueSupported, mSupportsHvacAnalytics,
                mSupportsThirdPartySettings, false});
        dest.writeInt(mMinValidCoolTemp);
        dest.writeInt(mMaxValidCoolTemp);
        dest.writeInt(mMinValidHeatTemp);
        dest.writeInt(mMaxValidHeatTemp);
        dest.writeString(mSupportedFanModes);
        dest.writeInt(mCurrentFanMode);
        dest.writeString(mSupportedFanDurations);
        dest.writeString(mSelectedRemoteTemperatureSensorIds);
        dest.writeString(mEligibleRemoteTemperatureSensorIds);
        dest.writeDouble(mForwardingAmbientTemperature);
        dest.writeInt(mRemoteTemperatureEnableStatus);
        dest.writeString(mSupportedModes);
        dest.writeDouble(mSetpointStepValue);
        dest.writeDouble(mTemperatureStepValue);
        dest.writeInt(mHumidityDisplayValue);
        dest.writeString(mThirdPartySettingsUrlDesc);
        dest.writeString(mThirdPartySettingsUrl);
        // getValue gives the int that the reader passes to fromInt.
        dest.writeInt(mPeakProtectSubscriptionStatusEnum.getValue());
        dest.writeDouble(mAutoSetpointBuffer);
        writeSetpointMap(dest, mCoolPresetSetpointMap);
        writeSetpointMap(dest, mHeatPresetSetpointMap);
        dest.writeTypedList(mEventTransparencyList);
        dest.writeTypedList(mSmartScheduleTriggerList);
        // The count goes first so the reader knows how many mode and duration pairs follow.
        dest.writeInt(mSupportedFanModeAndDurationList.size());
        for (FanMode fanMode : mSupportedFanModeAndDurationList) {
            dest.writeInt(fanMode.getMode());
            dest.writeInt(fanMode.getDuration());
        }
    }

    /**
     * Writes a count, then each entry as an int key and a double value. HashMap iteration order is
     * not fixed, but the reader only puts entries, so the order does not matter.
     */
    private static void writeSetpointMap(Parcel dest, HashMap<Integer, Double> map) {
        dest.writeInt(map.size());
        for (Map.Entry<Integer, Double> entry : map.entrySet()) {
            dest.writeInt(entry.getKey());
            dest.writeDouble(entry.getValue());
        }
    }

    /**
     * Adds to the map the caller passes rather than creating one; a key already present is
     * overwritten by the value read.
     */
    private static void readSetpointMap(Parcel in, HashMap<Integer, Double> map) {
        int size = in.readInt();
        for (int i = 0; i < size; i++) {
            map.put(in.readInt(), in.readDouble());
        }
    }

    /**
     * No file descriptors are written, so the contents flags are 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this creator to rebuild items from a Parcel; it calls the protected constructor
     * above.
     */
    public static final Creator<ThermostatItem> CREATOR = new Creator<ThermostatItem>() {
        @Override
        public ThermostatItem createFromParcel(Parcel in) {
            return new ThermostatItem(in);
        }

        @Override
        public ThermostatItem[] newArray(int size) {
            return new ThermostatItem[size];
        }
    };

    /**
     * Compares ids, set points, temperatures, modes, status fields, sensor id strings, supported
     * modes, the event list and the peak status. Fields left out, such as the support flags, valid
     * ranges, fan strings and preset maps, never affect equality. Doubles go through
     * Double.compare, so two NaN values count as equal while 0.0 and -0.0 do not.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // getClass is used rather than instanceof, so an instance of a subclass never equals a
        // plain ThermostatItem.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ThermostatItem that = (ThermostatItem) o;
        // The event lists are compared by ArrayList.equals, element by element and in order, using
        // each item's own equals.
        return getId() == that.getId()
                && getCustomerId() == that.getCustomerId()
                && Double.compare(mAcSetBack, that.mAcSetBack) == 0
                && Double.compare(mHeaterSetBack, that.mHeaterSetBack) == 0
                && Double.compare(mCurrentTemperature, that.mCurrentTemperature) == 0
                && Double.compare(mForwardingAmbientTemperature, that.mForwardingAmbientTemperature) == 0
                && mTempUnits == that.mTempUnits
                && mTemperatureMode == that.mTemperatureMode
                && mProgrammingMode == that.mProgrammingMode
                && mCurrentFanMode == that.mCurrentFanMode
                && mHumidityDisplayValue == that.mHumidityDisplayValue
                && mRemoteTemperatureEnableStatus == that.mRemoteTemperatureEnableStatus
                && mIsInMalfunction == that.mIsInMalfunction
                && mNeedsSetup == that.mNeedsSetup
                && mHasPendingChange == that.mHasPendingChange
                && Objects.equals(mThermostatName, that.mThermostatName)
                && Objects.equals(mCurrentTemperatureDate, that.mCurrentTemperatureDate)
                && Objects.equals(mSelectedRemoteTemperatureSensorIds, that.mSelectedRemoteTemperatureSensorIds)
                && Objects.equals(mEligibleRemoteTemperatureSensorIds, that.mEligibleRemoteTemperatureSensorIds)
                && Objects.equals(mSupportedModes, that.mSupportedModes)
                && Objects.equals(mEventTransparencyList, that.mEventTransparencyList)
                && mPeakProtectSubscriptionStatusEnum == that.mPeakProtectSubscriptionStatusEnum;
    }

    @Override
    public int hashCode() {
        // Hashes only fields that equals also compares, so equal items always get equal hashes.
        // Items that differ only in the other compared fields may share a hash.
        return Objects.hash(getId(), mThermostatName, mAcSetBack, mHeaterSetBack, mTemperatureMode, mProgrammingMode, mCurrentFanMode);
    }
}
