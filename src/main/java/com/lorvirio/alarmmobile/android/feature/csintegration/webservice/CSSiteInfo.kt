package com.lorvirio.alarmmobile.android.feature.csintegration.webservice

import com.lorvirio.alarmmobile.android.webservice.parser.BaseCentralStationResponseParser
import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse
import org.xmlpull.v1.XmlPullParser

/**
 * What the monitoring station keeps about the site: the phone numbers it calls at the premises.
 */
class GetCSSiteInfoResponse : BaseResponse() {
    var sitePhoneNumbers: ArrayList<String> = ArrayList()
}

/**
 * Parses the "gcssir" answer; each "spn" child holds a site phone number in "n".
 */
class GetCSSiteInfoParser : BaseCentralStationResponseParser<GetCSSiteInfoResponse>() {
    override fun doParse(parser: XmlPullParser): GetCSSiteInfoResponse {
        val response = GetCSSiteInfoResponse()
        parseResponse("gcssir", response, parser)
        return response
    }

    override fun parseInnerNode(name: String, response: GetCSSiteInfoResponse, parser: XmlPullParser) {
        if (name == "spn") {
            response.sitePhoneNumbers.add(getString(parser, "n", ""))
        } else {
            super.parseInnerNode(name, response, parser)
        }
    }
}

class GetCSSiteInfoRequest(customerId: Int) : BaseTokenRequest<GetCSSiteInfoResponse>(customerId) {
    override fun getAction(): String = "GetCSSiteInfo"

    override fun doParseXml(parser: XmlPullParser): GetCSSiteInfoResponse = GetCSSiteInfoParser().parse(parser) as GetCSSiteInfoResponse
}

/**
 * Answer to a change of the site's phone numbers or verbal passcode (common attributes only).
 */
class SetCSSiteInfoResponse : BaseResponse()

/**
 * Stores the site's phone numbers (";"-separated, in calling order) or, when a passcode is given,
 * the verbal passcode of a contact (contactId) or of the site (no contactId).
 */
class SetCSSiteInfoRequest(customerId: Int, phoneNumbers: List<String>?, contactId: String?, passcode: String?) :
    BaseTokenRequest<SetCSSiteInfoResponse>(customerId) {

    init {
        if (phoneNumbers != null) {
            setPostData("SitePhoneNumbers", phoneNumbers.joinToString(";"))
        }
        if (passcode != null) {
            setPostData("ContactId", contactId ?: "")
            setPostData("VerbalPasscode", passcode)
        }
    }

    override fun getAction(): String = "SetCSSiteInfo"

    override fun doParseXml(parser: XmlPullParser): SetCSSiteInfoResponse = SetCSSiteInfoParser().parse(parser) as SetCSSiteInfoResponse

    companion object {
        fun phoneNumbers(customerId: Int, phoneNumbers: List<String>) = SetCSSiteInfoRequest(customerId, phoneNumbers, null, null)

        fun verbalPasscode(customerId: Int, contactId: String?, passcode: String) = SetCSSiteInfoRequest(customerId, null, contactId, passcode)
    }
}

class SetCSSiteInfoParser : BaseCentralStationResponseParser<SetCSSiteInfoResponse>() {
    override fun doParse(parser: XmlPullParser): SetCSSiteInfoResponse {
        val response = SetCSSiteInfoResponse()
        parseResponse("scssir", response, parser)
        return response
    }
}
