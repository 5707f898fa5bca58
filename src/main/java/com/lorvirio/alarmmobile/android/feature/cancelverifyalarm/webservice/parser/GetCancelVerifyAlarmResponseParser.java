/*
 * Turns a "gcvar" reply into a GetCancelVerifyAlarmResponse by handing a fresh, empty response and
 * that element name to the inherited parseResponse, which fills it in.
 */
package com.lorvirio.alarmmobile.android.feature.cancelverifyalarm.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.cancelverifyalarm.webservice.response.GetCancelVerifyAlarmResponse;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GetCancelVerifyAlarmResponseParser extends BaseCancelVerifyAlarmResponseParser<GetCancelVerifyAlarmResponse> {
    @Override
    protected GetCancelVerifyAlarmResponse doParse(XmlPullParser parser) throws XmlPullParserException, IOException {
        GetCancelVerifyAlarmResponse response = new GetCancelVerifyAlarmResponse();
        parseResponse("gcvar", response, parser);
        return response;
    }
}
