/*
 * Builds the token-authenticated DeleteFence call, which posts only the fence id on top of what
 * the base class adds. DeleteFenceResponseParser parses the reply.
 */
package com.lorvirio.alarmmobile.android.feature.geoservices.webservice.request;

import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.parser.DeleteFenceResponseParser;
import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.response.DeleteFenceResponse;
import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class DeleteFenceRequest extends BaseTokenRequest<DeleteFenceResponse> {
    public DeleteFenceRequest(int customerId, long fenceId) {
        super(customerId);

        // The long id is posted as decimal text without narrowing to int, for example 9000000000
        // becomes "9000000000".
        setPostData("FenceId", Long.toString(fenceId));
    }

    @Override
    protected DeleteFenceResponse doParseXml(XmlPullParser parser) throws XmlPullParserException, IOException {
        return new DeleteFenceResponseParser().parse(parser);
    }

    @Override
    protected String getAction() {
        return "DeleteFence";
    }
}
