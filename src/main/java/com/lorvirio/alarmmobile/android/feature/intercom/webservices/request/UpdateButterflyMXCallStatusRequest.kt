/*
 * Posts a call-status update for one call, identified by panel id and call GUID, with the update
 * type sent as given text.
 */
package com.lorvirio.alarmmobile.android.feature.intercom.webservices.request

import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse
import org.xmlpull.v1.XmlPullParser

class UpdateButterflyMXCallStatusRequest(customerId: Int, panelId: Int, callGuid: String, updateType: String) : BaseTokenRequest<BaseResponse>(customerId) {

    init {
        setPostData("PanelId", panelId.toString())
        setPostData("CallGuid", callGuid)
        setPostData("UpdateType", updateType)
    }

    /**
     * The reply body is not read: a fresh, empty BaseResponse is returned whatever the XML holds.
     */
    override fun doParseXml(parser: XmlPullParser): BaseResponse = BaseResponse()

    override fun getAction(): String = "UpdateButterflyMXCallStatus"
}
