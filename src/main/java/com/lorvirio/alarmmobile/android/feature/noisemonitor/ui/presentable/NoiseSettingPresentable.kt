/*
 * A settings row with only the device id and the name shown.
 */
package com.lorvirio.alarmmobile.android.feature.noisemonitor.ui.presentable

data class NoiseSettingPresentable(
    val deviceId: Int,
    val name: String
) {
    companion object
}
