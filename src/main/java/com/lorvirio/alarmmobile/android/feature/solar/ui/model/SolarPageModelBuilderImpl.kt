/*
 * Turns a solar data response into four page models in a fixed order: today, then yesterday, last
 * month and last twelve months. The today page carries weather, current output, totals and
 * savings. Each past page instead gets a production graph built from its session summary, along
 * with totals and savings. Numbers become strings through the injected formatter, and date strings
 * are parsed by the date helper. The date formatters live in the companion and are shared by every
 * builder, so constructing a builder resets their time zone for all of them.
 */
package com.lorvirio.alarmmobile.android.feature.solar.ui.model

import com.lorvirio.alarmmobile.android.feature.solar.webservices.response.CurrentSolarData
import com.lorvirio.alarmmobile.android.feature.solar.webservices.response.GetSolarDataResponse
import com.lorvirio.alarmmobile.android.feature.solar.webservices.response.SolarResponseStatus
import com.lorvirio.alarmmobile.android.feature.solar.webservices.response.SolarSessionSummary
import com.lorvirio.alarmmobile.android.feature.solar.webservices.response.SolarWeatherNew
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.util.DateHelper
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlin.math.max

/**
 * The timeZone argument is not stored; it is used only once, in init, to set the shared
 * formatters.
 */
class SolarPageModelBuilderImpl(private val dateHelper: DateHelper,
                                private val numberFormatter: NumberFormatter = NumberFormatterImpl(),
                                timeZone: TimeZone) : SolarPageModelBuilder {

    /**
     * Because the formatters are companion-level, the zone from the most recently constructed
     * builder applies to every instance.
     */
    init {
        updateTimeZone(timeZone)
    }

    /**
     * Always returns exactly four pages, whatever parts of the response are missing.
     */
    override fun buildPages(solarDataResponse: GetSolarDataResponse, iconOpen: Boolean): List<SolarPageModel> {
        val pages = mutableListOf<SolarPageModel>()

        // This is null when the current data or its status value is absent, and true only for the
        // Success code; pages treat null the same as false when setting showConsumption.
        val isSolarDataStatusSuccess = solarDataResponse.currentSolarData?.solarResponseStatusValue?.
        toInt()?.equals(SolarResponseStatus.Success.statusCode)


        // Missing units become empty strings, so the UI never receives null units.
        val solarDataUnits = UnitConfig(
            energyUnit = solarDataResponse.energyUnit.orEmpty(),
            powerUnit = solarDataResponse.powerUnit.orEmpty(),
            volumeUnit = solarDataResponse.volumeUnit.orEmpty()
        )

        // Page types: 1 today, 2 yesterday, 3 last month, 4 last twelve months
        pages.add(buildTodayPage(solarDataResponse, solarDataUnits, isSolarDataStatusSuccess, iconOpen))
        // The type numbers passed here pick the label format and decide whether the middle label
        // is hidden.
        pages.add(buildPastDayPage(solarDataResponse.yesterdaySolarSummary, 2, R.string.yesterday_tab_title, solarDataUnits, isSolarDataStatusSuccess))
        pages.add(buildPastDayPage(solarDataResponse.pastMonthSolarSummary, 3, R.string.last_month_tab_title, solarDataUnits, isSolarDataStatusSuccess))
        pages.add(buildPastDayPage(solarDataResponse.pastYearSolarSummary, 4, R.string.twelve_month_tab_title, solarDataUnits, isSolarDataStatusSuccess))


        return pages
    }

    /**
     * Builds the graph points and axis labels for one summary, then adds its totals and savings; a
     * null summary yields an empty graph and zero values.
     */
    private fun buildPastDayPage(solarSessionSummary: SolarSessionSummary?, solarPageType: Int, pageTitleRes: Int, unitConfig: UnitConfig, isSolarDataStatusSuccess: Boolean?): SolarPageModel {
        // Only the yesterday page drops its middle x-axis label.
        val hideMiddleLabel = solarPageType == 2
        // A missing summary or a null point list gives an empty graph, and the y label stays
        // blank.
        val dataPoints = solarSessionSummary?.dataPoints ?: listOf()
        val productionGraphPoints = mutableListOf<SolarProductionGraphPoint>()
        // Starting at 0 means negative y values never raise the maximum, so a graph whose values
        // are all zero or below gets a blank y label.
        var maxKw = 0.0
        // A point is kept only if its x parses as a date and its y parses as a double; the x is
        // stored as epoch milliseconds in string form.
        dataPoints.forEach {
            val xPointDate = dateHelper.getDateFromStringOrNull(it.xValue)
            val xPointDouble = xPointDate?.time
            val yPointDouble = it.yValue.toDoubleOrNull()
            if (xPointDouble != null && yPointDouble != null) {
                maxKw = max(maxKw, yPointDouble)
                productionGraphPoints.add(SolarProductionGraphPoint(
                    xPointDouble.toString(), yPointDouble
                ))
            }
        }

        // For example, a maximum of 4.567 shows as "4.57", while a maximum of 0 shows as "".
        val maxKwString = if (maxKw > 0) numberFormatter.formatNumber2OptionalDecimals(maxKw) else ""

        // Each label string that is null or fails to parse becomes null, which leaves both of its
        // label parts empty.
        val leftLabelString = dateHelper.getDateFromStringOrNull(solarSessionSummary?.productionGraphLeftLabel)
        val middleLabelString = dateHelper.getDateFromStringOrNull(solarSessionSummary?.productionGraphMiddleLabel)
        val rightLabelString = dateHelper.getDateFromStringOrNull(solarSessionSummary?.productionGraphRightLabel)
        // Each format yields "first|second" label parts
        val formatter = when (solarPageType) {
            2 -> {
                GMT_YESTERDAY_TIME_FORMAT
            }
            3 -> {
                GMT_LAST_MONTH_TIME_FORMAT
            }
            4 -> {
                GMT_TWELVE_MONTH_TIME_FORMAT
            }
            else -> null
        }

        // All six parts default to empty, which covers unknown page types, missing labels and the
        // hidden middle label.
        var leftLabelFirst = ""
        var leftLabelSecond = ""
        var middleLabelFirst = ""
        var middleLabelSecond = ""
        var rightLabelFirst = ""
        var rightLabelSecond = ""

        // Each pattern holds exactly one literal "|", so the split always gives two parts and
        // indexing parts[1] is within bounds.
        formatter?.let {
            if (leftLabelString != null) {
                val parts = it.format(leftLabelString).split("|")
                leftLabelFirst = parts[0]
                leftLabelSecond = parts[1]
            }
            if (middleLabelString != null) {
                val parts = it.format(middleLabelString).split("|")
                middleLabelFirst = parts[0]
                middleLabelSecond = parts[1]
            }
            if (rightLabelString != null) {
                val parts = it.format(rightLabelString).split("|")
                rightLabelFirst = parts[0]
                rightLabelSecond = parts[1]
            }
        }

        // The middle label is still formatted above and only cleared here, after the fact.
        if (hideMiddleLabel) {
            middleLabelFirst = ""
            middleLabelSecond = ""
        }

        val productionGraphModel = SolarProductionGraphModel(
            yLabel = maxKwString,
            xStartTopLabel = leftLabelFirst,
            xStartBottomLabel = leftLabelSecond,
            xMidTopLabel = middleLabelFirst,
            xMidBottomLabel = middleLabelSecond,
            xEndTopLabel = rightLabelFirst,
            xEndBottomLabel = rightLabelSecond,
            graphPoints = productionGraphPoints
        )

        // When the summary is null, savings and totals fall back to 0.0 and format as "0".
        val savingsDataModel = createSavingsDataModel(
            solarSessionSummary
        )

        val totalsDataModel = createTotalDataModel(
            solarSessionSummary
        )

        // Past pages have no current output or weather, so those sections are null.
        return SolarPageModel(
            pageType = solarPageType,
            pageTitleRes = pageTitleRes,
            unitConfig = unitConfig,
            currentDataModel = null,
            weatherModel = null,
            productionGraphModel = productionGraphModel,
            totalDataModel = totalsDataModel,
            savingsDataModel = savingsDataModel,
            showConsumption = isSolarDataStatusSuccess == true
        )
    }

    /**
     * The today page has no production graph; its totals and savings come from the today summary,
     * and its current output comes from the current data.
     */
    private fun buildTodayPage(data: GetSolarDataResponse, unitConfig: UnitConfig, isSolarDataStatusSuccess: Boolean?, iconOpen: Boolean): SolarPageModel {
        val weatherModel = createSolarWeatherModel(data.solarWeather, iconOpen)
        val currentDataModel = createCurrentDataModel(data.currentSolarData)
        val totalsDataModel = createTotalDataModel(data.todaySolarSummary)
        val savingsDataModel = createSavingsDataModel(data.todaySolarSummary)
        return SolarPageModel(
            pageType = 1,
            pageTitleRes = R.string.today_tab_title,
            unitConfig = unitConfig,
            weatherModel = weatherModel,
            currentDataModel = currentDataModel,
            productionGraphModel = null,
            totalDataModel = totalsDataModel,
            savingsDataModel = savingsDataModel,
            showConsumption = isSolarDataStatusSuccess == true
        )
    }

    /**
     * A null summary or a null field counts as 0.0, so the result always has two formatted
     * strings.
     */
    private fun createSavingsDataModel(solarSessionSummary: SolarSessionSummary?): SolarSavingsDataModel {
        val treesSaved = solarSessionSummary?.treesSaved ?: 0.0
        val gallonsSaved = solarSessionSummary?.gallonsSaved ?: 0.0

        val treesSavedString = numberFormatter.formatNumber2OptionalDecimals(treesSaved)
        val gallonsSavedString = numberFormatter.formatNumber2OptionalDecimals(gallonsSaved)

        return SolarSavingsDataModel(
            treesSavedValue = treesSavedString,
            gallonsSavedValue = gallonsSavedString
        )
    }

    /**
     * Production and consumption default to 0.0 independently, so one missing value does not blank
     * the other.
     */
    private fun createTotalDataModel(solarSessionSummary: SolarSessionSummary?): SolarTotalDataModel {
        val production = solarSessionSummary?.totalProduction ?: 0.0
        val consumption = solarSessionSummary?.totalConsumption ?: 0.0

        val productionString = numberFormatter.formatNumber2OptionalDecimals(production)
        val consumptionString = numberFormatter.formatNumber2OptionalDecimals(consumption)
        return SolarTotalDataModel(
            totalProductionValue = productionString,
            totalConsumptionValue = consumptionString
        )
    }

    /**
     * A missing current reading shows as "0" rather than an empty string.
     */
    private fun createCurrentDataModel(currentSolarData: CurrentSolarData?): SolarCurrentDataModel {
        val currentKwOutput = currentSolarData?.currentKwOutput ?: 0.0
        val currentKwOutputString = numberFormatter.formatNumber2OptionalDecimals(currentKwOutput)

        return SolarCurrentDataModel(
            currentProductionValue = currentKwOutputString
        )
    }

    /**
     * Sunrise and sunset come from getDateFromString, not the OrNull variant, and the result is
     * used as a non-null Date.
     */
    private fun createSolarWeatherModel(solarWeatherNew: SolarWeatherNew?, iconOpen: Boolean): SolarWeatherModel {
        val sunrise = dateHelper.getDateFromString(solarWeatherNew?.sunrise)
        val sunset = dateHelper.getDateFromString(solarWeatherNew?.sunset)
        val rightNowTime = dateHelper.currentUTCTime
        val rightNowDate = Date(rightNowTime)

        // Both comparisons are strict, so a time exactly at sunrise or at sunset counts as not
        // daytime.
        val isDaylight = rightNowDate.after(sunrise) && rightNowDate.before(sunset)
        // The time text uses whatever zone was last applied to the shared formatters.
        val rightNowText = GMT_TIME_OF_DAY_FORMATTER.format(rightNowDate)
        // The helper receives sunrise, now and sunset as epoch milliseconds, in that order.
        val percentage = dateHelper.getPercentageOfDay(sunrise.time, rightNowDate.time, sunset.time).toDouble()


        return SolarWeatherModel(
            weatherImageId = getWeatherIconId(solarWeatherNew?.icon ?: ""),
            weatherForecastText = solarWeatherNew?.forecast.orEmpty(),
            currentTimeText = rightNowText,
            isDayTime = isDaylight,
            percentageOfDay = percentage,
            todayWeatherIcon = if (iconOpen) R.drawable.icn_enterprise_open else R.drawable.icn_feature_home)
    }

    /**
     * Maps the exact icon file names from the response to drawables; matching is case-sensitive
     * and needs the ".png" suffix.
     */
    private fun getWeatherIconId(iconName: String): Int {
        when (iconName) {
            "sun.png" -> {
                return R.drawable.weather_sun_alias
            }
            "cloudy_partly.png" -> {
                return R.drawable.weather_partly_cloudy_alias
            }
            "tstorms.png" -> {
                return R.drawable.weather_thunder_storms_alias
            }
            "temperature_hot.png" -> {
                return R.drawable.weather_temperature_hot_alias
            }
            "rain_heavy.png" -> {
                return R.drawable.weather_rain_alias
            }
            "temperature_cold.png" -> {
                return R.drawable.weather_temperature_cold_alias
            }
            "snow_flurries.png" -> {
                return R.drawable.weather_flurries_alias
            }
            "fog.png" -> {
                return R.drawable.weather_fog_alias
            }
            "rain_light.png" -> {
                return R.drawable.weather_drizzle_alias
            }
            "freezing_wintry_precip.png" -> {
                return R.drawable.weather_freezing_wintry_precip_alias
            }
            "sun_partly.png" -> {
                return R.drawable.weather_partly_sunny_alias
            }
            "wind_strong_blustery.png" -> {
                return R.drawable.weather_windy_alias
            }
            "snow_heavy.png" -> {
                return R.drawable.weather_snow_alias
            }
            "cloudy_mostly.png" -> {
                return R.drawable.weather_mostly_cloudy_alias
            }
        }

        // Any unknown or empty icon name gets this drawable.
        return R.drawable.color_picker_pointer_gone
    }

    /**
     * Locale.ROOT makes month names and AM/PM markers come out the same on every device locale.
     */
    companion object {
        private val GMT_TIME_OF_DAY_FORMATTER = SimpleDateFormat("h:mm a", Locale.ROOT)
        private val GMT_YESTERDAY_TIME_FORMAT = SimpleDateFormat("|h:mm a", Locale.ROOT)
        private val GMT_LAST_MONTH_TIME_FORMAT = SimpleDateFormat("d|MMM", Locale.ROOT)
        private val GMT_TWELVE_MONTH_TIME_FORMAT = SimpleDateFormat("MMM|yyyy", Locale.ROOT)

        /**
         * Because this is on the companion, calling it changes the zone for every builder at once,
         * not only for a single instance.
         */
        fun updateTimeZone(timeZone: TimeZone) {
            GMT_TIME_OF_DAY_FORMATTER.timeZone = timeZone
            GMT_YESTERDAY_TIME_FORMAT.timeZone = timeZone
            GMT_LAST_MONTH_TIME_FORMAT.timeZone = timeZone
            GMT_TWELVE_MONTH_TIME_FORMAT.timeZone = timeZone
        }
    }
}
