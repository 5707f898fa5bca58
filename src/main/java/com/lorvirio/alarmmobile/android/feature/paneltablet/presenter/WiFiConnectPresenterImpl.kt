/*
 * Edits one WiFiNetworkProperties through the connect form. onStart copies its ssid, password and
 * capabilities into working fields and picks a layout: an empty SSID means a manually added
 * network, with SSID and security inputs. Text and security callbacks update the working fields
 * and turn the Connect button on or off through validateAllFields. Enter/Done and Connect write
 * valid fields back into the same properties object and pass it to the view; with invalid fields
 * they only hide the keyboard.
 */
package com.lorvirio.alarmmobile.android.feature.paneltablet.presenter

import com.lorvirio.alarmmobile.android.feature.paneltablet.businessobjects.WiFiConnectStrings
import com.lorvirio.alarmmobile.android.feature.paneltablet.businessobjects.WiFiNetworkProperties
import com.lorvirio.alarmmobile.android.feature.paneltablet.ui.fragment.WiFiConnectView
import com.lorvirio.alarmmobile.android.presenter.AlarmNoClient
import com.lorvirio.alarmmobile.android.presenter.AlarmNoClientImpl
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenterImpl
import com.lorvirio.alarmmobile.android.util.AdcNetworkUtils
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import com.lorvirio.alarmmobile.core.util.BaseLogger

/**
 * WiFiConnectPresenterImpl
 *
 * Implementation of WiFiConnectPresenter
 */
class WiFiConnectPresenterImpl(
        application: AlarmApplication,
        val wiFiNetworkProperties: WiFiNetworkProperties,
        val wiFiConnectStrings: WiFiConnectStrings
) : AlarmPresenterImpl<WiFiConnectView, AlarmNoClient>(application), WiFiConnectPresenter {

    // Private Fields
    private var currentSecurity: String = WiFiNetworkSecurityType.NONE.value
    /**
     * Working copies edited by the callbacks. They are written back only in
     * savePropertiesAndCloseView.
     */
    private var currentSSID: String = ""
    private var currentPassphrase: String = ""

    override fun createClient(): AlarmNoClientImpl = AlarmNoClientImpl(mAlarmApplication, mAlarmApplication.requestProcessor, this)

    override fun onStart() {
        super.onStart()
        BaseLogger.d("onStart: $wiFiNetworkProperties")

        // If the SSID is NOT populated we manually configured it
        wiFiNetworkProperties.isManuallyConfigured = wiFiNetworkProperties.ssid.isEmpty()
        // Runs on every onStart, so any unsaved edits are replaced by the stored properties
        // whenever the screen starts again.
        currentSSID = wiFiNetworkProperties.ssid;
        currentPassphrase = wiFiNetworkProperties.password;
        currentSecurity = wiFiNetworkProperties.capabilities;

        // A manual entry shows the SSID field and security picker under the add-network title. A
        // known network shows only the passphrase field, titled with its SSID.
        view?.let { view ->
            // Configure button and field contents
            if (wiFiNetworkProperties.isManuallyConfigured) {
                view.updateToolbarTitle(wiFiConnectStrings.addNetwork)
                view.showSsidViewAndKeyboard()
                view.showSecurityView()
            } else {
                view.updateToolbarTitle(wiFiNetworkProperties.ssid)
                view.showPassphraseViewAndKeyboard()
            }
        }
    }

    override fun onClickKeyboardEnterOrDone() {
        savePropertiesAndCloseView()
    }

    override fun onClickActionConnect() {
        savePropertiesAndCloseView()
    }

    override fun onClickKeyboardNext() {
        view?.hideKeyboard()
    }

    override fun onClickActionCancel() {
        view?.let { view ->
            view.hideKeyboard()
            view.closeView()
        }
    }

    override fun onPassphraseTextChanged(passphrase: String) {
        currentPassphrase = passphrase
        view?.let { view ->
            if (validateAllFields()) {
                view.enableConnectButton()
            } else {
                view.disableConnectButton()
            }
        }

    }

    override fun onSSIDTextChanged(ssid: String) {
        currentSSID = ssid
        view?.let { view ->
            if (validateAllFields()) {
                view.enableConnectButton()
            } else {
                view.disableConnectButton()
            }
        }
    }

    override fun onSecurityItemSelected(security: String) {
        // A string that fromString does not recognise leaves currentSecurity unchanged.
        WiFiNetworkSecurityType.fromString(security)?.let { currentSecurity = it.value }
        view?.let { view ->
            if (isSecured()) {
                view.showPassphraseViewAndKeyboard()
                if (validateAllFields()) {
                    view.enableConnectButton()
                } else {
                    view.disableConnectButton()
                }
            } else {
                view.hidePassphraseView()
                if (validateAllFields()) {
                    view.enableConnectButton()
                } else {
                    view.disableConnectButton()
                }
            }
        }
    }

    private fun savePropertiesAndCloseView() {
        if (validateAllFields()) {
            wiFiNetworkProperties.let {
                it.ssid = currentSSID
                it.capabilities = currentSecurity
                // isOpen follows the security choice. The password is only overwritten when
                // secured, so an open network keeps whatever password the object already held.
                it.isOpen = !isSecured()

                // Only set the password if it's secured.
                if (isSecured()) {
                    it.password = currentPassphrase
                }
            }

            view?.let { view ->
                view.hideKeyboard()

                // Pass the selected network properties to the view
                BaseLogger.d("savePropertiesAndCloseView: $wiFiNetworkProperties")
                // The object handed over is the same instance given to the constructor, now
                // changed in place.
                view.savePropertiesAndCloseView(wiFiNetworkProperties)
            }
        } else {
            view?.hideKeyboard()
        }
    }

    /**
     * For example, SSID "Home" with security NONE is valid even with an empty passphrase. With a
     * secured type, it also needs a passphrase that passes isPassphraseValid.
     */
    private fun validateAllFields() = isSSIDValid() && (!isSecured() || isPassphraseValid())

    private fun isSSIDValid() = currentSSID.isNotEmpty()

    /**
     * Any value other than NONE's counts as secured, including capability strings copied in by
     * onStart.
     */
    private fun isSecured() = (currentSecurity != WiFiNetworkSecurityType.NONE.value)

    /**
     * Requires at least 8 characters, or at least 5 when AdcNetworkUtils reports WEP-only
     * capabilities. For example, a 6-character passphrase passes for WEP-only but fails for any
     * other secured type.
     */
    private fun isPassphraseValid(): Boolean {
        var minPassphraseLength = 8
        if (AdcNetworkUtils.hasWepCapabilityOnly(currentSecurity)) {
            // If "WEP" security type - accept passwords with at least 5 symbols
            minPassphraseLength = 5
        }
        return currentPassphrase.length >= minPassphraseLength
    }

    companion object
}
