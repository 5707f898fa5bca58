/*
 * Builds the CancelVerifyAlarm web service call, posting an IsVerify flag. It turns the XML reply
 * into a CancelVerifyAlarmResponse through CancelVerifyAlarmResponseParser.
 */
package com.lorvirio.alarmmobile.android.feature.cancelverifyalarm.webservice.request;

import com.lorvirio.alarmmobile.android.feature.cancelverifyalarm.webservice.parser.CancelVerifyAlarmResponseParser;
import com.lorvirio.alarmmobile.android.feature.cancelverifyalarm.webservice.response.CancelVerifyAlarmResponse;
import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class CancelVerifyAlarmRequest extends BaseTokenRequest<CancelVerifyAlarmResponse> {

    // isVerify is posted as the IsVerify flag of the request
    public CancelVerifyAlarmRequest(int version, boolean isVerify) {
        super(version);

        // Boolean.toString posts the literal text "true" or "false".
        setPostData("IsVerify", Boolean.toString(isVerify));
    }

    @Override
    protected String getAction() {
        // The action name for this call, which differs from the "GetCancelVerifyAlarm" action of
        // GetCancelVerifyAlarmRequest.
        return "CancelVerifyAlarm";
    }

    @Override
    protected CancelVerifyAlarmResponse doParseXml(XmlPullParser parser) throws XmlPullParserException, IOException {
        // A new parser is made for each reply.
        return new CancelVerifyAlarmResponseParser().parse(parser);
    }
}
