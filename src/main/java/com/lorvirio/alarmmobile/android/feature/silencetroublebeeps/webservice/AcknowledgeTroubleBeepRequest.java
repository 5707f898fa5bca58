/*
 * Builds the token-based web-service request for the "AcknowledgeTroubleBeeps" action. The
 * application token ID goes to the base class, and AcknowledgeTroubleBeepParser turns the reply
 * XML into an AcknowledgeTroubleBeepResponse.
 */
package com.lorvirio.alarmmobile.android.feature.silencetroublebeeps.webservice;

import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class AcknowledgeTroubleBeepRequest extends BaseTokenRequest<AcknowledgeTroubleBeepResponse> {
    public AcknowledgeTroubleBeepRequest(int applicationTokenID) {
        super(applicationTokenID);
    }

    @Override
    protected String getAction() {
        return "AcknowledgeTroubleBeeps";
    }

    @Override
    protected AcknowledgeTroubleBeepResponse doParseXml(XmlPullParser parser) throws XmlPullParserException, IOException {
        return new AcknowledgeTroubleBeepParser().parse(parser);
    }
}
