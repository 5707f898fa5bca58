/*
 * Holds a place's name, center and radius while the user adds or edits it, then sends save or
 * delete requests through the client. Radius limits are requested once the map is ready, searched
 * addresses are geocoded, and each server response reaches onUpdate, which dispatches it by type
 * to a handler that updates the view. The radius is kept in km or miles, chosen by the view's
 * isMetric read in onViewCreated. It is converted to meters only for the map and the save request,
 * so onViewCreated must run before the limits arrive. A fenceId of -1 means a new place.
 */
package com.lorvirio.alarmmobile.android.feature.places.presenter

import android.os.Bundle
import com.lorvirio.alarmmobile.android.feature.geoservices.util.GeoUtils
import com.lorvirio.alarmmobile.android.feature.geoservices.util.RadiusFormatter
import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.response.AddEditFenceResponse
import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.response.DeleteFenceResponse
import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.response.GetGeoFenceRadiusSizeSettingsResponse
import com.lorvirio.alarmmobile.android.feature.places.client.AddEditFenceClient
import com.lorvirio.alarmmobile.android.feature.places.client.AddEditFenceClientImpl
import com.lorvirio.alarmmobile.android.feature.places.ui.AddEditFenceView
import com.lorvirio.alarmmobile.android.feature.places.webservice.GetGeoCodeResponse
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenterImpl
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse
import com.google.android.gms.maps.model.LatLng
import java.util.Locale
import kotlin.math.roundToInt

/**
 * The presenter implementation for the Add/Edit Place screen
 */
class AddEditFencePresenterImpl(application: AlarmApplication,
                                private var isHome: Boolean = false,
                                private var fenceId: Long = -1L,
                                private var fenceName: String = "",
                                coordinate: LatLng = LatLng(0.0, 0.0),
                                private var radius: Double = 0.0) : AlarmPresenterImpl<AddEditFenceView, AddEditFenceClient>(application), AddEditFencePresenter {
    /**
     * Limits in display units, set from the radius-size settings response; until then they are
     * zero, so button states and validation compare against zero.
     */
    private var minimumRadius: Double = 0.0
    private var maximumRadius: Double = 0.0
    /**
     * The server's limits in meters, kept unconverted so an imperial radius sitting exactly at a
     * limit can be sent as the server's own value.
     */
    private var minimumRadiusMeters: Double = 0.0
    private var maximumRadiusMeters: Double = 0.0
    private var defaultRadius: Double = 0.0
    private val radiusFormatter = RadiusFormatter()
    private var isMetric: Boolean = false
    private var centerLatitude: Double
    private var centerLongitude: Double
    /**
     * Set when the user leaves for system settings from the permission dialog; cleared by onResume
     * once permission is held.
     */
    private var wentToSettings = false


    init {
        centerLatitude = coordinate.latitude
        centerLongitude = coordinate.longitude
    }

    companion object {}


    override fun createClient(): AddEditFenceClient {
        return AddEditFenceClientImpl(mAlarmApplication, mAlarmApplication.requestProcessor, this)
    }


    override fun onViewCreated() {
        super.onViewCreated()

        // The constructor radius is in meters and is converted here into km or miles, so this
        // conversion must happen once per presenter.
        isMetric = view?.isMetric ?: false
        radius = GeoUtils.convertToRadiusKmOrMi(radius, isMetric)
    }


    override fun <T : BaseResponse> onUpdate(response: T, requestBundle: Bundle?) {
        super.onUpdate(response, requestBundle)

        // Matching is by runtime type; any other response type gets only the superclass handling.
        when(response) {

            is GetGeoFenceRadiusSizeSettingsResponse -> {
                handleGetGeoFenceRadiusSizeSettingsResponse(response)
            }

            is GetGeoCodeResponse -> {
                handleGetGeoCodeResponse(response)
            }

            is AddEditFenceResponse -> {
                handleAddEditFenceResponse(response)
            }

            is DeleteFenceResponse -> {
                view?.goBackToPlaces()
            }
        }
    }


    override fun onResume(hasPermission: Boolean) {
        // Check to see if we've returned from system settings & whether we have permission now
        if (wentToSettings && hasPermission) {
            wentToSettings = false
            locationPermissionGranted()
        }
    }


    override fun onStart() {
        super.onStart()

        view?.showToolBarCancelButtonWithTitle()
    }


    /**
     * -1 is the constructor default, so a presenter built without an id works in add mode.
     */
    override val isForEdit: Boolean get() {
        return fenceId != -1L
    }


    /**
     * Appends the device locale's country code unless the last space- or comma-separated token is
     * already an ISO code (compared case-sensitively); in a US locale "10 Main St, Springfield"
     * becomes "10 Main St, Springfield US", while "Paris FR" is sent unchanged.
     */
    override fun onAddressQuerySubmit(addressSearched: String) {
        var queryAddress = addressSearched
        val check = addressSearched.split(" ")
        val check2 = addressSearched.split(",")
        val countryCodeList = Locale.getISOCountries()

        if (!(countryCodeList.contains(check[check.size- 1])
                        || countryCodeList.contains(check2[check2.size- 1]))) {
            queryAddress += " ${Locale.getDefault().country}"
        }
        client?.doGetGeoCodeRequest(mAlarmApplication.selectedCustomerId,queryAddress )
    }


    override fun onMapReady() {
        client?.doGetGeoFenceRadiusSizeSettingsRequest(mAlarmApplication.selectedCustomerId)
    }


    override fun decreaseRadiusButtonClicked() {
        changeRadius(false)
    }


    override fun increaseRadiusButtonClicked() {
        changeRadius(true)
    }


    override fun onFenceRadiusTextTouch() {
        view?.clearRadiusText()
    }


    /**
     * The formatter gets the typed text, current radius and limits plus a callback that shows the
     * range error, and its return value becomes the radius; the buttons, the label and circle, and
     * the map (given meters) are then refreshed in that order.
     */
    override fun radiusEntered(radiusText: String) {
        radius = radiusFormatter.radiusEntered(radiusText, radius, minimumRadius, maximumRadius) {
            view?.showRadiusError(minimumRadius, maximumRadius)
        }

        // A button turns off once the radius reaches its limit; with a minimum of 0.1 and a radius
        // of 0.1, decrease is disabled while increase stays on.
        view?.enableRadiusButton(radius > minimumRadius, radius < maximumRadius)

        view?.updateRadiusTextAndFenceSize(centerLatitude, radius)

        view?.radiusManuallyUpdated(centerLatitude, centerLongitude, GeoUtils.convertToRadiusMeters(isMetric, radius))
    }


    override fun onSaveClick() {
        validateFields()
    }


    override fun onDeleteClick() {
        view?.showDeleteConfirmationDialog()
    }


    override fun deletePlaceConfirmed() {
        client?.doDeleteFenceRequest(mAlarmApplication.selectedCustomerId, fenceId)
    }


    override fun getRadius(): Double {
        return radius
    }


    override fun getRadiusMeters(): Double {
        return GeoUtils.convertToRadiusMeters(isMetric, radius)
    }


    override fun wrongPermissionsDialogGoToSettingsClicked() {
        wentToSettings = true
        view?.goToSettingsClicked()
    }


    override fun locationPermissionDenied() {
        view?.showGoToSettingsDialog()
    }


    override fun locationPermissionGranted() {
        view?.locationPermissionGranted()
    }


    override fun currentLocationClicked(hasPermission: Boolean) {
        if (hasPermission) {
            view?.showCurrentLocation()
        } else {
            view?.requestLocationPermission()
        }
    }


    /**
     * Only stores the center; the camera and fence move when onNewLocation runs.
     */
    override fun setCoordinates(centerLatitude: Double, centerLongitude: Double) {
        this.centerLatitude = centerLatitude
        this.centerLongitude = centerLongitude
    }


    /**
     * The zoom level comes from the center latitude and the radius in meters.
     */
    override fun onNewLocation() {
        val radiusMeters = GeoUtils.convertToRadiusMeters(isMetric, radius)

        view?.moveCameraUpdateFence(centerLatitude, centerLongitude,
                GeoUtils.getZoomLevel(centerLatitude, radiusMeters), radiusMeters)
    }


    override fun placeNameChanged(newPlaceName: String) {
        fenceName = newPlaceName
    }


    override fun onCancelClick() {
        view?.goBackToPlaces()
    }


    private fun handleGetGeoFenceRadiusSizeSettingsResponse(response : GetGeoFenceRadiusSizeSettingsResponse) {
        minimumRadiusMeters = response.minRadius
        maximumRadiusMeters = response.maxRadius
        minimumRadius = GeoUtils.convertToRadiusKmOrMi(response.minRadius, isMetric)
        maximumRadius = GeoUtils.convertToRadiusKmOrMi(response.maxRadius, isMetric)
        defaultRadius = GeoUtils.convertToRadiusKmOrMi(response.defaultRadius, isMetric)
        updateUi()
    }


    /**
     * geoCode holds "latitude;longitude" in a locale-dependent format. For "47,6;-122,3" the
     * separator is ",", giving 47.6 and -122.3; for "48;2,5" the whole-number latitude yields
     * nothing, so "," is taken from the longitude. When both parts are whole numbers, they parse
     * unchanged.
     */
    private fun handleGetGeoCodeResponse(response : GetGeoCodeResponse) {
        if (response.geoCode.isNotEmpty()){
            val split = response.geoCode.split(";")
            // The decimal separator is whatever is left after removing digits and signs from the
            // latitude, or from the longitude when the latitude is a whole number
            val filteredString =
                    split[0].filter { !it.isDigit() && it != '-' }
                            .ifEmpty { split[1].filter { !it.isDigit() && it != '-' } }
            centerLatitude = (if (filteredString.isEmpty()) split[0] else split[0].replace(filteredString, ".")).toDouble()
            centerLongitude = (if (filteredString.isEmpty()) split[1] else split[1].replace(filteredString, ".")).toDouble()
            view?.showGeoCodeOnMap(centerLatitude, centerLongitude, radius)
        } else {
            view?.showGeoCodeError()
        }
    }


    /**
     * On failure the screen stays open and shows the server's message.
     */
    private fun handleAddEditFenceResponse(response : AddEditFenceResponse) {
        if (response.isSuccess) {
            view?.goBackToPlaces()
        } else {
            view?.showErrorMessage(response.errorMessage)
        }
    }


    /**
     * In add mode a zero radius is replaced from the settings: with min 0.1 and max 2, a default
     * of 0.5 is used as is, while defaults of 0.05 or 3 both give 0.1. A radius passed in by the
     * caller is kept. Edit mode passes !isHome for its last two flags, so both are false for the
     * home place.
     */
    private fun updateUi() {
        view?.hideProgress()

        if (fenceId == -1L) {
            if (radius == 0.0) {
                radius = if(defaultRadius < minimumRadius) {
                    minimumRadius
                } else if (defaultRadius > maximumRadius) {
                    minimumRadius
                } else {
                    defaultRadius
                }
            }
            view?.updateUiForAdd(centerLatitude, radius, fenceName)
        } else {
            view?.updateUiForEdit(fenceName, LatLng(centerLatitude, centerLongitude),
                    radius, !isHome, !isHome)
        }
        view?.enableRadiusButton(radius > minimumRadius, radius < maximumRadius)
    }


    /**
     * Unlike radiusEntered, this refreshes only the buttons, label and circle, and does not report
     * a manual update to the map.
     */
    private fun changeRadius(addRadius: Boolean) {
        radius = radiusFormatter.changeRadius(addRadius, radius, minimumRadius, defaultRadius,
                                maximumRadius)
        view?.enableRadiusButton(radius > minimumRadius, radius < maximumRadius)

        view?.updateRadiusTextAndFenceSize(centerLatitude, radius)
    }


    /**
     * Sends nothing unless the name is non-empty and the radius lies within the display-unit
     * limits, reporting both checks together to the view.
     */
    private fun validateFields() {
        val nameErrorExists = fenceName.isEmpty()
        val radiusErrorExists = radius < minimumRadius || radius > maximumRadius

        if (nameErrorExists || radiusErrorExists) {
            view?.showErrorMessage(nameErrorExists, radiusErrorExists)

        } else {
            val tempRadius : Double
            // In imperial mode a radius equal to a limit is sent as the server's meter limit, so
            // no conversion back from miles can push it past that limit; every other value is
            // converted and then rounded to whole meters.
            if (!isMetric && radius == minimumRadius) {
                tempRadius = minimumRadiusMeters
            } else if (!isMetric && radius == maximumRadius) {
                tempRadius = maximumRadiusMeters
            } else {
                tempRadius = GeoUtils.convertToRadiusMeters(isMetric,radius)
            }
            val radiusMeters = tempRadius.roundToInt()

            client?.doAddEditFenceRequest(mAlarmApplication.selectedCustomerId,
                    fenceId, fenceName, centerLatitude, centerLongitude, radiusMeters)
        }
    }
}
