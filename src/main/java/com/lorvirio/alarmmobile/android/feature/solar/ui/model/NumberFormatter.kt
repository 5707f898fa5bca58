package com.lorvirio.alarmmobile.android.feature.solar.ui.model

interface NumberFormatter {
    /**
     * The number with at most two decimals, none forced.
     */
    fun formatNumber2OptionalDecimals(number: Double): String
}
