/*
 * Builds the token-authenticated request that fetches a customer's reader list with a tenant-sync
 * flag, and turns the reply into a response through the matching parser.
 */
package com.lorvirio.alarmmobile.android.feature.intercom.webservices.request

import com.lorvirio.alarmmobile.android.feature.intercom.webservices.parser.GetButterflyMXReadersListResponseParser
import com.lorvirio.alarmmobile.android.feature.intercom.webservices.response.GetButterflyMXReadersListResponse
import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest
import org.xmlpull.v1.XmlPullParser

class GetButterflyMXReadersListRequest(customerId: Int, syncTenant: Boolean) : BaseTokenRequest<GetButterflyMXReadersListResponse>(customerId) {

    init {
        // The boolean is posted as the text "true" or "false".
        setPostData("SyncTenant", syncTenant.toString())
    }

    override fun doParseXml(parser: XmlPullParser): GetButterflyMXReadersListResponse {
        return GetButterflyMXReadersListResponseParser().parse(parser) as GetButterflyMXReadersListResponse
    }

    override fun getAction(): String = "GetButterflyMXReadersList"
}
