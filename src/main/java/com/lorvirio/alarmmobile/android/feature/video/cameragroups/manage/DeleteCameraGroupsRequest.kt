/*
 * Builds the web request that deletes camera groups: the `init` block joins the given ids into one
 * "Ids" post value for the "DeleteCameraGroups" action. The reply is parsed as a
 * `PostCameraGroupsResponse`.
 */
package com.lorvirio.alarmmobile.android.feature.video.cameragroups.manage

import com.lorvirio.alarmmobile.android.feature.video.cameragroups.PostCameraGroupsResponse
import com.lorvirio.alarmmobile.android.feature.video.cameragroups.PostCameraGroupsResponseParser
import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest
import com.lorvirio.alarmmobile.core.util.BaseStringUtils
import org.xmlpull.v1.XmlPullParser

/**
 * Request to delete the Camera Groups with given IDs.
 */
class DeleteCameraGroupsRequest(customerId: Int, ids: Iterable<Long>) : BaseTokenRequest<PostCameraGroupsResponse>(customerId) {
    override fun getAction(): String {
        return "DeleteCameraGroups"
    }

    init {
        // The ids are iterated only once, here at construction, so later changes to the source
        // collection do not alter the request.
        val idsCommaDelimited = BaseStringUtils.buildLongList(ids)
        setPostData("Ids", idsCommaDelimited)
    }

    /**
     * A new parser is made on each call, so no parse state carries over between responses.
     */
    override fun doParseXml(parser: XmlPullParser): PostCameraGroupsResponse {
        return PostCameraGroupsResponseParser().parse(parser)
    }
}
