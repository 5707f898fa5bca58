/*
 * Drives the home-fence confirmation screen. Once the view is created, it asks the client for the
 * allowed radius range and passes the minimum, maximum and default to the view. On continue, it
 * sends an add-or-edit request for the fence identified by geoFenceId. Responses arrive through
 * onUpdate, which either fills the view or, after any add/edit response, returns to the geo
 * services screen.
 */
package com.lorvirio.alarmmobile.android.feature.geoservices.presenter

import android.os.Bundle
import com.lorvirio.alarmmobile.android.feature.geoservices.client.ConfirmHomeFenceClient
import com.lorvirio.alarmmobile.android.feature.geoservices.client.ConfirmHomeFenceClientImpl
import com.lorvirio.alarmmobile.android.feature.geoservices.ui.fragment.ConfirmHomeFenceView
import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.response.AddEditFenceResponse
import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.response.GetGeoFenceRadiusSizeSettingsResponse
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenterImpl
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse

class ConfirmHomeFencePresenterImpl(alarmApplication: AlarmApplication?,
                                    multiSystemAccessManager: IMultiSystemAccessManager,
                                    private var geoFenceId: Long) : AlarmPresenterImpl<ConfirmHomeFenceView, ConfirmHomeFenceClient>(alarmApplication, multiSystemAccessManager), ConfirmHomeFencePresenter {


    override fun createClient(): ConfirmHomeFenceClient {
        return ConfirmHomeFenceClientImpl(mAlarmApplication, mAlarmApplication.requestProcessor, this)
    }

    /**
     * The base handling runs first. After that, only the two response types below are acted on;
     * any other response, including null, falls through the when with no effect.
     */
    override fun <T : BaseResponse> onUpdate(response: T?, notificationAction: Bundle?) {
        super.onUpdate(response, notificationAction)

        when (response) {
            is GetGeoFenceRadiusSizeSettingsResponse -> handleGetGeoFenceRadiusSizeSettingsResponse(response)
            is AddEditFenceResponse -> handleEditHomeFenceResponse()
        }
    }

    override fun continueButtonPressed(latitude: Double, fenceName: String, longitude: Double, radius: Int) {
        // The view passes latitude before the name, but the client takes the name first, so the
        // same values are reordered here along with the selected customer and the stored
        // geoFenceId. Nothing happens if the client is null.
        client?.doAddEditFenceRequest(mAlarmApplication.selectedCustomerId, geoFenceId, fenceName, latitude, longitude, radius)
    }

    override fun onResume() {
        super.onResume()
        view?.clearToolbar()
    }

    /* Allows us to do things after the view exists */
    override fun onViewCreated() {
        super.onViewCreated()
        client?.doGetGeoFenceRadiusSizeSettingsRequest(mAlarmApplication.selectedCustomerId)
    }

    /* Handle responses */

    private fun handleGetGeoFenceRadiusSizeSettingsResponse(response: GetGeoFenceRadiusSizeSettingsResponse) {
        view?.setData(response.minRadius, response.maxRadius, response.defaultRadius)
    }

    private fun handleEditHomeFenceResponse() {
        view?.returnToGeoServices()
    }
}
