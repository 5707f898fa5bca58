package com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable;

/**
 * The weather shown on a pager page: today's weather, the forecast or both.
 */
public interface WeatherPresentable {

    enum WeatherMode {
        CURRENT_SUMMARY,
        FORECAST_SUMMARY,
        COMBINED_SUMMARY
    }

    WeatherMode getWeatherMode();

    int getDaysOfForecastSummary();

    int getGivenDayHighTemp(int dayIndex);

    int getGivenDayLowTemp(int dayIndex);

    String getGivenDayWeatherDesc(int dayIndex);

    int getGivenDayWeatherIcon(int dayIndex);

    String getGivenDayWeatherDate(int dayIndex);
}
