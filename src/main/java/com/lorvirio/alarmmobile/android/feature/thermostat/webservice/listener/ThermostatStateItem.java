package com.lorvirio.alarmmobile.android.feature.thermostat.webservice.listener;

/**
 * The state a thermostat command asks for, kept while the command is polled for. A null field was
 * not part of the command; readers then fall back to the thermostat's reported value.
 */
public class ThermostatStateItem {
    private final Double mAcSetBack;
    private final Double mHeaterSetBack;
    private final Integer mProgrammingMode;
    private final Integer mTemperatureMode;
    private final Integer mFanMode;
    private final boolean mIsOptOutCommand;

    public ThermostatStateItem(Double acSetBack, Double heaterSetBack, Integer programmingMode, Integer temperatureMode, Integer fanMode, boolean isOptOutCommand) {
        mAcSetBack = acSetBack;
        mHeaterSetBack = heaterSetBack;
        mProgrammingMode = programmingMode;
        mTemperatureMode = temperatureMode;
        mFanMode = fanMode;
        mIsOptOutCommand = isOptOutCommand;
    }

    public Double getAcSetBack() {
        return mAcSetBack;
    }

    public Double getHeaterSetBack() {
        return mHeaterSetBack;
    }

    public Integer getProgrammingMode() {
        return mProgrammingMode;
    }

    public Integer getTemperatureMode() {
        return mTemperatureMode;
    }

    public Integer getFanMode() {
        return mFanMode;
    }

    public boolean isOptOutCommand() {
        return mIsOptOutCommand;
    }
}
