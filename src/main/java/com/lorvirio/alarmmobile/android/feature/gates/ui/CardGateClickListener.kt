package com.lorvirio.alarmmobile.android.feature.gates.ui

/**
 * Clicks on the gate card overlay.
 */
interface CardGateClickListener {
    fun overlayTitleClicked()

    /**
     * A command (3 open, 2 close) chosen for one gate.
     */
    fun overlayGateButtonClicked(gateId: Int, command: Int, gateName: CharSequence?)
}
