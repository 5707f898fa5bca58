/*
 * Builds the list of power outage areas, one PowerOutageRadius per "r" child.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.webservice.response.PowerOutageRadius;
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser;

import org.xmlpull.v1.XmlPullParser;

/**
 * Collects the "r" outage areas of an "rl" list: "lat", "lng", "rm" radius in meters.
 */
public class RadiusListParser extends ListParser<PowerOutageRadius>
{
    public RadiusListParser()
    {
        super("r", new BaseParser<PowerOutageRadius>()
        {
            @Override
            protected PowerOutageRadius doParse(XmlPullParser parser)
            {
                PowerOutageRadius radius = new PowerOutageRadius();
                // Each value is read as a double with 0 given as the fallback.
                radius.setLatitude(getDouble(parser, "lat", 0));
                radius.setLongitude(getDouble(parser, "lng", 0));
                radius.setRadiusMeters(getDouble(parser, "rm", 0));
                return radius;
            }
        });
    }
}
