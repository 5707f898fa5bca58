/*
 * Holds the care receiver's three sharing choices (data, location, steps) for the settings screen
 * and keeps them in step with the server copy and the view. onStart shows any cached settings
 * response at once, or a loading state, then always requests fresh settings, and onUpdate renders
 * the result through the same handler. Each switch callback stores its flag, then
 * updatePermissions pushes the flags through ambientManager and writes them into the cached
 * response object. Steps and location count as shared only when the matching OS permission is also
 * granted. Location dialogs and settings navigation go to LocationRequestPresenterHelper, which
 * needs the current view.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.presenter

import android.os.Bundle

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.GetCareReceiversListResponse
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.client.AmbientSettingsClient
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.client.AmbientSettingsClientImpl
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.common.AmbientCareReceiverUtils
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.common.InjectorUtils
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.model.AmbientCareReceiverPermissionsHelper
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.model.AmbientManager
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.model.AmbientPreferencesAdapter
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.ui.view.AmbientSettingsView
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.webservices.response.AmbientCareGiverItem
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.webservices.response.GetAmbientCareReceivingSettingsResponse
import com.lorvirio.alarmmobile.android.feature.geoservices.presenter.LocationRequestPresenterHelper
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.MultiSystemAccessManager
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenterImpl
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse

internal class AmbientSettingsPresenterImpl(
    alarmApplication: AlarmApplication,
    manager: IMultiSystemAccessManager? = MultiSystemAccessManager(),
    private val injectorUtils: InjectorUtils = InjectorUtils(),
    private val ambientManager: AmbientManager = AmbientManager.getInstance(alarmApplication.context)
) : AlarmPresenterImpl<AmbientSettingsView, AmbientSettingsClient>(
    alarmApplication,
    manager
),
    AmbientSettingsPresenter {

    /**
     * Readable from outside but written only by the switch callback and the settings response
     * handler.
     */
    var dataSharing = false
        private set

    /**
     * Limits the data-sharing-off dialog to one showing per presenter instance, however often the
     * switch is turned off.
     */
    private var dataSharingDialogShown = false
    private var gpsAccept = false
    private var stepsAccept = false
    /**
     * Stays -1 when the cached care receiver list has no item.
     */
    private var careReceiverId = -1
    /**
     * Replaced by each settings response and passed to the view whenever the active-device state
     * is drawn.
     */
    private var careGiverItems = emptyList<AmbientCareGiverItem>()

    /**
     * Built once at construction; the helper gets this presenter so it can call back the location
     * methods below.
     */
    private val ambientPreferencesAdapter: AmbientPreferencesAdapter =
        injectorUtils.provideAmbientPreferencesAdapter(mAlarmApplication.context)
    private val utils: AmbientCareReceiverUtils = injectorUtils.provideCareReceiverUtils()
    private val presenterHelper: LocationRequestPresenterHelper =
        injectorUtils.provideLocationRequestPresenterHelper(this)

    /**
     * Checked again on every read, so permission changes made outside the app count the next time
     * the state is used.
     */
    private val activityPermission: Boolean
        get() {
            return utils.hasActivityRecognitionPermission(mAlarmApplication.context)
        }

    /**
     * Steps count as shared only when the user accepted and activity permission is granted:
     * stepsAccept true with the permission missing gives false.
     */
    private val stepsSharing: Boolean
        get() {
            return stepsAccept && activityPermission
        }

    private val locationPermission: Boolean
        get() {
            return utils.hasLocationPermission(mAlarmApplication.context)
        }

    /**
     * Used only for display; updatePermissions sends the raw gpsAccept value instead.
     */
    private val locationSharing: Boolean
        get() {
            return gpsAccept && locationPermission
        }

    override fun createClient(): AmbientSettingsClient {
        return AmbientSettingsClientImpl(mAlarmApplication, mAlarmApplication.requestProcessor, this)
    }

    /**
     * A cached response gives an immediate render. Either way a fresh request is sent, and its
     * reply re-renders through onUpdate.
     */
    override fun onStart() {
        super.onStart()
        val getCareReceiversListResponse =
            mAlarmApplication.getCachedResponse(GetCareReceiversListResponse::class.java)
        val item = getCareReceiversListResponse?.ambientCareReceiverItems?.firstOrNull()
        careReceiverId = item?.careReceiverId ?: -1

        val response =
            mAlarmApplication.getCachedResponse(GetAmbientCareReceivingSettingsResponse::class.java)
        if (response != null) {
            handleGetAmbientCareReceivingSettingsResponse(response)
        } else {
            view?.showLoading(true)
        }

        // Falls back to id 0 when no care receiver item is cached.
        client?.doGetAmbientCareReceivingSettingsRequest(mAlarmApplication.selectedCustomerId, item?.careReceiverId ?: 0)
    }

    /**
     * Other response types reaching this presenter are ignored.
     */
    override fun <T : BaseResponse?> onUpdate(response: T, bundle: Bundle?) {
        if (response is GetAmbientCareReceivingSettingsResponse) {
            handleGetAmbientCareReceivingSettingsResponse(response)
        }
    }

    override fun onUseThisDeviceButtonClicked() {
        view?.showConfirmationDialog()
    }

    override fun useThisDeviceConfirmed() {
        view?.navigateToOnboardingSteps()
    }

    /**
     * Turns every sharing flag on at once and sets the welcome-screen preference before leaving
     * the screen.
     */
    override fun setupComplete() {
        ambientPreferencesAdapter.setShouldShowWelcomeScreen(true)
        ambientManager.sendPermissionsUpdate(true, true, true, true)
        view?.exit()
    }

    /**
     * The dialog check uses the incoming value before it is stored. The field must be set before
     * updatePermissions, because that method reads the fields.
     */
    override fun ambientSharedDataUpdated(dataSharing: Boolean) {
        if (!dataSharing && !dataSharingDialogShown) {
            dataSharingDialogShown = true
            view?.showDataShareTurnedOffDialog()
        }
        this.dataSharing = dataSharing
        updatePermissions(true)
        view?.showShareContent(dataSharing)
    }

    /**
     * updatePermissions runs before the permission request, so with permission missing
     * stepsSharing is false and false is sent. After a grant, onPermissionsUpdate sends the
     * effective value again.
     */
    override fun ambientActivitySharingUpdated(stepsAccept: Boolean) {
        this.stepsAccept = stepsAccept
        updatePermissions(true)
        if (this.stepsAccept && !activityPermission) {
            // 25 is the request code for the activity recognition permission request
            view?.requestPermissions(
                AmbientCareReceiverPermissionsHelper.activityRecognitionSharedPrefKey,
                AmbientCareReceiverPermissionsHelper.requiredActivityRecognitionPermissions,
                25
            )
        }
    }

    /**
     * The geo-services dialog path starts only when location sharing is turned on; turning it off
     * just sends the update.
     */
    override fun ambientLocationSharingUpdated(gpsAccept: Boolean, geoServicesEnabled: Boolean) {
        this.gpsAccept = gpsAccept
        updatePermissions(true)
        if (this.gpsAccept) {
            enableGeoServicesDialogConfirmClicked(geoServicesEnabled)
        }
    }

    /**
     * Runs after permission results. It passes false for betaSettingsChanged, unlike the switch
     * callbacks, and redraws the active state with the effective sharing values.
     */
    override fun onPermissionsUpdate() {
        updatePermissions(false)
        view?.showCurrentDeviceActive(dataSharing, locationSharing, stepsSharing, careGiverItems)
    }

    override fun enableGeoServicesDialogCancelClicked() {
        return
    }

    override fun enableGeoServicesDialogConfirmClicked(geoServicesEnabled: Boolean) {
        view?.let {
            presenterHelper.enableGeoServicesDialogConfirmClicked(it, geoServicesEnabled)
        }
    }

    override fun locationPermissionDialogAllowClicked() {
        presenterHelper.locationPermissionDialogAllowClicked()
    }

    /**
     * A granted location permission goes through the same resend-and-redraw path as other
     * permission changes.
     */
    override fun locationPermissionGranted() {
        onPermissionsUpdate()
    }

    override fun locationPermissionDialogDenyClicked() {
        presenterHelper.locationPermissionDialogDenyClicked()
    }

    override fun wrongPermissionsDialogConfirmClicked() {
        presenterHelper.wrongPermissionsDialogConfirmClicked()
    }

    /**
     * Only resets the switch in the view; gpsAccept keeps its last value.
     */
    override fun wrongPermissionsDialogCancelClicked() {
        view?.updateLocationSwitch(false)
    }

    override fun wrongPermissionsDialogGoToSettingsClicked() {
        view?.let {
            presenterHelper.wrongPermissionsDialogGoToSettingsClicked(it)
        }
    }

    override fun wrongPermissionsDialogGoToLocationSettingsClicked() {
        view?.let {
            presenterHelper.wrongPermissionsDialogGoToLocationSettingsClicked(it)
        }
    }

    override fun backgroundLocationPermissionMissing() {
        view?.let {
            presenterHelper.showBackgroundLocationPermissionDialog(it)
        }
    }

    override fun onResumeCalled(hasLocationPermission: Boolean, hasActivityPermission: Boolean, locationServicesEnabled: Boolean) {
        view?.let {
            presenterHelper.onResumeCalled(it, hasLocationPermission, hasActivityPermission, locationServicesEnabled)
        }
    }

    override fun preciseLocationPermissionDialogUnderstood() {
        view?.let {
            presenterHelper.showLocationPermissionRequestDialog(it)
        }
    }

    /**
     * Server values overwrite the local flags, and the view then shows either the full sharing
     * state or the device that is active instead. Loading is hidden in both cases.
     */
    private fun handleGetAmbientCareReceivingSettingsResponse(response: GetAmbientCareReceivingSettingsResponse) {
        stepsAccept = response.ambientCareReceiverPermissions.stepsAccept
        gpsAccept = response.ambientCareReceiverPermissions.gpsAccept
        dataSharing = response.ambientCareReceiverPermissions.dataShareAccept
        careGiverItems = response.careGivers

        val ambientPrimaryDeviceDescription = response.ambientCareReceiverPermissions.ambientPrimaryDeviceDescription
        view?.setCurrentDeviceName(ambientPrimaryDeviceDescription)
        if (ambientManager.isCurrentDeviceActive(response.ambientCareReceiverPermissions)) {
            view?.showCurrentDeviceActive(dataSharing, locationSharing, stepsSharing, careGiverItems)
            view?.showShareContent(dataSharing)
        } else {
            view?.showCurrentDeviceNotActive(ambientPrimaryDeviceDescription)
        }

        view?.showLoading(false)
    }

    /**
     * Sends stepsSharing, which depends on permission, but gpsAccept as the raw choice. For
     * example, data true, gps true, steps accepted without activity permission sends (true, true,
     * false, flag), and the cached response's stepsAccept becomes false. With no cached response,
     * only the send happens.
     */
    private fun updatePermissions(betaSettingsChanged: Boolean) {
        ambientManager.sendPermissionsUpdate(dataSharing, gpsAccept, stepsSharing, betaSettingsChanged)
        val response =
            mAlarmApplication.getCachedResponse(GetAmbientCareReceivingSettingsResponse::class.java)
        if (response != null) {
            response.ambientCareReceiverPermissions.dataShareAccept = dataSharing
            response.ambientCareReceiverPermissions.gpsAccept = gpsAccept
            response.ambientCareReceiverPermissions.stepsAccept = stepsSharing
        }
    }
}
