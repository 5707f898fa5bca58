/*
 * Builds the web-service request that dismisses one event message for a customer, optionally
 * asking that the same event type not be shown again. Both values go out as post fields, and the
 * reply is handed to DismissEventMessageResponseParser.
 */
package com.lorvirio.alarmmobile.android.feature.eventmessage.webservice;

import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class DismissEventMessageRequest extends BaseTokenRequest<DismissEventMessageResponse> {


    public DismissEventMessageRequest(int customerId, int eventMessageId, boolean preventEventTypeInFuture) {
        super(customerId);

        // Post values are strings, so the int and the boolean pass through toString, giving for
        // example "42" and "true".
        setPostData("EventMessageId", Integer.toString(eventMessageId));
        setPostData("PreventEventTypeInFuture", Boolean.toString(preventEventTypeInFuture));
    }

    @Override
    protected String getAction() {
        return "DismissEventMessage";
    }

    @Override
    protected DismissEventMessageResponse doParseXml(XmlPullParser parser) throws XmlPullParserException, IOException {
        return new DismissEventMessageResponseParser().parse(parser);
    }

}
