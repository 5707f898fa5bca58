/*
 * Builds the token request that dismisses panic messages by posting the given command ids under
 * the CommandIds key, with DismissPanicMessages as its action name.
 */
package com.lorvirio.alarmmobile.android.feature.standalonepanic.webservices

import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse

import org.xmlpull.v1.XmlPullParser

open class DismissPanicMessagesRequest(clientId: Int, commandIds: String) :
    BaseTokenRequest<BaseResponse>(clientId) {
    init {
        setPostData(
            "CommandIds",
            commandIds
        )
    }

    override fun doParseXml(parser: XmlPullParser): BaseResponse? {
        // The reply body is never read, so any response turns into an empty BaseResponse.
        return BaseResponse()
    }

    override fun getAction(): String? {
        return "DismissPanicMessages"
    }
}
