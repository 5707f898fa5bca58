/*
 * Builds the request that creates a camera group for a customer. The group is sent as JSON under
 * the "CameraGroup" post field with the action "CreateCameraGroup", and the XML reply is read into
 * a PostCameraGroupsResponse by its parser.
 */
package com.lorvirio.alarmmobile.android.feature.video.cameragroups.save

import com.lorvirio.alarmmobile.android.feature.video.cameragroups.PostCameraGroupsResponse
import com.lorvirio.alarmmobile.android.feature.video.cameragroups.PostCameraGroupsResponseParser
import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraGroupItem
import com.lorvirio.alarmmobile.android.util.GsonWrapper
import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest
import org.xmlpull.v1.XmlPullParser

class CreateCameraGroupRequest(customerId: Int, cameraGroup: CameraGroupItem) :
        BaseTokenRequest<PostCameraGroupsResponse>(customerId) {

    /**
     * The group is turned into a JSON string once, at construction, so later changes to
     * cameraGroup do not reach the posted data.
     */
    init {
        val data = GsonWrapper.getGson().toJson(cameraGroup)
        setPostData("CameraGroup", data)
    }

    override fun doParseXml(parser: XmlPullParser): PostCameraGroupsResponse {
        val parser1 = PostCameraGroupsResponseParser()
        return parser1.parse(parser)
    }

    override fun getAction(): String {
        return "CreateCameraGroup"
    }
}
