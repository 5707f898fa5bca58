/*
 * Declares the presenter for the screen that asks the user to enable NFC, Bluetooth or location,
 * or to log in, with one callback per button.
 */
package com.lorvirio.alarmmobile.android.feature.mobilecredentials.presenter

import com.lorvirio.alarmmobile.android.feature.mobilecredentials.ui.view.ActionRequiredView
import com.lorvirio.alarmmobile.android.presenter.AlarmNoClient
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenter

interface ActionRequiredPresenter : AlarmPresenter<ActionRequiredView, AlarmNoClient> {
    fun onEnableNfcClicked()

    fun onEnableBluetoothClicked()

    fun onEnableLocationClicked()

    fun onLoginClicked()
}
