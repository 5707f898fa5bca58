/*
 * Shows the details of one Wi-Fi network. On start it sets the toolbar title to the SSID and sends
 * the view a list of label and value rows built from the held WiFiNetworkProperties. Link-address
 * updates write the device IPv4 and IPv6 addresses into that same properties object and then
 * rebuild the rows, so later rebuilds include addresses from earlier updates. When the properties
 * are null, no title is set, the forget action is ignored and the view gets an empty row list.
 */
package com.lorvirio.alarmmobile.android.feature.paneltablet.presenter

import android.net.LinkAddress
import com.lorvirio.alarmmobile.android.feature.paneltablet.businessobjects.WiFiNetworkDetailsStrings
import com.lorvirio.alarmmobile.android.feature.paneltablet.businessobjects.WiFiNetworkProperties
import com.lorvirio.alarmmobile.android.feature.paneltablet.ui.fragment.WiFiNetworkDetailsView
import com.lorvirio.alarmmobile.android.feature.paneltablet.ui.presentable.WiFiNetworkDetailsTextPresentable
import com.lorvirio.alarmmobile.android.presenter.AlarmNoClient
import com.lorvirio.alarmmobile.android.presenter.AlarmNoClientImpl
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenterImpl
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import com.lorvirio.alarmmobile.core.util.BaseLogger
import java.net.Inet4Address
import java.net.Inet6Address

class WiFiNetworkDetailsPresenterImpl(
        application: AlarmApplication,
        private val wiFiNetworkProperties: WiFiNetworkProperties?,
        private val wiFiNetworkDetailsStrings: WiFiNetworkDetailsStrings
) : AlarmPresenterImpl<WiFiNetworkDetailsView, AlarmNoClient>(application), WiFiNetworkDetailsPresenter {

    override fun createClient(): AlarmNoClientImpl {
        return AlarmNoClientImpl(mAlarmApplication, mAlarmApplication.requestProcessor, this)
    }

    override fun onStart() {
        super.onStart()
        BaseLogger.i("onStart: $wiFiNetworkProperties")

        // The title changes only when both the properties and the SSID are non-null; otherwise the
        // toolbar keeps the title it already had.
        wiFiNetworkProperties?.ssid?.let {
            view?.updateToolbarTitle(it)
        }

        // Rows are sent even when the properties are null, and in that case the view receives an
        // empty list.
        view?.updateNetworkDetails(buildPresentableProperties())
    }

    override fun onClickToolbarActionForget() {
        // Forgetting needs an SSID; with no properties or no SSID, the click does nothing.
        wiFiNetworkProperties?.ssid?.let {
            view?.closeViewAndForgetNetwork(it)
        }
    }

    override fun onUpdateLinkAddresses(linkAddresses: List<LinkAddress>) {
        with(linkAddresses) {
            // An empty list leaves the properties unchanged and skips the view refresh.
            if (!isEmpty()) {
                // Each address overwrites the field for its family, so with two IPv4 addresses the
                // last one in the list wins; addresses of any other type are skipped.
                forEach { linkAddress ->
                    when (linkAddress.address) {
                        is Inet4Address -> wiFiNetworkProperties?.deviceIPv4Address =
                                linkAddress.address.hostAddress
                        is Inet6Address -> wiFiNetworkProperties?.deviceIPv6Address =
                                linkAddress.address.hostAddress
                    }
                }
                // The view is refreshed once after the whole list is processed, even if no address
                // matched or the properties are null.
                view?.updateNetworkDetails(buildPresentableProperties())
            }
        }
    }

    /**
     * Rows keep a fixed order of link speed, security, IPv4 and IPv6, and each is added only when
     * its value is non-empty; for example, an empty link speed and an empty IPv6 address give two
     * rows, security then IPv4.
     */
    private fun buildPresentableProperties(): List<Any> {
        val presentableProperties = mutableListOf<Any>()
        wiFiNetworkProperties?.let { properties ->
            if (properties.linkSpeed.isNotEmpty()) {
                presentableProperties.add(WiFiNetworkDetailsTextPresentable(wiFiNetworkDetailsStrings.linkSpeedLabel,
                        properties.linkSpeed))
            }
            if (properties.capabilities.isNotEmpty()) {
                presentableProperties.add(WiFiNetworkDetailsTextPresentable(wiFiNetworkDetailsStrings.securityLabel,
                        properties.capabilities))
            }
            if (properties.deviceIPv4Address.isNotEmpty()) {
                presentableProperties.add(WiFiNetworkDetailsTextPresentable(wiFiNetworkDetailsStrings.ipv4AddressLabel,
                        properties.deviceIPv4Address))
            }
            if (properties.deviceIPv6Address.isNotEmpty()) {
                presentableProperties.add(WiFiNetworkDetailsTextPresentable(
                        wiFiNetworkDetailsStrings.ipv6AddressLabel, properties.deviceIPv6Address))
            }
        }
        BaseLogger.d("buildPresentableProperties: $presentableProperties")
        return presentableProperties
    }

}
