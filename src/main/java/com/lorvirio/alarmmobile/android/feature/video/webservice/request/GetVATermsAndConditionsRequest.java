/*
 * Sends the "GetVATermsAndConditions" action and parses the XML reply into a
 * GetVATermsAndConditionsResponse. It sends only what the base token request adds from the secured
 * session id, with no post data of its own.
 */
package com.lorvirio.alarmmobile.android.feature.video.webservice.request;

import com.lorvirio.alarmmobile.android.feature.video.webservice.parser.GetVATermsAndConditionsParser;
import com.lorvirio.alarmmobile.android.feature.video.webservice.response.GetVATermsAndConditionsResponse;
import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GetVATermsAndConditionsRequest extends BaseTokenRequest<GetVATermsAndConditionsResponse> {

    public GetVATermsAndConditionsRequest(int securedSessionId) {
        super(securedSessionId);
    }

    @Override
    protected String getAction() {
        return "GetVATermsAndConditions";
    }

    @Override
    protected GetVATermsAndConditionsResponse doParseXml(XmlPullParser xmlPullParser)
            throws XmlPullParserException, IOException {
        // A new parser per reply keeps separate parses independent.
        return new GetVATermsAndConditionsParser().parse(xmlPullParser);
    }
}
