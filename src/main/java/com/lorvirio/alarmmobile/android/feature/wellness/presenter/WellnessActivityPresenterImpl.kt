/*
 * Presents one day of wellness activity for the selected customer and lets the user step through,
 * or pick, dates up to 60 days back and switch between sensor and room views. Each date change
 * records daysBack and the matching date, then requests that date from the client. onUpdate copies
 * the returned list into wellnessActivityItems, and updateView draws the chart or a no-data
 * message, sets the navigation buttons and re-enables the time frame. Switching between sensor and
 * room only redraws the stored items and does not request new data.
 */
package com.lorvirio.alarmmobile.android.feature.wellness.presenter

import android.os.Bundle
import com.lorvirio.alarmmobile.android.feature.wellness.businessobject.WellnessActivityItem
import com.lorvirio.alarmmobile.android.feature.wellness.client.WellnessActivityClient
import com.lorvirio.alarmmobile.android.feature.wellness.client.WellnessActivityClientImpl
import com.lorvirio.alarmmobile.android.feature.wellness.ui.fragment.WellnessActivityView
import com.lorvirio.alarmmobile.android.feature.wellness.webservice.response.GetWellnessActivityResponse
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenterImpl
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.core.util.BaseDateUtils
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import kotlin.math.max
import kotlin.math.min

class WellnessActivityPresenterImpl (application: AlarmApplication) :
    AlarmPresenterImpl<WellnessActivityView, WellnessActivityClient>(application), WellnessActivityPresenter {

    companion object{
        /**
         * Upper bound for daysBack: once it is reached the previous-day button is hidden, and date
         * picks beyond it are ignored.
         */
        private const val HISTORY_LIMIT_DAYS = 60
    }

    private lateinit var todayDate: Date
    private var daysBack : Int = 0
    /**
     * Null until the user navigates, so selectedOrTodayDate falls back to todayDate.
     */
    private var selectedDate: Date? = null
    private var sensorMode = true
    private var wellnessActivityItems: MutableList<WellnessActivityItem> = ArrayList()

    override fun onCreate() {
        super.onCreate()

        // Captured once on create, and it stays the default date until a day is chosen.
        todayDate = Calendar.getInstance(TimeZone.getTimeZone("UTC")).time

        wellnessActivityItems = ArrayList()
    }

    override fun onStart() {
        super.onStart()
        val view = view
        if (null != view) {
            // Navigation and the time frame stay disabled until a response reaches updateView,
            // which restores them.
            view.hidePreviousDayButton()
            view.hideNextDayButton()
            view.disableTimeFrame()
            // The button for the other mode is enabled, so in sensor mode the room button is the
            // one offered.
            if (sensorMode) {
                view.enableRoomButton()
            } else {
                view.enableSensorButton()
            }
        }
        getWellnessActivityItems(true, true)
    }

    override fun createClient(): WellnessActivityClient {
        return WellnessActivityClientImpl(mAlarmApplication, mAlarmApplication.requestProcessor, this)
    }

    override fun onPreviousDayButtonClicked() {
        if (daysBack < HISTORY_LIMIT_DAYS) {
            // After the check above, daysBack + 1 cannot exceed the limit, so min only restates
            // the bound.
            updateDaysBack(min(HISTORY_LIMIT_DAYS, daysBack + 1))
        }
    }

    override fun onNextDayButtonClicked() {
        if (daysBack > 0) {
            updateDaysBack(max(0, daysBack - 1))
        }
    }

    override fun onSensorButtonClicked() {
        sensorMode = true
        val view = view
        if (null != view) {
            view.enableRoomButton()
        }
        // Redraws from the items already held, without a server call or progress bar.
        getWellnessActivityItems(false, false)
    }

    override fun onRoomButtonClicked() {
        sensorMode = false
        val view = view
        if (null != view) {
            view.enableSensorButton()
        }
        getWellnessActivityItems(false, false)
    }

    override fun doRefreshCalled() {
        super.doRefreshCalled()
        getWellnessActivityItems(true, true)
    }

    private fun getWellnessActivityItems(fetchFromServer: Boolean, showProgress: Boolean) {
        if (showProgress) {
            val view = view
            view?.showProgressBar()
        }
        if (!fetchFromServer) {
            updateView()
        } else {
            val client = client
            // The result arrives later through onUpdate, where updateView hides the progress bar.
            client?.doWellnessActivityRequest(mAlarmApplication.selectedCustomerId, selectedOrTodayDate)
        }
    }

    override fun <T : BaseResponse> onUpdate(response: T?, extraData: Bundle) {
        // Responses of other types are ignored, leaving the view as it was.
        if (response is GetWellnessActivityResponse) {
            val wellnessActivityList = response.activityList
            handleGetWellnessActivityResponse(wellnessActivityList)
        }
    }

    private fun handleGetWellnessActivityResponse(wellnessActivityList: ArrayList<WellnessActivityItem>) {
        extractData(wellnessActivityList)
        updateView()
    }

    private fun updateView() {
        if (wellnessActivityItems.isNotEmpty()) {
            val chartView = view
            // currentDateIsToday tells the chart whether the selected day is today, which is when
            // daysBack is 0.
            chartView?.createAndDisplayChartView(wellnessActivityItems, currentDateIsToday, sensorMode)
        } else {
            val noDataView = view
            noDataView?.showNoDataAvailable()
        }

        updateNavigationView()

        val progressView = view
        progressView?.hideProgressBar()

        val timeFrameView = view
        timeFrameView?.enableTimeFrame()
    }

    private fun extractData(wellnessActivityList: ArrayList<WellnessActivityItem>) {
        // Replaces the held list in place, so later redraws from mode switches use the latest
        // response.
        wellnessActivityItems.clear()
        wellnessActivityItems.addAll(wellnessActivityList)
    }

    private fun updateNavigationView() {
        val view = view
        if (null != view) {
            view.setTimeFrameText(selectedOrTodayDate.time)

            // At 60 days back only the next button shows, at 0 only the previous one, and in
            // between both show.
            if (daysBack == HISTORY_LIMIT_DAYS) {
                view.hidePreviousDayButton()
            } else {
                view.showPreviousDayButton()
            }

            if (daysBack == 0) {
                view.hideNextDayButton()
            } else {
                view.showNextDayButton()
            }
        }
    }

    override fun onDatePicked(daysBack: Int) {
        // Values outside 0 to 60 are dropped with no view change.
        if (daysBack >= 0 && daysBack <= HISTORY_LIMIT_DAYS) {
            updateDaysBack(daysBack)
        }
    }

    override fun onTimeFrameClicked() {
        val view = view
        // Limits the picker to the range from 60 days back up to todayDate and opens it on the
        // current selection.
        view?.openDatePickerDialog(BaseDateUtils.getDateFromDaysBack(HISTORY_LIMIT_DAYS).time, todayDate.time, selectedOrTodayDate)
    }

    private fun updateDaysBack(daysBack: Int) {
        this.daysBack = daysBack
        // The date for this count comes from BaseDateUtils and is then fetched with the progress
        // bar shown.
        selectedDate = BaseDateUtils.getDateFromDaysBack(daysBack)
        getWellnessActivityItems(true, true)
    }

    private val selectedOrTodayDate: Date
        get() = selectedDate ?: todayDate

    private val currentDateIsToday: Boolean
        get() = daysBack == 0
}
