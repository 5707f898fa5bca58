/*
 * Requests the customer's audio controllers with the GetAudioControllers action and no post data
 * of its own, then parses the reply with GetAudioControllersResponseParser. It extends
 * BaseTokenRequest directly rather than the audio command base, so it carries no showPopup flag.
 */
package com.lorvirio.alarmmobile.android.feature.audio.webservice.request;

import com.lorvirio.alarmmobile.android.feature.audio.webservice.parser.GetAudioControllersResponseParser;
import com.lorvirio.alarmmobile.android.feature.audio.webservice.response.GetAudioControllersResponse;
import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Gets the customer's audio controllers with their zones, sources and favorites.
 */
public class GetAudioControllersRequest extends BaseTokenRequest<GetAudioControllersResponse> {

    public GetAudioControllersRequest(int customerId) {
        super(customerId);
    }

    @Override
    protected String getAction() {
        return "GetAudioControllers";
    }

    @Override
    protected GetAudioControllersResponse doParseXml(XmlPullParser parser) throws XmlPullParserException, IOException {
        return new GetAudioControllersResponseParser().parse(parser);
    }
}
