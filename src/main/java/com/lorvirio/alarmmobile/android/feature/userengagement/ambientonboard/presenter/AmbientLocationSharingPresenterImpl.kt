/*
 * Drives the location-sharing onboarding page by chaining LocationClient requests and passing
 * permission and dialog events to LocationRequestPresenterHelper. Responses arrive in onUpdate,
 * which routes each known type to a handler. Turn-on: the geo-services features request leads to
 * the enable dialog. Once the view reports the location-enable dialog was allowed, a
 * start-tracking request is sent, followed by a fence-links request and then the next page. Skip
 * registers the geo device and moves on after its response. Each chain shows the progress bar when
 * it starts, and its final handler hides it.
 */
package com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.presenter

import android.os.Bundle

import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.common.AmbientCareReceiverUtils
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.webservices.response.AmbientCareReceiverData
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.webservices.response.SetAmbientCareReceiverDeviceFenceLinksResponse
import com.lorvirio.alarmmobile.android.feature.geoservices.client.LocationClient
import com.lorvirio.alarmmobile.android.feature.geoservices.client.LocationClientImpl
import com.lorvirio.alarmmobile.android.feature.geoservices.presenter.LocationRequestPresenterHelper
import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.response.GetGeoServicesFeaturesResponse
import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.response.RegisterGeoDeviceResponse
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.MultiSystemAccessManager
import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.ui.view.AmbientLocationSharingView
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenterImpl
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.android.webservice.response.StartTrackingPhoneResponse

class AmbientLocationSharingPresenterImpl(
    application: AlarmApplication,
    manager: IMultiSystemAccessManager? = MultiSystemAccessManager(),
    private val utils: AmbientCareReceiverUtils = AmbientCareReceiverUtils()
) : AlarmPresenterImpl<AmbientLocationSharingView, LocationClient>(application, manager),
    AmbientLocationSharingPresenter {

    override fun createClient(): LocationClient {
        return LocationClientImpl(
            mAlarmApplication,
            mAlarmApplication.requestProcessor, this
        )
    }

    /**
     * Created once with this presenter; the callbacks below that need the view pass it the current
     * one and do nothing when no view is attached.
     */
    val presenterHelper = LocationRequestPresenterHelper(this)

    /**
     * Any other response type is ignored, leaving the view, and any progress bar already shown,
     * unchanged.
     */
    override fun <T : BaseResponse> onUpdate(response: T, bundle: Bundle?) {
        when (response) {
            is StartTrackingPhoneResponse -> handleStartTrackingPhoneResponse(response)
            is GetGeoServicesFeaturesResponse -> handleGetGeoServiceFeatureResponse(response)
            is SetAmbientCareReceiverDeviceFenceLinksResponse -> handleSetAmbientCareReceiverDeviceFenceLinksResponse()
            is RegisterGeoDeviceResponse -> handleRegisterGeoDeviceResponse(response)
        }
    }

    /**
     * First step of the turn-on path; the progress bar stays visible until
     * handleGetGeoServiceFeatureResponse hides it.
     */
    override fun locationSharingTurnOnClicked() {
        view?.showProgressBar(true)
        client?.sendGetGeoServicesFeaturesRequest(mAlarmApplication.selectedCustomerId)
    }

    /**
     * Sends the geo device registration instead of the start-tracking request;
     * handleRegisterGeoDeviceResponse then saves the password and advances.
     */
    override fun skipButtonClicked() {
        view?.showProgressBar(true)
        client?.doRegisterGeoDevice(
            mAlarmApplication.selectedCustomerId,
            utils.getPhoneDescription()
        )
    }

    /**
     * The progress bar stays visible across both the start-tracking and fence-links requests and
     * is hidden only when the fence-links response arrives.
     */
    override fun locationEnableDialogAllowClicked() {
        view?.showProgressBar(true)
        client?.doStartTrackingPhoneRequest(
            mAlarmApplication.selectedCustomerId,
            utils.getPhoneDescription()
        )
    }

    /**
     * Once the permission is granted, the view checks the device location setting; no request is
     * sent here.
     */
    override fun locationPermissionGranted() {
        view?.checkLocationSetting()
    }

    /**
     * The helper receives the view and the three flags unchanged.
     */
    override fun onResumeCalled(
        locationSystemServiceEnabled: Boolean,
        locationPermissionGranted: Boolean,
        preciseLocationPermissionGranted: Boolean
    ) {
        view?.let {
            presenterHelper.onResumeCalled(
                it, locationSystemServiceEnabled, locationPermissionGranted, preciseLocationPermissionGranted
            )
        }
    }

    override fun enableGeoServicesDialogConfirmClicked(checked: Boolean) {
        view?.let { presenterHelper.enableGeoServicesDialogConfirmClicked(it, checked) }
    }

    override fun enableGeoServicesDialogCancelClicked() {
        //No Op
    }

    /**
     * Unlike the view-based callbacks, this call, the deny call and
     * wrongPermissionsDialogConfirmClicked reach the helper even without an attached view.
     */
    override fun locationPermissionDialogAllowClicked() {
        presenterHelper.locationPermissionDialogAllowClicked()
    }

    override fun locationPermissionDialogDenyClicked() {
        presenterHelper.locationPermissionDialogDenyClicked()
    }

    override fun preciseLocationPermissionDialogUnderstood() {
        view?.let { presenterHelper.showLocationPermissionRequestDialog(it) }
    }

    override fun wrongPermissionsDialogConfirmClicked() {
        presenterHelper.wrongPermissionsDialogConfirmClicked()
    }

    override fun wrongPermissionsDialogCancelClicked() {
        //No Op
    }

    override fun wrongPermissionsDialogGoToSettingsClicked() {
        view?.let { presenterHelper.wrongPermissionsDialogGoToSettingsClicked(it) }
    }

    override fun wrongPermissionsDialogGoToLocationSettingsClicked() {
        view?.let { presenterHelper.wrongPermissionsDialogGoToLocationSettingsClicked(it) }
    }

    override fun backgroundLocationPermissionMissing() {
        view?.let {
            presenterHelper.showBackgroundLocationPermissionDialog(it)
        }
    }

    /**
     * Saves the device password before linking. If no AmbientCareReceiverData is cached, the ?.
     * chain yields null and the id sent is 0.
     */
    private fun handleStartTrackingPhoneResponse(response: StartTrackingPhoneResponse) {
        view?.saveGeoFencePassword(response.geoDevicePassword)
        val ambientCareReceiverData = mAlarmApplication.getCachedResponse(
            AmbientCareReceiverData::class.java
        )
        val ambientCareReceiverId =
            ambientCareReceiverData?.ambientCareReceiverId ?: 0
        client?.doSetAmbientCareReceiverDeviceFenceLinksRequest(
            mAlarmApplication.selectedCustomerId,
            ambientCareReceiverId
        )
    }

    /**
     * Ends the turn-on path: the location service starts before the progress bar is hidden and the
     * page changes; the response body is not read.
     */
    private fun handleSetAmbientCareReceiverDeviceFenceLinksResponse() {
        view?.startLocationService()
        view?.showProgressBar(false)
        view?.goToNextPage()
    }

    /**
     * Passes the response's notification types to the enable dialog; the next step waits for the
     * user's choice there.
     */
    private fun handleGetGeoServiceFeatureResponse(response: GetGeoServicesFeaturesResponse) {
        view?.showProgressBar(false)
        view?.showEnableGeoServicesDialog(response.notificationTypes)
    }

    /**
     * Ends the skip path; unlike the turn-on path, it starts no location service and sets no fence
     * links.
     */
    private fun handleRegisterGeoDeviceResponse(response: RegisterGeoDeviceResponse) {
        view?.saveGeoFencePassword(response.geoDevicePassword)
        view?.showProgressBar(false)
        view?.goToNextPage()
    }
}
