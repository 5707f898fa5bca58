/*
 * Sends feature-usage analytics events for one screen location, tagging each with the fixed
 * feature name and an action label.
 */
package com.lorvirio.alarmmobile.android.feature.intercom.utils

import com.lorvirio.alarmmobile.android.util.ADCAnalyticsUtilsActions

class IntercomAnalyticsLogger(private val mLocation: String) {

    private val mFeature = "BMX"

    fun logLinkBMXAccount() {
        ADCAnalyticsUtilsActions.feature(mFeature, mLocation, "Link_BMX_Account")
    }

    fun logBuzzOpenPressed() {
        ADCAnalyticsUtilsActions.feature(mFeature, mLocation, "Buzz Open")
    }
}
