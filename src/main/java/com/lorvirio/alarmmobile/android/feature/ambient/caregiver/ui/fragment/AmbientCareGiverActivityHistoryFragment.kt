/*
 * Shows a care recipient's step history as a bar chart with tips and an average line. A presenter
 * is built from the recipient id and nickname stored in the arguments. It pushes data and display
 * state through the view methods here. Taps on the chart come back through `onValueSelected` and
 * `onNothingSelected` to the presenter, which answers with the selected-value methods. Every
 * update goes through the nullable binding, so calls that arrive after the view is destroyed do
 * nothing.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.lorvirio.alarmmobile.android.databinding.AmbientCareGiverActivityHistoryFragmentBinding
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.client.AmbientCareGiverActivityHistoryClient
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.AmbientCareGiverActivityHistoryPresenter
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.AmbientCareGiverActivityHistoryPresenterImpl
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.helper.AmbientActivityHistoryScreenHelper
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.helper.AmbientHistoryScreenHelper
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view.AmbientCareGiverActivityHistoryView
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.StepsHistoryItem
import com.lorvirio.alarmmobile.android.fragment.AlarmMvpFragment
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.util.StringUtils
import com.lorvirio.alarmmobile.core.util.BaseDateUtils
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener

import java.text.NumberFormat
import java.util.Calendar
import java.util.GregorianCalendar

class AmbientCareGiverActivityHistoryFragment : AlarmMvpFragment<AmbientCareGiverActivityHistoryClient, AmbientCareGiverActivityHistoryView, AmbientCareGiverActivityHistoryPresenter>(), AmbientCareGiverActivityHistoryView, OnChartValueSelectedListener {
    /**
     * This stays null outside the span from `onCreateView` to `onDestroyView`, which is why each
     * method uses safe calls on it.
     */
    private var viewBinding: AmbientCareGiverActivityHistoryFragmentBinding? = null
    /**
     * This one calendar is reused by `showSelectedDayOfTheWeek` and reset on each call, so no
     * state carries over between calls.
     */
    private val calendar = GregorianCalendar()

    companion object {
        fun newInstance(careReceiverId: Int, careReceiverNickname: String): AmbientCareGiverActivityHistoryFragment {
            val fragment = AmbientCareGiverActivityHistoryFragment()
            val bundle = Bundle()
            bundle.putInt("CARE_RECEIVER_ID", careReceiverId)
            bundle.putString("CARE_RECEIVER_NICKNAME", careReceiverNickname)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The base class result is ignored and the binding's root is returned instead.
        super.onCreateView(inflater, container, savedInstanceState)
        viewBinding = AmbientCareGiverActivityHistoryFragmentBinding.inflate(inflater, container, false)

        viewBinding?.activityTips?.let { tipsView ->
            AmbientHistoryScreenHelper.initTipsView(tipsView,
                R.string.ambient_activity_tips,
                R.string.ambient_activity_tip1,
                R.string.ambient_activity_tip2,
                R.string.ambient_activity_tip3)
        }

        // Passing `this` as the listener routes chart selections to `onValueSelected` and
        // `onNothingSelected` below.
        viewBinding?.barChart?.let {
            AmbientActivityHistoryScreenHelper.initBarChart(viewContext, it, this)
        }

        return viewBinding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the destroyed view hierarchy while the fragment instance
        // may live on.
        viewBinding = null
    }

    override fun createPresenter(): AmbientCareGiverActivityHistoryPresenter {
        // Missing arguments give an id of -1 and an empty nickname rather than a crash.
        val careReceiverId = arguments?.getInt("CARE_RECEIVER_ID") ?: -1
        val nickname = arguments?.getString("CARE_RECEIVER_NICKNAME") ?: ""
        return AmbientCareGiverActivityHistoryPresenterImpl(alarmApplication, careReceiverId, nickname)
    }

    override fun hasTitle() = true

    override fun getTitleResource() = R.string.ambient_activity

    override fun updateScreenHeaderText(careReceiverNickname: String) {
        alarmActivity.setActionBarText(careReceiverNickname)
    }

    /**
     * If the view is already gone, the new entries are dropped without any error.
     */
    override fun updateBarChartEntries(stepsHistoryItems: List<StepsHistoryItem>, averageSteps: Float, selectedX: Int, timeZoneString: String) {
        viewBinding?.let {
            AmbientActivityHistoryScreenHelper.updateBarChart(it.barChart, stepsHistoryItems, averageSteps, selectedX, timeZoneString)
        }
    }

    override fun showBackArrow() = true

    override fun updateSelectedChartValue(selectedX: Float, selectedY: Float) {
        viewBinding?.barChart?.let { barChart ->
            AmbientActivityHistoryScreenHelper.updateSelectedChartValue(barChart, selectedX, selectedY)
        }
    }

    override fun clearSelectedChartValue() {
        // Removes the data set at index 2 of the chart's bar data. When `barData` is null, nothing
        // happens.
        viewBinding?.barChart?.let { barChart ->
            barChart.barData?.removeDataSet(2)
        }
    }

    override fun showSelectedValueWithNoData() {
        viewBinding?.let { binding ->
            binding.stepsValue.text = context?.getString(R.string.ambient_no_data)
            binding.stepsLabel.visibility = View.GONE
        }
    }

    override fun showSelectedValueWithSteps(numberOfSteps: Int) {
        viewBinding?.let {
            // Formats in the default locale, for example 12345 becomes "12,345" in a US locale.
            it.stepsValue.text = NumberFormat.getInstance().format(numberOfSteps)
            it.stepsLabel.visibility = View.VISIBLE
        }
    }

    override fun showSelectedDayOfTheWeek(daysBeforeToday: Int) {
        // The calendar is reset to the current time before each shift, so repeated calls never add
        // up.
        calendar.timeInMillis = BaseDateUtils.getCurrentTimeUtc().time
        // The value is added exactly as given. For example, -2 gives two days before now and 0
        // gives today, and the shift rolls across month and year boundaries.
        calendar.add(Calendar.DAY_OF_YEAR, daysBeforeToday)
        viewBinding?.selectedDay?.text = StringUtils.getDayOfWeekFormatted(context, calendar.timeInMillis)
    }

    override fun showHistory() = false

    override fun showSelectedToday() {
        viewBinding?.selectedDay?.text = context?.getString(R.string.today_tab_title)
    }

    override fun showAverageStepsViews(averageSteps: Int) {
        viewBinding?.let {
            it.stepsAverage.text = NumberFormat.getInstance().format(averageSteps)
            it.stepsAverage.visibility = View.VISIBLE
            it.stepsAverageLabel.visibility = View.VISIBLE
            it.averageText.visibility = View.VISIBLE
            // Besides revealing the average text views, this also draws the average as a line on
            // the chart.
            AmbientActivityHistoryScreenHelper.showBarChartAverageStepsLine(viewContext, it.barChart, averageSteps)
        }
    }

    /**
     * Recolors the bars with the blue pair and then calls `notifyDataSetChanged` so the chart
     * picks up the change.
     */
    override fun showBarChartDefaultState() {
        viewBinding?.barChart?.let { barChart ->
            AmbientActivityHistoryScreenHelper.updateChartBarsColor(barChart, R.color.ambient_activity_bar_chart_blue, R.color.adc_accent_uiblue)
            barChart.notifyDataSetChanged()
        }
    }

    /**
     * Recolors the bars with the gray pair. Unlike the default state, this does not call
     * `notifyDataSetChanged` here.
     */
    override fun showBarChartInteractiveState() {
        viewBinding?.barChart?.let { barChart ->
            AmbientActivityHistoryScreenHelper.updateChartBarsColor(barChart, R.color.ambient_activity_bar_chart_gray, R.color.gray_20)
        }
    }

    override fun showLoading() {
        showLoadingBar()
    }

    override fun hideLoading() {
        hideLoadingBar()
    }

    override fun onValueSelected(e: Entry, h: Highlight) {
        // Only the entry's x and y values go to the presenter. The highlight object is not used.
        presenter.onBarChartValueSelected(e.x, e.y)
    }

    /**
     * Fires when the chart loses its selection, and lets the presenter decide how to reset the
     * display.
     */
    override fun onNothingSelected() {
        presenter.onBarChartValueDeselected()
    }
}
