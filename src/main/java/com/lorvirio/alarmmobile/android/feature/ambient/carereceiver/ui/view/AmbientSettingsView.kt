/*
 * View contract for the ambient settings screen, which is also a LocationRequestView: the
 * presenter switches between active and inactive device states, toggles loading and share content,
 * raises dialogs and permission requests, and navigates to onboarding or exits.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.ui.view

import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.presenter.AmbientSettingsPresenter
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.webservices.response.AmbientCareGiverItem
import com.lorvirio.alarmmobile.android.feature.geoservices.ui.fragment.LocationRequestView
import com.lorvirio.alarmmobile.android.presenter.AlarmView

interface AmbientSettingsView : AlarmView<AmbientSettingsPresenter>, LocationRequestView {
    /**
     * Takes the sharing switches and caregiver list together, so the active-device
     * section is refreshed in one call.
     */
    fun showCurrentDeviceActive(
        shareAmbientData: Boolean,
        locationSharing: Boolean,
        activitySharing: Boolean,
        careGivers: List<AmbientCareGiverItem>
    )

    /**
     * The inactive state carries a reason string instead of the sharing switches.
     */
    fun showCurrentDeviceNotActive(reason: String)

    fun setCurrentDeviceName(deviceName: String)

    fun showConfirmationDialog()

    fun showDataShareTurnedOffDialog()

    fun requestPermissions(reason: String, permission: Array<String>, requestCode: Int)

    fun exit()

    fun showLoading(show: Boolean)

    fun showShareContent(show: Boolean)

    fun navigateToOnboardingSteps()

    /**
     * Changes only the location switch, without resending the whole active-device section.
     */
    fun updateLocationSwitch(isOn: Boolean)
}
