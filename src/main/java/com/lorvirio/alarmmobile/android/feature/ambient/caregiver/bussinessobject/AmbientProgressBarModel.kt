package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.bussinessobject

/**
 * Model of our step progress bar widget. Model can be changed for update state of view widget.
 */
data class AmbientProgressBarModel(
        var currentValue: Int = -1,
        val maxValue: Int = -1,
        var iconColorResId: Int = -1,
        var iconResId: Int = -1,
        var formattedValue: String = ""
)
