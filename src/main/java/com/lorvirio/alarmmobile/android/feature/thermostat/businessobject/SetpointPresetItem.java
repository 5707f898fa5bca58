package com.lorvirio.alarmmobile.android.feature.thermostat.businessobject;

/**
 * The set point of one peak preset (element "spi"): key 1 off-peak, 2 on-peak, 3 super-peak.
 */
public class SetpointPresetItem {
    private int mPresetKey;
    private double mSetpoint;

    public int getPresetKey() {
        return mPresetKey;
    }

    public void setPresetKey(int presetKey) {
        mPresetKey = presetKey;
    }

    public double getSetpoint() {
        return mSetpoint;
    }

    public void setSetpoint(double setpoint) {
        mSetpoint = setpoint;
    }
}
