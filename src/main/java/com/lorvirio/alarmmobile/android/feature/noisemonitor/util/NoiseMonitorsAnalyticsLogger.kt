package com.lorvirio.alarmmobile.android.feature.noisemonitor.util

import com.lorvirio.alarmmobile.android.util.ADCAnalyticsUtilsActions

/**
 * Adds EventLocation to the logs ones logging opening noise monitors activity and adds default feature
 * to logs when logging opening noise monitors activity.
 */
class NoiseMonitorsAnalyticsLogger {

    fun logNoiseActivityOpenedFrom(location: EventLocation) {
        ADCAnalyticsUtilsActions.feature("Noise_Monitors", location.label)
    }

    /**
     * The label text, not the enum name, is what gets logged, so renaming a label changes reported
     * data.
     */
    enum class EventLocation(val label: String) {
        MENU("Menu"),
        DASHBOARD("Dashboard")
    }

}
