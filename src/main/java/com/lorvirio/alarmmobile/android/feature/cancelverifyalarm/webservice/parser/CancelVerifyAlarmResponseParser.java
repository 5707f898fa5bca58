package com.lorvirio.alarmmobile.android.feature.cancelverifyalarm.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.cancelverifyalarm.webservice.response.CancelVerifyAlarmResponse;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Reply to a cancel or verify command: the alarm as it now stands and whether to poll for the
 * command's outcome ("sp").
 */
public class CancelVerifyAlarmResponseParser extends BaseCancelVerifyAlarmResponseParser<CancelVerifyAlarmResponse> {
    @Override
    protected CancelVerifyAlarmResponse doParse(XmlPullParser parser) throws XmlPullParserException, IOException {
        CancelVerifyAlarmResponse response = new CancelVerifyAlarmResponse();
        parseResponse("cvar", response, parser);
        return response;
    }

    @Override
    protected void parseAttributes(CancelVerifyAlarmResponse response, XmlPullParser parser) {
        super.parseAttributes(response, parser);
        response.setShouldPoll(getBoolean(parser, "sp", false));
    }
}
