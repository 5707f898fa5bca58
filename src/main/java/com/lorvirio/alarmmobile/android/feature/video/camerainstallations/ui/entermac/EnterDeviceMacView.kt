/*
 * Navigation calls the MAC entry presenter makes on its view: open the MAC search or the scanner.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.entermac

import com.lorvirio.alarmmobile.android.presenter.AlarmView

interface EnterDeviceMacView : AlarmView<EnterDeviceMacPresenter> {
    fun navigateToSearchForMac(macAddress: String)
    fun navigateToQrScanner()
}
