package com.lorvirio.alarmmobile.android.feature.wifi.presentable

/**
 * Contains the network and profile [Presentable] objects shown on the wifi card.
 */
data class WifiCardPresentables(val networks: MutableList<NetworkPresentable> = ArrayList(),
                                val profiles: MutableList<ProfilePresentable> = ArrayList()) {

    /**
     * Returns the profiles in chunks of 3
     */
    fun threeProfileChunks() = profiles.chunked(3)

    /**
     * Empty, but lets extension functions be declared on WifiCardPresentables.Companion.
     */
    companion object
}
