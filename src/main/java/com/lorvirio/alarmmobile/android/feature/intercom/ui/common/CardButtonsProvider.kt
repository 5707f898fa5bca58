package com.lorvirio.alarmmobile.android.feature.intercom.ui.common

/**
 * Supplies the overlay buttons a card offers for a device in the given status.
 */
interface CardButtonsProvider<T> {
    var deviceStatus: Int

    fun getButtons(): List<T>
}
