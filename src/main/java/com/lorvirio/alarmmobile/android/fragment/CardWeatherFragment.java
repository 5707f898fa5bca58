/*
 * Shows a dashboard card with the cached weather forecast: a header holding the zip code and a
 * pager with a page for the first day plus, when more days exist, a page with one column per day.
 * shouldRefreshCard compares the cached forecast response with the last one seen and stores it in
 * mLastResponse, and doRefreshCard then reads that stored response to hide the card or fill the
 * header and pages. updateForecastItems builds the list of page contents and either creates a new
 * WeatherPagerAdapter or refreshes the existing one, depending on whether the forecast count
 * changed. Both page classes share the fragment's initWeatherIcon mapping and inflate their
 * layouts against the pager.
 */
package com.lorvirio.alarmmobile.android.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lorvirio.alarmmobile.android.databinding.CardExtraTextBinding;
import com.lorvirio.alarmmobile.android.databinding.CardWeatherFragmentBinding;
import com.lorvirio.alarmmobile.android.feature.common.view.BaseCardPagerAdapter;
import com.lorvirio.alarmmobile.android.feature.common.view.CardPagerPage;
import com.lorvirio.alarmmobile.android.feature.thermostat.util.ThermostatUtils;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.util.AccessibilityExtensionsKt;
import com.lorvirio.alarmmobile.android.util.AlarmDateUtils;
import com.lorvirio.alarmmobile.android.util.StringUtils;
import com.lorvirio.alarmmobile.android.webservice.response.GetWeatherForecastSummariesResponse;
import com.lorvirio.alarmmobile.android.webservice.response.WeatherForecastSummaryItem;
import com.lorvirio.alarmmobile.core.util.BaseLogger;
import com.lorvirio.alarmmobile.core.util.BaseStringUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Fragment to display weather information in the dashboard.
 */
public class CardWeatherFragment extends AlarmCardFragment
{
    /**
     * Set in init and cleared in onDestroyView.
     */
    private CardWeatherFragmentBinding cardWeatherFragmentBinding;

    /**
     * Assigned only by the stub's inflate listener set in init; updateCardHeader dereferences it,
     * so the header stub must have been inflated before doRefreshCard shows a forecast.
     */
    private CardExtraTextBinding textStubBinding;

    /**
     * Last cached response seen by shouldRefreshCard; doRefreshCard draws from this field, not
     * from the cache directly.
     */
    private GetWeatherForecastSummariesResponse mLastResponse;
    /**
     * Forecasts currently shown; its size decides whether updateForecastItems rebuilds the
     * adapter, and onResume checks it is non-empty before resetting the pager.
     */
    private ArrayList<WeatherForecastSummaryItem> mWeatherForecasts;

    @Override
    protected DashboardCard generateDashboardCard()
    {
        return new WeatherDashboardCard();
    }

    @Override
    protected void init(View view)
    {
        cardWeatherFragmentBinding = CardWeatherFragmentBinding.bind(view);
        // The listener has to be registered before the stub is made visible on the next line,
        // because making a ViewStub visible inflates it; in the other order textStubBinding would
        // stay null.
        baseCardHeaderBinding.stubImportExtraText.setOnInflateListener((ViewStub stub, View inflated) ->
                        textStubBinding = CardExtraTextBinding.bind(inflated));
        baseCardHeaderBinding.stubImportExtraText.setVisibility(View.VISIBLE);

        // Inherited fields pointed at this card's pager and page indicator so the base card's
        // pager handling works on these views.
        mViewPagerPage = cardWeatherFragmentBinding.cardWeatherPager;
        mPageIconLayout = cardWeatherFragmentBinding.cardWeatherPageIndicatorLayout;
        baseCardHeaderBinding.cardArrow.setImageResource(R.drawable.icn_location);

        // Reset on every init: an empty list makes the first non-empty forecast count differ, so a
        // new adapter is built, and a null mLastResponse makes shouldRefreshCard return true for
        // whatever response is cached.
        mWeatherForecasts = new ArrayList<>();
        mLastResponse = null;

        // The header is not clickable, in line with setHeaderTalkBackActionDescription removing
        // its TalkBack action.
        mMainHeaderLayer.setClickable(false);
    }

    @Override
    protected int getContentLayoutResource()
    {
        return R.layout.card_weather_fragment;
    }

    @Override
    protected boolean usesCardOverlay()
    {
        return false;
    }

    @Override
    protected void setHeaderTalkBackActionDescription(View headerView)
    {
        AccessibilityExtensionsKt.removeTalkBackActionDescription(headerView);
    }

    @Override
    protected boolean shouldRefreshCard()
    {
        // Three outcomes: no cached response returns false and keeps mLastResponse; the first
        // response seen is stored and returns true; otherwise the result is whether the new
        // response differs from the stored one.
        GetWeatherForecastSummariesResponse response =
                getCachedResponse(GetWeatherForecastSummariesResponse.class);

        if (response == null)
        {
            return false;
        }
        else if (mLastResponse == null)
        {
            mLastResponse = response;

            return true;
        }

        // Relies on the response's equals; a cached response equal to the stored one gives false,
        // yet mLastResponse is still replaced by the newer object below.
        boolean dashboardWeatherInfoNeedsUpdate = !mLastResponse.equals(response);

        mLastResponse = response;

        return dashboardWeatherInfoNeedsUpdate;
    }

    @Override
    protected void doRefreshCard()
    {
        // A response with no forecasts hides the card the same way as no response at all.
        if (mLastResponse == null || mLastResponse.getForecasts().isEmpty())
        {
            toggleCard(false);
        }
        else
        {
            toggleCard(true);
            updateCardHeader(mLastResponse.getZip());
            updateForecastItems(mLastResponse.getForecasts());
        }
    }

    @Override
    public boolean canRefresh()
    {
        return true;
    }

    private void updateCardHeader(String zip)
    {
        textStubBinding.cardExtraText.setText(zip);
        textStubBinding.cardExtraText.setContentDescription(getString(R.string.accessibility_zip_code, zip));
    }

    private void updateForecastItems(ArrayList<WeatherForecastSummaryItem> weatherForecastSummaryItems)
    {
        // Example: going from 5 forecasts to 5 reuses the current adapter, while 5 to 3, or the
        // first call after init with an empty list, builds a new one.
        boolean justCreated = weatherForecastSummaryItems.size() != mWeatherForecasts.size();

        // Copied into the field rather than keeping the response's list, so the page built from
        // this field below is independent of that response list.
        mWeatherForecasts.clear();
        mWeatherForecasts.addAll(weatherForecastSummaryItems);

        //Make a page for each type of display they want
        if (!mWeatherForecasts.isEmpty())
        {
            ArrayList<ArrayList<WeatherForecastSummaryItem>> pages = new ArrayList<>();

            //always show page for single day of items.
            pages.add(new ArrayList<WeatherForecastSummaryItem>());
            // The first page is a one-element list holding only the first forecast, which
            // getPageForItem turns into a single-day page.
            pages.get(0).add(mWeatherForecasts.get(0));

            //Only if > 1 item, show extended option
            if (mWeatherForecasts.size() > 1)
            {
                // The second page's content is the field list itself, so later clear and addAll
                // calls in this method change that page content in place.
                pages.add(mWeatherForecasts);
            }

            if (justCreated)
            {
                initViewPager(new WeatherPagerAdapter(pages));
            }
            else
            {
                // The cast holds because an equal, non-empty count means an earlier call already
                // set a WeatherPagerAdapter on the pager.
                WeatherPagerAdapter adapter = (WeatherPagerAdapter) mViewPagerPage.getAdapter();
                adapter.refreshPages(getContext(), pages);
            }
        }
        else
        {
            //If we can't show a day of forecast, the card doesn't show up.
            toggleCard(false);

        }
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // Returns the pager to the single-day page each time the fragment resumes with forecasts
        // loaded.
        if (mViewPagerPage != null && !mWeatherForecasts.isEmpty())
        {
            mViewPagerPage.setCurrentItem(0);
        }
    }

    /**
     * Maps the icon file name by exact text match to a bundled drawable; a name not listed leaves
     * the ImageView's current image unchanged.
     */
    private void initWeatherIcon(String iconUrl, ImageView imageView)
    {
        if (iconUrl.contentEquals("sun_partly.png"))
            imageView.setImageResource(R.drawable.weather_partly_sunny_alias);
        else if (iconUrl.contentEquals("cloudy_mostly.png"))
            imageView.setImageResource(R.drawable.weather_mostly_cloudy_alias);
        else if (iconUrl.contentEquals("cloudy_partly.png"))
            imageView.setImageResource(R.drawable.weather_partly_cloudy_alias);
        else if (iconUrl.contentEquals("fog.png"))
            imageView.setImageResource(R.drawable.weather_fog_alias);
        else if (iconUrl.contentEquals("freezing_wintry_precip.png"))
            imageView.setImageResource(R.drawable.weather_freezing_wintry_precip_alias);
        else if (iconUrl.contentEquals("rain_heavy.png"))
            imageView.setImageResource(R.drawable.weather_rain_alias);
        else if (iconUrl.contentEquals("rain_light.png"))
            imageView.setImageResource(R.drawable.weather_drizzle_alias);
        else if (iconUrl.contentEquals("snow_flurries.png"))
            imageView.setImageResource(R.drawable.weather_flurries_alias);
        else if (iconUrl.contentEquals("snow_heavy.png"))
            imageView.setImageResource(R.drawable.weather_snow_alias);
        else if (iconUrl.contentEquals("sun.png"))
            imageView.setImageResource(R.drawable.weather_sun_alias);
        else if (iconUrl.contentEquals("temperature_cold.png"))
            imageView.setImageResource(R.drawable.weather_temperature_cold_alias);
        else if (iconUrl.contentEquals("temperature_hot.png"))
            imageView.setImageResource(R.drawable.weather_temperature_hot_alias);
        else if (iconUrl.contentEquals("tstorms.png"))
            imageView.setImageResource(R.drawable.weather_thunder_storms_alias);
        else if (iconUrl.contentEquals("wind_strong_blustery.png"))
            imageView.setImageResource(R.drawable.weather_windy_alias);
    }


    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Bindings refer to views of the destroyed view hierarchy, so they are dropped here and
        // rebuilt in init.
        cardWeatherFragmentBinding = null;
        textStubBinding = null;
    }

    /**
     * Page type whose content is a list of forecasts.
     */
    interface WeatherCardPagerPage extends CardPagerPage<ArrayList<WeatherForecastSummaryItem>>
    {
    }

    private class WeatherPagerAdapter extends BaseCardPagerAdapter<WeatherCardPagerPage, ArrayList<WeatherForecastSummaryItem>>
    {
        WeatherPagerAdapter(List<ArrayList<WeatherForecastSummaryItem>> content)
        {
            super(content);
        }

        @Override
        public WeatherCardPagerPage getPageForItem(Context context, ArrayList<WeatherForecastSummaryItem> item)
        {
            // Picks the page type by list size: with pages [[day0], [day0..day4]] the first
            // becomes a single-day page and the second a summary page; a one-day forecast yields
            // only the single-day page.
            return (item.size() > 1) ? new WeatherCardForecastSummaryPage(item) : new WeatherCardSingleDayForecastPage(item);
        }
    }

    private class WeatherCardSingleDayForecastPage implements WeatherCardPagerPage
    {
        private View mmPage;
        private WeatherForecastSummaryItem mmItem;

        WeatherCardSingleDayForecastPage(ArrayList<WeatherForecastSummaryItem> pageContent)
        {
            // Inflated once, with the pager used for layout parameters but not attached to it;
            // later content refreshes reuse this view.
            this.mmPage = LayoutInflater.from(getContext()).inflate(R.layout.card_weather_day_page, mViewPagerPage, false);

            this.refresh(pageContent);
        }

        @Override
        public View getPage()
        {
            return mmPage;
        }

        @Override
        public void refresh()
        {
            // When the fragment is not active nothing is drawn, but the item is already stored so
            // a later refresh() can draw it.
            if (isActiveFragment())
            {
                setViews(this.mmItem);
            }
        }

        @Override
        public void refresh(ArrayList<WeatherForecastSummaryItem> pageContent)
        {
            // Only the first element of the content list is shown on this page.
            this.mmItem = pageContent.get(0);
            this.refresh();
        }

        private void setViews(WeatherForecastSummaryItem mmItem)
        {
            String iconUrl = mmItem.getWeatherIcon();
            ImageView weatherImageView = mmPage.findViewById(R.id.card_weather_image);
            initWeatherIcon(iconUrl, weatherImageView);

            initDayForecastTexts(mmItem);
        }

        private void initDayForecastTexts(WeatherForecastSummaryItem item)
        {
            TextView weatherDateTextView = mmPage.findViewById(R.id.card_weather_date);
            LinearLayout weatherDetailsLayout = mmPage.findViewById(R.id.card_weather_details_layout);
            TextView weatherTemperatureHighTextView = mmPage.findViewById(R.id.card_weather_temperature_high);
            TextView weatherTemperatureLowTextView = mmPage.findViewById(R.id.card_weather_temperature_low);
            TextView weatherDescriptionTextView = mmPage.findViewById(R.id.card_weather_description);

            // The date string is parsed in the app's time zone, and the resulting milliseconds
            // feed both the visible date and the spoken summary.
            Date date = BaseStringUtils.parseXmlDateWithTimeZone(item.getWeatherDate(), AlarmDateUtils.getTimeZone());

            long milliseconds = date.getTime();
            String highTemperature = ThermostatUtils.formatTemperature(item.getMaxTemp(), true, getResources());
            String lowTemperature = ThermostatUtils.formatTemperature(item.getMinTemp(), true, getResources());
            String description = item.getWeatherDesc();

            weatherDateTextView.setText(StringUtils.getWeatherCardDateFormatted(getActivity(), milliseconds));
            weatherTemperatureHighTextView.setText(highTemperature);
            weatherTemperatureLowTextView.setText(lowTemperature);
            weatherDescriptionTextView.setText(description);

            // The spoken summary joins weekday-month-day date, description, high and low into one
            // content description on the details layout.
            String weatherDetailsDescription = getString(R.string.accessibility_weather_summary_text,
                    StringUtils.getWeekdayMonthDayFormatted(getActivity(), milliseconds),
                    description, highTemperature, lowTemperature);
            weatherDetailsLayout.setContentDescription(weatherDetailsDescription);
        }
    }

    private class WeatherCardForecastSummaryPage implements WeatherCardPagerPage
    {
        private View mmPage;
        /**
         * Initialized at declaration because the constructor's refresh(content) clears and fills
         * it.
         */
        private ArrayList<WeatherForecastSummaryItem> mmWeatherForecastSummaryItems = new ArrayList<>();

        WeatherCardForecastSummaryPage(ArrayList<WeatherForecastSummaryItem> content)
        {
            // The page view is created by refresh(content), so mmPage is null until this call
            // returns.
            this.refresh(content);
        }

        @Override
        public View getPage()
        {
            return mmPage;
        }

        @Override
        public void refresh()
        {
            BaseLogger.i("weatherSummary refresh()");

            if (isActiveFragment())
            {
                setViews(mmPage);
            }
        }

        @Override
        public void refresh(ArrayList<WeatherForecastSummaryItem> pageContent)
        {
            BaseLogger.i("weatherSummary refresh(item)" + pageContent.toString());

            // Unlike the single-day page, every content refresh inflates a new layout, so getPage
            // returns a different view after each refresh(pageContent).
            mmPage = LayoutInflater.from(getActivity()).inflate(R.layout.card_weather_summary_page, mViewPagerPage, false);
            mmWeatherForecastSummaryItems.clear();
            mmWeatherForecastSummaryItems.addAll(pageContent);
            this.refresh();
        }

        private void setViews(View view)
        {
            LinearLayout parentLayout = view.findViewById(R.id.card_weather_summary_parent_layout);
            // The pager refreshes a page each time it instantiates it, so columns drawn before are cleared first.
            parentLayout.removeAllViews();
            // The weight sum is one more than the column count while each column has weight 1:
            // with 5 forecasts the sum is 6, so each column gets one sixth of the width and one
            // sixth stays unused.
            parentLayout.setWeightSum(mmWeatherForecastSummaryItems.size() + 1);

            for (int index = 0; index < mmWeatherForecastSummaryItems.size(); ++index)
            {
                // Inflated with the pager as layout parent but not attached; its layout parameters
                // are replaced with a zero-width weighted width before it is added to
                // parentLayout.
                View weatherColumn = LayoutInflater.from(getActivity()).inflate(R.layout.card_weather_summary_day_column, mViewPagerPage, false);

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);

                params.weight = 1f;
                weatherColumn.setLayoutParams(params);
                initWeatherColumn(mmWeatherForecastSummaryItems.get(index), weatherColumn);
                parentLayout.addView(weatherColumn);
            }
        }

        private void initWeatherColumn(WeatherForecastSummaryItem item, View view)
        {
            LinearLayout weatherColumnLayout = view.findViewById(R.id.card_weather_column);
            ImageView weatherColumnIcon = view.findViewById(R.id.card_weather_column_icon);
            initWeatherIcon(item.getWeatherIcon(), weatherColumnIcon);

            TextView weatherColumnDateTextView = view.findViewById(R.id.card_weather_column_day);
            TextView weatherColumnHighTextView = view.findViewById(R.id.card_weather_column_high);
            TextView weatherColumnLowTextView = view.findViewById(R.id.card_weather_column_low);

            Date date = BaseStringUtils.parseXmlDateWithTimeZone(item.getWeatherDate(), AlarmDateUtils.getTimeZone());

            long milliseconds = date.getTime();
            String highTemperature = ThermostatUtils.formatTemperature(item.getMaxTemp(), true, getResources());
            String lowTemperature = ThermostatUtils.formatTemperature(item.getMinTemp(), true, getResources());


            // The column shows the short day name in upper case, while its content description
            // below uses the full day name.
            weatherColumnDateTextView.setText(StringUtils.getDayOfWeekFormatted(getActivity(), milliseconds).toUpperCase());
            weatherColumnHighTextView.setText(highTemperature);
            weatherColumnLowTextView.setText(lowTemperature);

            String weatherColumnDescription = getString(R.string.accessibility_weather_column_text,
                    StringUtils.getFullDayOfWeekFormatted(getActivity(), milliseconds),
                    item.getWeatherDesc(), highTemperature, lowTemperature);
            weatherColumnLayout.setContentDescription(weatherColumnDescription);
        }
    }
}
