package com.lorvirio.alarmmobile.android.feature.dashboard.util

import com.lorvirio.alarmmobile.android.fragment.AlarmCardFragment

/**
 * An interface meant to set an "active overlay card".
 */
interface ActiveOverlayCardSetter {
    /**
     * Sets the active overlay card.
     */
    fun setActiveOverlayCard(card: AlarmCardFragment?)
}
