/*
 * Turns credential-feature events into analytics events. logCredentialState builds one map of
 * screen location, communication channel and required action, adding the secure NFC state when NFC
 * is in use. It sends that map to FirebaseAnalyticsLogger, then adds the API level and sends the
 * same map to ADCAnalyticsUtilsActions. logReaderCommunicationBulk sends only to
 * ADCAnalyticsUtilsActions, with the four communication counters turned into strings under a fixed
 * location.
 */
package com.lorvirio.alarmmobile.android.feature.mobilecredentials.util

import android.os.Build

import com.lorvirio.alarmmobile.android.analytics.FirebaseAnalyticsLogger
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain.SecureNfcStateDetector
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain.model.state.CredentialsAppState
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain.model.state.getCommunicationChannel
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain.model.state.getRequiredAction
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain.model.state.isUsingNfc
import com.lorvirio.alarmmobile.android.util.ADCAnalyticsUtilsActions

import java.util.Locale

class CredentialsAnalyticsLogger(private val secureNfcStateDetector: SecureNfcStateDetector) {
    // Logs the app state when the credentials screen is opened.
    fun logCredentialState(location: String, appState: CredentialsAppState) {
        // Lowercasing with Locale.ROOT keeps the logged strings the same whatever the device
        // language, for example avoiding the Turkish dotless i.
        val screenLocation = location.lowercase(Locale.ROOT)
        val communicationState = appState.getCommunicationChannel()
        val requiredAction = appState.getRequiredAction().lowercase(Locale.ROOT)

        val analyticsLogs = hashMapOf(
            "location" to screenLocation,
            "communication" to communicationState,
            "required_action" to requiredAction
        )

        if (appState.isUsingNfc()) {
            // The detector's enum constant name is logged, lowercased the same way as the other
            // values.
            val isFullySecureDevice = secureNfcStateDetector.detect().name.lowercase(Locale.ROOT)
            analyticsLogs["secure_nfc"] = isFullySecureDevice
        }

        FirebaseAnalyticsLogger.logFeatureEvent(
            "open_mobile_credential_screen",
            analyticsLogs
        )
        // Set after logFeatureEvent has already been called with this map, so the map held no
        // api_version entry at that call.
        analyticsLogs["api_version"] = Build.VERSION.SDK_INT.toString()

        // The location entry was stored as screenLocation, a String, so this cast reads back the
        // lowercased location.
        ADCAnalyticsUtilsActions.feature("mobile_credential", analyticsLogs["location"] as String, "open_mobile_credential_screen", analyticsLogs)
    }

    /**
     * Periodically the app will perform a bulk analytics log. This is for reporting how many successful/failed NFC/BT
     * communications occured since the last log.
     */
    fun logReaderCommunicationBulk(nfcSuccessCount: Int, nfcFailedCount: Int, btSuccessCount: Int, btFailedCount: Int) {
        // Bulk log the nfc+bt communication counter values
        ADCAnalyticsUtilsActions.feature(
            "mobile_credential",
            "mobile_credential",
            "credential_communication_count",
            hashMapOf(
                "count_nfc_successful" to nfcSuccessCount.toString(),
                "count_nfc_failed" to nfcFailedCount.toString(),
                "count_bt_successful" to btSuccessCount.toString(),
                "count_bt_failed" to btFailedCount.toString()
            )
        )
    }
}
