package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.helper

import android.content.Context

import androidx.core.content.ContextCompat

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.util.AmbientActivityHistoryScreenUtil
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.util.AmbientDaysLabelFormatter
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.util.AmbientHistoryScreenUtil
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.StepsHistoryItem
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.view.chart.GradientColorAdapter
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.listener.OnChartValueSelectedListener

object AmbientActivityHistoryScreenHelper {

    fun initBarChart(
        context: Context,
        barChart: BarChart,
        listener: OnChartValueSelectedListener
    ) {
        // The x range 0–7 with a forced count of 8 puts labels on the whole numbers 0 to 7;
        // centring moves them between those points, giving one label per bar slot.
        barChart.xAxis.apply {
            axisMinimum = 0f
            axisMaximum = 7f
            position = XAxis.XAxisPosition.BOTTOM
            textColor = context.getColor(R.color.gray_60)
            textSize = 12f
            yOffset = 8f
            setDrawGridLines(false)
            setCenterAxisLabels(true)
            setLabelCount(8, true)
        }

        // The initial 0–5000 range with a 2500 step is replaced on each updateBarChart. The zero
        // LimitLine drawn here acts as the baseline and becomes limit line index 0.
        barChart.axisLeft.apply {
            axisMinimum = 0f
            axisMaximum = 5000f
            granularity = 2500f
            setDrawLabels(false)
            setDrawAxisLine(false)
            setDrawGridLines(false)
            addLimitLine(
                LimitLine(0f).also {
                    it.lineWidth = 1f
                    it.lineColor = ContextCompat.getColor(
                        context,
                        R.color.gray_40
                    )
                }
            )
        }

        barChart.axisRight.isEnabled = false
        barChart.legend.isEnabled = false
        barChart.description.isEnabled = false
        barChart.setDrawValueAboveBar(false)
        barChart.setScaleEnabled(false)
        barChart.setOnChartValueSelectedListener(listener)
        // Extra space under the chart so the offset day labels are not clipped.
        barChart.setExtraBottomOffset(28f)
    }

    fun updateBarChart(
        barChart: BarChart,
        stepsEvents: List<StepsHistoryItem>,
        maxYValue: Float,
        lastDateRange: Int,
        timeZoneString: String
    ) {
        // Labels come from the last date range in the given time zone and are handed to the x-axis
        // formatter as a list indexed by position.
        val formatterList: List<String> = AmbientHistoryScreenUtil.getFormattedDayLabels(
            lastDateRange,
            6,
            timeZoneString
        )

        barChart.xAxis.apply {
            valueFormatter = AmbientDaysLabelFormatter(formatterList)
        }

        barChart.axisLeft.apply {
            axisMaximum = maxYValue
            // Half the maximum gives two steps; for example, maxYValue 8000 yields ticks at 0,
            // 4000 and 8000.
            granularity = maxYValue / 2
        }

        val activityHistoryBarDataEntries =
            AmbientActivityHistoryScreenUtil.getBarChartDataEntries(stepsEvents)
        val activityHistoryBarDataSet =
            BarDataSet(activityHistoryBarDataEntries, "").apply {
                setDrawValues(false)
                setBarBorderWidth(2f)
                highLightAlpha = 0
            }
        // The steps set is the first in BarData, which is the index 0 that updateChartBarsColor
        // reads.
        val barData = BarData(activityHistoryBarDataSet)

        // Placeholder entries are derived from the steps entries and become index 1, drawn with a
        // white border.
        val noDataBarData: List<BarEntry> =
            AmbientActivityHistoryScreenUtil.getNoStepsDataBarChartDataEntries(
                activityHistoryBarDataEntries
            )
        val noDataBarDataSet = BarDataSet(noDataBarData, "").apply {
            barBorderColor = ContextCompat.getColor(barChart.context, R.color.white)
            setDrawValues(false)
            setBarBorderWidth(2f)
        }

        barData.addDataSet(noDataBarDataSet)
        // Each bar spans 0.4 of one x unit.
        barData.barWidth = 0.4f

        // Assigning new BarData discards any highlight set that updateSelectedChartValue added
        // earlier.
        barChart.data = barData

        barChart.notifyDataSetChanged()
        barChart.invalidate()
    }

    /**
     * Draws a single bar at the selected x and y with the blue gradient and accent border, as a
     * third data set on top of the steps and placeholder sets.
     */
    fun updateSelectedChartValue(barChart: BarChart, xValue: Float, yValue: Float) {
        val barEntry = BarEntry(xValue, yValue)
        val dataSet = BarDataSet(arrayListOf(barEntry), "")
        val selectedBarGradient = GradientColorAdapter(
            barChart.context,
            R.color.ambient_activity_bar_chart_blue
        ).adapt()

        dataSet.setGradientColor(selectedBarGradient.startColor, selectedBarGradient.endColor)

        dataSet.setDrawValues(false)
        dataSet.setBarBorderColor(
            ContextCompat.getColor(
                barChart.context,
                R.color.adc_accent_uiblue
            )
        )
        dataSet.setBarBorderWidth(2f)

        // Replace the data set of the previously selected bar
        barChart.barData?.removeDataSet(2)
        barChart.barData?.addDataSet(dataSet)

        barChart.notifyDataSetChanged()
    }

    public fun updateChartBarsColor(
        barChart: BarChart,
        gradientColorId: Int,
        borderColorId: Int
    ): BarDataSet {
        // Reads barData without a null check and casts index 0, so updateBarChart must have set
        // data first. The set is recoloured and returned to the caller; the chart is not notified
        // or redrawn here.
        val dataSet = barChart.barData.dataSets[0] as BarDataSet

        val gradient = GradientColorAdapter(
            barChart.context,
            gradientColorId
        ).adapt()

        dataSet.setGradientColor(gradient.startColor, gradient.endColor)

        dataSet.setBarBorderColor(
            ContextCompat.getColor(
                barChart.context,
                borderColorId
            )
        )
        return dataSet
    }

    fun showBarChartAverageStepsLine(context: Context, barChart: BarChart, avgStepsValue: Int) {
        // The wider white line sits under the grey one and shows as a 1-unit white edge on each
        // side. Every call replaces the average lines drawn by the previous call.
        val whiteLimitLine = LimitLine(avgStepsValue.toFloat()).apply {
            lineWidth = 4f
            lineColor = ContextCompat.getColor(context, R.color.white)
        }

        val greyLimitLine = LimitLine(avgStepsValue.toFloat()).apply {
            lineWidth = 2f
            lineColor = ContextCompat.getColor(context, R.color.gray_60)
        }

        val leftAxis = barChart.axisLeft

        // Index 0 is the zero baseline from initBarChart; the rest are earlier average lines.
        leftAxis.limitLines.drop(1).forEach { leftAxis.removeLimitLine(it) }
        leftAxis.addLimitLine(whiteLimitLine)
        leftAxis.addLimitLine(greyLimitLine)
    }
}
