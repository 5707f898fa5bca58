/*
 * Defines the request that fetches one customer's permissions as a BaseTokenRequest for that
 * customer id. It names the action and hands the XML response to its own parser.
 */
package com.lorvirio.alarmmobile.android.feature.msa.webservice.request

import com.lorvirio.alarmmobile.android.feature.msa.webservice.parser.GetCustomerPermissionsResponseParser
import com.lorvirio.alarmmobile.android.feature.msa.webservice.response.GetCustomerPermissionsResponse
import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest

import org.xmlpull.v1.XmlPullParser

class GetCustomerPermissionsRequest(customerId: Int) :
    BaseTokenRequest<GetCustomerPermissionsResponse>(customerId) {
    override fun getAction(): String {
        return "GetCustomerPermissions"
    }

    override fun doParseXml(parser: XmlPullParser): GetCustomerPermissionsResponse {
        // A new parser is made for each response, so no parser state carries over between calls.
        return GetCustomerPermissionsResponseParser().parse(parser)
    }
}
