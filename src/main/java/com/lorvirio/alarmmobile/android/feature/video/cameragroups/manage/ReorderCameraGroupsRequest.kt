/*
 * Builds the token request that posts a new camera group order, and parses the reply.
 */
package com.lorvirio.alarmmobile.android.feature.video.cameragroups.manage

import com.lorvirio.alarmmobile.android.feature.video.cameragroups.PostCameraGroupsResponse
import com.lorvirio.alarmmobile.android.feature.video.cameragroups.PostCameraGroupsResponseParser
import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest
import com.lorvirio.alarmmobile.core.util.BaseStringUtils

import java.io.IOException

import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

class ReorderCameraGroupsRequest(requestId: Int, ids: Iterable<Long>) : BaseTokenRequest<PostCameraGroupsResponse>(requestId) {
    override fun getAction(): String = "ReorderCameraGroups"

    init {
        // buildLongList joins the ids into one string posted under "Ids", in iteration order, so
        // that order is the new group order.
        val cameraIdsString = BaseStringUtils.buildLongList(ids)
        setPostData("Ids", cameraIdsString)
    }

    @Throws(IOException::class, XmlPullParserException::class)
    override fun doParseXml(parser: XmlPullParser): PostCameraGroupsResponse {
        // Parsed into the same response type as a delete, which is why the presenter tells the two
        // apart by request class.
        return PostCameraGroupsResponseParser().parse(parser) as PostCameraGroupsResponse
    }
}
