/*
 * Presents the noise monitor settings list. On resume it shows monitors taken from cached
 * responses straight away, while a refresh asks the client for a fresh sensor list that comes back
 * through onUpdate. Both paths end in updateNoiseMonitors, which maps the sensors to rows, pushes
 * them to the view, switches between the empty and list states and stops the refresh indicator.
 * Row clicks from the adapter are passed to the view as navigation. Every view call is null-safe,
 * so updates that arrive while no view is attached are dropped.
 */
package com.lorvirio.alarmmobile.android.feature.noisemonitor.presenter.settings

import android.os.Bundle
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.MultiSystemAccessManager
import com.lorvirio.alarmmobile.android.feature.noisemonitor.client.NoiseClient
import com.lorvirio.alarmmobile.android.feature.noisemonitor.client.NoiseClientImpl
import com.lorvirio.alarmmobile.android.feature.noisemonitor.model.NoiseSensorItem
import com.lorvirio.alarmmobile.android.feature.noisemonitor.ui.presentable.NoiseSettingPresentable
import com.lorvirio.alarmmobile.android.feature.noisemonitor.ui.presentable.NoiseSettingsItemMapper
import com.lorvirio.alarmmobile.android.feature.noisemonitor.ui.view.NoiseSettingsView
import com.lorvirio.alarmmobile.android.feature.noisemonitor.webservices.response.GetNoiseSensorsListResponse
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenterImpl
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardResponse

/**
 * Concrete implementation of the presenter for the noise monitor settings screen.
 *
 */
class NoiseSettingsPresenterImpl(application: AlarmApplication,
                                 val itemMapper: NoiseSettingsItemMapper,
                                 msaManager: IMultiSystemAccessManager = MultiSystemAccessManager())
        : AlarmPresenterImpl<NoiseSettingsView, NoiseClient>(application, msaManager),
        NoiseSettingsPresenter {

    /**
     * Shows cached data at once, before any request is made, so the list may be empty until a
     * refresh answers.
     */
    override fun onResume() {
        super.onResume()
        updateNoiseMonitors(getNoiseMonitorsList())
    }

    override fun createClient(): NoiseClient {
        // The client gets this presenter as its listener, which is how sensor-list responses reach
        // onUpdate.
        return NoiseClientImpl(mAlarmApplication, mAlarmApplication.requestProcessor, this)
    }

    override fun <T : BaseResponse?> onUpdate(response: T, bundle: Bundle?) {
        super.onUpdate(response, bundle)
        // Only sensor-list responses rebuild the rows; any other response type is handled by the
        // superclass alone.
        if (response is GetNoiseSensorsListResponse) {
            updateNoiseMonitors(response.noiseMonitors)
        }
    }

    override fun doRefreshCalled() {
        // Asks for the sensors of the currently selected customer; with no client nothing is sent,
        // and the refresh indicator is not stopped here.
        client?.doGetNoiseSensorsListRequest(mAlarmApplication.selectedCustomerId)
    }

    override fun onItemClicked(position: Int) {
        view?.goToNoiseSettings(position)
    }

    override fun onManageNotificationsClicked() {
        view?.goToManageNotifications()
    }

    fun updateNoiseMonitors(noiseMonitorList: List<NoiseSensorItem>) {
        view?.apply {
            // An empty input gives an empty list without the extra row, so a lone
            // manage-notifications row cannot hide the empty state.
            val presentableNoiseMonitorList = if (noiseMonitorList.isEmpty()) {
                listOf()
            } else {
                noiseMonitorList.map {
                    itemMapper(it)
                }.toMutableList()
                        .apply {
                            // The manage-notifications row is always added last with id -1, so 3
                            // sensors give 4 rows.
                            add(NoiseSettingPresentable(
                                    -1,
                                    mAlarmApplication.context.resources.getString(R.string.push_manage_notifications)))
                        }
            }
            updateItems(presentableNoiseMonitorList)
        }
        // The empty or list state follows the input list, not the mapped rows.
        if (noiseMonitorList.isEmpty()) {
            view?.showNoItems()
        } else {
            view?.showItems()
        }
        // Runs on both the empty and the non-empty path, so any update ends the refresh spinner.
        view?.stopRefreshing()
    }

    /**
     * Returns a list of noise monitors from the cached [GetNoiseSensorsListResponse] if it exists.
     * Otherwise, returns a list of noise monitors from the cached [GetDashboardResponse] if it
     * exists.
     *
     * @return List of noiseMonitors or an empty list
     */
    fun getNoiseMonitorsList(): List<NoiseSensorItem> {
        // A cached sensor list wins only when it is non-empty; if it is empty or missing, the
        // dashboard's monitors are copied instead, and with neither cached the result is an empty
        // list.
        mAlarmApplication.getCachedResponse(GetNoiseSensorsListResponse::class.java)
                ?.noiseMonitors
                ?.also { noiseMonitors ->
                    // If GetNoiseSensorsListResponse is cached and it contains data, return it
                    if (noiseMonitors.isNotEmpty()) {
                        return noiseMonitors
                    }
                }

        // If GetNoiseSensorsListResponse is not cached or it is cached but doesn't contain data
        return mAlarmApplication.getCachedResponse(GetDashboardResponse::class.java)
                ?.noiseMonitors
                ?.toList() ?: emptyList()
    }
}
