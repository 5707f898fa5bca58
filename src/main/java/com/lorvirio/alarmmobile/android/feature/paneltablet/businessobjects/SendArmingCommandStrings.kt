package com.lorvirio.alarmmobile.android.feature.paneltablet.businessobjects

/**
 * Data class for localized strings in the send arming command component.
 */
 data class SendArmingCommandStrings(
        val invalidCodeErrorMessage: String,
        val maxCodeLengthReached: String,
        val enterCodeToDisarm: String,
        val armingAction: String,
        val entryDelay: String,
        val exitDelay: String,
        val backToHomeScreen: String,
        val cancelArming: String,
        val disarmingAction: String)
