package com.lorvirio.alarmmobile.android.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.WeatherPresentable;
import com.lorvirio.alarmmobile.android.feature.thermostat.util.ThermostatUtils;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.util.AlarmDateUtils;
import com.lorvirio.alarmmobile.android.util.StringUtils;
import com.lorvirio.alarmmobile.core.util.BaseStringUtils;

import java.util.TimeZone;

/**
 * Subclass of Presentable Page to handle the weather card
 */

public class WeatherPresentablePagerPage extends PresentablePagerPage<WeatherPresentable> {

    // display text
    private ImageView mTodayIcon;
    private TextView mTodayHigh;
    private TextView mTodayLow;
    private TextView mTodayDesc;

    //layouts
    private LinearLayout mTodayWeatherView;
    private LinearLayout mForecastSummaryView;

    //Context Specific values
    private String mDegreeString;

    public WeatherPresentablePagerPage(WeatherPresentable card, Context context, PagingStateAdapter adapter, int position) {
        super(card, context, adapter, position);
    }

    @Override
    protected void init(){
        super.init();
        mTodayIcon = mView.findViewById(R.id.card_weather_image);
        mTodayHigh = mView.findViewById(R.id.card_weather_temperature_high);
        mTodayLow = mView.findViewById(R.id.card_weather_temperature_low);
        mTodayDesc = mView.findViewById(R.id.card_weather_description);

        mTodayWeatherView = mView.findViewById(R.id.card_weather_details_layout);
        mForecastSummaryView = mView.findViewById(R.id.weather_forecast_summary);
    }

    @Override
    protected void initContextResources(Context context){
        // Read once per context. It is passed to formatTemperature for today's high and low.
        mDegreeString = context.getString(R.string.x_degrees);
    }

    /**
     * Update Page with new data
     * @param card Weather Presentable
     */
    @Override
    public void refresh(WeatherPresentable card) {
        super.refresh(card);
        // The update helpers make their view visible and the hide helpers set it to GONE.
        // Any other mode leaves both views as they were.
        switch (card.getWeatherMode()) {
            case CURRENT_SUMMARY:
                updateTodaysWeather(card);
                hideForecastSummary();
                break;

            case FORECAST_SUMMARY:
                updateForecastSummary(card);
                hideTodaysWeather();
                break;
            case COMBINED_SUMMARY:
                updateTodaysWeather(card);
                updateForecastSummary(card);
                break;
        }
    }


    //region Display Helper Methods
    /**
     * Helper method to hide the Today's Weather View from the UI
     */
    private void hideTodaysWeather() {
        mTodayWeatherView.setVisibility(View.GONE);
    }

    /**
     * Helper method to hide the Forecast Summary View from the UI
     */
    private void hideForecastSummary() {
        mForecastSummaryView.setVisibility(View.GONE);
    }

    /**
     * Helper method to update the Today's Weather View on the UI
     */
    private void updateTodaysWeather(WeatherPresentable card) {
        // Index 0 is today. The forecast columns also start at 0, so today appears in both views
        // in combined mode.
        int dayIndex = 0;
        String high = ThermostatUtils.formatTemperature
                (card.getGivenDayHighTemp(dayIndex), true, mDegreeString);
        String low = ThermostatUtils.formatTemperature
                (card.getGivenDayLowTemp(dayIndex), true, mDegreeString);
        String description = card.getGivenDayWeatherDesc(dayIndex);

        mTodayIcon.setImageResource(card.getGivenDayWeatherIcon(dayIndex));
        mTodayHigh.setText(high);
        mTodayLow.setText(low);
        mTodayDesc.setText(description);
        mTodayWeatherView.setVisibility(View.VISIBLE);

        //content description
        mTodayWeatherView.setContentDescription(
                getPage().getContext().getString(
                        R.string.accessibility_weather_summary_text,
                        getPage().getResources().getString(R.string.time_frame_today),
                        description,
                        high,
                        low));
    }

    /**
     * Helper method to update the Forecast Summary View on the UI
     */
    private void updateForecastSummary(WeatherPresentable card) {
        // The forecast needs at least two days. With 0 or 1 it is hidden, and the old columns are
        // left in place.
        if (card.getDaysOfForecastSummary() < 2 ) {
            mForecastSummaryView.setVisibility(View.GONE);
        } else {
            // Old columns are cleared so that a repeated refresh does not add a second set.
            mForecastSummaryView.removeAllViews();
            mForecastSummaryView.setVisibility(View.VISIBLE);
            Context context = getPage().getContext();
            createForecastColumns(context, card, mForecastSummaryView, true);
        }
    }

    /**
     * Helper method to build the columns within the UI for the forecast summary
     */
    private void createForecastColumns(Context context, WeatherPresentable card,
                                       LinearLayout dayContainer, boolean showHighAndLow) {
        // The weight sum equals the day count and each column has weight 1, so columns share the
        // width equally. For example, 5 days gives each column 1/5.
        mForecastSummaryView.setWeightSum(card.getDaysOfForecastSummary());

        // The time zone is fetched once and reused for every column's date parse.
        TimeZone timeZone = AlarmDateUtils.getTimeZone();
        for(int dayIndex = 0; dayIndex < card.getDaysOfForecastSummary(); dayIndex++){
            // Inflating with the parent but without attaching lets the layout params be replaced
            // before addView.
            View scrollItem = LayoutInflater.from(context)
                    .inflate(R.layout.adt_weather_summary_day_column,
                            dayContainer, false);
            // Zero width with weight 1 lets the weight alone decide the column width.
            scrollItem.setLayoutParams(new LinearLayout.LayoutParams(
                    0,
                    LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
            initWeatherColumn(context, card, dayIndex, scrollItem, showHighAndLow,
                    timeZone);

            dayContainer.addView(scrollItem);
        }
    }

    /**
     * Helper method to fill a forecast day column with icon, day, high and low temperatures.
     * @param view view to update
     * @param showHighAndLow flag passed on to the temperature formatting
     */
    private void initWeatherColumn(Context context, WeatherPresentable card, int dayIndex, View view,
                                   boolean showHighAndLow, TimeZone timeZone) {

        ((ImageView) view.findViewById(R.id.card_weather_column_icon))
                .setImageResource(card.getGivenDayWeatherIcon(dayIndex));

        TextView temperatureDayView = (TextView) view.findViewById(R.id.card_weather_column_day);
        TextView temperatureHighView = (TextView) view.findViewById(R.id.card_weather_column_high);
        TextView temperatureLowView = (TextView) view.findViewById(R.id.card_weather_column_low);

        // The forecast date is parsed in the app time zone, so the day name shown matches that
        // zone.
        long weatherTime = BaseStringUtils.parseXmlDateWithTimeZone(card.getGivenDayWeatherDate(dayIndex), timeZone).getTime();

        String temperatureHigh = ThermostatUtils.formatTemperature
                (card.getGivenDayHighTemp(dayIndex), showHighAndLow, context.getResources());
        String temperatureLow = ThermostatUtils.formatTemperature
                (card.getGivenDayLowTemp(dayIndex), showHighAndLow, context.getResources());

        // The short day name is shown on screen. The full day name is used for the content
        // description below.
        String temperatureDay = StringUtils.getDayOfWeekFormatted(context, weatherTime);

        temperatureDayView.setText(temperatureDay);
        temperatureHighView.setText(temperatureHigh);
        temperatureLowView.setText(temperatureLow);
        view.setContentDescription(context.getString(
                R.string.accessibility_weather_column_text,
                StringUtils.getFullDayOfWeekFormatted(context, weatherTime),
                card.getGivenDayWeatherDesc(dayIndex),
                temperatureHigh,
                temperatureLow));
    }

    //endregion
}
