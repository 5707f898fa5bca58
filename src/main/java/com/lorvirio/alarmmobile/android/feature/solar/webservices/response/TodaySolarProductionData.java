/*
 * Holds today's solar production figures: the day's total and the current output as doubles, a
 * status int, and separate strings for the energy unit and the power unit. It is a plain holder
 * filled through setters.
 */
package com.lorvirio.alarmmobile.android.feature.solar.webservices.response;

public class TodaySolarProductionData {
    /**
     * The numeric fields stay 0.0 or 0 and the unit strings stay null until their setters run.
     */
    private double totalProductionToday;
    private double currentProductionOutput;
    private int solarResponseStatusValue;
    private String energyUnit;
    private String powerUnit;

    public double getTotalProductionToday() {
        return totalProductionToday;
    }

    public double getCurrentProductionOutput() {
        return currentProductionOutput;
    }

    public String getEnergyUnit() {
        return energyUnit;
    }

    public String getPowerUnit() {
        return powerUnit;
    }

    public void setTotalProductionToday(double totalProductionToday) {
        this.totalProductionToday = totalProductionToday;
    }

    public void setCurrentProductionOutput(double currentProductionOutput) {
        this.currentProductionOutput = currentProductionOutput;
    }

    public void setSolarResponseStatusValue(int solarResponseStatusValue) {
        this.solarResponseStatusValue = solarResponseStatusValue;
    }

    public void setEnergyUnit(String energyUnit) {
        this.energyUnit = energyUnit;
    }

    public void setPowerUnit(String powerUnit) {
        this.powerUnit = powerUnit;
    }
}
