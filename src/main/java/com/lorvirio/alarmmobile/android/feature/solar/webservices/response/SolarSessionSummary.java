/*
 * Holds a solar summary made of three labels for a production graph, a list of SolarDataPoint
 * values and seven double totals. It is a plain holder filled through setters. The getters return
 * the stored references directly, so a caller that changes the returned list changes the list this
 * object holds.
 */
package com.lorvirio.alarmmobile.android.feature.solar.webservices.response;

import java.util.ArrayList;

public class SolarSessionSummary {
    /**
     * Each of the three labels is set on its own, and any label whose setter never runs stays
     * null.
     */
    private String productionGraphLeftLabel;
    private String productionGraphMiddleLabel;
    private String productionGraphRightLabel;

    /**
     * Null until setDataPoints runs. The setter stores the caller's list itself rather than a
     * copy, so later changes to that list show through getDataPoints.
     */
    private ArrayList<SolarDataPoint> dataPoints;

    /**
     * These doubles default to 0.0, so a total that was never set reads as zero rather than as
     * missing.
     */
    private double totalProduction;
    private double totalConsumption;
    private double netEnergy;
    private double treesSaved;
    private double gallonsSaved;
    private double fuelSaved;
    private double dollarsSaved;

    public String getProductionGraphLeftLabel() {
        return productionGraphLeftLabel;
    }

    public String getProductionGraphMiddleLabel() {
        return productionGraphMiddleLabel;
    }

    public String getProductionGraphRightLabel() {
        return productionGraphRightLabel;
    }

    public ArrayList<SolarDataPoint> getDataPoints() {
        return dataPoints;
    }

    public double getTotalProduction() {
        return totalProduction;
    }

    public double getTotalConsumption() {
        return totalConsumption;
    }

    public double getTreesSaved() {
        return treesSaved;
    }

    public double getGallonsSaved() {
        return gallonsSaved;
    }

    public void setProductionGraphLeftLabel(String productionGraphLeftLabel) {
        this.productionGraphLeftLabel = productionGraphLeftLabel;
    }

    public void setProductionGraphMiddleLabel(String productionGraphMiddleLabel) {
        this.productionGraphMiddleLabel = productionGraphMiddleLabel;
    }

    public void setProductionGraphRightLabel(String productionGraphRightLabel) {
        this.productionGraphRightLabel = productionGraphRightLabel;
    }

    public void setDataPoints(ArrayList<SolarDataPoint> dataPoints) {
        this.dataPoints = dataPoints;
    }

    public void setTotalProduction(double totalProduction) {
        this.totalProduction = totalProduction;
    }

    public void setTotalConsumption(double totalConsumption) {
        this.totalConsumption = totalConsumption;
    }

    public void setNetEnergy(double netEnergy) {
        this.netEnergy = netEnergy;
    }

    public void setTreesSaved(double treesSaved) {
        this.treesSaved = treesSaved;
    }

    public void setGallonsSaved(double gallonsSaved) {
        this.gallonsSaved = gallonsSaved;
    }

    public void setFuelSaved(double fuelSaved) {
        this.fuelSaved = fuelSaved;
    }

    public void setDollarsSaved(double dollarsSaved) {
        this.dollarsSaved = dollarsSaved;
    }
}
