/*
 * Connection states that decide which icons and status text a network row shows.
 */
package com.lorvirio.alarmmobile.android.feature.paneltablet.ui.adapter

enum class WiFiNetworkConnectivityState {
    NOT_CONNECTED, CONNECTING, CONNECTED
}
