/*
 * Request that posts shade ids, a desired status and a desired level under the SetShadesState
 * action, and parses the reply as a plain BaseResponse.
 */
package com.lorvirio.alarmmobile.android.feature.shades.webservice.request

import com.lorvirio.alarmmobile.android.webservice.parser.BaseResponseParser
import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.core.util.BaseStringUtils
import org.xmlpull.v1.XmlPullParser

/**
 * Sends one state (3 open, 2 close) or, for level shades, a level in percent to the listed shades.
 */
class SetShadesStateRequest(customerId: Int, shadeIds: ArrayList<Int>, desiredState: Int, desiredLevel: Int) :
    BaseTokenRequest<BaseResponse>(customerId) {

    init {
        // Example: ids 4 and 7, state 3 and level 100 post ShadesList built from 4 and 7,
        // DesiredStatus "3" and DesiredLevel "100".
        setPostData("ShadesList", BaseStringUtils.buildIntegerList(shadeIds))
        setPostData("DesiredStatus", desiredState.toString())
        setPostData("DesiredLevel", desiredLevel.toString())
    }

    override fun getAction(): String = "SetShadesState"

    override fun doParseXml(parser: XmlPullParser): BaseResponse =
        object : BaseResponseParser<BaseResponse>() {
            override fun doParse(parser: XmlPullParser): BaseResponse {
                val response = BaseResponse()
                parseResponse("sssr", response, parser)
                return response
            }
        }.parse(parser) as BaseResponse
}
