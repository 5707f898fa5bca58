/*
 * Shows one page of water usage: a combined bar-and-line chart with up to three summary rows above
 * it, all inflated from one layout binding. Bar entries and average-line entries live in two
 * reused data objects that are put into a single CombinedData and handed back to the chart after
 * each change. Call setBarChartData before the colour and axis setters, because they read the
 * first bar data set and the chart's bar x range. The average shows either as flat limit lines or
 * as a per-bar line, and each of the two display paths clears the other first.
 */
package com.lorvirio.alarmmobile.android.feature.water.ui.view

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.format.DateUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.lorvirio.alarmmobile.android.databinding.WaterUsagePageViewBinding
import com.lorvirio.alarmmobile.android.feature.water.businessobject.VolumeUnitsEnum
import com.lorvirio.alarmmobile.android.feature.water.ui.chart.XAxisOptions
import com.lorvirio.alarmmobile.android.feature.water.ui.chart.YAxisOptions
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.util.setTint
import com.lorvirio.alarmmobile.android.view.chart.GradientColorAdapter
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.github.mikephil.charting.listener.OnChartGestureListener
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.github.mikephil.charting.model.GradientColor
import com.github.mikephil.charting.utils.MPPointF
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.roundToInt

/**
 * A ConstraintLayout that is itself the page view; the summary rows and chart come from the
 * inflated binding.
 */
class WaterUsageChartPageViewImpl(context: Context) : ConstraintLayout(context), WaterUsageChartPageView {

    /**
     * Inflated with attachToRoot true, so the layout's views become children of this
     * ConstraintLayout.
     */
    private var waterUsagePageViewBinding: WaterUsagePageViewBinding = WaterUsagePageViewBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * One container that holds both the bar and the line data; setData replaces only the part of
     * the matching type, so bars and the average line can be updated on their own.
     */
    private val combinedData = CombinedData()
    private val barData = BarData()
    private val lineData = LineData()

    init {
        // Bars take half of each one-unit x slot; the iconSize getter uses the same 0.5 in its own
        // calculation.
        barData.barWidth = .5f

        with(waterUsagePageViewBinding.waterUsageChart) {
            // Zoom and drag-highlighting are off, so a drag pans the chart instead of scaling it
            // or moving the selection.
            setScaleEnabled(false)
            isDoubleTapToZoomEnabled = false
            isHighlightPerDragEnabled = false
            setDrawGridBackground(false)
            description.isEnabled = false
            legend.isEnabled = false
            // An empty no-data text leaves a chart with no data blank.
            setNoDataText("")
            extraTopOffset = 24f
            extraBottomOffset = 8f

            // The left axis is hidden but still sets the vertical scale: it starts at 0 with no
            // extra space, so the maximum set in setChartAxisOptions is the top of the drawing
            // area.
            with(axisLeft) {
                setDrawAxisLine(false)
                setDrawGridLinesBehindData(false)
                setDrawGridLines(false)
                setDrawLabels(false)
                axisMinimum = 0f
                spaceBottom = 0f
                spaceTop = 0f
            }

            axisRight.isEnabled = false

            with(xAxis) {
                setDrawGridLinesBehindData(false)
                setDrawGridLines(false)
                position = XAxis.XAxisPosition.BOTTOM
                textSize = 14f
                textColor = context.getColor(R.color.water_usage_label)
            }
        }
    }

    override fun setDataRangeDescription(startDate: Long, endDate: Long, flags: Int) {
        // startDate and endDate are epoch milliseconds; endDate + 1 is passed as the range end,
        // and flags are DateUtils format flags chosen by the caller.
        waterUsagePageViewBinding.waterUsageDataRangeDescription.text =
            DateUtils.formatDateRange(context, startDate, endDate + 1, flags)
    }

    override fun showPrimaryUsageInstanceDetails(value: Int,
                                                 @ColorRes color: Int,
                                                 units: VolumeUnitsEnum,
                                                 @StringRes description: Int) {
        waterUsagePageViewBinding.waterPrimaryUsageInstanceValue.visibility = View.VISIBLE
        waterUsagePageViewBinding.waterPrimaryUsageInstanceDescription.visibility = View.VISIBLE
        waterUsagePageViewBinding.waterPrimaryUsageInstanceValue.text = buildUsageInstanceDescriptionSpannable(value, color, units)
        waterUsagePageViewBinding.waterPrimaryUsageInstanceDescription.text = context.getString(description)
    }

    /**
     * Fills the usage-with-unit string resource with the number and the unit abbreviation, then
     * colours and enlarges the characters from index 0 to the length of usage.toString() (42 gives
     * indices 0 to 2). These spans cover the number only if the formatted text starts with it.
     */
    private fun buildUsageInstanceDescriptionSpannable(usage: Int,
                                                       @ColorRes unitsColor: Int,
                                                       units: VolumeUnitsEnum): SpannableString {
        val usageDescription = context.getString(R.string.water_water_usage_with_unit,
                usage,
                context.getString(units.abbreviatedResId()))

        val usageDescriptionSpannable = SpannableString(usageDescription)

        usageDescriptionSpannable.setSpan(ForegroundColorSpan(context.getColor(unitsColor)),
                0,
                usage.toString().length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        // getDimension returns pixels as a float, which is cut to an Int; the one-argument
        // AbsoluteSizeSpan reads its size as pixels.
        usageDescriptionSpannable.setSpan(AbsoluteSizeSpan(resources.getDimension(R.dimen.text_size_extra_extra_large).toInt()),
                0,
                usage.toString().length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        return usageDescriptionSpannable
    }

    override fun showSecondaryUsageInstanceDetails(value: Int,
                                                   @ColorRes color: Int,
                                                   units: VolumeUnitsEnum,
                                                   @StringRes description: Int) {
        waterUsagePageViewBinding.waterSecondaryUsageInstanceValue.visibility = View.VISIBLE
        waterUsagePageViewBinding.waterSecondaryUsageInstanceDescription.visibility = View.VISIBLE
        waterUsagePageViewBinding.waterSecondaryUsageInstanceValue.text = buildUsageInstanceDescriptionSpannable(value, color, units)
        waterUsagePageViewBinding.waterSecondaryUsageInstanceDescription.text = context.getString(description)
    }

    /**
     * GONE, unlike INVISIBLE, frees the rows' space in the ConstraintLayout.
     */
    override fun hideSecondaryUsageInstanceDetails() {
        waterUsagePageViewBinding.waterSecondaryUsageInstanceValue.visibility = View.GONE
        waterUsagePageViewBinding.waterSecondaryUsageInstanceDescription.visibility = View.GONE
    }

    override fun showTertiaryUsageInstanceDetails(@DrawableRes waterUsageAlertGlyph: Int,
                                                  @ColorRes tintColor: Int,
                                                  @StringRes description: Int,
                                                  @DrawableRes chevron: Int) {
        waterUsagePageViewBinding.waterTertiaryUsageInstanceGlyph.visibility = View.VISIBLE
        waterUsagePageViewBinding.waterTertiaryUsageInstanceDescription.visibility = View.VISIBLE
        waterUsagePageViewBinding.waterTertiaryUsageInstanceChevron.visibility = View.VISIBLE

        waterUsagePageViewBinding.waterTertiaryUsageInstanceGlyph.setImageResource(waterUsageAlertGlyph)
        waterUsagePageViewBinding.waterTertiaryUsageInstanceGlyph.setTint(tintColor)
        waterUsagePageViewBinding.waterTertiaryUsageInstanceDescription.text = context.getString(description)
        waterUsagePageViewBinding.waterTertiaryUsageInstanceChevron.setImageResource(chevron)
    }

    override fun hideTertiaryUsageInstanceDetails() {
        waterUsagePageViewBinding.waterTertiaryUsageInstanceGlyph.visibility = View.GONE
        waterUsagePageViewBinding.waterTertiaryUsageInstanceDescription.visibility = View.GONE
        waterUsagePageViewBinding.waterTertiaryUsageInstanceChevron.visibility = View.GONE
    }

    /**
     * clearValues drops the previous set, so the new one is always dataSets[0], which the colour
     * setters depend on. After the data is set, the view moves to xMax so the latest bars are in
     * view.
     */
    override fun setBarChartData(entries: MutableList<out BarEntry>) {
        barData.clearValues()
        barData.addDataSet(createBarDataSet(entries))

        combinedData.setData(barData)

        waterUsagePageViewBinding.waterUsageChart.let {
            it.data = combinedData
            val data = it.data as CombinedData
            it.moveViewToX(data.xMax)
        }
    }

    /**
     * Gives each entry its own gradient, all starting with the default colour. The list therefore
     * has one slot per bar, and setSelectedBarColor can index it by bar position. Icons are raised
     * by 20% of iconSize.
     */
    private fun createBarDataSet(entries: MutableList<out BarEntry>): BarDataSet {
        val dataSet = BarDataSet(entries, "")
        dataSet.setDrawValues(false)
        dataSet.highLightAlpha = 0
        dataSet.iconsOffset = MPPointF(0f, -iconSize * .2f)

        val gradient = GradientColorAdapter(context, R.color.water_usage_data).adapt()
        dataSet.gradientColors = mutableListOf<GradientColor>().apply {
            entries.forEach { _ ->
                add(gradient)
            }
        }

        dataSet.barBorderWidth = 2f

        return dataSet
    }

    /**
     * Width unit for the icon offset: 1000 divided by twice the x-axis label count. For example, 7
     * labels gives 14, and 1000 / 14 rounds to 71. Because labelCount is set in
     * setChartAxisOptions, the result depends on whether that ran before the bars were created.
     */
    private val iconSize: Int
        get() {
            with(waterUsagePageViewBinding) {
                val totalWidth = 1000f
                val barWidth = .5f

                val numBarsOnScreen: Float = waterUsageChart.xAxis.labelCount / barWidth
                return (totalWidth / numBarsOnScreen).roundToInt()
            }
        }

    /**
     * Passing null to highlightValues clears every highlight.
     */
    override fun deselectSelectedChartValues() {
        waterUsagePageViewBinding.waterUsageChart.highlightValues(null)
    }

    /**
     * Replaces the gradient list of the first bar set in place, one gradient per colour resource,
     * so its length becomes colors.size. It needs setBarChartData to have run first.
     */
    override fun setBarChartDataColors(colors: MutableList<Int>) {
        (barData.dataSets[0] as IBarDataSet)
                .gradientColors?.apply {
                    clear()
                    this.addAll(colors.map { GradientColorAdapter(context, it).adapt() })
                }
    }

    /**
     * position indexes the per-bar gradient list built in createBarDataSet, so it must be below
     * that list's size. color is passed to GradientColorAdapter like the colour resources used
     * elsewhere.
     */
    override fun setSelectedBarColor(position: Int, color: Int) {
        (barData.dataSets[0] as IBarDataSet)
                .gradientColors.set(position, GradientColorAdapter(context, color).adapt())
    }

    /**
     * Removes the per-bar line so that only one form of average shows. Then it adds a 5-width line
     * in the card background colour and, after it, a 3-width line in the given colour at the same
     * value, which leaves a thin background-coloured border on each side.
     */
    override fun showFlatAverageLine(value: Int, @ColorRes color: Int) {
        clearAveragePerBarLineChartData()

        with(waterUsagePageViewBinding.waterUsageChart) {
            axisLeft.removeAllLimitLines()

            axisLeft.addLimitLine(LimitLine(value.toFloat()).apply {
                lineWidth = 5f
                lineColor = this@with.context.getColor(R.color.dashboard_card_background_color)
            })

            axisLeft.addLimitLine(LimitLine(value.toFloat()).apply {
                lineWidth = 3f
                lineColor = this@with.context.getColor(color)
            })
        }
    }

    /**
     * Clears every limit line on the left axis, and with them the flat average.
     */
    override fun hideFlatAverageLine() {
        with(waterUsagePageViewBinding.waterUsageChart) {
            axisLeft.removeAllLimitLines()
        }
    }

    /**
     * Same two-width border technique as showFlatAverageLine, here built from two line data sets
     * over the same entries. It removes the flat line first.
     */
    override fun setAveragePerBarLineChartData(entries: MutableList<out Entry>, @ColorRes color: Int) {
        hideFlatAverageLine()

        with(lineData) {
            clearValues()
            addDataSet(createLineDataSet(entries, 5f, R.color.dashboard_card_background_color))
            addDataSet(createLineDataSet(entries, 3f, color))
        }

        // Setting line data leaves the bar data already in combinedData untouched.
        combinedData.setData(lineData)

        with(waterUsagePageViewBinding.waterUsageChart) {
            data = combinedData
            invalidate()
        }
    }

    /**
     * Circles, values and highlighting are off, so taps select bars only, and HORIZONTAL_BEZIER
     * smooths the line between entries.
     */
    private fun createLineDataSet(entries: MutableList<out Entry>, lineWidth: Float, @ColorRes color: Int): LineDataSet {
        return LineDataSet(entries, "").apply {
            this.lineWidth = lineWidth
            this.color = ContextCompat.getColor(context, color)
            setDrawCircles(false)
            setDrawValues(false)
            isHighlightEnabled = false
            mode = LineDataSet.Mode.HORIZONTAL_BEZIER
        }
    }

    /**
     * Empties the line data and hands the container back to the chart so the average line
     * disappears at once.
     */
    fun clearAveragePerBarLineChartData() {
        lineData.clearValues()
        combinedData.setData(lineData)

        waterUsagePageViewBinding.waterUsageChart.let {
            it.data = combinedData
            it.invalidate()
        }
    }

    /**
     * Equal minimum and maximum visible range fixes the number of bars on screen. The x bounds are
     * padded by half a unit so the end bars are not clipped: xMin 0 and xMax 6 give an axis from
     * -0.5 to 6.5. These bounds come from chart.barData, so bar data must already be set.
     */
    override fun setChartAxisOptions(xAxisOptions: XAxisOptions, yAxisOptions: YAxisOptions) {
        val chart = waterUsagePageViewBinding.waterUsageChart

        chart.setVisibleXRange(xAxisOptions.numberOfVisibleBars.toFloat(), xAxisOptions.numberOfVisibleBars.toFloat())

        chart.xAxis.let {
            it.valueFormatter = xAxisOptions.labelFormatter
            it.labelCount = xAxisOptions.numberOfVisibleBars
            it.axisMinimum = chart.barData.xMin - .5f
            it.axisMaximum = chart.barData.xMax + .5f
        }

        // A maxValue of 0 or less keeps the left axis maximum unchanged.
        if (yAxisOptions.maxValue > 0) {
            chart.axisLeft.let {
                it.axisMaximum = yAxisOptions.maxValue.toFloat()
            }
        }
    }

    override fun isAnyBarHighlighted(): Boolean {
        // highlighted may be null when nothing was ever selected; that case counts as false.
        return waterUsagePageViewBinding.waterUsageChart.highlighted?.isNotEmpty() ?: false
    }

    /**
     * Rounding up gives the first whole x index inside the view; for example, 2.3 becomes 3.
     */
    override fun getLowestVisibleX(): Int {
        return ceil(waterUsagePageViewBinding.waterUsageChart.lowestVisibleX).toInt()
    }

    /**
     * Rounding down gives the last whole x index inside the view; for example, 8.7 becomes 8.
     */
    override fun getHighestVisibleX(): Int {
        return floor(waterUsagePageViewBinding.waterUsageChart.highestVisibleX).toInt()
    }

    fun setOnChartValueSelectedListener(chartValueSelectedListener: OnChartValueSelectedListener) {
        waterUsagePageViewBinding.waterUsageChart.setOnChartValueSelectedListener(chartValueSelectedListener)
    }

    fun setOnChartGestureListener(chartGestureListener: OnChartGestureListener) {
        waterUsagePageViewBinding.waterUsageChart.onChartGestureListener = chartGestureListener
    }

    /**
     * The same listener goes on the glyph, the text and the chevron, so a tap anywhere on the row
     * reaches it; null removes it from all three.
     */
    override fun setTertiaryUsageInstanceDetailsClickListener(clickListener: OnClickListener?) {
        with(waterUsagePageViewBinding) {
            waterTertiaryUsageInstanceGlyph.setOnClickListener(clickListener)
            waterTertiaryUsageInstanceDescription.setOnClickListener(clickListener)
            waterTertiaryUsageInstanceChevron.setOnClickListener(clickListener)
        }
    }

    companion object
}
