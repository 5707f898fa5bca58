/*
 * Declares the camera-service calls the video feature makes for a camera: device traits, WebRTC
 * stream start, extend and stop, talk-back start and stop, clip event history, structure lookup,
 * membership posting and face information. Only doGetFaceInfo returns its outcome, as a
 * NetworkResult. The other methods declare no return value.
 */
package com.lorvirio.alarmmobile.android.feature.video.sdm

import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraMemberModel
import com.lorvirio.alarmmobile.android.webservice.response.CameraListItem
import java.util.Date

interface NestApiClient {
    fun doGetDeviceTraits(cameraMemberModel: CameraMemberModel)
    fun doGenerateWebRTCStreamRequest(cameraMemberModel: CameraMemberModel, offerSDP: String)
    fun doStopWebRTCStreamRequest(cameraMemberModel: CameraMemberModel, sessionId: String)
    fun doStopTalkBackRequest(cameraMemberModel: CameraMemberModel, sessionId: String)
    fun doStartTalkBackRequest(cameraMemberModel: CameraMemberModel, sessionId: String)
    fun doExtendWebRTCStreamRequest(cameraMemberModel: CameraMemberModel, sessionId: String)
    /**
     * pageSize defaults to 20 and both dates may be null. Because cameraMemberModel comes last, a
     * caller that relies on the pageSize default must pass cameraMemberModel by name.
     */
    fun doGetClipEventHistory(startDate: Date?, endDate: Date?, pageSize: Int = 20, cameraMemberModel: CameraMemberModel)
    /**
     * The default builds a new CameraMemberModel around an empty CameraListItem on each call.
     */
    fun doGetStructureRequest(cameraMemberModel: CameraMemberModel = CameraMemberModel(CameraListItem()))
    fun doPostMembershipRequest(cameraMemberModel: CameraMemberModel, structureId: String)
    /**
     * All three ids may be null, and the caller receives the result directly as the return value.
     */
    fun doGetFaceInfo(cloudEventSessionId: String?,
					  cloudEventId: String?,
					  cloudDeviceId: String?): NetworkResult<GetFaceInfoTrait.GetFaceInfoResponse>
}
