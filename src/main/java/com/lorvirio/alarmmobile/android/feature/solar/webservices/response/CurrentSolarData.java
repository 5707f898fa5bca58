/*
 * Holds the current solar reading as a BaseResponse: a status value plus an output and a
 * consumption figure, all filled in through setters with no further logic.
 */
package com.lorvirio.alarmmobile.android.feature.solar.webservices.response;

import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse;

public class CurrentSolarData extends BaseResponse {
    /**
     * Kept as a raw int; nothing in this class maps it to named states.
     */
    private int solarResponseStatusValue;
    private double currentKwOutput;
    private double currentKwConsumption;

    public double getCurrentKwOutput() {
        return currentKwOutput;
    }

    public int getSolarResponseStatusValue() {
        return solarResponseStatusValue;
    }

    public void setCurrentKwOutput(double currentKwOutput) {
        this.currentKwOutput = currentKwOutput;
    }

    public void setCurrentKwConsumption(double currentKwConsumption) {
        this.currentKwConsumption = currentKwConsumption;
    }

    public void setSolarResponseStatusValue(int solarResponseStatusValue) {
        this.solarResponseStatusValue = solarResponseStatusValue;
    }
}
