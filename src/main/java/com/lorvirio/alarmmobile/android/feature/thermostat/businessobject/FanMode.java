package com.lorvirio.alarmmobile.android.feature.thermostat.businessobject;

/**
 * One fan mode a thermostat offers (element "fm"), with the hours it runs for (0 = no time limit).
 */
public class FanMode {
    private int mMode;
    private int mDuration;

    public int getMode() {
        return mMode;
    }

    public void setMode(int mode) {
        mMode = mode;
    }

    public int getDuration() {
        return mDuration;
    }

    public void setDuration(int duration) {
        mDuration = duration;
    }
}
