/*
 * Builds a short troubleshooting code from the live credentials mode, a stored success flag and a
 * stored reader checksum. saveReaderChecksum and markSuccessfulCommunication fill the stored
 * parts, and getTroubleshootInfo reads them back while asking the state manager for the current
 * mode.
 */
package com.lorvirio.alarmmobile.android.feature.mobilecredentials.data.repository

import com.lorvirio.alarmmobile.android.feature.mobilecredentials.data.datasource.TroubleshootInfoDatasource
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain.CredentialsStateManager
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain.model.ReaderCommunicationInfo
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain.model.state.CredentialsAppState
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain.repository.TroubleshootInfoRepository
import com.lorvirio.alarmmobile.android.util.md5

class TroubleshootInfoRepositoryImpl(
    private val dataSource: TroubleshootInfoDatasource,
    private val stateManager: CredentialsStateManager,
) : TroubleshootInfoRepository {
    override fun getTroubleshootInfo(): String {
        val checksum = dataSource.read()
        // getCurrentState re-runs the NFC, Bluetooth and location detection on every call.
        val appState = stateManager.getCurrentState()

        // Only the two active states map to a transport; every other state, including the
        // action-required ones, shows UNK.
        val preamble =
            if (appState == CredentialsAppState.APPLICATION_ACTIVE_USING_NFC) {
                "NFC"
            } else if (appState == CredentialsAppState.APPLICATION_ACTIVE_USING_BT) {
                "BT"
            } else {
                "UNK"
            }

        val commString =
            if (dataSource.readDidCommunicate()) {
                "1"
            } else {
                "0"
            }

        // For example, BT mode with a successful communication and checksum 1a2b-3c4d gives
        // BT-1-1A2B-3C4D, while an inactive app with nothing saved gives UNK-0-0000.
        return "$preamble-$commString-$checksum".uppercase()
    }

    override fun saveReaderChecksum(readerCommunicationInfo: ReaderCommunicationInfo) {
        // Keeps only the last four characters of each hash, joined by a dash, which makes nine
        // characters when each hash is at least four long.
        val checksumString =
            readerCommunicationInfo.kmd.md5().takeLast(4) + "-" + readerCommunicationInfo.cp.md5().takeLast(4)
        dataSource.save(checksumString)
    }

    /**
     * This only ever sets true; nothing here resets the flag.
     */
    override fun markSuccessfulCommunication() {
        dataSource.saveDidCommunicate(true)
    }
}
