/*
 * Parses the answer to an arming command for partitions into a response that
 * SendArmingCommandForPartitionsRequestListener checks with isSuccess before it starts polling.
 */
package com.lorvirio.alarmmobile.android.feature.security.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.security.webservice.response.SendArmingCommandForPartitionsResponse;
import com.lorvirio.alarmmobile.android.webservice.parser.BaseResponseParser;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

/**
 * Parses the "sacfpr" answer (common attributes only).
 */
public class SendArmingCommandForPartitionsResponseParser extends BaseResponseParser<SendArmingCommandForPartitionsResponse>
{
    @Override
    protected SendArmingCommandForPartitionsResponse doParse(XmlPullParser parser) throws XmlPullParserException, IOException
    {
        SendArmingCommandForPartitionsResponse response = new SendArmingCommandForPartitionsResponse();
        // Only the element name differs from BypassSensorResponseParser; both leave all the
        // reading to parseResponse.
        parseResponse("sacfpr", response, parser);
        return response;
    }
}
