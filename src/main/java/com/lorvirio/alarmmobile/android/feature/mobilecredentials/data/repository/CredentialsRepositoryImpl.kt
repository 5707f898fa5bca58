/*
 * Implements CredentialsRepository by forwarding each call to one of two data sources. Holder
 * details go to the user info source, and reader data to the communication info source. Reads
 * return whatever the source yields, including null, and saves pass the object through unchanged.
 * No caching happens here, so every get reaches its source again.
 */
package com.lorvirio.alarmmobile.android.feature.mobilecredentials.data.repository

import com.lorvirio.alarmmobile.android.feature.mobilecredentials.data.datasource.CredentialUserInfoDataSource
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.data.datasource.ReaderCommunicationInfoDataSource
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain.model.CredentialUserInfo
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain.model.ReaderCommunicationInfo
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain.repository.CredentialsRepository

class CredentialsRepositoryImpl(
    private val userInfoDataSource: CredentialUserInfoDataSource,
    private val communicationInfoDataSource: ReaderCommunicationInfoDataSource
) : CredentialsRepository {

    /**
     * Returns the source's value as is; a null result reaches the caller unchanged.
     */
    override fun getUserInfo(): CredentialUserInfo? = userInfoDataSource.read()

    override fun saveCredentialUserInfo(userInfo: CredentialUserInfo) {
        userInfoDataSource.save(userInfo)
    }

    override fun getCommunicationInfo(): ReaderCommunicationInfo? = communicationInfoDataSource.read()

    /**
     * Reader data goes to the communication source, separate from the holder details stored
     * through saveCredentialUserInfo.
     */
    override fun saveCommunicationInfo(communicationInfo: ReaderCommunicationInfo) {
        communicationInfoDataSource.save(communicationInfo)
    }
}
