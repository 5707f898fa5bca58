/*
 * Token request that posts one event id with the action "DeleteImageSensorEvent". The answer is
 * read as a plain command response whose root element is "disr".
 */
package com.lorvirio.alarmmobile.android.feature.imagesensor.webservice.request;

import com.lorvirio.alarmmobile.android.webservice.parser.CommandResponseParser;
import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest;
import com.lorvirio.alarmmobile.android.webservice.response.BaseCommandResponse;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Deletes the pictures of one image sensor event.
 */
public class DeleteImageSensorEventRequest extends BaseTokenRequest<BaseCommandResponse> {

    public DeleteImageSensorEventRequest(int customerId, long eventId) {
        super(customerId);
        // The id is posted as decimal text, so its full long range is kept.
        setPostData("EventId", Long.toString(eventId));
    }

    @Override
    protected String getAction() {
        return "DeleteImageSensorEvent";
    }

    @Override
    protected BaseCommandResponse doParseXml(XmlPullParser parser) throws XmlPullParserException, IOException {
        // Each parse builds a new parser and a new response, so no state is shared between calls.
        return new CommandResponseParser<>("disr", new BaseCommandResponse()).parse(parser);
    }
}
