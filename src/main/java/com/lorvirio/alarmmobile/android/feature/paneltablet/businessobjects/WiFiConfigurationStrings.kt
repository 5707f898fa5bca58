/*
 * Holds the sixteen header texts of the Wi-Fi configuration screen. Each constructor argument is
 * copied unchanged into a read-only property of a different name. It is a plain class, not a data
 * class, so two instances with equal texts are still unequal.
 */
package com.lorvirio.alarmmobile.android.feature.paneltablet.businessobjects

/**
 * Header texts of the Wi-Fi configuration screen for each state (scanning, selecting a network,
 * connecting, connected) and for each error, as primary and secondary lines.
 */
class WiFiConfigurationStrings(
    primaryHeaderScanning: String,
    secondaryHeaderScanning: String,
    primaryHeaderSuccess: String,
    secondaryHeaderSuccess: String,
    primaryHeaderConnecting: String,
    secondaryHeaderConnecting: String,
    primaryHeaderConnected: String,
    secondaryHeaderConnected: String,
    errorPrimaryNoNetworks: String,
    errorSecondaryNoNetworks: String,
    errorPrimaryNotConnected: String,
    errorSecondaryNotConnected: String,
    errorPrimaryConnectedNoInternet: String,
    errorSecondaryConnectedNoInternet: String,
    errorPrimaryUnableToConnect: String,
    errorSecondaryUnableToConnect: String
) {
    val labelScanningPrimary = primaryHeaderScanning
    val labelScanningSecondary = secondaryHeaderScanning
    /**
     * The two Success arguments feed the Selecting properties, so a caller matching by name must
     * pass the network-selection texts as primaryHeaderSuccess and secondaryHeaderSuccess.
     */
    val labelSelectingPrimary = primaryHeaderSuccess
    val labelSelectingSecondary = secondaryHeaderSuccess
    val labelConnectingPrimary = primaryHeaderConnecting
    val labelConnectingSecondary = secondaryHeaderConnecting
    val labelConnectedPrimary = primaryHeaderConnected

    /**
     * A format string; the connected network's name goes in.
     */
    val labelConnectedSecondary = secondaryHeaderConnected
    /**
     * The error pairs are renamed the same way: NoNetworks feeds NoNetworkFound, NotConnected
     * feeds Disconnected, and UnableToConnect feeds UnableToConnectToNetwork.
     */
    val errorNoNetworkFoundPrimary = errorPrimaryNoNetworks
    val errorNoNetworkFoundSecondary = errorSecondaryNoNetworks
    val errorDisconnectedPrimary = errorPrimaryNotConnected
    val errorDisconnectedSecondary = errorSecondaryNotConnected
    val errorConnectedButNoInternetPrimary = errorPrimaryConnectedNoInternet
    val errorConnectedButNoInternetSecondary = errorSecondaryConnectedNoInternet
    val errorUnableToConnectToNetworkPrimary = errorPrimaryUnableToConnect
    val errorUnableToConnectToNetworkSecondary = errorSecondaryUnableToConnect
}
