package com.lorvirio.alarmmobile.android.webservice.response;

import java.util.ArrayList;

/**
 * A response containing weather forecasts.
 */

public class GetWeatherForecastSummariesResponse extends BaseResponse {

    private ArrayList<WeatherForecastSummaryItem> mForecasts;
    private String mZip;
    private int mTemperatureUnit;

    public GetWeatherForecastSummariesResponse() {
    }

    /**
     * This is for still passing along weather forecasts that are part of a GetDashboardResponse.
     */
    public GetWeatherForecastSummariesResponse(GetDashboardResponse response) {
        setTokenStatus(response.getTokenStatus());
        setForecasts(response.getGetWeatherForecastSummariesResponse() != null ? response.getGetWeatherForecastSummariesResponse().getForecasts() : new ArrayList<WeatherForecastSummaryItem>());
        setZip(response.getGetWeatherForecastSummariesResponse() != null ? response.getGetWeatherForecastSummariesResponse().getZip() : "");
    }

    /**
     * Gets list of forecast summaries.
     *
     * @return List of forecasts.
     */
    public ArrayList<WeatherForecastSummaryItem> getForecasts() {
        return mForecasts;
    }

    /**
     * Sets the list of forecasts.
     *
     * @param forecasts List of forecasts.
     */
    public void setForecasts(ArrayList<WeatherForecastSummaryItem> forecasts) {
        mForecasts = forecasts;
    }

    /**
     * Gets the ZIP code of these forecasts.
     *
     * @return ZIP code.
     */
    public String getZip() {
        return mZip;
    }

    /**
     * Sets the ZIP code of these forecasts.
     *
     * @param zip ZIP code.
     */
    public void setZip(String zip) {
        mZip = zip;
    }

    public void setTemperatureUnit(int temperatureUnit) {
        mTemperatureUnit = temperatureUnit;
    }

    /**
     * Compares only the forecast list and ZIP. The temperature unit and token status do not affect
     * equality, and a subclass is never equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        GetWeatherForecastSummariesResponse response = (GetWeatherForecastSummariesResponse) o;

        if (mForecasts != null ? !mForecasts.equals(response.mForecasts) : response.mForecasts != null) {
            return false;
        }
        return mZip != null ? mZip.equals(response.mZip) : response.mZip == null;
    }

    @Override
    public int hashCode() {
        int result = mForecasts != null ? mForecasts.hashCode() : 0;
        result = 31 * result + (mZip != null ? mZip.hashCode() : 0);
        return result;
    }
}
