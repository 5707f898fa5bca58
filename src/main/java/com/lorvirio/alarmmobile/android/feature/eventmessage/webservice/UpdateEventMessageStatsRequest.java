/*
 * Reports whether the user viewed and whether they clicked one event message. The message ID and
 * both flags are sent as string post fields under the "UpdateEventMessageStats" action, and
 * UpdateEventMessageStatsResponseParser reads the reply.
 */
package com.lorvirio.alarmmobile.android.feature.eventmessage.webservice;

import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class UpdateEventMessageStatsRequest extends BaseTokenRequest<UpdateEventMessageStatsResponse> {

    public UpdateEventMessageStatsRequest(int customerId, int eventMessageId, boolean viewed, boolean clicked) {
        super(customerId);

        setPostData("EventMessageId", Integer.toString(eventMessageId));
        // The two flags are independent, so a message that was viewed but not clicked sends "true"
        // and "false".
        setPostData("EventMessageViewed", Boolean.toString(viewed));
        setPostData("EventMessageClicked", Boolean.toString(clicked));

    }

    @Override
    protected String getAction() {
        return "UpdateEventMessageStats";
    }

    @Override
    protected UpdateEventMessageStatsResponse doParseXml(XmlPullParser parser) throws XmlPullParserException, IOException {
        return new UpdateEventMessageStatsResponseParser().parse(parser);
    }

}
