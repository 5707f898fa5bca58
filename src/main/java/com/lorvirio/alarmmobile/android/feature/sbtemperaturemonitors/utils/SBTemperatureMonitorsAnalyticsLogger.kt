/*
 * Sends one fixed feature analytics event, made of category, screen and action strings, each time
 * the dashboard's temperature monitoring card is expanded.
 */
package com.lorvirio.alarmmobile.android.feature.sbtemperaturemonitors.utils

import com.lorvirio.alarmmobile.android.util.ADCAnalyticsUtilsActions

class SBTemperatureMonitorsAnalyticsLogger {

    fun logExpandCardClickedEvent() {
        ADCAnalyticsUtilsActions.feature(
            "Temperature_Monitoring",
            "Dashboard",
            "Expand_Temperature_Monitoring_Card"
        )
    }
}
