/*
 * Drives the noise monitor list screen from two sources: cached data drawn on resume, and a fresh
 * list request sent through NoiseClient on start and on refresh. Replies come back through
 * onUpdate, and every path ends in updateNoiseMonitors. That method replaces the view's rows,
 * switches between the empty and filled states and stops refreshing. When the cached list is
 * missing or empty, the dashboard's monitors are used instead, so the screen can show entries
 * before its own request returns.
 */
package com.lorvirio.alarmmobile.android.feature.noisemonitor.presenter.list

import android.os.Bundle

import com.lorvirio.alarmmobile.android.feature.msa.businessobject.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.MultiSystemAccessManager
import com.lorvirio.alarmmobile.android.feature.noisemonitor.client.NoiseClient
import com.lorvirio.alarmmobile.android.feature.noisemonitor.client.NoiseClientImpl
import com.lorvirio.alarmmobile.android.feature.noisemonitor.model.NoiseSensorItem
import com.lorvirio.alarmmobile.android.feature.noisemonitor.ui.presentable.NoiseMonitorItemMapper
import com.lorvirio.alarmmobile.android.feature.noisemonitor.ui.view.NoiseMonitorView
import com.lorvirio.alarmmobile.android.feature.noisemonitor.webservices.response.GetNoiseSensorsListResponse
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenterImpl
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardResponse

class NoisePresenterImpl(
    application: AlarmApplication,
    val noiseMonitorItemMapper: NoiseMonitorItemMapper,
    msaManager: IMultiSystemAccessManager = MultiSystemAccessManager()
) : AlarmPresenterImpl<NoiseMonitorView, NoiseClient>(application, msaManager), NoisePresenter {

    override fun onStart() {
        super.onStart()
        // No request is sent while client is null.
        client?.run {
            doGetNoiseSensorsListRequest(mAlarmApplication.selectedCustomerId)
        }
    }

    override fun onResume() {
        super.onResume()
        updateNoiseMonitors(getNoiseMonitorsList())
    }

    override fun createClient(): NoiseClient {
        return NoiseClientImpl(mAlarmApplication, mAlarmApplication.requestProcessor, this)
    }

    override fun <T : BaseResponse?> onUpdate(response: T?, bundle: Bundle?) {
        super.onUpdate(response, bundle)
        // Any other response type is handled only by the base class.
        if (response is GetNoiseSensorsListResponse) {
            updateNoiseMonitors(response.noiseMonitors)
        }
    }

    /**
     * Sends the same request as onStart. The reply arrives in onUpdate, which is where
     * stopRefreshing is called.
     */
    override fun doRefreshCalled() {
        client?.run {
            doGetNoiseSensorsListRequest(mAlarmApplication.selectedCustomerId)
        }
    }

    override fun onItemClicked(position: Int) {
        view?.goToActivityGraphScreen(position)
    }

    override fun settingsClicked() {
        view?.goToSettingsScreen()
    }

    fun updateNoiseMonitors(noiseMonitors: List<NoiseSensorItem>) {
        view?.updateItems(noiseMonitors.map {
            noiseMonitorItemMapper.invoke(it)
        })
        // Rows are updated before this check, so an empty list first clears any stale rows and
        // then shows the empty state.
        if (noiseMonitors.isEmpty()) {
            view?.showNoItems()
        } else {
            view?.showItems()
        }
        view?.stopRefreshing()
    }

    // Falls back to the dashboard's noise monitors when the cached list response is missing or empty.
    fun getNoiseMonitorsList(): List<NoiseSensorItem> {
        val noiseMonitors = mAlarmApplication.getCachedResponse(GetNoiseSensorsListResponse::class.java)?.noiseMonitors

        if (!noiseMonitors.isNullOrEmpty()) {
            return noiseMonitors
        } else {
            val dashboardNoiseSensors = mAlarmApplication.getCachedResponse(GetDashboardResponse::class.java)?.noiseMonitors
            // Example: a cached list response with zero monitors and no cached dashboard response
            // gives an empty list, which updateNoiseMonitors turns into showNoItems.
            return dashboardNoiseSensors?.toList() ?: emptyList()
        }
    }
}
