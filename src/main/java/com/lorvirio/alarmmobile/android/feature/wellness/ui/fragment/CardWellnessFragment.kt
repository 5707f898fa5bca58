/*
 * Dashboard card for wellness. shouldRefreshCard rebuilds a behavior response from the cached
 * dashboard response, stores it in lastResponse and reports whether it differs from the previous
 * one. doRefreshCard draws only from lastResponse, so it needs shouldRefreshCard to have run
 * first; otherwise it finds null and hides the card. Drawing builds a WellnessBehaviorItemModel
 * for the first behavior and shows either its chart or a no-data message.
 */
package com.lorvirio.alarmmobile.android.feature.wellness.ui.fragment

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.lorvirio.alarmmobile.android.feature.wellness.model.WellnessBehaviorItemModel
import com.lorvirio.alarmmobile.android.feature.wellness.util.WellnessChartUtil
import com.lorvirio.alarmmobile.android.feature.wellness.webservice.response.GetWellnessBehaviorResponse
import com.lorvirio.alarmmobile.android.fragment.AlarmCardFragment
import com.lorvirio.alarmmobile.android.fragment.WellnessDashboardCard
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardResponse

/**
 * Wellness card: the first behavior's latest week against its usual range. A tap on the card opens
 * the wellness screen.
 */
class CardWellnessFragment : AlarmCardFragment() {

    /**
     * The response from the last check. shouldRefreshCard compares it with equals, and
     * doRefreshCard reads it.
     */
    private var lastResponse: GetWellnessBehaviorResponse? = null
    private var title: TextView? = null
    private var chartContainer: FrameLayout? = null
    private var averageText: TextView? = null
    private var noDataText: TextView? = null

    override fun generateDashboardCard() = WellnessDashboardCard()

    override fun getContentLayoutResource() = R.layout.wellness_pager_page

    override fun usesCardOverlay() = false

    override fun init(view: View) {
        // Clearing this means the first check after the views are created, once a dashboard
        // response is cached, counts as a change, so the new views get drawn.
        lastResponse = null
        title = view.findViewById(R.id.wellness_page_title)
        chartContainer = view.findViewById(R.id.chart_container)
        averageText = view.findViewById(R.id.wellness_average_text)
        noDataText = view.findViewById(R.id.wellness_no_data_text)
    }

    /**
     * The behaviors come with the dashboard; the card redraws when they changed.
     */
    override fun shouldRefreshCard(): Boolean {
        // If no dashboard response is cached, the card reports no change and lastResponse stays as
        // it was.
        val dashboardResponse = getCachedResponse(GetDashboardResponse::class.java) ?: return false
        val response = GetWellnessBehaviorResponse(dashboardResponse)
        // Equality decides the result. A newer dashboard response with equal behaviors does not
        // cause a redraw.
        val changed = response != lastResponse
        lastResponse = response
        return changed
    }

    override fun doRefreshCard() {
        val response = lastResponse
        val behaviorItem = response?.getFirstBehaviorItem()
        val mostRecentDate = response?.mostRecentBehaviorDateParsed
        // If either value is missing, the whole card is hidden instead of showing an empty chart.
        if (behaviorItem == null || mostRecentDate == null) {
            toggleCard(false)
            return
        }
        toggleCard(true)

        val model = WellnessBehaviorItemModel(behaviorItem)
        // Week offset 0 anchors the model on the week of the most recent behavior date, which is
        // the only week this card shows.
        model.notifyWeekOffsetChanged(alarmApplication.context, 0, mostRecentDate)
        title?.text = model.behaviorName
        // The old chart is removed before a new one may be added, so charts do not stack up over
        // redraws, and the no-data branch leaves the container empty.
        chartContainer?.removeAllViews()
        if (model.hasSufficientData) {
            noDataText?.visibility = View.GONE
            averageText?.text = getString(R.string.wellness_average_text) + ":  " + model.behaviorDescription
            // The empty centre label leaves the middle y-axis label blank. A selectedIndex of -1
            // lies outside 0..6, so no day is highlighted.
            chartContainer?.addView(WellnessChartUtil.createBehaviorChartView(requireContext(), model,
                getString(R.string.wellness_below_text), getString(R.string.wellness_above_text), "", -1))
        } else {
            noDataText?.visibility = View.VISIBLE
            // The model's flag chooses between "not available yet" and "not available".
            noDataText?.setText(if (model.dataNotAvailableYet) R.string.wellness_data_not_available_yet else R.string.wellness_data_not_available)
        }
    }
}
