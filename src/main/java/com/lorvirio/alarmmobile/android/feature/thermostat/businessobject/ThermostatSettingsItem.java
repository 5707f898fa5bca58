/*
 * Holds one thermostat's settings as plain mutable fields, filled through setters and read through
 * getters, with no range or consistency checks between them. The configuration list is the only
 * field with derived state: setting it rebuilds a map from setting ID to item, so the list and the
 * map stay in step only through that setter. Until the setter is called both are null, the numeric
 * fields are zero and the flags are false.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.businessobject;

import java.util.ArrayList;
import java.util.HashMap;

public class ThermostatSettingsItem {

    /**
     * Holds the caller's own list reference, so later adds or removals on that list are not
     * reflected in the map.
     */
    private ArrayList<ThermostatSettingsConfigurationItem> mThermostatSettingsConfigurationList;
    /**
     * Derived index over the list, rebuilt from scratch on each call to the list setter and
     * written nowhere else.
     */
    private HashMap<Integer, ThermostatSettingsConfigurationItem> mThermostatSettingsConfigurationMap;
    private int mDeviceId;
    private int mTemperatureUnits;
    private boolean mSupportsLocalDisplayLocking;
    private int mComboLogic;
    private int mEnableFanOnControl;
    /**
     * Each humidify and dehumidify setpoint sits beside a separate enabled flag, and nothing here
     * ties the two, so a setpoint keeps its value while its flag is false.
     */
    private int mHumidifySetpoint;
    private boolean mHumidityControlEnabled;
    private int mDehumidifySetpoint;
    private boolean mSupportsDehumidifierMode;
    private boolean mSupportsHumidifierMode;
    private boolean mSupportsHumidityControl;
    private boolean mUsesAcDehumidifer;
    /**
     * The min and max bounds are stored as given, and no setter compares them to each other or
     * clamps the matching setpoint, so callers must enforce the ranges.
     */
    private int mMinDehumidifySetpoint;
    private int mMaxDehumidifySetpoint;
    private int mMinHumidifySetpoint;
    private int mMaxHumidifySetpoint;
    private boolean mHumidifySetpointEnabled;
    private boolean mDehumidifySetpointEnabled;

    public ArrayList<ThermostatSettingsConfigurationItem> getThermostatSettingsConfigurationList() {
        return mThermostatSettingsConfigurationList;
    }

    public void setThermostatSettingsConfigurationList(ArrayList<ThermostatSettingsConfigurationItem> configurationList) {
        mThermostatSettingsConfigurationList = configurationList;

        // A fresh map is built each time so that entries from a previous list do not linger.
        mThermostatSettingsConfigurationMap = new HashMap<Integer, ThermostatSettingsConfigurationItem>();
        // A null list throws NullPointerException here, after the list field has already been
        // replaced. When two items share a setting ID the later one wins: IDs 5 and 5 leave only
        // the second item in the map, while the list still holds both.
        for (ThermostatSettingsConfigurationItem item : mThermostatSettingsConfigurationList) {
            mThermostatSettingsConfigurationMap.put(item.getSettingID(), item);
        }
    }

    public HashMap<Integer, ThermostatSettingsConfigurationItem> getThermostatSettingsConfigurationMap() {
        // Returns the live map, so changes made by a caller alter this object's index without
        // touching the list.
        return mThermostatSettingsConfigurationMap;
    }

    public int getDeviceId() {
        return mDeviceId;
    }

    public void setDeviceId(int id) {
        mDeviceId = id;
    }

    public int getTemperatureUnits() {
        return mTemperatureUnits;
    }

    public void setTemperatureUnits(int units) {
        mTemperatureUnits = units;
    }

    public void setSupportsLocalDisplayLocking(boolean value) {
        mSupportsLocalDisplayLocking = value;
    }

    public int getComboLogic() {
        return mComboLogic;
    }

    public void setComboLogic(int comboLogic) {
        mComboLogic = comboLogic;
    }

    public int getEnableFanOnControl() {
        return mEnableFanOnControl;
    }

    public void setEnableFanOnControl(int enableFanOnControl) {
        mEnableFanOnControl = enableFanOnControl;
    }

    public int getHumidifySetpoint() {
        return mHumidifySetpoint;
    }

    public void setHumidifySetpoint(int humidifySetpoint) {
        mHumidifySetpoint = humidifySetpoint;
    }

    public boolean getHumidityControlEnabled() {
        return mHumidityControlEnabled;
    }

    public void setHumidityControlEnabled(boolean humidityControlEnabled) {
        mHumidityControlEnabled = humidityControlEnabled;
    }

    public int getDehumidifySetpoint() {
        return mDehumidifySetpoint;
    }

    public void setDehumidifySetpoint(int dehumidifySetpoint) {
        mDehumidifySetpoint = dehumidifySetpoint;
    }

    public boolean getSupportsDehumidifierMode() {
        return mSupportsDehumidifierMode;
    }

    public void setSupportsDehumidifierMode(boolean supportsDehumidifierMode) {
        mSupportsDehumidifierMode = supportsDehumidifierMode;
    }

    public boolean getSupportsHumidifierMode() {
        return mSupportsHumidifierMode;
    }

    public void setSupportsHumidifierMode(boolean supportsHumidifierMode) {
        mSupportsHumidifierMode = supportsHumidifierMode;
    }

    public boolean getSupportsHumidityControl() {
        return mSupportsHumidityControl;
    }

    public void setSupportsHumidityControl(boolean supportsHumidityControl) {
        mSupportsHumidityControl = supportsHumidityControl;
    }

    public boolean usesAcDehumidifier() {
        return mUsesAcDehumidifer;
    }

    public void setUsesAcDehumidifier(boolean usesAcDehumidifier) {
        mUsesAcDehumidifer = usesAcDehumidifier;
    }

    public int getMinDehumidifySetpoint() {
        return mMinDehumidifySetpoint;
    }

    public void setMinDehumidifySetpoint(int minDehumidifySetpoint) {
        mMinDehumidifySetpoint = minDehumidifySetpoint;
    }

    public int getMaxDehumidifySetpoint() {
        return mMaxDehumidifySetpoint;
    }

    public void setMaxDehumidifySetpoint(int maxDehumidifySetpoint) {
        mMaxDehumidifySetpoint = maxDehumidifySetpoint;
    }

    public int getMinHumidifySetpoint() {
        return mMinHumidifySetpoint;
    }

    public void setMinHumidifySetpoint(int minHumidifySetpoint) {
        mMinHumidifySetpoint = minHumidifySetpoint;
    }

    public int getMaxHumidifySetpoint() {
        return mMaxHumidifySetpoint;
    }

    public void setMaxHumidifySetpoint(int maxHumidifySetpoint) {
        mMaxHumidifySetpoint = maxHumidifySetpoint;
    }

    public boolean isHumidifySetpointEnabled() {
        return mHumidifySetpointEnabled;
    }

    public void setHumidifySetpointEnabled(boolean humidifySetpointEnabled) {
        mHumidifySetpointEnabled = humidifySetpointEnabled;
    }

    public boolean isDehumidifySetpointEnabled() {
        return mDehumidifySetpointEnabled;
    }

    public void setDehumidifySetpointEnabled(boolean dehumidifySetpointEnabled) {
        mDehumidifySetpointEnabled = dehumidifySetpointEnabled;
    }
}
