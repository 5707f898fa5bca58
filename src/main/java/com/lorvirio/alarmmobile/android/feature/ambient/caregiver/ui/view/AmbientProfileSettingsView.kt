/*
 * Contract a profile-settings screen implements so its presenter can render the whole settings
 * model or patch just the name or primary device, toggle loading, and open the primary-location,
 * login-info or primary-device screens with the values each needs.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.AmbientProfileSettingsPresenter
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.model.AmbientProfileSettingsUiModel
import com.lorvirio.alarmmobile.android.presenter.AlarmView

interface AmbientProfileSettingsView : AlarmView<AmbientProfileSettingsPresenter> {
    /**
     * Replaces everything shown in one call, while updateName and updatePrimaryDevice each change
     * one field.
     */
    fun updateUi(ambientProfileSettingsUiModel: AmbientProfileSettingsUiModel)
    fun launchPrimaryLocationFragment(personId: Int, personFullName: String)
    fun launchLoginInfoFragment(personId: Int, fullName: String, login: String)
    fun updateLoading(isLoading: Boolean)
    fun updateName(fullName: String)
    fun updatePrimaryDevice(primaryDeviceName: String)
    fun launchPrimaryDeviceFragment(primaryDeviceName: String)
}
