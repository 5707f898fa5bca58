/*
 * Issues the GetCancelVerifyAlarm web service call and parses its XML reply with
 * GetCancelVerifyAlarmResponseParser into a GetCancelVerifyAlarmResponse.
 */
package com.lorvirio.alarmmobile.android.feature.cancelverifyalarm.webservice.request;

import com.lorvirio.alarmmobile.android.feature.cancelverifyalarm.webservice.parser.GetCancelVerifyAlarmResponseParser;
import com.lorvirio.alarmmobile.android.feature.cancelverifyalarm.webservice.response.GetCancelVerifyAlarmResponse;
import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GetCancelVerifyAlarmRequest extends BaseTokenRequest<GetCancelVerifyAlarmResponse> {

    public GetCancelVerifyAlarmRequest(int version) {
        // The version goes straight to the base request, and unlike CancelVerifyAlarmRequest, no
        // IsVerify flag is posted.
        super(version);
    }

    @Override
    protected String getAction() {
        return "GetCancelVerifyAlarm";
    }

    @Override
    protected GetCancelVerifyAlarmResponse doParseXml(XmlPullParser parser) throws XmlPullParserException, IOException {
        return new GetCancelVerifyAlarmResponseParser().parse(parser);
    }
}
