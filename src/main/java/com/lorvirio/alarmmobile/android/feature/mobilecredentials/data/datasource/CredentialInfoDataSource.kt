/*
 * Declares typed storage interfaces for mobile credential data. Each one fixes
 * CredentialsDataSource to a single model, so a repository can depend on the exact source it
 * needs. The troubleshooting source stores the checksum string and adds a separate boolean flag
 * with its own read and save methods.
 */
package com.lorvirio.alarmmobile.android.feature.mobilecredentials.data.datasource

import com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain.model.CredentialInfo
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain.model.CredentialUserInfo
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain.model.ReaderCommunicationInfo

interface CredentialInfoDataSource : CredentialsDataSource<CredentialInfo>

interface CredentialUserInfoDataSource : CredentialsDataSource<CredentialUserInfo>

interface ReaderCommunicationInfoDataSource : CredentialsDataSource<ReaderCommunicationInfo>

/**
 * The saved reader checksum ("xxxx-xxxx"), and whether a reader ever accepted the credential.
 */
interface TroubleshootInfoDatasource : CredentialsDataSource<String> {
    fun readDidCommunicate(): Boolean

    fun saveDidCommunicate(didCommunicate: Boolean)
}
