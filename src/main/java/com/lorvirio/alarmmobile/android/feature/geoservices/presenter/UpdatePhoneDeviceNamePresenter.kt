/*
 * Defines the presenter contract for the screen that edits the phone's device name, with actions
 * for saving a typed name and closing.
 */
package com.lorvirio.alarmmobile.android.feature.geoservices.presenter

import com.lorvirio.alarmmobile.android.feature.geoservices.client.UpdatePhoneDeviceNameClient
import com.lorvirio.alarmmobile.android.feature.geoservices.ui.fragment.UpdatePhoneDeviceNameView
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenter

interface UpdatePhoneDeviceNamePresenter : AlarmPresenter<UpdatePhoneDeviceNameView, UpdatePhoneDeviceNameClient> {
    fun onSaveClicked(deviceName: String)
    fun onCloseClicked()
}
