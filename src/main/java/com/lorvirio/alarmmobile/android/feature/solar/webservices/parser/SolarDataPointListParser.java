/*
 * Reads a list of SolarDataPoint values from XML. The ArrayListParser base treats each element
 * named "dp" as one list item and hands it to a fresh SolarDataPointParser.
 */
package com.lorvirio.alarmmobile.android.feature.solar.webservices.parser;

import com.lorvirio.alarmmobile.android.feature.solar.webservices.response.SolarDataPoint;
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SolarDataPointListParser extends ArrayListParser<SolarDataPoint>
{
    @Override
    protected String getListElementName()
    {
        return "dp";
    }

    @Override
    protected SolarDataPoint doParseListElement(XmlPullParser parser) throws XmlPullParserException, IOException
    {
        return new SolarDataPointParser().parse(parser);
    }
}
