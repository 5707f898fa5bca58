/*
 * Reads the geolocation settings reply from XML. doParse passes the gglsr root element to
 * parseResponse, and the overridden parseAttributes fills the response from that element's
 * attributes. The response carries subscription, pause and home-fence flags, a street address and
 * the fence coordinates.
 */
package com.lorvirio.alarmmobile.android.feature.geoservices.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.response.GetGeoLocationSettingsResponse;
import com.lorvirio.alarmmobile.android.webservice.parser.BaseResponseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GetGeoLocationSettingsResponseParser extends BaseResponseParser<GetGeoLocationSettingsResponse>
{
    @Override
    protected GetGeoLocationSettingsResponse doParse(XmlPullParser parser) throws XmlPullParserException, IOException
    {
        GetGeoLocationSettingsResponse response = new GetGeoLocationSettingsResponse();
        parseResponse("gglsr", response, parser);
        return response;
    }

    @Override
    protected void parseAttributes(GetGeoLocationSettingsResponse response, XmlPullParser parser)
    {
        // The base attributes are read first, then the geolocation fields.
        super.parseAttributes(response, parser);

        // Boolean.parseBoolean returns false for a missing attribute (null) and for any text other
        // than "true" in any case, so an absent flag reads as off.
        response.setSelfSubscribedToGeoLocation(Boolean.parseBoolean(parser.getAttributeValue(null, "sel")));
        response.setOthersSubscribedToGeoLocation(Boolean.parseBoolean(parser.getAttributeValue(null, "other")));
        response.setSelfPausedGeoLocation(Boolean.parseBoolean(parser.getAttributeValue(null, "pause")));
        response.setOthersPausedGeoLocation(Boolean.parseBoolean(parser.getAttributeValue(null, "pauseother")));
        response.setAnyLiveGeoLocation(Boolean.parseBoolean(parser.getAttributeValue(null, "any")));
        response.setAnyOtherGeoLocation(Boolean.parseBoolean(parser.getAttributeValue(null, "anyother")));
        response.setHasHomeFence(Boolean.parseBoolean(parser.getAttributeValue(null, "hhf")));
        response.setIsCommercial(Boolean.parseBoolean(parser.getAttributeValue(null, "ic")));
        // The street address is stored as given and stays null when the attribute is absent.
        response.setStreetAddress(parser.getAttributeValue(null, "sa"));
        // The coordinates are stricter than the flags: Double.parseDouble throws
        // NullPointerException when the attribute is missing and NumberFormatException on text
        // that is not a number.
        response.setGeoFenceLatitude(Double.parseDouble(parser.getAttributeValue(null, "gflat")));
        response.setGeoFenceLongitude(Double.parseDouble(parser.getAttributeValue(null, "gflon")));
    }
}
