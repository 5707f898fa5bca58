/*
 * Builds the token-authenticated AddEditFence call. The customer id goes to BaseTokenRequest, and
 * this class posts the fence id, name, center coordinates and inside radius as text.
 * AddEditFenceResponseParser parses the reply.
 */
package com.lorvirio.alarmmobile.android.feature.geoservices.webservice.request;

import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.parser.AddEditFenceResponseParser;
import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.response.AddEditFenceResponse;
import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class AddEditFenceRequest extends BaseTokenRequest<AddEditFenceResponse> {
    public AddEditFenceRequest(int customerId, long fenceId, String fenceName, double centerLat, double centerLng, int insideRadius) {
        super(customerId);

        setPostData("FenceId", Long.toString(fenceId));
        setPostData("FenceName", fenceName);
        // Double.toString keeps the full value, for example 47.6 posts as "47.6".
        setPostData("CenterLatitude", Double.toString(centerLat));
        setPostData("CenterLongitude", Double.toString(centerLng));
        // InsideRadius is posted as a whole number through Integer.toString, for example 152
        // becomes "152".
        setPostData("InsideRadius", Integer.toString(insideRadius));
    }

    @Override
    protected AddEditFenceResponse doParseXml(XmlPullParser parser) throws XmlPullParserException, IOException {
        return new AddEditFenceResponseParser().parse(parser);
    }

    @Override
    protected String getAction() {
        return "AddEditFence";
    }
}
