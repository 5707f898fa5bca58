/*
 * Token request that posts one reader id under "ReaderId" with the action
 * "BuzzOpenButterflyMXReader". The answer is read by the access control buzz-open parser.
 */
package com.lorvirio.alarmmobile.android.feature.intercom.webservices.request

import com.lorvirio.alarmmobile.android.feature.accesscontrol.webservice.parser.BuzzOpenReaderResponseParser
import com.lorvirio.alarmmobile.android.feature.accesscontrol.webservice.response.BuzzOpenReaderResponse
import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest
import org.xmlpull.v1.XmlPullParser

/**
 * Buzzes one ButterflyMX reader (intercom door) open.
 */
class BuzzOpenButterflyMXReaderRequest(customerId: Int, readerId: Int) : BaseTokenRequest<BuzzOpenReaderResponse>(customerId) {
    init {
        setPostData("ReaderId", readerId.toString())
    }

    override fun getAction(): String = "BuzzOpenButterflyMXReader"

    override fun doParseXml(parser: XmlPullParser): BuzzOpenReaderResponse =
        BuzzOpenReaderResponseParser().parse(parser) as BuzzOpenReaderResponse
}
