/*
 * Builds the token-authenticated "AddAmbientCareReceiver" call from AddAmbientCareReceiverParams.
 * The init block writes every field as post data, and the XML reply is parsed with
 * AddAmbientCareReceiverResponseParser.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.request

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.model.AddAmbientCareReceiverParams
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.parser.AddAmbientCareReceiverResponseParser
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.AddAmbientCareReceiverResponse
import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest
import org.xmlpull.v1.XmlPullParser

class AddAmbientCareReceiverRequest(token: Int, addCareReceiverParams: AddAmbientCareReceiverParams):
        BaseTokenRequest<AddAmbientCareReceiverResponse>(token) {
    override fun getAction() = "AddAmbientCareReceiver"

    override fun doParseXml(parser: XmlPullParser): AddAmbientCareReceiverResponse =
            AddAmbientCareReceiverResponseParser().parse(parser)

    init {
        // An empty loginId means a new login, so LoginName and EmailAddress are sent and LoginId
        // is left out. A non-empty loginId is sent on its own, and the name and email are not
        // posted.
        if (addCareReceiverParams.loginId.isEmpty()) {
            setPostData("LoginName", addCareReceiverParams.loginName)
            setPostData("EmailAddress", addCareReceiverParams.emailAddress)
        } else {
            setPostData("LoginId", addCareReceiverParams.loginId)
        }

        setPostData("Nickname", addCareReceiverParams.nickname)
        setPostData("LocationName", addCareReceiverParams.locationName)
        setPostData("Address1", addCareReceiverParams.address)
        // Address2 is always posted as an empty string.
        setPostData("Address2", "")
        setPostData("City", addCareReceiverParams.city)
        setPostData("State", addCareReceiverParams.state)
        setPostData("Zip", addCareReceiverParams.zipCode)
        // Country is likewise always empty, whatever the params hold.
        setPostData("Country", "")
    }
}
