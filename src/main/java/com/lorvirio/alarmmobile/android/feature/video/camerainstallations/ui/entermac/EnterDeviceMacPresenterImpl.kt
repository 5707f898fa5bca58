/*
 * Presenter for the MAC entry page that needs no backend client and makes no checks of its own,
 * forwarding each event back to the view as a navigation call.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.entermac

import com.lorvirio.alarmmobile.android.presenter.AlarmNoClient
import com.lorvirio.alarmmobile.android.presenter.AlarmNoClientImpl
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenterImpl
import com.lorvirio.alarmmobile.android.presenter.noClientImpl
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication

class EnterDeviceMacPresenterImpl constructor(
    application: AlarmApplication,
) : AlarmPresenterImpl<EnterDeviceMacView, AlarmNoClient>(
    application
),
    EnterDeviceMacPresenter {

    override fun createClient(): AlarmNoClientImpl = noClientImpl()

    override fun onMacAddressEntered(macAddress: String) {
        // An event that arrives while no view is attached is dropped. An empty address is passed
        // on as is.
        view?.navigateToSearchForMac(macAddress)
    }

    override fun onBarCodeClicked() {
        view?.navigateToQrScanner()
    }
}
