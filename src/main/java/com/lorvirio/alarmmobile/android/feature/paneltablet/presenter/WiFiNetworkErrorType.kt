/*
 * Lists the Wi-Fi error states, each with a private integer code from 0 to 3.
 */
package com.lorvirio.alarmmobile.android.feature.paneltablet.presenter

enum class WiFiNetworkErrorType(private val code: Int) {
    DISCONNECTED(0),
    NO_NETWORKS_FOUND(1),
    CONNECTED_BUT_NO_INTERNET(2),
    UNABLE_TO_CONNECT_TO_NETWORK(3)
}
