/*
 * The profile settings screen's presenter, tied to the events summary client, plus handlers for
 * taps on its primary device, primary location and login rows.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.client.GetAmbientCareReceiverEventsSummaryClient
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view.AmbientProfileSettingsView
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenter

interface AmbientProfileSettingsPresenter: AlarmPresenter<AmbientProfileSettingsView, GetAmbientCareReceiverEventsSummaryClient> {

    fun primaryDeviceRowClicked()

    fun primaryLocationRowClicked()

    fun loginRowClicked()
}
