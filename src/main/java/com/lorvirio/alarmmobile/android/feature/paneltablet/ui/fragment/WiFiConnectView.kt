package com.lorvirio.alarmmobile.android.feature.paneltablet.ui.fragment

import com.lorvirio.alarmmobile.android.feature.paneltablet.businessobjects.WiFiNetworkProperties
import com.lorvirio.alarmmobile.android.feature.paneltablet.presenter.WiFiConnectPresenter
import com.lorvirio.alarmmobile.android.presenter.AlarmView

/**
 * Interface that needs to be exposed to the presenter.
 */
interface WiFiConnectView : AlarmView<WiFiConnectPresenter> {

    /**
     * Gets called to hand back the given WiFi network properties and close this view.
     *
     * @param wiFiNetworkProperties The WiFi network properties to hand back.
     */
    fun savePropertiesAndCloseView(wiFiNetworkProperties: WiFiNetworkProperties)

    /**
     * Method that gets called to close this WiFi Connect fragment.
     */
    fun closeView()

    /**
     * Method that gets called to update the toolbar's title.
     *
     * @param title The title string to display.
     */
    fun updateToolbarTitle(title: String)

    /**
     * Method that gets called to enable the [FragmentWifiConnectBinding.btnConnect] button.
     */
    fun enableConnectButton()

    /**
     * Method that gets called to disable the [FragmentWifiConnectBinding.btnConnect] button.
     */
    fun disableConnectButton()

    /**
     * Method that gets called to hide the on screen keyboard.
     */
    fun hideKeyboard()

    /**
     * Method that gets called to show the SSID view and on screen keyboard.
     */
    fun showSsidViewAndKeyboard()

    /**
     * Method that gets called to show the security view.
     */
    fun showSecurityView()

    /**
     * Method that gets called to show the passphrase view and on screen keyboard.
     */
    fun showPassphraseViewAndKeyboard()

    /**
     * Method that gets called to hide the passphrase view.
     */
    fun hidePassphraseView()
}
