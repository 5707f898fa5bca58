package com.lorvirio.alarmmobile.android.feature.dailysummary.factory

import com.lorvirio.alarmmobile.dailysummary.DSManager

/**
 * Supplies the daily summary player engine; each read gives a new manager.
 */
interface DSFactory {
    val dsManager: DSManager
}
