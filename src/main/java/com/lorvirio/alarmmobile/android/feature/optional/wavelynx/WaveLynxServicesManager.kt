/*
 * Declares two operations: enabling an NFC service and starting a BLE service.
 */
package com.lorvirio.alarmmobile.android.feature.optional.wavelynx

interface WaveLynxServicesManager {
    fun enableNfcService()
    fun startBleService()
}
