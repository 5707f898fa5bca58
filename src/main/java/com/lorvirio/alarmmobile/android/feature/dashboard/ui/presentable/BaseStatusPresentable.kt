package com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable

/**
 * The summary line of a card's devices (e.g. "All dry", "Leak detected").
 */
abstract class BaseStatusPresentable {
    abstract val status: String
}
