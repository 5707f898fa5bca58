/*
 * Sends one command to move a set of gates toward a single desired status, posting three fields
 * under the "OpenCloseGates" action and parsing the reply with OpenCloseGatesResponseParser.
 */
package com.lorvirio.alarmmobile.android.feature.gates.webservice.request

import com.lorvirio.alarmmobile.android.feature.gates.webservice.parser.OpenCloseGatesResponseParser
import com.lorvirio.alarmmobile.android.feature.gates.webservice.response.OpenCloseGatesResponse
import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest
import com.lorvirio.alarmmobile.core.util.BaseStringUtils
import org.xmlpull.v1.XmlPullParser

class OpenCloseGatesRequest(
    token: Int,
    gateIds: ArrayList<Int>,
    desiredStatus: Int,
    addToPendingCommands: Boolean
) : BaseTokenRequest<OpenCloseGatesResponse>(token) {

    init {
        // Gate ids are joined into one string by BaseStringUtils.buildIntegerList, while
        // desiredStatus and addToPendingCommands are posted in their Kotlin toString forms, so 1
        // becomes "1" and true becomes "true".
        setPostData("GatesList", BaseStringUtils.buildIntegerList(gateIds))
        setPostData("DesiredStatus", desiredStatus.toString())
        setPostData("AddToPendingCommands", addToPendingCommands.toString())
    }

    override fun getAction(): String = "OpenCloseGates"

    override fun doParseXml(parser: XmlPullParser): OpenCloseGatesResponse =
        OpenCloseGatesResponseParser().parse(parser) as OpenCloseGatesResponse
}
