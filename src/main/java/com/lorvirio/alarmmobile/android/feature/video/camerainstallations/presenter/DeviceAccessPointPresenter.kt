/*
 * Defines the presenter contract for the device access point screen. It uses no web client and
 * reacts to the next and Wi-Fi settings buttons.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.DeviceAccessPointView
import com.lorvirio.alarmmobile.android.presenter.AlarmNoClient
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenter

interface DeviceAccessPointPresenter : AlarmPresenter<DeviceAccessPointView, AlarmNoClient> {
    fun onNextButtonClicked()
    fun onWifiSettingsButtonClicked()
}
