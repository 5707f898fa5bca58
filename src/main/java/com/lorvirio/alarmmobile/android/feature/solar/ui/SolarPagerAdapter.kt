/*
 * Supplies the pages of a ViewPager that shows solar data: one layout for the page whose type is
 * POSITION_TODAY (weather, current production, totals) and another for every other page (a bar
 * chart of production plus the same totals). instantiateItem inflates the layout for the page's
 * type, fills it from the SolarPageModel, attaches it and records the binding in bindingsMap under
 * that type. refreshPages swaps in a new model list and refills only the bindings still in the
 * map, while destroyItem drops bindings as pages leave. clearRefreshing and getPageAt reach the
 * swipe-refresh layout of pages that are currently live.
 */
package com.lorvirio.alarmmobile.android.feature.solar.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import androidx.viewpager.widget.PagerAdapter
import com.lorvirio.alarmmobile.android.databinding.SolarContentLayoutBinding
import com.lorvirio.alarmmobile.android.databinding.SolarPastDayPageBinding
import com.lorvirio.alarmmobile.android.databinding.SolarTodayPageBinding
import com.lorvirio.alarmmobile.android.feature.solar.ui.model.SolarPageModel
import com.lorvirio.alarmmobile.android.feature.solar.ui.model.SolarProductionGraphModel
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.view.chart.GradientColorAdapter
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry

class SolarPagerAdapter (val context: Context, private var pages: List<SolarPageModel>): PagerAdapter() {

    /**
     * Live bindings keyed by the model's pageType rather than by adapter position, so a later page
     * with the same type replaces the earlier entry; entries exist only between instantiateItem
     * and destroyItem.
     */
    private val bindingsMap = mutableMapOf<Int, ViewBinding>()

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        // instantiateItem returns the inflated root view itself as the page key, so identity with
        // the view is the whole check.
        return view == obj
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return context.getString(pages[position].pageTitleRes)
    }

    override fun getCount(): Int {
        return pages.size
    }

    override fun instantiateItem(collection: ViewGroup, position: Int): Any {
        val pageModel = pages[position]

        val binding: ViewBinding
        // pageType, not position, picks the layout; any type other than POSITION_TODAY gets the
        // past-day layout.
        if (pageModel.pageType == POSITION_TODAY) {
            binding = initTodayPage(pageModel)
        } else {
            binding = initPastDayPage(pageModel)
        }

        collection.addView(binding.root)
        // Recorded after the views are filled so refreshPages, clearRefreshing and getPageAt can
        // reach this page until destroyItem removes it.
        bindingsMap[pageModel.pageType] = binding
        return binding.root
    }

    private fun initPastDayPage(pageModel: SolarPageModel): SolarPastDayPageBinding {
        val binding = SolarPastDayPageBinding.inflate(
            LayoutInflater.from(
                context
            )
        )

        with(binding.chartContainer.productionGraph) {
            with(binding.chartContainer.productionGraph) {
                setDrawGridBackground(false)
                setPinchZoom(false)
                setScaleEnabled(false)
                isDoubleTapToZoomEnabled = false
                description.isEnabled = false
                legend.isEnabled = false
                extraBottomOffset = 0f
                setViewPortOffsets(0f, 0f, 0f, 0f)
            }

            with(axisLeft) {
                setDrawGridLinesBehindData(false)
                setDrawGridLines(false)
                setDrawAxisLine(false)
                setDrawLimitLinesBehindData(false)
                setDrawLabels(false)
                spaceBottom = 0f
                spaceTop = 0f
            }

            with(axisRight) {
                setDrawGridLinesBehindData(false)
                setDrawGridLines(false)
                setDrawAxisLine(false)
                setDrawLimitLinesBehindData(false)
                setDrawLabels(false)
                spaceBottom = 0f
                spaceTop = 0f
            }

            with(xAxis) {
                setDrawGridLinesBehindData(false)
                setDrawGridLines(false)
                setDrawAxisLine(false)
                setDrawLimitLinesBehindData(false)
                setDrawLabels(false)
                position = XAxis.XAxisPosition.BOTTOM
            }
            // Installs an empty "ProductionData" set up front, so the later showChartLayout call
            // on this path takes its update branch and reuses this set instead of building a new
            // one.
            initBarData(this, listOf(), pageModel.pageType)
        }

        updateProductionGraphViews(pageModel, binding)
        updateCommonViews(pageModel, binding.solarContentLayout)
        return binding
    }

    private fun initBarData(
        barChart: BarChart,
        entries: List<BarEntry>,
        positionType: Int
    ) {
        val set1 = BarDataSet(entries, "ProductionData").apply {
            setDrawValues(false)
            isHighlightEnabled = false
            // Page types 2 and 4 draw bars with a 2f border; every other type uses 1f.
            barBorderWidth = if (positionType == 2 || positionType == 4) {
                2f
            } else {
                1f
            }

            // Bar colours come from a gradient derived from the single solar_graph_bar_color
            // resource, applied as start and end colours of the set.
            val gradient = GradientColorAdapter(context, R.color.solar_graph_bar_color).adapt()
            setGradientColor(gradient.startColor, gradient.endColor)
        }

        val dataSets = BarData()
        dataSets.addDataSet(set1)
        // Replacing the chart's data drops any earlier data sets, leaving exactly one set labelled
        // "ProductionData".
        barChart.data = dataSets
    }

    private fun updateProductionGraphViews(
        pageModel: SolarPageModel,
        binding: SolarPastDayPageBinding
    ) {
        val graphModel = pageModel.productionGraphModel
        // True when the graph model is null, its point list is null, or the list is empty: null !=
        // false and true != false both hold, while a non-empty list gives false != false, which is
        // false, so only then is a chart drawn.
        if (graphModel?.graphPoints?.isEmpty() != false) {
            showNoDataLayout(binding)
        } else {
            val entries: ArrayList<BarEntry> = ArrayList<BarEntry>()
            // Each point becomes a bar at x = its index and y = its result, e.g. results 3 and 5
            // give entries (0, 3) and (1, 5).
            for ((i, graphPoint) in graphModel.graphPoints.withIndex()) {
                entries.add(BarEntry(i.toFloat(), graphPoint.result.toFloat()))
            }

            showChartLayout(pageModel, graphModel, entries, binding)
        }
    }

    private fun showChartLayout(
        pageModel: SolarPageModel,
        graphModel: SolarProductionGraphModel,
        entries: ArrayList<BarEntry>,
        binding: SolarPastDayPageBinding
    ) {
        with(binding) {
            yAxisLabel.visibility = View.VISIBLE
            val yFormatString = yAxisLabel.context.getString(R.string.solar_y_axis_label_template)
            // The template receives the model's y label first and the energy unit second.
            val yLabelText = String.format(yFormatString, graphModel.yLabel, pageModel.unitConfig.energyUnit)
            yAxisLabel.text = yLabelText

            graphDivider.visibility = View.VISIBLE

            with(chartContainer) {
                noDataGroup.visibility = View.INVISIBLE
                graphGroup.visibility = View.VISIBLE

                // Builds a fresh data set only when the chart has none; otherwise the existing set
                // is looked up by label, ignoring case, and its values are replaced in place.
                if (productionGraph.data == null || (productionGraph.data as BarData).dataSetCount <= 0) {
                    initBarData(productionGraph, entries, pageModel.pageType)
                } else {
                    val set: BarDataSet = (productionGraph.data as BarData)
                        .getDataSetByLabel(
                            "ProductionData",
                            true
                        ) as BarDataSet
                    set.values = entries
                    (productionGraph.data as BarData).notifyDataChanged()
                    productionGraph.notifyDataSetChanged()
                    productionGraph.invalidate()
                }

                // On page type 2 the outer x labels are the fixed sunrise and sunset strings; the
                // model's top start and end labels are used for all other types, while the bottom
                // and middle labels always come from the model.
                startPrimaryLabel.text = if (pageModel.pageType == 2) {
                    context.getText(R.string.sunrise)
                } else {
                    graphModel.xStartTopLabel
                }
                startSecondaryLabel.text = graphModel.xStartBottomLabel
                midPrimaryLabel.text = graphModel.xMidTopLabel
                midSecondaryLabel.text = graphModel.xMidBottomLabel
                endPrimaryLabel.text = if (pageModel.pageType == 2) {
                    context.getText(R.string.sunset)
                } else {
                    graphModel.xEndTopLabel
                }
                endSecondaryLabel.text = graphModel.xEndBottomLabel
            }
        }
    }

    private fun showNoDataLayout(binding: SolarPastDayPageBinding) {
        with(binding) {
            // GONE removes the y label and divider from layout, while the chart group only becomes
            // INVISIBLE and so keeps its space for the no-data group shown on top.
            yAxisLabel.visibility = View.GONE
            graphDivider.visibility = View.GONE

            with(chartContainer) {
                noDataGroup.visibility = View.VISIBLE
                graphGroup.visibility = View.INVISIBLE
            }
        }
    }

    private fun initTodayPage(pageModel: SolarPageModel): SolarTodayPageBinding {
        val binding = SolarTodayPageBinding.inflate(
            LayoutInflater.from(
                context
            )
        )

        updateWeatherViews(pageModel, binding)

        // Weather is filled before current data; neither depends on the other, and both leave
        // their views untouched or dashed when their model part is null.
        updateCurrentDataViews(pageModel, binding)
        updateCommonViews(pageModel, binding.solarContentLayout)
        return binding
    }

    private fun updateCurrentDataViews(
        pageModel: SolarPageModel,
        binding: SolarTodayPageBinding
    ) {
        val currentDataModel = pageModel.currentDataModel
        with(binding.currentTwoValueView) {
            // The current-value view only ever shows its first section here.
            setSecondSectionVisible(false)
            currentDataModel?.let {
                setFirstValue(currentDataModel.currentProductionValue)
                setFirstUnit(pageModel.unitConfig.powerUnit)
            } ?: run {
                setFirstValue(R.string.solar_dashes)
            }
        }
    }

    private fun updateWeatherViews(
        pageModel: SolarPageModel,
        binding: SolarTodayPageBinding
    ) {
        val weatherModel = pageModel.weatherModel

        // A null weather model leaves every weather view as inflated or as set by the previous
        // refresh.
        weatherModel?.let {
            with(binding) {
                sunriseSunsetView.update(
                    weatherModel.percentageOfDay,
                    weatherModel.isDayTime
                )

                weatherImage.setImageResource(weatherModel.weatherImageId)
                weatherCondition.setText(weatherModel.weatherForecastText)
                // The current time text is inserted into a string template rather than shown raw.
                currentTimeOfDayText.text = String.format(context.getString(R.string.solar_current_time_template), weatherModel.currentTimeText)
                solarWeatherIcon.setImageResource(weatherModel.todayWeatherIcon)
            }
        }
    }

    private fun updateCommonViews(pageModel: SolarPageModel, binding: SolarContentLayoutBinding) {
        // Total production and consumption share the energy unit; consumption visibility follows
        // showConsumption whether or not total data exists.
        with(binding.totalTwoValueView) {
            pageModel.totalDataModel?.let {
                setFirstValue(it.totalProductionValue)
                setSecondValue(it.totalConsumptionValue)

                val unit = pageModel.unitConfig.energyUnit
                setFirstUnit(unit)
                setSecondUnit(unit)
            } ?: run {
                setFirstValue(R.string.solar_dashes)
                setSecondValue(R.string.solar_dashes)
            }

            setSecondSectionVisible(pageModel.showConsumption)
        }

        with (binding.savingsTwoValueView) {
            pageModel.savingsDataModel?.let {
                setFirstValue(it.treesSavedValue)
                setSecondValue(it.gallonsSavedValue)
                // The fuel-saved caption is only rebuilt when savings data exists; with dashes it
                // keeps its earlier text.
                setSecondDescription(String.format(this@SolarPagerAdapter.context.getString(R.string.fuel_saved_template), pageModel.unitConfig.volumeUnit))
            } ?: run {
                setFirstValue(R.string.solar_dashes)
                setSecondValue(R.string.solar_dashes)
            }
        }
    }

    fun clearRefreshing() {
        // Stops the refresh spinner on every live page; pages not instantiated have no entry and
        // are skipped.
        bindingsMap.values.forEach { binding ->
            when (binding) {
                is SolarTodayPageBinding -> {
                    binding.swipeRefreshLayout.setRefreshing(false)
                }
                is SolarPastDayPageBinding -> {
                    binding.swipeRefreshLayout.setRefreshing(false)
                }
            }
        }
    }

    /**
     * Returns the swipe-refresh layout of the page at this position, or null when its binding is
     * not live, since a null map lookup falls into the else branch.
     */
    fun getPageAt(position: Int) = bindingsMap[pages[position].pageType].let { binding ->
        when (binding) {
            is SolarTodayPageBinding -> {
                binding.swipeRefreshLayout
            }
            is SolarPastDayPageBinding -> {
                binding.swipeRefreshLayout
            }
            else -> null
        }

    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        // Both page layouts are expected to have a SwipeRefreshLayout as root; the binding is
        // dropped before the view is detached so later refreshes skip this page.
        val view = `object` as SwipeRefreshLayout
        bindingsMap.remove(pages[position].pageType)
        container.removeView(view)
    }

    override fun getItemPosition(`object`: Any): Int {
        // Causes the ViewPager to remove previously viewed views and instantiate new ones from scratch
        return PagerAdapter.POSITION_NONE
    }

    fun refreshPages(pages: List<SolarPageModel>) {

        // Stored first so pages instantiated later are built from the new models.
        this.pages = pages

        pages.forEach { pageModel ->
            val binding = bindingsMap[pageModel.pageType]

            // Pages not currently instantiated are skipped; they pick up the new data when
            // instantiateItem runs.
            if (binding != null) {
                if (pageModel.pageType == POSITION_TODAY) {
                    // The cast relies on POSITION_TODAY pages always holding a today binding, as
                    // instantiateItem arranges.
                    updateWeatherViews(pageModel, binding as SolarTodayPageBinding)
                    updateCurrentDataViews(pageModel, binding)
                    updateCommonViews(pageModel, binding.solarContentLayout)
                } else {
                    updateProductionGraphViews(pageModel, binding as SolarPastDayPageBinding)
                    updateCommonViews(pageModel, binding.solarContentLayout)
                }
            }
        }
    }

    companion object {
        /**
         * Compared against a model's pageType, not against an adapter position.
         */
        const val POSITION_TODAY = 1
    }
}
