/*
 * Parses a camera groups post response from XML. doParse creates an empty response and passes it,
 * with the class's simple name, to the base parseResponse. The parseInnerNode override runs the
 * base handling first, then reads a CameraGroups node into the response's list using
 * CameraGroupListParser.
 */
package com.lorvirio.alarmmobile.android.feature.video.cameragroups

import com.lorvirio.alarmmobile.android.webservice.parser.BaseResponseParser
import com.lorvirio.alarmmobile.android.webservice.parser.CameraGroupListParser
import org.xmlpull.v1.XmlPullParser

/**
 * Parses XML for a [PostCameraGroupsResponse]
 */
class PostCameraGroupsResponseParser: BaseResponseParser<PostCameraGroupsResponse>() {

    override fun doParse(parser: XmlPullParser): PostCameraGroupsResponse {
        val response = PostCameraGroupsResponse()
        super.parseResponse(PostCameraGroupsResponse::class.java.simpleName, response, parser)
        return response
    }

    override fun parseInnerNode(name: String?, response: PostCameraGroupsResponse?, parser: XmlPullParser?) {
        super.parseInnerNode(name, response, parser)

        // If no CameraGroups node is met, cameraGroups keeps its empty default list.
        if (name == "CameraGroups" && response != null) {
            val listParser = CameraGroupListParser()
            val cameraGroups = listParser.parse(parser)
            response.cameraGroups = cameraGroups
        }
    }
}
