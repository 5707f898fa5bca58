/*
 * Wires a credentials repository to two data sources, one for user info and one for reader
 * communication info, both backed by the same encrypted storage adapter.
 */
package com.lorvirio.alarmmobile.android.feature.mobilecredentials.permission

import android.content.Context

import com.lorvirio.alarmmobile.android.feature.mobilecredentials.data.datasource.SharedPrefsCredentialUserInfoDataSource
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.data.datasource.SharedPrefsReaderCommunicationInfoDataSource
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.data.repository.CredentialsRepositoryImpl
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain.repository.CredentialsRepository

class MobileCredentialsRepositoryProvider(context: Context) {

    private val encryptionProvider = MobileCredentialsEncryptionProvider(context)

    /**
     * Reading encryptedStorage here forces its lazy creation, so constructing this provider opens
     * the encrypted preferences at once.
     */
    val credentialsRepository: CredentialsRepository = CredentialsRepositoryImpl(
        SharedPrefsCredentialUserInfoDataSource(encryptionProvider.encryptedStorage),
        SharedPrefsReaderCommunicationInfoDataSource(encryptionProvider.encryptedStorage)
    )
}
