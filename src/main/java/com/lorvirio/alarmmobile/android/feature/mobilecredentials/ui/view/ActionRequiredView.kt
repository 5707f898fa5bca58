/*
 * View contract paired with ActionRequiredPresenter: three callbacks for enabling Bluetooth, NFC
 * or location, plus launchLogin.
 */
package com.lorvirio.alarmmobile.android.feature.mobilecredentials.ui.view

import com.lorvirio.alarmmobile.android.feature.mobilecredentials.presenter.ActionRequiredPresenter
import com.lorvirio.alarmmobile.android.presenter.AlarmView

interface ActionRequiredView : AlarmView<ActionRequiredPresenter> {
    fun enableBluetoothClicked()
    fun enableNfcClicked()
    fun enableLocationClicked()

    fun launchLogin()
}
