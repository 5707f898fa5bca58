/*
 * Turns a GetNestPropertiesResponse element into a GetNestPropertiesResponse. parseResponse is
 * called with that element name, and then parseAttributes fills the object. The base attributes
 * are read first, followed by the Nest-specific fields.
 */
package com.lorvirio.alarmmobile.android.feature.video.webservice.parser

import com.lorvirio.alarmmobile.android.feature.video.webservice.response.GetNestPropertiesResponse
import com.lorvirio.alarmmobile.android.util.MobileWebServicesDecryptor
import com.lorvirio.alarmmobile.android.webservice.parser.BaseResponseParser
import org.xmlpull.v1.XmlPullParser

class GetNestPropertiesResponseParser : BaseResponseParser<GetNestPropertiesResponse>() {
    override fun doParse(parser: XmlPullParser?): GetNestPropertiesResponse {
        val response = GetNestPropertiesResponse()

        parseResponse("GetNestPropertiesResponse", response, parser)

        return response
    }

    override fun parseAttributes(response: GetNestPropertiesResponse, parser: XmlPullParser?) {
        super.parseAttributes(response, parser)

        // The token is stored only after MobileWebServicesDecryptor.decrypt has run, so the
        // empty-string default also goes through decrypt when the attribute is missing.
        response.accessToken = MobileWebServicesDecryptor.decrypt(getString(parser, "EncryptedAccessToken", ""))
        response.projectId = getString(parser, "ProjectId", "")
        response.baseUrl = getString(parser, "BaseServiceUrl", "")
        response.clientId = getString(parser, "ClientId", "")
        // The expiration time is passed to setExpirationTimeUTC as the raw string from
        // ExpirationTimeUtc.
        response.setExpirationTimeUTC(getString(parser, "ExpirationTimeUtc", ""))
    }
}
