/*
 * Declares a client that, on top of AlarmClient, starts a mobile credential authentication from a
 * token, an optional credential id and value, an access type and a key.
 */
package com.lorvirio.alarmmobile.android.feature.mobilecredentials.client

import com.lorvirio.alarmmobile.android.presenter.AlarmClient

interface MobileCredentialsClient : AlarmClient {
    fun doMobileCredentialAuthenticationRequest(token: String, credentialId: Long?,
                                                credentialValue: String?, accessType: Int,
                                                haikuKey: String)
}
