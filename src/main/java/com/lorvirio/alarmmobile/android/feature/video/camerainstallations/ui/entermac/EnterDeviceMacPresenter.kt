/*
 * Presenter contract for the MAC entry page: the view reports a submitted address or a
 * barcode-icon tap.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.entermac

import com.lorvirio.alarmmobile.android.presenter.AlarmNoClient
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenter

interface EnterDeviceMacPresenter : AlarmPresenter<EnterDeviceMacView, AlarmNoClient> {
    fun onMacAddressEntered(macAddress: String)
    fun onBarCodeClicked()
}
