/*
 * Decides which temperature monitors the card shows, using the dashboard response the application
 * has already cached rather than making a new request. The footer tab calls expandClicked or
 * collapsedClicked, which set isCollapsed and rerun doRefreshCalled. That method shows the expand
 * arrow only when there are more than five monitors, and it sends the view either the first five
 * or the whole list.
 */
package com.lorvirio.alarmmobile.android.feature.sbtemperaturemonitors.presenter

import com.lorvirio.alarmmobile.android.feature.msa.businessobject.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.MultiSystemAccessManager
import com.lorvirio.alarmmobile.android.feature.sbtemperaturemonitors.ui.view.CardSBTemperatureMonitorsView
import com.lorvirio.alarmmobile.android.feature.sbtemperaturemonitors.utils.SBTemperatureMonitorsAnalyticsLogger
import com.lorvirio.alarmmobile.android.presenter.AlarmNoClient
import com.lorvirio.alarmmobile.android.presenter.AlarmNoClientImpl
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenterImpl
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardResponse

class CardSBTemperatureMonitorsPresenterImpl(
    application: AlarmApplication,
    msaManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
    private val analyticsLogger: SBTemperatureMonitorsAnalyticsLogger = SBTemperatureMonitorsAnalyticsLogger()
) : AlarmPresenterImpl<CardSBTemperatureMonitorsView, AlarmNoClient>(application, msaManager),
    CardSBTemperatureMonitorsPresenter {

    /**
     * Starts collapsed, so the first refresh binds at most five items before any tab click.
     */
    private var isCollapsed = true

    override fun createClient() = AlarmNoClientImpl(mAlarmApplication, mAlarmApplication.requestProcessor, this)

    override fun expandClicked() {
        isCollapsed = false
        doRefreshCalled()
        // Only expanding is logged; collapsing records no analytics event.
        analyticsLogger.logExpandCardClickedEvent()
    }

    override fun collapsedClicked() {
        isCollapsed = true
        doRefreshCalled()
    }

    override fun doRefreshCalled() {
        super.doRefreshCalled()

        // With no cached dashboard response nothing is bound, and the arrow keeps its last state.
        mAlarmApplication.getCachedResponse(GetDashboardResponse::class.java)?.let { dashboardResponse ->
            val temperatureMonitorItems = dashboardResponse.sbTemperatureMonitorItems

            // The collapsed card shows at most 5 monitors
            if (temperatureMonitorItems.size > 5)
                view?.showExpandArrow()
            else
                view?.hideExpandArrow()

            // For example, with 8 monitors a collapsed card binds items 0 to 4 and an expanded one
            // binds all 8; with 3 monitors both bind all 3.
            val itemsToBind = when (isCollapsed) {
                true -> dashboardResponse.sbTemperatureMonitorItems.take(5)
                false -> temperatureMonitorItems
            }

            view?.updateTemperatureMonitors(itemsToBind)
        }
    }

    companion object

}
