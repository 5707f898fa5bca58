/*
 * Lists the keyboard, button, text and security-picker callbacks of the WiFi connect form.
 * WiFiConnectPresenterImpl implements them by revalidating the fields on each change, and it uses
 * AlarmNoClient.
 */
package com.lorvirio.alarmmobile.android.feature.paneltablet.presenter

import com.lorvirio.alarmmobile.android.feature.paneltablet.ui.fragment.WiFiConnectView
import com.lorvirio.alarmmobile.android.presenter.AlarmNoClient
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenter

/**
 * WiFiConnectPresenter
 *
 * Presenter to handle WiFi Connect Events
 */
interface WiFiConnectPresenter : AlarmPresenter<WiFiConnectView, AlarmNoClient> {

    /* Fragment Specific Events */
    fun onClickKeyboardEnterOrDone()
    fun onClickActionConnect()
    fun onClickKeyboardNext()
    fun onClickActionCancel()
    fun onPassphraseTextChanged(passphrase: String)
    fun onSSIDTextChanged(ssid: String)
    fun onSecurityItemSelected(security: String)
}
