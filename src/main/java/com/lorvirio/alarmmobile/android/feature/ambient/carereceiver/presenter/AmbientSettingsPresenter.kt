/*
 * Contract for the ambient care-receiving settings screen presenter. It joins the base presenter,
 * the caregiver-checked listener and the location-request callbacks, and adds one callback for
 * each sharing switch, one for permission results and the use-this-device flow.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.presenter

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.listener.AmbientCareGiverCheckedListener
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.client.AmbientSettingsClient
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.ui.view.AmbientSettingsView
import com.lorvirio.alarmmobile.android.feature.geoservices.presenter.LocationRequestPresenter
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenter

interface AmbientSettingsPresenter : AlarmPresenter<AmbientSettingsView, AmbientSettingsClient>,
    AmbientCareGiverCheckedListener,
    LocationRequestPresenter {
    fun ambientSharedDataUpdated(dataSharing: Boolean)

    fun onPermissionsUpdate()

    fun ambientActivitySharingUpdated(stepsAccept: Boolean)

    fun ambientLocationSharingUpdated(gpsAccept: Boolean, geoServicesEnabled: Boolean)

    /**
     * In the implementation shown, this only asks the view for a confirmation dialog, and
     * useThisDeviceConfirmed then starts onboarding, so the two calls come in that order.
     */
    fun onUseThisDeviceButtonClicked()

    fun useThisDeviceConfirmed()

    fun setupComplete()
}
