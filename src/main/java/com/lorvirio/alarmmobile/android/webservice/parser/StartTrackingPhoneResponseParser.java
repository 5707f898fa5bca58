/*
 * Fills a StartTrackingPhoneResponse from the "stpr" element through the inherited parseResponse.
 * The attribute hook adds the geo device password and the fence id. The child hook parses a "ggsf"
 * child into the notification types and hands every other child to the base class.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.parser.GeoServicesFeatureListParser;
import com.lorvirio.alarmmobile.android.webservice.response.StartTrackingPhoneResponse;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Parses the "stpr" answer: "gdp" geo device password, "gfid" fence id; child "ggsf" the
 * notification types (as in GetGeoServicesFeatures).
 */
public class StartTrackingPhoneResponseParser extends BaseResponseParser<StartTrackingPhoneResponse>
{
    @Override
    protected StartTrackingPhoneResponse doParse(XmlPullParser parser) throws XmlPullParserException, IOException
    {
        StartTrackingPhoneResponse response = new StartTrackingPhoneResponse();
        parseResponse("stpr", response, parser);
        return response;
    }

    @Override
    protected void parseAttributes(StartTrackingPhoneResponse response, XmlPullParser parser)
    {
        super.parseAttributes(response, parser);
        response.setGeoDevicePassword(getString(parser, "gdp", ""));
        // The fence id is read as a long, with -1 as the fallback.
        response.setGeoFenceId(getLong(parser, "gfid", -1));
    }

    @Override
    protected void parseInnerNode(String name, StartTrackingPhoneResponse response, XmlPullParser parser)
        throws IOException, XmlPullParserException
    {
        // Any child other than "ggsf" still reaches the base class, so the shared response nodes
        // are not lost.
        if ("ggsf".equals(name))
        {
            response.setNotificationTypes(new GeoServicesFeatureListParser().parse(parser));
        }
        else
        {
            super.parseInnerNode(name, response, parser);
        }
    }
}
