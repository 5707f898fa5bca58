/*
 * Posts an edit of one camera group. The group is serialized to JSON with the shared Gson instance
 * and sent as the "CameraGroup" field of the "UpdateCameraGroup" action. The XML reply is parsed
 * into a PostCameraGroupsResponse.
 */
package com.lorvirio.alarmmobile.android.feature.video.cameragroups.save

import com.lorvirio.alarmmobile.android.feature.video.cameragroups.PostCameraGroupsResponse
import com.lorvirio.alarmmobile.android.feature.video.cameragroups.PostCameraGroupsResponseParser
import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraGroupItem
import com.lorvirio.alarmmobile.android.util.GsonWrapper
import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest
import org.xmlpull.v1.XmlPullParser

/**
 * Saves changes an edit to the specified camera group.
 *
 * @param cameraGroup camera group to update.
 */
class UpdateCameraGroupRequest(requestId: Int, cameraGroup: CameraGroupItem) : BaseTokenRequest<PostCameraGroupsResponse>(requestId) {
    init {
        // The JSON is built once, at construction, so changes made to cameraGroup afterwards are
        // not sent.
        val cameraGroupJson = GsonWrapper.gson.toJson(cameraGroup)
        setPostData("CameraGroup", cameraGroupJson)
    }

    override fun doParseXml(parser: XmlPullParser): PostCameraGroupsResponse {
        // The cast throws if the parser returns any other type.
        return PostCameraGroupsResponseParser().parse(parser) as PostCameraGroupsResponse
    }

    override fun getAction(): String {
        return "UpdateCameraGroup"
    }
}
