package com.lorvirio.alarmmobile.android.feature.paneltablet.businessobjects

/**
 * Texts of the "connect to a network" screen: the title used when adding a network by hand.
 */
data class WiFiConnectStrings(val addNetwork: String)
