package com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain.repository

import com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain.model.CredentialInfo
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain.model.CredentialUserInfo
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain.model.ReaderCommunicationInfo

/**
 * The credential's holder and reader data, kept in encrypted storage.
 */
interface CredentialsRepository {
    fun getUserInfo(): CredentialUserInfo?
    fun saveCredentialUserInfo(userInfo: CredentialUserInfo)
    fun getCommunicationInfo(): ReaderCommunicationInfo?
    fun saveCommunicationInfo(communicationInfo: ReaderCommunicationInfo)
}

/**
 * Which credential this phone holds, and whether NFC is preferred over Bluetooth.
 */
interface CredentialsSettingsRepository {
    fun preferNfc(): Boolean
    fun getCredential(): CredentialInfo?
    fun saveCredential(credentialInfo: CredentialInfo)
}

/**
 * The line support asks for: transport, whether a reader ever answered, and the reader checksum.
 */
interface TroubleshootInfoRepository {
    fun getTroubleshootInfo(): String
    fun saveReaderChecksum(readerCommunicationInfo: ReaderCommunicationInfo)
    fun markSuccessfulCommunication()
}
