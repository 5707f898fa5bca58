package com.lorvirio.alarmmobile.android.feature.paneltablet.ui.presentable

/**
 * One property of a Wi-Fi network (link speed, security, addresses): its label and value.
 */
data class WiFiNetworkDetailsTextPresentable(val label: String, val value: String)
