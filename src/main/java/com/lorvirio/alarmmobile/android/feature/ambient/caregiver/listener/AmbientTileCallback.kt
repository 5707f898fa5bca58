/*
 * Defines five no-argument callbacks: four for tile header clicks and one for when the location
 * tile map loads.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.listener

interface AmbientTileCallback {

    fun onBatteryTileHeaderClicked()

    fun onLocationTileHeaderClicked()

    fun onFeelingTileHeaderClicked()

    fun onActivityTileHeaderClicked()

    fun onLocationTileMapLoaded()

}
