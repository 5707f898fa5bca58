/*
 * Fills the noise monitor card from the cached dashboard response and turns row clicks into an
 * analytics event followed by navigation. The AlarmPresenterImpl base triggers refreshes.
 * doRefreshCalled runs the base refresh first, then reads the cache and maps each monitor through
 * noiseMonitorItemMapper for the view. The card sends no request of its own, so it only shows
 * whatever dashboard response is already cached.
 */
package com.lorvirio.alarmmobile.android.feature.noisemonitor.presenter.card

import com.lorvirio.alarmmobile.android.feature.msa.businessobject.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.MultiSystemAccessManager
import com.lorvirio.alarmmobile.android.feature.noisemonitor.ui.presentable.NoiseMonitorItemMapper
import com.lorvirio.alarmmobile.android.feature.noisemonitor.ui.view.NoiseMonitorsCardView
import com.lorvirio.alarmmobile.android.feature.noisemonitor.util.NoiseMonitorsAnalyticsLogger
import com.lorvirio.alarmmobile.android.presenter.AlarmNoClient
import com.lorvirio.alarmmobile.android.presenter.AlarmNoClientImpl
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenterImpl
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardResponse

class CardNoiseMonitorsPresenterImpl(
    application: AlarmApplication,
    val noiseMonitorItemMapper: NoiseMonitorItemMapper,
    msaManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
    private val noiseMonitorsAnalyticsLogger: NoiseMonitorsAnalyticsLogger = NoiseMonitorsAnalyticsLogger()
) : AlarmPresenterImpl<NoiseMonitorsCardView, AlarmNoClient>(application, msaManager),
    CardNoiseMonitorsPresenter {

    override fun createClient(): AlarmNoClient {
        return AlarmNoClientImpl(mAlarmApplication, mAlarmApplication.requestProcessor, this)
    }

    override fun doRefreshCalled() {
        super.doRefreshCalled()
        val dashboardResponse =
            mAlarmApplication.getCachedResponse(GetDashboardResponse::class.java)
        // A missing cache entry and a null noiseMonitors field both give an empty list, so the
        // view is still told to clear its rows.
        val items = dashboardResponse?.noiseMonitors?.map {
            noiseMonitorItemMapper(it)
        } ?: emptyList()
        view?.updateList(items)
    }

    override fun onItemClicked(position: Int) {
        noiseMonitorsAnalyticsLogger.logNoiseActivityOpenedFrom(NoiseMonitorsAnalyticsLogger.EventLocation.DASHBOARD)
        // The view is nullable, so when it is detached the event is still logged but navigation is
        // skipped.
        view?.navigateToNoiseMonitorsScreen(position)
    }
}
