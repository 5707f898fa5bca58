/*
 * Builds the token-authenticated "GetTasks" web-service call and turns its XML reply into a
 * GetTasksResponse through a new GetTasksResponseParser.
 */
package com.lorvirio.alarmmobile.android.feature.tasks.webservice.request

import com.lorvirio.alarmmobile.android.feature.tasks.webservice.parser.GetTasksResponseParser
import com.lorvirio.alarmmobile.android.feature.tasks.webservice.response.GetTasksResponse
import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest
import org.xmlpull.v1.XmlPullParser

class GetTasksRequest(token: Int) : BaseTokenRequest<GetTasksResponse>(token) {

    override fun getAction(): String {
        return "GetTasks"
    }

    /**
     * A fresh parser is made for each reply, and the declared result type allows null.
     */
    override fun doParseXml(parser: XmlPullParser): GetTasksResponse? {
        return GetTasksResponseParser().parse(parser)
    }
}
