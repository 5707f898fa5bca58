/*
 * Reports whether secure NFC is on, off or unavailable. It uses the same gate as the plain NFC
 * detector, checking the card emulation feature and then the adapter. It also requires Android 10
 * (API 29) and adapter support for secure NFC before it reads the enabled flag.
 */
package com.lorvirio.alarmmobile.android.feature.mobilecredentials.ui

import android.content.Context
import android.content.pm.PackageManager
import android.nfc.NfcAdapter
import android.os.Build
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain.SecureNfcStateDetector
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain.model.state.SecureNfcState
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain.model.state.SecureNfcState.NOT_SUPPORTED
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain.model.state.SecureNfcState.TURNED_OFF
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain.model.state.SecureNfcState.TURNED_ON

class AndroidSecureNfcStateDetector(context: Context) : SecureNfcStateDetector {

    private val supportsNfcCardEmulation =
        context.applicationContext.packageManager.hasSystemFeature(PackageManager.FEATURE_NFC_HOST_CARD_EMULATION)
    private val nfcAdapter: NfcAdapter? = NfcAdapter.getDefaultAdapter(context.applicationContext)

    override fun detect(): SecureNfcState {

        if (!supportsNfcCardEmulation) {
            return NOT_SUPPORTED
        } else {
            val adapter = nfcAdapter

            adapter?.let {
                // The SDK check comes first, so the short-circuiting && never calls
                // isSecureNfcSupported, which was added in Q, on older releases.
                return if (Build.VERSION_CODES.Q <= Build.VERSION.SDK_INT && adapter.isSecureNfcSupported) {
                    if (adapter.isSecureNfcEnabled) TURNED_ON else TURNED_OFF
                } else {
                    NOT_SUPPORTED
                }
            }

        }
        // This is reached only when card emulation is supported but no NFC adapter exists.
        return NOT_SUPPORTED
    }

}
