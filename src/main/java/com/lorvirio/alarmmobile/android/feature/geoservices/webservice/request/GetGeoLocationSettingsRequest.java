/*
 * Builds the token-authenticated GetGeoLocationSettings call. It posts nothing of its own beyond
 * the customer id handed to the base class. GetGeoLocationSettingsResponseParser turns the reply
 * into the subscription, pause and home-fence settings.
 */
package com.lorvirio.alarmmobile.android.feature.geoservices.webservice.request;

import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.parser.GetGeoLocationSettingsResponseParser;
import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.response.GetGeoLocationSettingsResponse;
import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GetGeoLocationSettingsRequest extends BaseTokenRequest<GetGeoLocationSettingsResponse>
{

    public GetGeoLocationSettingsRequest(int customerId)
    {
        super(customerId);
    }

    @Override
    protected GetGeoLocationSettingsResponse doParseXml(XmlPullParser parser) throws XmlPullParserException, IOException
    {
        // Each reply is read by a new parser.
        return new GetGeoLocationSettingsResponseParser().parse(parser);
    }

    @Override
    protected String getAction()
    {
        return "GetGeoLocationSettings";
    }
}
