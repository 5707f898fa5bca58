/*
 * Mutable battery tile state, with type fixed at 2.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.model

data class AmbientBatteryTileModel(
    var errorCode: Int = 0,
    var isCharging: Boolean = false,
    var level: Int = -1,
    var historyEnabled: Boolean = true
): AmbientTileModel {

    /**
     * The limit is inclusive: level 20 while unplugged warns, while level 21, or any level while
     * charging, does not.
     */
    val showBatteryTileWarning : Boolean
        get() = level <= 20 && !isCharging

    override val type: Int
        get() = 2

    companion object
}
