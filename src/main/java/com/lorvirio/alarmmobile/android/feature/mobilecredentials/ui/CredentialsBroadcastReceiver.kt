package com.lorvirio.alarmmobile.android.feature.mobilecredentials.ui

import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.LocationManager
import android.nfc.NfcAdapter

/**
 * Told when the phone's Bluetooth, NFC or location setting changes, since those decide whether the
 * credential can be used.
 */
interface CredentialsBroadcastReceiverListener {
    fun refreshCredentialsState()
}

/**
 * Hands every Bluetooth, NFC or location setting change on to the listener.
 */
class CredentialsBroadcastReceiver(private val listener: CredentialsBroadcastReceiverListener) : BroadcastReceiver() {

    fun provideIntentFilter(): IntentFilter = IntentFilter().apply {
        addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
        addAction(NfcAdapter.ACTION_ADAPTER_STATE_CHANGED)
        addAction(LocationManager.PROVIDERS_CHANGED_ACTION)
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        when (intent?.action) {
            BluetoothAdapter.ACTION_STATE_CHANGED,
            NfcAdapter.ACTION_ADAPTER_STATE_CHANGED,
            LocationManager.PROVIDERS_CHANGED_ACTION -> listener.refreshCredentialsState()
        }
    }
}
