/*
 * Sends switches analytics events tagged with the feature name and the screen location the logger
 * was created for.
 */
package com.lorvirio.alarmmobile.android.feature.switches.utils

import android.content.Context
import com.lorvirio.alarmmobile.android.feature.switches.ui.presentable.SwitchButtonType
import com.lorvirio.alarmmobile.android.util.ADCAnalyticsUtilsActions

class SwitchesAnalyticsLogger (private val context: Context,
                               private val eventLocation: EventLocation) {

    private val featureName = "Switches"

    enum class EventLocation(val label: String) {
        FEATURE_SCREEN("Feature Screen"),
        DASHBOARD("Dashboard")
    }

    fun logButtonEvent(buttonType: SwitchButtonType) {
        // Any button type other than ON is logged as Turn_Off.
        val action = if (buttonType == SwitchButtonType.ON) "Turn_On" else "Turn_Off"
        ADCAnalyticsUtilsActions.feature(featureName, eventLocation.label, action)
    }

    fun logPollingStarted() {
        ADCAnalyticsUtilsActions.startTimeEvent_eventName("Polling", featureName, eventLocation.label, context)
    }

    fun logSeeAllClickedEvent() {
        // The location here is fixed to Dashboard rather than read from eventLocation.
        ADCAnalyticsUtilsActions.feature(featureName, "Dashboard", "See_All_Switches")
    }
}
