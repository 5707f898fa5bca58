/*
 * Presents a customer's geofences on a map and in a list, opens one fence in a detail mode, and
 * drives the flow for turning on phone location tracking. The map becoming ready triggers the
 * fences request. onUpdate sends each response to a handler. The fences handler moves the home
 * fence first, refreshes the view and reconciles any open detail, then either shows the
 * location-disabled info or requests geolocation settings. Permission dialogs go through a helper
 * built around this presenter. Granting permission starts tracking, and that response reuses the
 * coordinates and address stored from the settings response.
 */
package com.lorvirio.alarmmobile.android.feature.places.presenter

import android.graphics.ColorFilter
import android.os.Bundle

import com.lorvirio.alarmmobile.android.feature.geoservices.GeoServicesFeature
import com.lorvirio.alarmmobile.android.feature.geoservices.presenter.LocationRequestPresenterHelper
import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.response.GetAllFencesForCustomerResponse
import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.response.GetGeoLocationSettingsResponse
import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.response.GetGeoServicesFeaturesResponse
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.android.feature.places.client.PlacesClient
import com.lorvirio.alarmmobile.android.feature.places.client.PlacesClientImpl
import com.lorvirio.alarmmobile.android.feature.places.ui.PlacesView
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenterImpl
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.android.webservice.response.StartTrackingPhoneResponse
import com.lorvirio.alarmmobile.core.util.BaseVersionUtils
import com.lorvirio.alarmmobile.geoservices.response.GeoFenceItem
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker

class PlacesPresenterImpl(application: AlarmApplication, msaManager: IMultiSystemAccessManager) :
    AlarmPresenterImpl<PlacesView, PlacesClient>(application, msaManager), PlacesPresenter {

    /**
     * Center taken from the geolocation settings response; it stays 0.0 until that response
     * arrives and is passed to the confirm-home-fence flow once tracking starts.
     */
    private var geoFenceLatitude = 0.0
    private var geoFenceLongitude = 0.0
    /**
     * Center of the fence flagged as home in the latest fences response; it keeps 0.0 or its
     * previous value when no fence is flagged.
     */
    private var homeFenceLatitude = 0.0
    private var homeFenceLongitude = 0.0

    /**
     * True while one fence's detail is shown; it changes what back does and which fence the map
     * centers on, and it suppresses the location-disabled info.
     */
    internal var isViewPlaceMode = false
    /**
     * Last decision on showing the location-disabled info, kept so that closing the detail can
     * restore the list with the same state.
     */
    private var shouldShowLocationServicesDisabledInfo = false
    internal var viewPlaceGeoFenceColor: ColorFilter? = null
    internal var viewPlaceGeoFenceItem: GeoFenceItem? = null
    /**
     * Replaced on every fences response, never merged, with any home fence at index 0.
     */
    internal var fences = ArrayList<GeoFenceItem>()
    private val locationRequestPresenterHelper = LocationRequestPresenterHelper(this)
    /**
     * Stays -1 until a start-tracking response supplies an id.
     */
    private var geoFenceId = -1L
    /**
     * Evaluated once at construction for the customer selected at that moment, so a later change
     * of customer does not update it.
     */
    internal val isCommercial = mMsaManager.isCommercialUnit(mAlarmApplication.selectedCustomerId)
    /**
     * Filled from the settings response, with a null address becoming empty.
     */
    private var streetAddress = ""

    override fun createClient(): PlacesClientImpl {
        return PlacesClientImpl(mAlarmApplication, mAlarmApplication.requestProcessor, this)
    }

    /**
     * The fences are requested only once the map exists, so the response has a map to draw markers
     * on; nothing is sent when there is no client.
     */
    override fun onMapReady() {
        client?.doGetAllFencesForCustomer(mAlarmApplication.selectedCustomerId)
    }

    /**
     * The fence and its color are stored so that a later fences refresh can redraw or close this
     * same detail.
     */
    override fun onGeoFenceClick(geoFenceItem: GeoFenceItem, colorFilter: ColorFilter) {
        viewPlaceGeoFenceItem = geoFenceItem
        viewPlaceGeoFenceColor = colorFilter
        isViewPlaceMode = true
        view?.viewPlace(isCommercial, geoFenceItem, colorFilter)
    }

    override fun onEditPlaceClick(geoFence: GeoFenceItem) {
        view?.editFence(geoFence)
    }

    /**
     * Only markers whose tag is a GeoFenceItem open the editor; any other tag, including null, is
     * ignored.
     */
    override fun onMarkerInfoWindowClick(marker: Marker) {
        marker.tag.let {
            if (it is GeoFenceItem) {
                view?.editFence(it)
            }
        }
    }

    override fun onManageLocationSettingsClick() {
        view?.showGeoServicesScreen()
    }

    /**
     * The progress bar stays visible until handleGetGeoServicesFeatures hides it and shows the
     * enable dialog.
     */
    override fun onTurnOnLocationClick() {
        view?.showProgressBar(true)
        client?.sendGetGeoServicesFeaturesRequest(mAlarmApplication.selectedCustomerId)
    }

    override fun onPlaceDetailCancelClick() {
        isViewPlaceMode = false
        view?.showPlacesList(shouldShowLocationServicesDisabledInfo)
    }

    /**
     * Returns true to consume back while a detail is open, returning to the list; otherwise it
     * returns false so the caller handles back.
     */
    override fun onBackButtonPressed(): Boolean {
        if (isViewPlaceMode) {
            onPlaceDetailCancelClick()
            return true
        }
        return false
    }

    /**
     * If no home fence has been seen yet, the view receives (0.0, 0.0).
     */
    override fun onAddFenceClick() {
        view?.addPlace(homeFenceLatitude, homeFenceLongitude)
    }

    override fun enableGeoServicesDialogConfirmClicked(shouldEnable: Boolean) {
        view?.let {
            locationRequestPresenterHelper.enableGeoServicesDialogConfirmClicked(it, shouldEnable)
        }
    }

    override fun enableGeoServicesDialogCancelClicked() {
        // no-op
    }

    override fun locationPermissionDialogAllowClicked() {
        locationRequestPresenterHelper.locationPermissionDialogAllowClicked()
    }

    /**
     * This sends the start-tracking request, whose response is handled by
     * handleStartTrackingPhoneResponse.
     */
    override fun locationPermissionGranted() {
        doStartTrackingPhoneRequest()
    }

    override fun locationPermissionDialogDenyClicked() {
        locationRequestPresenterHelper.locationPermissionDialogDenyClicked()
    }

    override fun wrongPermissionsDialogConfirmClicked() {
        locationRequestPresenterHelper.wrongPermissionsDialogConfirmClicked()
    }

    override fun wrongPermissionsDialogGoToSettingsClicked() {
        view?.let {
            locationRequestPresenterHelper.wrongPermissionsDialogGoToSettingsClicked(it)
        }
    }

    override fun wrongPermissionsDialogGoToLocationSettingsClicked() {
        view?.let {
            locationRequestPresenterHelper.wrongPermissionsDialogGoToLocationSettingsClicked(it)
        }
    }

    override fun wrongPermissionsDialogCancelClicked() {
        // no-op
    }

    override fun backgroundLocationPermissionMissing() {
        view?.let {
            locationRequestPresenterHelper.showBackgroundLocationPermissionDialog(it)
        }
    }

    override fun onResumeCalled(
        hasLocationPermission: Boolean,
        hasBackgroundLocationPermission: Boolean,
        hasPreciseLocationPermission: Boolean,
    ) {
        view?.let {
            locationRequestPresenterHelper.onResumeCalled(
                it,
                hasLocationPermission,
                hasBackgroundLocationPermission,
                hasPreciseLocationPermission
            )
        }
    }

    override fun preciseLocationPermissionDialogUnderstood() {
        view?.let {
            locationRequestPresenterHelper.showLocationPermissionRequestDialog(it)
        }
    }

    /**
     * The base class sees every response first; only these four types get extra handling here, and
     * any other type is ignored.
     */
    override fun <T : BaseResponse> onUpdate(response: T, args: Bundle?) {
        super.onUpdate(response, args)
        when (response) {
            is GetAllFencesForCustomerResponse -> {
                handleGetAllFencesForCustomerResponse(response)
            }

            is GetGeoServicesFeaturesResponse -> {
                handleGetGeoServicesFeatures(response.notificationTypes)
            }

            is StartTrackingPhoneResponse -> {
                handleStartTrackingPhoneResponse(response)
            }

            is GetGeoLocationSettingsResponse -> {
                handleGetGeoLocationSettingsResponse(response)
            }
        }
    }

    private fun doStartTrackingPhoneRequest() {
        client?.doStartTrackingPhoneRequest(
            mAlarmApplication.selectedCustomerId,
            BaseVersionUtils.getPhoneDescription()
        )
    }

    private fun handleGetAllFencesForCustomerResponse(response: GetAllFencesForCustomerResponse) {
        // Keeps the previous list under a local name so the reconciliation below can compare it
        // with the new one.
        val fences = fences
        // A null list is treated as empty, which leads to the empty-layout branch.
        this.fences = response.geoFencesList ?: ArrayList()

        if (this.fences.isNotEmpty()) {
            view?.setupListLayout()
            // Example: [A, H(home), B] becomes [H, A, B], and H's center becomes the default for
            // adding a place.
            val homeFence = this.fences.firstOrNull { it.isHome }
            homeFence?.let {
                this.fences.remove(it)
                this.fences.add(0, it)
                homeFenceLatitude = it.centerLatitude
                homeFenceLongitude = it.centerLongitude
            }
            view?.updateUi(isCommercial, this.fences)

            // The open detail is reconciled against the new data. If the list is equal, the same
            // fence is redrawn. If the fence is in both lists but differs, the new copy is shown.
            // If it was present before and is gone now, detail mode ends. Any other case redraws
            // the stored fence.
            if (isViewPlaceMode) {
                (viewPlaceGeoFenceItem to viewPlaceGeoFenceColor).safeLet { geoFenceItem, geoFenceColor ->
                    val id = geoFenceItem.fenceId
                    // ArrayList equality compares the lists element by element using each item's
                    // equals, so a re-fetch with identical content counts as unchanged.
                    if (fences == this.fences) {
                        view?.viewPlace(isCommercial, geoFenceItem, geoFenceColor, false) // view the current geofence item.
                    } else {
                        // there was a change
                        if (
                            this.fences.hasFenceWithId(id) &&
                            fences.hasFenceWithId(id) &&
                            this.fences.getFenceWithId(id) != fences.getFenceWithId(id)
                        ) {
                            // updated geofence item, view the new one
                            viewPlaceGeoFenceItem = response.geoFencesList.getFenceWithId(id)
                            // The stored color is reused, so only the fence data on screen
                            // changes.
                            view?.viewPlace(
                                isCommercial,
                                response.geoFencesList.getFenceWithId(id),
                                geoFenceColor,
                                false
                            )
                        } else if (
                            !this.fences.hasFenceWithId(id) &&
                            fences.hasFenceWithId(id)
                        ) {
                            // geofence was deleted, go back to the normal view
                            viewPlaceGeoFenceColor = null
                            viewPlaceGeoFenceItem = null
                            // No viewPlace call follows here, so the list drawn by updateUi above
                            // stays on screen.
                            isViewPlaceMode = false
                        } else {
                            view?.viewPlace(isCommercial, geoFenceItem, geoFenceColor, false) // view the current geofence item.
                        }
                    }
                }
            }
        } else {
            // No fence remains, so any open fence is gone and view mode ends.
            viewPlaceGeoFenceColor = null
            viewPlaceGeoFenceItem = null
            isViewPlaceMode = false
            // Clearing the fields above keeps back handling and centering from referring to a
            // fence that no longer exists.
            view?.setupEmptyLayout()
        }
        // With no stored password, the settings request is skipped and the info is shown unless a
        // detail is open. With a password, the info waits for
        // handleGetGeoLocationSettingsResponse.
        if (view?.getGeoFencePassword() == null) {
            shouldShowLocationServicesDisabledInfo = true
            view?.showLocationServicesDisabledInfo(!isViewPlaceMode && shouldShowLocationServicesDisabledInfo)
        } else {
            client?.doGetGeoLocationSettingsRequest(mAlarmApplication.selectedCustomerId)
        }
    }

    /**
     * In detail mode with no stored fence nothing happens. A single fence is zoomed using its
     * outside radius. Zero or several fences have all centers passed with their inside radii, so
     * an empty list passes an empty list.
     */
    override fun onMapReadyForCentering() {
        when {
            isViewPlaceMode -> {
                viewPlaceGeoFenceItem?.let {
                    view?.zoomOnMarker(
                        LatLng(it.centerLatitude, it.centerLongitude),
                        it.insideRadiusMeters
                    )
                }
            }

            fences.size == 1 -> {
                view?.zoomOnMarker(
                    LatLng(fences[0].centerLatitude, fences[0].centerLongitude),
                    fences[0].outsideRadiusMeters
                )
            }

            else -> {
                view?.centerCameraForAllMarkers(fences.map {
                    LatLng(it.centerLatitude, it.centerLongitude) to it.insideRadiusMeters.toDouble()
                })
            }
        }
    }

    /**
     * Closes the request started in onTurnOnLocationClick by hiding its progress bar before the
     * dialog lists the returned features.
     */
    private fun handleGetGeoServicesFeatures(notificationTypes: List<GeoServicesFeature>) {
        view?.showProgressBar(false)
        view?.showEnableGeoServicesDialog(notificationTypes)
    }

    /**
     * The password is saved and the location service started before the confirm-home flow opens.
     * Its coordinates and address come from the last settings response, so they are 0.0 and empty
     * if that response never arrived.
     */
    private fun handleStartTrackingPhoneResponse(response: StartTrackingPhoneResponse) {
        view?.let {
            it.showStartTrackingSuccessToast()
            it.saveGeoFencePassword(response.geoDevicePassword)
            it.startLocationService()
            geoFenceId = response.geoFenceId
            it.showConfirmHomeFenceFlow(
                isCommercial,
                geoFenceId,
                geoFenceLatitude,
                geoFenceLongitude,
                streetAddress
            )
        }
    }

    private fun handleGetGeoLocationSettingsResponse(response: GetGeoLocationSettingsResponse) {
        geoFenceLatitude = response.geoFenceLatitude
        geoFenceLongitude = response.geoFenceLongitude
        streetAddress = response.streetAddress.orEmpty()
        // The info is needed when any one of these holds: not subscribed, paused, or missing
        // location or activity permission. For example, a subscriber who has not paused and has
        // both permissions gets false, so the info is hidden.
        shouldShowLocationServicesDisabledInfo =
            !response.selfSubscribedToGeoLocation ||
                response.selfPausedGeoLocation ||
                !locationRequestPresenterHelper.getHasLocationPermission() ||
                !locationRequestPresenterHelper.getHasActivityPermission()
        view?.showLocationServicesDisabledInfo(!isViewPlaceMode && shouldShowLocationServicesDisabledInfo)
    }
}
