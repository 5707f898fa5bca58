/*
 * Acts as an NFC card-emulation service that answers a reader by running a WlTransaction built
 * from the stored credential. On the first exchange of a transaction it loads the communication
 * info, turns it into a WlCredential, starts the transaction and clears the shared companion flag,
 * so later exchanges only relay bytes. Each exchange passes the reader's command to
 * WlTransaction.nfcTranseive. OK returns the library's reply, COMPLETE returns a generic success
 * response, and any other status returns a generic error response; both of these also vibrate and
 * bump a counter. The flag is set back to start on COMPLETE, on deactivation, or through
 * setStartTransaction.
 */
package optional

import com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain.repository.CredentialsRepository
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain.repository.TroubleshootInfoRepository
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.permission.MobileCredentialsRepositoryProvider
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.permission.TroubleshootInfoRepositoryProvider
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.util.CredentialsPreferencesAdapter
import com.lorvirio.alarmmobile.android.util.AdcVibrator
import com.galvavel.leafble.WlCredential
import com.galvavel.leafble.WlNfcService
import com.galvavel.leafble.WlStatus
import com.galvavel.leafble.WlTransaction
import com.galvavel.leafble.utilities.hexStringToByteArray

class WaveLynxNfcService : WlNfcService() {

    /**
     * Built lazily on first use, so `this` serves as a context only once the service is running
     * rather than during construction.
     */
    private val credentialsRepository: CredentialsRepository by lazy { MobileCredentialsRepositoryProvider(this).credentialsRepository }
    private val credentialsPreferencesAdapter: CredentialsPreferencesAdapter by lazy { CredentialsPreferencesAdapter(this) }

    private val troubleshootRepository: TroubleshootInfoRepository by lazy { TroubleshootInfoRepositoryProvider(this).troubleshootInfoRepository }

    private val vibrator: AdcVibrator by lazy { AdcVibrator(this) }

    /**
     * Resets the shared flag so the next reader contact begins a new transaction, even if the
     * previous one stopped partway.
     */
    override fun deactivated(reason: Int) {
        super.deactivated(reason)
        markTransactionCompleted()
    }

    override fun handleTranseive(data: ByteArray?): ByteArray? {
        var withData: ByteArray? = null
        // The flag lives in the companion object, so it is shared by every instance of this
        // service rather than kept per instance.
        if (startTransaction) {
            // start transaction if this is the first read
            val cred = loadCredential()
            // With no stored communication info, no transaction is started and the flag stays
            // true, so the next exchange tries to load the credential again.
            if (cred == null) {
                vibrator.vibrate()
                credentialsPreferencesAdapter.incrementErrorNfcReading()
                return GENERIC_ERROR_RSP
            }

            WlTransaction.start(true, cred, true)
            // Clearing the flag here makes the following exchanges skip this block and go straight
            // to nfcTranseive.
            markTransactionStarted()
        }

        // A null command is passed on as an empty array.
        val (status, buf) = WlTransaction.nfcTranseive(data ?: byteArrayOf())
        when (status) {
            WlStatus.OK -> {
                withData = buf
            }
            WlStatus.COMPLETE -> {
                // Completion resets the flag, so the next reader contact builds a fresh credential
                // and transaction.
                markTransactionCompleted()
                troubleshootRepository.markSuccessfulCommunication()
                withData = GENERIC_SUCCESS_RSP
                vibrator.vibrate()
                credentialsPreferencesAdapter.incrementSuccessNfcReading()
            }
            else -> {
                // Any status other than OK or COMPLETE gets the generic error response, a
                // vibration and a higher error counter.
                withData = GENERIC_ERROR_RSP
                vibrator.vibrate()
                credentialsPreferencesAdapter.incrementErrorNfcReading()
            }
        }

        return withData
    }

    private fun loadCredential(): WlCredential? {
        val commInfo = credentialsRepository.getCommunicationInfo()
        // Each of the three hex-string fields is decoded to bytes, and missing communication info
        // yields a null credential.
        return commInfo?.let { WlCredential(it.cp.hexStringToByteArray(), it.kmd.hexStringToByteArray(), it.deviceId.hexStringToByteArray()) }
    }

    /** Transaction state shared across NFC sessions.
     */
    companion object {
        /**
         * Starts true, so the first exchange after the process starts begins a transaction.
         */
        private var startTransaction = true

        /**
         * Public so that other code can force the next exchange to start a transaction (true) or
         * continue one (false).
         */
        fun setStartTransaction(value: Boolean) {
            startTransaction = value
        }

        private fun markTransactionStarted() {
            setStartTransaction(false)
        }

        private fun markTransactionCompleted() {
            setStartTransaction(true)
        }
    }
}
