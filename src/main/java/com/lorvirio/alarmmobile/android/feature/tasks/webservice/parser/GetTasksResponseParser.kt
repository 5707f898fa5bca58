/*
 * Parses the get-tasks reply into a GetTasksResponse, handing the nested task list off to
 * TaskItemListParser.
 */
package com.lorvirio.alarmmobile.android.feature.tasks.webservice.parser

import com.lorvirio.alarmmobile.android.feature.tasks.webservice.response.GetTasksResponse
import com.lorvirio.alarmmobile.android.webservice.parser.BaseResponseParser

import java.io.IOException

import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

class GetTasksResponseParser : BaseResponseParser<GetTasksResponse?>() {

    @Throws(IOException::class, XmlPullParserException::class)
    override fun doParse(parser: XmlPullParser?): GetTasksResponse {

        val response = GetTasksResponse()

        // The inherited parseResponse fills this same object, which is then returned; "tr" is the
        // tag name it is given.
        parseResponse("tr", response, parser)

        return response
    }

    @Throws(IOException::class, XmlPullParserException::class)
    override fun parseInnerNode(name: String?, response: GetTasksResponse?, parser: XmlPullParser?) {

        when (name) {
            "tskl" -> {
                // The parsed list replaces taskItemsList; with a null response the safe-call skips
                // the right side, so the nested list is not parsed at all.
                response?.taskItemsList = TaskItemListParser().parse(parser)
            }
            else -> super.parseInnerNode(name, response, parser)
        }
    }
}
