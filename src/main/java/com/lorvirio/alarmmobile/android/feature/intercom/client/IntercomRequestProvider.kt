/*
 * Builds the intercom request objects from plain arguments. IntercomClientImpl uses this singleton
 * by default, so each of its do-methods gets a new request on every call.
 */
package com.lorvirio.alarmmobile.android.feature.intercom.client

import com.lorvirio.alarmmobile.android.businessobject.CustomerNotificationTypeEnum
import com.lorvirio.alarmmobile.android.feature.intercom.webservices.request.BuzzOpenButterflyMXReaderRequest
import com.lorvirio.alarmmobile.android.feature.intercom.webservices.request.GetButterflyMXReadersListRequest
import com.lorvirio.alarmmobile.android.webservice.request.CreateDefaultNotificationRequest

object IntercomRequestProvider {

    fun getBuzzOpenButterflyMXReaderRequest(
        customerID: Int,
        readerId: Int
    ): BuzzOpenButterflyMXReaderRequest {
        return BuzzOpenButterflyMXReaderRequest(customerID, readerId)
    }

    fun getGetButterflyMXReadersListRequest(
        customerID: Int,
        forceReload: Boolean
    ): GetButterflyMXReadersListRequest {
        return GetButterflyMXReadersListRequest(customerID, forceReload)
    }

    /**
     * Always asks for the INTERCOM_CALL notification type for the given customer, and the second
     * argument is fixed at -1 on every call.
     */
    fun getCreateDefaultNotificationRequest(
        customerID: Int
    ): CreateDefaultNotificationRequest {
        return CreateDefaultNotificationRequest(
            customerID,
            -1,
            CustomerNotificationTypeEnum.INTERCOM_CALL.toInt()
        )
    }
}
