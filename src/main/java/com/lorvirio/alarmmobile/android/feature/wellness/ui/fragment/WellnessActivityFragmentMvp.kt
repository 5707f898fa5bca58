/*
 * Shows one day of wellness sensor activity as a chart and passes all user input to a presenter.
 * onCreateView inflates the outer layout, puts the sensor scroll view inside the
 * SwipeRefreshLayout, binds the controls and sets click listeners that call the presenter. The
 * presenter then drives the screen through the WellnessActivityView callbacks: progress, chart,
 * empty state, grouping toggle and day navigation. A picked date comes back from DatePickerDialog
 * through onDialogFinished as a day offset, and title, action bar and refresh settings are taken
 * from the parent, which is cast to WellnessFragment.
 */
package com.lorvirio.alarmmobile.android.feature.wellness.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.lorvirio.alarmmobile.android.feature.wellness.businessobject.WellnessActivityItem
import com.lorvirio.alarmmobile.android.feature.wellness.client.WellnessActivityClient
import com.lorvirio.alarmmobile.android.feature.wellness.presenter.WellnessActivityPresenter
import com.lorvirio.alarmmobile.android.feature.wellness.presenter.WellnessActivityPresenterImpl
import com.lorvirio.alarmmobile.android.feature.wellness.util.WellnessChartUtil
import com.lorvirio.alarmmobile.android.fragment.AlarmMvpFragment
import com.lorvirio.alarmmobile.android.fragment.dialog.DatePickerDialog
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.util.StringUtils
import com.lorvirio.alarmmobile.core.util.BaseDateUtils
import com.github.mikephil.charting.listener.ChartTouchListener
import com.github.mikephil.charting.listener.OnChartGestureListener
import java.util.Calendar
import java.util.Date

class WellnessActivityFragmentMvp : AlarmMvpFragment<WellnessActivityClient, WellnessActivityView, WellnessActivityPresenter>(), WellnessActivityView {

    private lateinit var noWellnessText: TextView
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout
    private lateinit var sensorActivityChartContainer: FrameLayout
    private lateinit var byRoomButton: TextView
    private lateinit var bySensorButton: TextView
    private lateinit var prevDayButton: LinearLayout
    private lateinit var nextDayButton: LinearLayout
    private lateinit var timeFrame: TextView
    private lateinit var progressBar: ProgressBar

    //region Lifecycle Methods

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        val view = inflater.inflate(R.layout.wellness_fragment, container, false)
        noWellnessText = view.findViewById(R.id.wellness_no_wellness_found_text)
        swipeRefreshLayout = view.findViewById(R.id.wellness_refresh_layout)

        // The sensor layout is inflated with the refresh layout as parent only for layout params
        // (attachToRoot false), then added by hand as the refresh layout's content.
        val sensorView = inflater.inflate(R.layout.wellness_fragment_sensor_activity, swipeRefreshLayout, false) as ScrollView
        swipeRefreshLayout.addView(sensorView)
        // Pull-to-refresh starts off; the chart gesture listener set in createAndDisplayChartView
        // turns it on or off at the start of each chart gesture.
        swipeRefreshLayout.isEnabled = false

        sensorActivityChartContainer = sensorView.findViewById(R.id.wellness_sensor_activity_graph_container)

        bySensorButton = sensorView.findViewById(R.id.by_sensor_button)
        byRoomButton = sensorView.findViewById(R.id.by_room_button)

        prevDayButton = sensorView.findViewById(R.id.wellness_prev_arrow)
        nextDayButton = sensorView.findViewById(R.id.wellness_next_arrow)
        timeFrame = sensorView.findViewById(R.id.wellness_time_frame)
        progressBar = sensorView.findViewById(R.id.wellness_activity_progress_bar)
        // These must run after every lateinit view above is assigned, because they register
        // listeners on them; reading an unassigned lateinit throws
        // UninitializedPropertyAccessException.
        initStandardControls()
        initNavigationView()

        return view
    }

    //endregion

    //region AlarmMvpFragment Methods

    override fun createPresenter(): WellnessActivityPresenter {
        return WellnessActivityPresenterImpl(alarmApplication)
    }

    //endregion

    //region WellnessActivityView Methods

    override fun showProgressBar() {
        progressBar.visibility = View.VISIBLE
        // Dims the chart behind the spinner while loading; hideProgressBar restores full alpha.
        sensorActivityChartContainer.alpha = 0.3f
    }

    override fun hideProgressBar() {
        progressBar.visibility = View.GONE
        sensorActivityChartContainer.alpha = 1f
        // Also ends any pull-to-refresh spinner, so a user-started refresh finishes when loading
        // finishes.
        clearRefreshing()
    }

    /**
     * Each call leaves exactly one of the two grouping buttons enabled, so the pair acts as a
     * toggle.
     */
    override fun enableRoomButton() {
        bySensorButton.isEnabled = false
        byRoomButton.isEnabled = true
    }

    override fun enableSensorButton() {
        bySensorButton.isEnabled = true
        byRoomButton.isEnabled = false
    }

    override fun onDialogFinished(requestCode: Int, resultCode: Int, data: Intent) {
        // Only a result from the picker opened with REQUEST_CODE_DIALOG and a result code of 1 is
        // handled; anything else is ignored.
        if (requestCode == REQUEST_CODE_DIALOG && resultCode == 1) {
            val bundle = data.getBundleExtra("extra_args")
            val selectedDate = Calendar.getInstance()
            // clear() resets every field, including the time of day, so only the year, month and
            // day set below count.
            selectedDate.clear()
            if (bundle != null) {
                selectedDate.set(bundle.getInt("DATE_PICKER_YEAR"), bundle.getInt("DATE_PICKER_MONTH"), bundle.getInt(
                    "DATE_PICKER_DAY"
                ))
            }

            val currentDate = Calendar.getInstance()
            // The presenter gets the day count between the picked date and now from
            // BaseDateUtils.daysBetween, not the date itself.
            val offset = BaseDateUtils.daysBetween(selectedDate, currentDate)
            presenter?.onDatePicked(offset)
        }
    }

    override fun openDatePickerDialog(minimumTime: Long, maximumTime: Long, initialTime: Date) {
        // listenerTag and REQUEST_CODE_DIALOG route the picker's result back to onDialogFinished;
        // the minimum and maximum bound the selectable dates.
        showFragmentDialog(DatePickerDialog.newInstance(listenerTag, REQUEST_CODE_DIALOG, minimumTime, maximumTime, initialTime))
    }

    override fun createAndDisplayChartView(activityItems: List<WellnessActivityItem>, isCurrentDateToday: Boolean, isSensorListShown: Boolean) {
        // Column names are built from the same items and mode flag as the chart, so the labels
        // match the sensor or room grouping.
        val columnNames = WellnessChartUtil.getColumnNames(context, activityItems, isSensorListShown)
        sensorActivityChartContainer.visibility = View.VISIBLE
        noWellnessText.visibility = View.GONE
        // Removes the previous chart so that each call replaces it instead of stacking a second
        // one.
        sensorActivityChartContainer.removeAllViews()
        val sensorActivityChartView = WellnessChartUtil.createActivityChartView(viewContext, activityItems, columnNames, isCurrentDateToday,
            isSensorListShown)
        sensorActivityChartContainer.addView(sensorActivityChartView)
        // A new listener is set on each new chart; only gesture start is used, and the other
        // callbacks do nothing.
        sensorActivityChartView.onChartGestureListener = object : OnChartGestureListener {
            override fun onChartGestureStart(me: MotionEvent, lastPerformedGesture: ChartTouchListener.ChartGesture) {
                //Enable SwipeRefreshLayout only while the chart is not translated downward
                swipeRefreshLayout.isEnabled = sensorActivityChartView.viewPortHandler.transY <= 0
            }

            override fun onChartGestureEnd(me: MotionEvent, lastPerformedGesture: ChartTouchListener.ChartGesture) {}

            override fun onChartLongPressed(me: MotionEvent) {}

            override fun onChartDoubleTapped(me: MotionEvent) {}

            override fun onChartSingleTapped(me: MotionEvent) {}

            override fun onChartFling(me1: MotionEvent, me2: MotionEvent, velocityX: Float, velocityY: Float) {}

            override fun onChartScale(me: MotionEvent, scaleX: Float, scaleY: Float) {}

            override fun onChartTranslate(me: MotionEvent, dX: Float, dY: Float) {}
        }
    }

    override fun showNoDataAvailable() {
        // INVISIBLE rather than GONE keeps the container's space, so the layout does not shift
        // between the chart and the empty text.
        sensorActivityChartContainer.visibility = View.INVISIBLE
        noWellnessText.visibility = View.VISIBLE
    }

    override fun setTimeFrameText(currentSelectedDate: Long) {
        timeFrame.text = StringUtils.getWellnessDateFormatted(viewContext, currentSelectedDate)
    }

    /**
     * The button is disabled as well as hidden, so it cannot take clicks; INVISIBLE keeps the
     * navigation row's layout fixed.
     */
    override fun hidePreviousDayButton() {
        prevDayButton.isEnabled = false
        prevDayButton.visibility = View.INVISIBLE
    }

    override fun showPreviousDayButton() {
        prevDayButton.isEnabled = true
        prevDayButton.visibility = View.VISIBLE
    }

    override fun hideNextDayButton() {
        nextDayButton.isEnabled = false
        nextDayButton.visibility = View.INVISIBLE
    }

    override fun showNextDayButton() {
        nextDayButton.isEnabled = true
        nextDayButton.visibility = View.VISIBLE
    }

    override fun disableTimeFrame() {
        timeFrame.isEnabled = false
    }

    override fun enableTimeFrame() {
        timeFrame.isEnabled = true
    }

    //endregion

    override fun getTitleResource(): Int {
        // This and the other parent lookups cast to WellnessFragment and throw ClassCastException
        // under any other parent fragment.
        return (parentFragment as WellnessFragment).titleResource
    }

    override fun hasTitle(): Boolean {
        return (parentFragment as WellnessFragment).hasTitle()
    }

    override fun hasActionBarShadow(): Boolean {
        return (parentFragment as WellnessFragment).hasActionBarShadow()
    }

    override fun isPageFragment(): Boolean {
        // Always reports itself as a page fragment.
        return true
    }

    override fun canRefresh(): Boolean {
        return (parentFragment as WellnessFragment).canRefresh()
    }

    override fun getRefreshableView(): SwipeRefreshLayout {
        // The base class gets the same refresh layout whose enabled state the chart gesture
        // listener changes.
        return swipeRefreshLayout
    }

    //region Private Methods

    private fun initStandardControls() {
        // presenter is nullable; a click while it is null is dropped by the safe call.
        bySensorButton.setOnClickListener { presenter?.onSensorButtonClicked() }
        byRoomButton.setOnClickListener { presenter?.onRoomButtonClicked() }
    }

    private fun initNavigationView() {
        prevDayButton.setOnClickListener { presenter?.onPreviousDayButtonClicked() }
        nextDayButton.setOnClickListener { presenter?.onNextDayButtonClicked() }
        timeFrame.setOnClickListener { presenter?.onTimeFrameClicked() }

        // Applies the base class's dimming to all three navigation controls.
        setButtonDim(prevDayButton)
        setButtonDim(nextDayButton)
        setButtonDim(timeFrame)
    }

    //endregion

    companion object {
        /**
         * Request code sent to the date picker and checked again in onDialogFinished.
         */
        private const val REQUEST_CODE_DIALOG = 1
    }
}
