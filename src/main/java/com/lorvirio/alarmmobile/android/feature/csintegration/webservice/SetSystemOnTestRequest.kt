package com.lorvirio.alarmmobile.android.feature.csintegration.webservice

import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest
import org.xmlpull.v1.XmlPullParser

/**
 * Posts and handles data to set/unset CS system on test.
 * @see CsSetSystemOnTestModeRequestListener for delegate which handles response when returned
 */
class SetSystemOnTestRequest(customerId: Int,
                             onTest: Boolean,
                             testDurationHours: Int)
    : BaseTokenRequest<SetSystemOnTestResponse>(customerId) {

    /**
     * Values are sent as text. For example, onTest=true with 4 hours posts OnTest="true" and
     * TestDurationHours="4". The same request both sets and clears test mode.
     */
    init {
        setPostData("OnTest", onTest.toString())
        setPostData("TestDurationHours", testDurationHours.toString())
    }

    override fun getAction(): String {
        return "SetCSAccountTestMode"
    }

    override fun doParseXml(parser: XmlPullParser): SetSystemOnTestResponse {
        return SetSystemOnTestParser().parse(parser)
    }
}
