/*
 * Keeps four persistent counters of successful and failed NFC and Bluetooth communications in a
 * private SharedPreferences file. Callers add one per event through the increment methods, and
 * CredentialsPeriodicWorker reads all four and then calls resetCounterValues.
 */
package com.lorvirio.alarmmobile.android.feature.mobilecredentials.util

import android.content.Context

import com.lorvirio.alarmmobile.core.database.BasePreferencesAdapter

/**
 * Every instance opens the same named file, so all instances share the stored counters;
 * MODE_PRIVATE limits access to this app.
 */
class CredentialsPreferencesAdapter(context: Context) : BasePreferencesAdapter(context.getSharedPreferences(CREDENTIALS_COMMUNICATION_PREFERENCE_KEY, Context.MODE_PRIVATE)) {

    companion object {
        private const val CREDENTIALS_COMMUNICATION_PREFERENCE_KEY = "CREDENTIALS_COMMUNICATION_PREFERENCE_KEY"
        // NFC communication keys.
        private const val NFC_COMMUNICATION_SUCCESS_COUNTER_KEY = "NFC_COMMUNICATION_SUCCESS_COUNTER_KEY"
        private const val NFC_COMMUNICATION_ERROR_COUNTER_KEY = "NFC_COMMUNICATION_ERROR_COUNTER_KEY"
        // Bluetooth communication preference keys
        private const val BT_COMMUNICATION_COUNTER_SUCCESS_KEY = "BT_COMMUNICATION_COUNTER_SUCCESS_KEY"
        private const val BT_COMMUNICATION_COUNTER_ERROR_KEY = "BT_COMMUNICATION_COUNTER_ERROR_KEY"
    }

    // NFC
    fun getSuccessNfcCounter(): Int = getInt(NFC_COMMUNICATION_SUCCESS_COUNTER_KEY, 0)

    /**
     * Setters are private, so counters change only by increment or reset.
     */
    private fun setSuccessNfcCounter(value: Int) = putInt(NFC_COMMUNICATION_SUCCESS_COUNTER_KEY, value)

    /**
     * Reads the current value and writes it plus one: a missing key reads as 0, so the first call
     * stores 1, and a stored 4 becomes 5.
     */
    fun incrementSuccessNfcReading() {
        setSuccessNfcCounter(getSuccessNfcCounter() + 1)
    }

    fun getErrorNfcCounter(): Int = getInt(NFC_COMMUNICATION_ERROR_COUNTER_KEY, 0)

    private fun setErrorNfcCounter(value: Int) = putInt(NFC_COMMUNICATION_ERROR_COUNTER_KEY, value)

    fun incrementErrorNfcReading() {
        setErrorNfcCounter(getErrorNfcCounter() + 1)
    }

    // Bluetooth
    fun getSuccessBtCounter(): Int = getInt(BT_COMMUNICATION_COUNTER_SUCCESS_KEY, 0)

    private fun setSuccessBtCounter(value: Int) = putInt(BT_COMMUNICATION_COUNTER_SUCCESS_KEY, value)

    fun incrementSuccessBtReading() = setSuccessBtCounter(getSuccessBtCounter() + 1)

    fun getErrorBtCounter(): Int = getInt(BT_COMMUNICATION_COUNTER_ERROR_KEY, 0)

    private fun setErrorBtCounter(value: Int) = putInt(BT_COMMUNICATION_COUNTER_ERROR_KEY, value)

    fun incrementErrorBtReading() = setErrorBtCounter(getErrorBtCounter() + 1)

    // Misc
    fun resetCounterValues() {
        // Writes 0 rather than removing the keys; the getters return 0 in either case.
        setSuccessNfcCounter(0)
        setErrorNfcCounter(0)
        setSuccessBtCounter(0)
        setErrorBtCounter(0)
    }
}
