package com.lorvirio.alarmmobile.android.feature.csintegration.client

import com.lorvirio.alarmmobile.android.presenter.AlarmClient

/**
 * Gets the emergency contacts and stores the order the station calls them in.
 */
interface CSEmergencyContactsClient : AlarmClient {
    fun doGetCSContactListRequest(requestId: Int)
    fun doSetCSContactsOrderRequest(requestId: Int, ecvContactIds: List<String>, nonEcvContactIds: List<String>)
}
