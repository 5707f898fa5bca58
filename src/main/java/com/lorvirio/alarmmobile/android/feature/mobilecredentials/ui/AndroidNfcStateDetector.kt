/*
 * Reports whether NFC is ready for card emulation. Both inputs are read once at construction.
 * detect() checks the host card emulation feature before the adapter, so a device that has an NFC
 * adapter but no card emulation reads NFC_NOT_SUPPORTED.
 */
package com.lorvirio.alarmmobile.android.feature.mobilecredentials.ui

import android.content.Context
import android.content.pm.PackageManager
import android.nfc.NfcAdapter
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain.NfcStateDetector
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain.model.state.NfcState
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain.model.state.NfcState.NFC_AVAILABLE
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain.model.state.NfcState.NFC_NOT_ENABLED
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain.model.state.NfcState.NFC_NOT_SUPPORTED

class AndroidNfcStateDetector(context: Context) : NfcStateDetector {

    private val supportsNfcCardEmulation =
        context.applicationContext.packageManager.hasSystemFeature(PackageManager.FEATURE_NFC_HOST_CARD_EMULATION)
    /**
     * A null adapter stays null for this instance's whole lifetime, but isEnabled is read live on
     * each detect() call.
     */
    private val nfcAdapter: NfcAdapter? = NfcAdapter.getDefaultAdapter(context.applicationContext)

    override fun detect(): NfcState {

        if (!supportsNfcCardEmulation) return NFC_NOT_SUPPORTED

        return when {
            nfcAdapter == null -> NFC_NOT_SUPPORTED
            nfcAdapter.isEnabled -> NFC_AVAILABLE
            else -> NFC_NOT_ENABLED
        }
    }

}
