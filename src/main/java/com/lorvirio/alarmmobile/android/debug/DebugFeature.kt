/*
 * Lists debug toggles, each with a label, a default state and a predicate deciding whether it is
 * offered.
 */
package com.lorvirio.alarmmobile.android.debug

import android.content.Context
import com.lorvirio.alarmmobile.android.AppInstanceHolder
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.permission.MobileCredentialsChecker

enum class DebugFeature(val featureName: String, val defaultValue: Boolean, val shouldBeIncluded: () -> Boolean) {
    MOBILE_CREDENTIAL_USE_NFC("Mobile Credentials - prefer NFC", true, {
        MobileCredentialsChecker().hasMobileCredentialsFeatureEnabled(AppInstanceHolder().getAppInstance().context)
    });

    /**
     * Read once when the enum initializes, so later flag changes never update it.
     */
    private val isEnabled = DebugFeatureFlags.isFeatureEnabled(this)
}
